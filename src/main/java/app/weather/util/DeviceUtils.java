package app.weather.util;

import app.widget.WidgetServiceBase;

/**
 * Checks of the device's Android version.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * API 26 and up, where a background start needs startForegroundService.
     */
    public static boolean isOreoOrLater() {
        return WidgetServiceBase.Companion.isOreoOrLater();
    }
}
