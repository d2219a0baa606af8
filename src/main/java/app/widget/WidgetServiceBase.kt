/*
 * Base for the widget foreground services: it schedules widget refresh broadcasts, keeps their
 * notification channel and builds their ongoing notifications. Each subclass supplies the
 * broadcast action through getAction. startAlarm and cancelAlarm build matching PendingIntents
 * from that action, so a later cancel finds the alarm set earlier. createNotification gives a
 * placeholder "updating" notification and registers the caller's receiver for
 * "update_notification" broadcasts on Nougat and on Oreo or later. showForegroundNotification then
 * calls startForeground with the temperature, condition and city. On Oreo or later it draws the
 * temperature into the status bar icon.
 */
package app.widget

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.os.Build
import android.os.IBinder
import com.dalralix.weather.MainActivity
import com.dalralix.weather.R
import com.dalralix.weather.services.BigHalfWidgetService
import com.dalralix.weather.services.BigWidgetService
import com.dalralix.weather.services.HideNotificationService
import com.dalralix.weather.services.SmallHorizontalWidgetService
import com.dalralix.weather.services.SmallWidgetService

abstract class WidgetServiceBase : Service() {

    companion object {

        val widgetServices = arrayListOf(
            BigWidgetService::class.java,
            SmallHorizontalWidgetService::class.java,
            HideNotificationService::class.java,
            BigHalfWidgetService::class.java,
            SmallWidgetService::class.java
        )

        fun isPreMarshmallow() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M

        fun isOreoOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    override fun onBind(intent: Intent?): IBinder? {
        TODO("not implemented")
    }

    /**
     * The alarm fires first at once, then every AlarmManager.INTERVAL_HOUR / 60 = 60,000 ms (one
     * minute). RTC does not wake a sleeping device. Request code 0 plus the subclass action is
     * what cancelAlarm must reproduce.
     */
    fun startAlarm(context: Context, mIntent: Intent) {

        mIntent.action = getAction()
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(context, 0, mIntent, FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        alarmManager.setRepeating(
            AlarmManager.RTC,
            System.currentTimeMillis(),
            AlarmManager.INTERVAL_HOUR / 60,
            pendingIntent
        )
    }

    /**
     * The intent passed here must match the one given to startAlarm (apart from the action, which
     * is reset here), or the PendingIntent will not match and nothing is cancelled.
     */
    fun cancelAlarm(context: Context, mIntent: Intent) {

        mIntent.action = getAction()
        val pendingIntent = PendingIntent.getBroadcast(context, 0, mIntent, FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        alarmManager.cancel(pendingIntent)
    }

    /**
     * Needs API 26, which is why callers only reach it behind isOreoOrLater or, in
     * showForegroundNotification, after it. The channel has IMPORTANCE_NONE and private lock
     * screen visibility.
     */
    fun createNotificationChannel(id: String, name: String): String {

        val notificationChannel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_NONE)
        notificationChannel.lightColor = Color.BLUE
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

        val service = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(notificationChannel)

        return id
    }

    /**
     * True only for API levels 24 and 25.
     */
    fun isNougat() = Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25

    fun showForegroundNotification(context: Context, temp: String?, nowIs: String?, city: String?) {

        val builder = Notification.Builder(context)

        // The title joins temperature and city as "temp - city", so a null argument shows as the
        // text "null".
        builder.setContentIntent(PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE))
            .setContentTitle("$temp - $city")
            .setContentText(nowIs)

        if (isOreoOrLater()) {

            // On Oreo or later temp must not be null, since it becomes the icon text.
            val text = temp!!

            val bitmap = try {
                val size = 56

                val originBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, true) }
                val canvas = Canvas(originBitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)

                val TEXT_SIZE = 50

                paint.color = Color.WHITE
                paint.textSize = TEXT_SIZE.toFloat()
                paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                // Longer text is squeezed more to fit the 56-pixel bitmap. For example, "21°" has
                // length 3 and gets 0.7; a single character or five or more get 0.5.
                paint.textScaleX = when(text.length) {
                    2 -> 0.8f
                    3 -> 0.7f
                    4 -> 0.6f
                    else -> 0.5f
                }

                val tsBounds = Rect()

                paint.getTextBounds(text, 0, text.length, tsBounds)

                // Integer centring. For text bounds 40 wide and 36 tall, x = (56 - 40) / 2 = 8 and
                // the baseline y = (56 + 36) / 2 = 46.
                val x = (originBitmap.width - tsBounds.width()) / 2
                val y = (originBitmap.height + tsBounds.height()) / 2

                canvas.drawText(text, x.toFloat(), y.toFloat(), paint)

                originBitmap
            } catch (e: Exception) {
                null
            }

            createNotificationChannel("weather_widget", "weather_widget")
            builder
                .setChannelId("weather_widget")
                .setSmallIcon(Icon.createWithBitmap(bitmap))
        }

        if (isNougat()) builder.setSmallIcon(R.drawable.ic_t)

        // Id 777 is fixed, so each call replaces the foreground notification shown before.
        startForeground(777, builder.build())
    }

    /**
     * Returns the initial notification for the caller to show.
     */
    fun createNotification(mReceiver: BroadcastReceiver, context: Context): Notification {

        val notificationPendingIntent = PendingIntent.getActivity(
            context,
            0,
            Intent(context, MainActivity::class.java),
            FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
        )

        val ntfBuilder = Notification.Builder(context)
            .setSmallIcon(R.drawable.ic_t)
            .setContentTitle("Weather is updating...")
            .setContentText("Updating...")
            .setContentIntent(notificationPendingIntent)

        if (isOreoOrLater()) {
            registerReceiver(mReceiver, IntentFilter("update_notification"))

            createNotificationChannel("weather_widget", "weather_widget")
            ntfBuilder.setChannelId("weather_widget")
        }

        if (isNougat()) registerReceiver(mReceiver, IntentFilter("update_notification"))

        return ntfBuilder.build()
    }

    /**
     * Action set on the alarm broadcast intents, chosen by each subclass.
     */
    abstract fun getAction(): String?
}
