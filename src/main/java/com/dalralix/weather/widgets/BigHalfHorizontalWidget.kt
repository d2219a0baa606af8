/*
 * Renders the half-width horizontal weather widget. renderWidget turns a Current forecast into a
 * RemoteViews with a single text line of temperature, city and description, tinted by this
 * instance's colour and opacity preferences. It then pushes the views to AppWidgetManager and
 * calls sendNotification. The overridden key, prefs-name and service-class properties give the
 * base WeatherWidgetProvider this widget's own names. onReceive re-runs updateWidget for every
 * placed instance when a custom broadcast arrives.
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
import com.dalralix.weather.services.BigHalfWidgetService

class BigHalfHorizontalWidget : WeatherWidgetProvider() {
    var layoutId: Int = R.layout.big_half_horizontal_widget
    var rootViewId : Int = R.id.app_all_widget
    override var backgroundKey = "com.dalralix.weather.Widgets.BigHalfHorizontalWidget.background"
    override var opacityKey = "com.dalralix.weather.Widgets.BigHalfHorizontalWidget.opacity"
    override var textColorKey = "com.dalralix.weather.Widgets.BigHalfHorizontalWidget.text_color"
    override var serviceClass: Class<*> = BigHalfWidgetService::class.java
    override var prefsName: String = "com.dalralix.weather.Widgets.BigHalfHorizontalWidget"

    override fun renderWidget(cw: Current, context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val currentCity = findCity(context, appWidgetId)
        // The stored city wins, then the forecast's name, then "Unknown"; only the first character
        // is upper-cased, so "paris" becomes "Paris".
        val city = currentCity?.name ?: cw.name ?: "Unknown"
        val cityName = city[0].uppercaseChar() + city.substring(1)
        SharedPref.init(context, "com.dalralix.weather.Widgets.BigHalfHorizontalWidget")
        // Settings are kept per instance by appending the widget id, so id 42 reads the key ending
        // in "background42"; a missing value reads as 0, which counts as unset and is drawn black.
        val backgroundColor = SharedPref.getInt("com.dalralix.weather.Widgets.BigHalfHorizontalWidget.background$appWidgetId") ?: 0;
        val opacity = SharedPref.getInt("com.dalralix.weather.Widgets.BigHalfHorizontalWidget.opacity$appWidgetId") ?: 0;
        var colorCity = SharedPref.getInt("com.dalralix.weather.Widgets.BigHalfHorizontalWidget.text_color$appWidgetId") ?: 0;
        val locale: String
        val views = RemoteViews(context.packageName, layoutId).apply {
            setInt(R.id.widget_background_image, "setColorFilter", if( backgroundColor == 0) Color.parseColor("#000000")  else backgroundColor)
            // Scales opacity to alpha: 100 gives 255, and 50 gives 127 because toInt truncates
            // 127.5; the default 0 makes the background fully transparent.
            setInt(R.id.widget_background_image, "setAlpha", (opacity * 2.55F).toInt())
            // A text colour of 0 counts as unset and becomes white.
            if(colorCity == 0) colorCity = Color.parseColor("#FFFFFF")
            // locale is declared before apply and assigned once inside it, so sendNotification can
            // still use it after the views are built.
            locale = Utils.getLocaleLang(context)
            val temp =  "${ Math.round(cw.main.temp.toDouble())}°"
            setTextColor(R.id.running_text, colorCity)
            setTextColor(R.id.appwidget_time, colorCity)
            setTextColor(R.id.appwidget_time_am, colorCity)
            // Only the first weather entry is shown, capitalised the same way as the city.
            val description = cw.weather[0].description[0].uppercaseChar() + cw.weather[0].description.substring(1);
            setTextViewText(R.id.running_text, "$temp $cityName $description")

            val widgetIntent = Intent(context, MainActivity::class.java)
            val widgetPendingIntent = PendingIntent.getActivity(context, 0, widgetIntent, PendingIntent.FLAG_IMMUTABLE)
            setOnClickPendingIntent(rootViewId, widgetPendingIntent)

            (currentCity?.timeZone)?.let { timeZone ->
                setString(R.id.appwidget_time, "setTimeZone", timeZone.toString() )
            }

            updateTimeFormat(context, this);
        }

        appWidgetManager.updateAppWidget(appWidgetId, views)

        sendNotification(cw, context, cityName, locale)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // A broadcast without an action throws here, after the base class has handled it.
        val action = intent.action!!

        // The action is matched ignoring case.
        if (action.equals("update_big_half_horizontal_widget", true)) {
            // retrieve the widget manager and ids associated with this receiver
            val name = ComponentName(context.packageName, BigHalfHorizontalWidget::class.java.name);
            val mgr = AppWidgetManager.getInstance(context);
            val appWidgetIds = mgr.getAppWidgetIds(name);
            for (appWidgetId in appWidgetIds) {
                updateWidget(context, mgr, appWidgetId)
            }
        }
    }
}
