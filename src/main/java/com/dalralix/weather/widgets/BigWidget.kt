/*
 * Renders the large weather widget. renderWidget reads this instance's colour and opacity
 * preferences and fills condition, temperature, humidity, pressure, wind, feels-like and a
 * city-and-time line from a Current forecast. It hands the same RemoteViews to a
 * BigWidgetUpdateTask, sets up the clock digits and stamps the update time, then pushes the views
 * and calls sendNotification. updateTimeFormat overrides the base version to drive four separate
 * hour and minute clock views plus a static AM/PM label. onReceive refreshes every instance on a
 * custom broadcast.
 */
package com.dalralix.weather.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import android.widget.TextClock
import app.weather.widget.BigWidgetUpdateTask
import app.weather.widget.WeatherWidgetProvider
import com.dalralix.weather.MainActivity
import com.dalralix.weather.R
import com.dalralix.weather.models.SharedPref
import com.dalralix.weather.models.Utils
import com.dalralix.weather.models.currentForecast.Current
import com.dalralix.weather.models.forecast.City
import com.dalralix.weather.services.BigWidgetService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class BigWidget:WeatherWidgetProvider() {
    @JvmField val forecastViewId = R.id.iv_bw_forecast
    var layoutId = R.layout.big_widget
    var widgetRootId = R.id.widget_big
    override var serviceClass: Class<*> = BigWidgetService::class.java
    override var prefsName: String = "com.dalralix.weather.Widgets.BigWidget"
    override var backgroundKey = "com.dalralix.weather.Widgets.BigWidget.background"
    override var opacityKey = "com.dalralix.weather.Widgets.BigWidget.opacity"
    override var textColorKey = "com.dalralix.weather.Widgets.BigWidget.text_color"

    companion object {
        val defaultValue = 0;
    }

    override fun renderWidget(cw: Current, context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        SharedPref.init(context, "com.dalralix.weather.Widgets.BigWidget")
        // Keys are the base name plus the widget id, and a missing value reads as 0, meaning
        // unset.
        val backgroundColor = SharedPref.getInt("com.dalralix.weather.Widgets.BigWidget.background$appWidgetId") ?: 0;
        val opacity = SharedPref.getInt("com.dalralix.weather.Widgets.BigWidget.opacity$appWidgetId") ?: 0;
        var colorCity = SharedPref.getInt("com.dalralix.weather.Widgets.BigWidget.text_color$appWidgetId") ?: 0;
        val currentCity = findCity(context, appWidgetId)
        val city = currentCity?.name ?: cw.name ?: "Unknown"
        val cityName = city[0].uppercaseChar() + city.substring(1)
        val locale: String
        val views = RemoteViews(context.packageName, layoutId).apply {
            setInt(R.id.widget_background_image, "setColorFilter", if( backgroundColor == 0) Color.parseColor("#000000")  else backgroundColor)
            setInt(R.id.widget_background_image, "setAlpha", (opacity * 2.55F).toInt())
            if(colorCity == 0) colorCity = Color.parseColor("#FFFFFF")

            // The pressure, wind and update icons take the text colour so they match the labels.
            setInt(R.id.iv_pressure, "setColorFilter", colorCity)
            setInt(R.id.iv_wind_icon, "setColorFilter", colorCity)
            setInt(R.id.iv_update, "setColorFilter", colorCity)

            locale = Utils.getLocaleLang(context)
            // For Polish the wind icon is hidden, leaving only the direction and speed text.
            if(locale == "pl") {
                setViewVisibility(R.id.iv_wind_icon, View.GONE)
            }

            setTextColor(R.id.tv_bw_condition, colorCity)
            setTextColor(R.id.tv_bw_temperature, colorCity)
            setTextColor(R.id.tv_bw_humidity, colorCity)
            setTextColor(R.id.tv_bw_pressure, colorCity)
            setTextColor(R.id.tv_bw_wind, colorCity)
            setTextColor(R.id.tv_bw_feels_like, colorCity)
            setTextColor(R.id.date, colorCity)

            setTextViewText(R.id.tv_bw_condition, cw.weather[0].description[0].uppercaseChar() + cw.weather[0].description.substring(1))
            setTextViewText(R.id.tv_bw_temperature, "${Math.round(cw.main.temp.toDouble())}°")
            setTextViewText(R.id.tv_bw_humidity,  "${context.getString(R.string.humidity)} ${cw.main.humidity}%")
            setTextViewText(R.id.tv_bw_pressure, Utils.getPressure(context, cw.main.pressure))
            // Wind reads as the direction, a bar, then the speed string, both formatted for the
            // current locale.
            setTextViewText(R.id.tv_bw_wind,  Utils.windDirection(cw.wind.deg, locale) + " | ${Utils.getWindSpeedString(cw.wind.speed.toDouble(), locale, context)}")
            setTextViewText(R.id.tv_bw_feels_like, "${context.getString(R.string.feels_like)} ${Math.round(cw.main.feelsLike.toDouble())}°")
            // Joins the city name with the device's current time from getLocaleTimeFormat, so the
            // line shows when the widget was rendered.
            setTextViewText(R.id.date, "$cityName, ${Utils.getLocaleTimeFormat(context).format(Date())}")
            setTextColor(R.id.tv_update, colorCity)

            val widgetIntent = Intent(context, MainActivity::class.java)
            val widgetPendingIntent = PendingIntent.getActivity(context, 0, widgetIntent, PendingIntent.FLAG_IMMUTABLE)
            setOnClickPendingIntent(widgetRootId, widgetPendingIntent)
            // Inside run, this is the task, so the task itself goes to handler.post instead of
            // running inline; it gets the RemoteViews being built, this provider and a one-element
            // array holding this widget's id.
            BigWidgetUpdateTask(cw, this, this@BigWidget, intArrayOf(appWidgetId)).run { handler.post(this); }

            // Must stay after the preference reads above, because updateTimeFormat re-initialises
            // SharedPref to the settings store.
            updateTimeFormat(context, this, currentCity);
            // The TextClock is only used to format the current time once, with the 12- or 24-hour
            // pattern chosen by the system setting; its text is copied into tv_update as a fixed
            // stamp such as "02:05 PM".
            val clock = TextClock(context)
            clock.format12Hour = "hh:mm a"
            clock.format24Hour = "kk:mm"
            setTextViewText(R.id.tv_update, clock.text.toString());
        }

        appWidgetManager.updateAppWidget(appWidgetId, views)

        sendNotification(cw, context, cityName, locale)
    }

    override fun updateTimeFormat(context: Context, views: RemoteViews, city: City?) {
        // Switches the shared store to the app-wide settings, so any widget-specific read after
        // this call would hit the wrong store.
        SharedPref.init(context, "settings")
        val timeFormat = SharedPref.getString("timeFormat");
        var is24Format = true

        // any value other than "0" or "false" keeps the 24-hour format
        when(timeFormat) {
            "1" -> is24Format = true
            "0" -> is24Format = false
            "false" -> is24Format = false
        }

        // Each digit view is a clock that follows the city's zone when one is stored; otherwise it
        // keeps its default zone.
        if(city?.timeZone != null) {
            views.setString(R.id.tv_hours_first, "setTimeZone", city.timeZone.toString() )
            views.setString(R.id.tv_hours_second, "setTimeZone", city.timeZone.toString() )
            views.setString(R.id.tv_minutes_first, "setTimeZone", city.timeZone.toString() )
            views.setString(R.id.tv_minutes_second, "setTimeZone", city.timeZone.toString() )

            views.setString(R.id.tv_hours_first, "setTimeZone", city.timeZone.toString() )
            views.setString(R.id.tv_hours_second, "setTimeZone", city.timeZone.toString() )
            views.setString(R.id.tv_minutes_first, "setTimeZone", city.timeZone.toString() )
            views.setString(R.id.tv_minutes_second, "setTimeZone", city.timeZone.toString() )
        }

        // Both the 24- and 12-hour patterns get the same value, so the digits follow the app
        // setting whichever pattern the system's own 24-hour preference makes the clocks use.
        if(!is24Format) {
            views.setCharSequence(R.id.tv_hours_first, "setFormat24Hour", "hh")
            views.setCharSequence(R.id.tv_hours_second, "setFormat24Hour", "hh")
            views.setCharSequence(R.id.tv_minutes_first, "setFormat24Hour", "mm")
            views.setCharSequence(R.id.tv_minutes_second, "setFormat24Hour", "mm")
            views.setCharSequence(R.id.tv_hours_first, "setFormat12Hour", "hh")
            views.setCharSequence(R.id.tv_hours_second, "setFormat12Hour", "hh")
            views.setCharSequence(R.id.tv_minutes_first, "setFormat12Hour", "mm")
            views.setCharSequence(R.id.tv_minutes_second, "setFormat12Hour", "mm")
            // The marker is formatted once at render time in the default locale, so unlike the
            // ticking digits it changes only on the next render.
            val sdf = SimpleDateFormat("a")

            if(city?.timeZone != null) {
                // Using the city's zone keeps the marker in step with the digits, which may differ
                // from the device's own AM/PM.
                sdf.timeZone = TimeZone.getTimeZone(city.timeZone);
            }

            views.setViewVisibility(R.id.tv_am_pm, View.VISIBLE)
            views.setTextViewText(R.id.tv_am_pm, sdf.format(Date()))
        } else {
            // The same pattern again goes to both setters, and the AM/PM label is removed from the
            // layout.
            views.setCharSequence(R.id.tv_hours_first, "setFormat24Hour", "kk")
            views.setCharSequence(R.id.tv_hours_second, "setFormat24Hour", "kk")
            views.setCharSequence(R.id.tv_minutes_first, "setFormat24Hour", "mm")
            views.setCharSequence(R.id.tv_minutes_second, "setFormat24Hour", "mm")
            views.setCharSequence(R.id.tv_hours_first, "setFormat12Hour", "kk")
            views.setCharSequence(R.id.tv_hours_second, "setFormat12Hour", "kk")
            views.setCharSequence(R.id.tv_minutes_first, "setFormat12Hour", "mm")
            views.setCharSequence(R.id.tv_minutes_second, "setFormat12Hour", "mm")
            views.setViewVisibility(R.id.tv_am_pm, View.GONE)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action!!

        // The action is matched ignoring case, and every placed BigWidget instance is refreshed
        // through updateWidget.
        if (action.equals("update_big_widget_2", true)) {
            // retrieve the widget manager and ids associated with this receiver
            val name = ComponentName(context.packageName, BigWidget::class.java.name);
            val mgr = AppWidgetManager.getInstance(context);
            val appWidgetIds = mgr.getAppWidgetIds(name);
            for (appWidgetId in appWidgetIds) {
                updateWidget(context, mgr, appWidgetId)
            }
        }
    }
}
