/*
 * Renders a compact weather widget that shows the rounded temperature and the capitalised
 * condition text, tinted with a background colour, opacity and text colour stored for each widget
 * id. renderWidget builds RemoteViews, applies the city time zone and time format, pushes the
 * views to the AppWidgetManager and sends a notification. Unlike the horizontal widget, it posts
 * no update task. onReceive refreshes every placed instance when the small-widget update action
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
import app.weather.widget.WeatherWidgetProvider
import com.dalralix.weather.MainActivity
import com.dalralix.weather.R
import com.dalralix.weather.models.Utils
import com.dalralix.weather.models.currentForecast.Current
import com.dalralix.weather.services.SmallWidgetService

class SmallWidget : WeatherWidgetProvider() {

    var layoutId = R.layout.small_widget
    override var serviceClass: Class<*> = SmallWidgetService::class.java
    var rootId = R.id.small_widget
    /**
     * Per-widget colours and opacity, each stored under its prefix with the widget id appended.
     */
    override val backgroundKey = "com.dalralix.weather.Widgets.SmallWidget.background"
    /**
     * Keys are a prefix plus the widget id, so for id 12 the text colour is read under the
     * text_color key followed by 12.
     */
    override val prefsName = "com.dalralix.weather.Widgets.SmallWidget"
    override val opacityKey = "com.dalralix.weather.Widgets.SmallWidget.opacity"
    override val textColorKey = "com.dalralix.weather.Widgets.SmallWidget.text_color"

    override fun renderWidget(cw: Current, context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Initialised first so the three reads below use this widget's store; missing values come
        // back as 0.
        SharedPref.init(context, prefsName)
        var color = SharedPref.getInt("$backgroundKey${appWidgetId}") ?: 0
        var opacity = SharedPref.getInt("$opacityKey$appWidgetId") ?: 0
        var textColor = SharedPref.getInt("$textColorKey$appWidgetId") ?: 0

        val views = RemoteViews(context.packageName, layoutId)
        // A value of 0 stands for unset: the background becomes black here, and the text becomes
        // white below.
        views.setInt(R.id.widget_background_image, "setColorFilter", if (color == 0) Color.parseColor("#000000") else color)
        // Alpha is opacity times 2.55, truncated, so 50 gives 127.
        views.setInt(R.id.widget_background_image, "setAlpha", (2.55f * opacity).toInt())
        if (textColor == 0) textColor = Color.parseColor("#FFFFFF")
        views.setTextColor(R.id.tv_temp, textColor)
        views.setTextColor(R.id.tv_condition, textColor)

        val mainActivityIntent = Intent(context, MainActivity::class.java)
        val pi2 =
            PendingIntent.getActivity(context, 0, mainActivityIntent, PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(rootId, pi2)

        val city = findCity(context, appWidgetId)
        // The city name is used only for the notification here and is not shown in the widget.
        val rawName = city?.name ?: cw.name ?: "Unknown"
        val name = "${rawName[0].uppercaseChar()}${rawName.substring(1)}"
        val lang = Utils.getLocaleLang(context)

        views.setTextViewText(R.id.tv_temp, "${Math.round(cw.main.temp.toDouble())}°")
        // Only the first weather entry's description is shown, with its first letter upper-cased.
        views.setTextViewText(R.id.tv_condition, "${cw.weather[0].description[0].uppercaseChar()}${cw.weather[0].description.substring(1)}")

        // The time zone is set only when the stored city carries one.
        if (city?.timeZone != null) {
            views.setString( R.id.appwidget_time, "setTimeZone", "${city.timeZone}")
        }
        updateTimeFormat(context, views)
        appWidgetManager.updateAppWidget(appWidgetId, views)
        sendNotification(cw, context, name, lang)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The widget ids are looked up on every broadcast, but updateWidget runs only for the
        // matching action, compared ignoring case.
        val componentName = ComponentName(context, SmallWidget::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIDs = appWidgetManager.getAppWidgetIds(componentName)
        if (intent.action!!.equals("update_small_widget", ignoreCase = true)) {
            for (appWidgetId in appWidgetIDs) {
                updateWidget(context, appWidgetManager, appWidgetId)
            }
        }
    }

}
