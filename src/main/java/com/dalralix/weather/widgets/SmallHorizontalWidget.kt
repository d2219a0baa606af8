/*
 * Renders a one-row weather widget from a Current forecast. It shows the city name, the rounded
 * temperature and a long running line of feels-like, description, wind, pressure and humidity,
 * tinted with a colour and opacity stored for each widget. renderWidget fills a RemoteViews, hands
 * it to a SmallHorizontalWidgetUpdateTask on the inherited handler, applies the city time zone and
 * time format, pushes the views to the AppWidgetManager and then sends a notification. onReceive
 * refreshes every placed instance through the inherited updateWidget when its update action
 * arrives.
 */
package com.dalralix.weather.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews
import com.dalralix.weather.models.SharedPref
import app.weather.widget.SmallHorizontalWidgetUpdateTask
import app.weather.widget.WeatherWidgetProvider
import com.dalralix.weather.MainActivity
import com.dalralix.weather.R
import com.dalralix.weather.models.Utils
import com.dalralix.weather.models.currentForecast.Current
import com.dalralix.weather.services.SmallHorizontalWidgetService

class SmallHorizontalWidget : WeatherWidgetProvider() {

    companion object {
        const val DEFAULT_ID = 0
    }

    @JvmField val imageId = R.id.appwidget_image

    var layoutId = R.layout.small_horizontal_widget
    var rootId = R.id.app_all_widget
    override var serviceClass: Class<*> = SmallHorizontalWidgetService::class.java
    /**
     * Per-widget colours and opacity, each stored under its prefix with the widget id appended.
     */
    override val backgroundKey = "com.dalralix.weather.Widgets.SmallHorizontalWidget.background"
    /**
     * Example: for widget id 7 the opacity is read under the opacity key followed by 7, inside the
     * store named here.
     */
    override val prefsName = "com.dalralix.weather.Widgets.SmallHorizontalWidget"
    override val opacityKey = "com.dalralix.weather.Widgets.SmallHorizontalWidget.opacity"
    override val textColorKey = "com.dalralix.weather.Widgets.SmallHorizontalWidget.text_color"

    override fun renderWidget(cw: Current, context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val city = findCity(context, appWidgetId)
        // The stored city's name wins over the forecast's own name, with "Unknown" when both are
        // null; the next line upper-cases only the first character.
        val rawName = city?.name ?: cw.name ?: "Unknown"
        val name = "${rawName[0].uppercaseChar()}${rawName.substring(1)}"
        // Runs before the getInt reads so they look up this widget's preference store; a missing
        // value falls back to 0.
        SharedPref.init(context, prefsName)
        var color = SharedPref.getInt("$backgroundKey$appWidgetId") ?: 0
        val opacity = SharedPref.getInt("$opacityKey$appWidgetId") ?: 0

        var textColor = SharedPref.getInt("$textColorKey$appWidgetId") ?: 0

        val views = RemoteViews(context.packageName, layoutId)
        // A stored colour of 0 means unset, so the background tint falls back to black.
        views.setInt(R.id.widget_background_image, "setColorFilter", if (color == 0) Color.parseColor("#000000") else color)
        // Opacity is scaled by 2.55 to an alpha value, so 100 gives 255 and 40 gives 102.
        views.setInt(R.id.widget_background_image, "setAlpha", (2.55f * opacity).toInt())
        // Unset text colour (0) becomes white, and it is then applied to the temperature, running
        // text and both time views.
        if (textColor == 0) textColor = Color.parseColor("#FFFFFF")

        val lang = Utils.getLocaleLang(context)

        val temp = "${Math.round(cw.main.temp.toDouble())}°"
        views.setTextColor(R.id.appwidget_temp, textColor)
        views.setTextColor(R.id.running_text, textColor)
        views.setTextColor(R.id.appwidget_time, textColor)
        views.setTextColor(R.id.appwidget_time_am, textColor)

        views.setTextViewText(R.id.appwidget_temp, temp)
        // Only the first weather entry is used, with its description capitalised; wind direction,
        // wind speed and pressure are formatted through Utils with the locale language read above.
        val desc = "${context.getString(R.string.feels_like)} ${Math.round(cw.main.feelsLike.toDouble())}°, ${cw.weather[0].description[0].uppercaseChar()}${cw.weather[0].description.substring(1)}, ${context.getString(R.string.wind)} ${Utils.windDirection(cw.wind.deg, lang)} | ${Utils.getWindSpeedString(cw.wind.speed.toDouble(), lang, context)}, ${context.getString(R.string.pressure)}: ${Utils.getPressure(context, cw.main.pressure)}, ${context.getString(R.string.humidity)} ${cw.main.humidity}%, $name"
        views.setTextViewText(R.id.running_text, desc)

        val mainActivityIntent = Intent(context, MainActivity::class.java)
        val pi2 =
            PendingIntent.getActivity(context, 0, mainActivityIntent, PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(rootId, pi2)
        // The update task receives the views before the time zone, time format and updateAppWidget
        // steps below are applied to them.
        handler.post(
            SmallHorizontalWidgetUpdateTask(
                cw,
                views,
                this,
                intArrayOf(appWidgetId)
            )
        )

        // Without a stored time zone the time view's zone is left untouched.
        if (city?.timeZone != null) {
            views.setString( R.id.appwidget_time, "setTimeZone", "${city.timeZone}")
        }
        updateTimeFormat(context, views)
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // The notification gets the capitalised city name, not the raw one.
        sendNotification(cw, context, name, lang)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Any other action only gets the superclass handling; the action match ignores case.
        if (intent.action!!.equals("update_small_horizontal_widget", ignoreCase = true)) {
            val componentName = ComponentName(context, SmallHorizontalWidget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIDs = appWidgetManager.getAppWidgetIds(componentName)
            for (appWidgetId in appWidgetIDs) {
                updateWidget(context, appWidgetManager, appWidgetId)
            }
        }
    }

}
