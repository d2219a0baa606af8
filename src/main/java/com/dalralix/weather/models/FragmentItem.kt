/*
 * Shows one city's weather page. onCreateView decodes the city, applies saved styles, and wires
 * the lists, the refresh gesture and the wind map. It then calls loadWeather, which sends the One
 * Call request; a continuation posted to the main thread passes the answer to showWeather, which
 * fills the views. mContext, _binding and city are set in onCreateView and read by every later
 * method, so it must run first. After layout a billing connection starts, and the consent and ad
 * methods then load two native ads through adLoader, personalized or not.
 */
package com.dalralix.weather.models

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.github.kittinunf.fuel.httpGet
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.dalralix.weather.R
import com.dalralix.weather.models.forecast.City
import com.dalralix.weather.models.oneCall.OneCall

import app.ui.binding2.OneItemFragmentBinding
import app.weather.forecast.DailyForecastAdapter
import app.weather.forecast.HourlyForecastAdapter
import k.h.c.fragments.FragmentItemRefreshListener

import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * One page of the main screen: the weather of one city, which comes as City JSON in the "city"
 * argument.
 */
class FragmentItem : Fragment() {

    /**
     * Set in onCreateView. While it is null, loadWeather returns at once and analytic logs
     * nothing; requestConsent and showConsentForm need it set.
     */
    @JvmField var mContext: Context? = null
    /**
     * The action bar's no-ads item; MainActivity hands it over when it builds the menu.
     */
    @JvmField var btnNoAds: MenuItem? = null
    @JvmField var btnNoAdsVisibility: Boolean = false
    /**
     * Null until assigned; while it is null, showPersonalizedAds and showNonPersonalizedAds
     * request nothing.
     */
    @JvmField var adLoader: AdLoader? = null
    /**
     * The daily list's ad row, filled by the second native ad.
     */
    @JvmField var adRowHolder: DailyForecastAdapter.DailyViewHolder? = null
    /**
     * Inflated in onCreateView and used for every view access, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: OneItemFragmentBinding
    /**
     * The horizontal hourly list, kept in its own field so the finger hint can scroll it back to
     * the start.
     */
    lateinit var hourlyForecastRecyclerView: RecyclerView
    private lateinit var city: City
    /**
     * Held per page instance, so the finger hint plays after the first answer that has hours and
     * not on every refresh.
     */
    private var fingerShown = false

    companion object {

        /**
         * The time pattern of the "timeFormat" setting: "1" is 24-hour, anything else 12-hour
         * with AM/PM.
         */
        @JvmStatic
        fun getTimeFormat(): String {
            return if (SharedPref.getString("timeFormat") == "1") "HH:mm" else "hh:mm a"
        }

        /**
         * The units parameter of the weather requests: metric only when "unitsDegree" is "1".
         */
        @JvmStatic
        fun getUnitFromSharedPreference(): String {
            return if (SharedPref.getString("unitsDegree") == "1") "&units=metric" else "&units=imperial"
        }
    }

    /**
     * The steps run in this order because applyStyles and loadWeather read the views and the city
     * that are set up here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        mContext = context
        // Sets up SharedPref before applyStyles reads the saved colours and opacity from it.
        SharedPref.init(context, "settings")
        _binding = OneItemFragmentBinding.inflate(inflater, container, false)
        city = Gson().fromJson(arguments?.getString("city"), City::class.java)

        _binding.cityName.text = city.name
        // Styles are applied before any answer arrives, so the blocks already have their colours
        // while the request is pending.
        applyStyles()
        hourlyForecastRecyclerView = _binding.recyclerViewMain
        hourlyForecastRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        _binding.dailyForecast.layoutManager = LinearLayoutManager(context)
        _binding.swipeRefresh.setOnRefreshListener(FragmentItemRefreshListener(this))

        // Wind map of the city; MyWebViewClient shows it once the page has loaded
        _binding.windMapView.settings.javaScriptEnabled = true
        _binding.windMapView.webViewClient = MyWebViewClient(_binding.windMapView, _binding.googleProgress)
        // The map address carries the city's latitude and longitude, read from coord by the keys
        // "lat" and "lon".
        _binding.windMapView.loadUrl("https://www.windy.com/?${city.coord?.get("lat")},${city.coord?.get("lon")},6")
        _binding.btnPlus.setOnClickListener { _binding.windMapView.zoomIn() }
        _binding.btnMinus.setOnClickListener { _binding.windMapView.zoomOut() }

        // The first request starts as soon as mContext, city and the views exist.
        loadWeather()

        // Unpaid: PurchaseBillingListener offers the no-ads button and builds the ad loader. It starts
        // once the page is on the window, when the activity has built its menu and handed over btnNoAds.
        val billingClient = BillingClient.newBuilder(context).setListener(PurchasesUpdatedListener { _, _ -> }).enablePendingPurchases().build()
        _binding.root.post { billingClient.startConnection(PurchaseBillingListener(billingClient, this, Ref.BooleanRef())) }
        return _binding.root
    }

    /**
     * Fetches the city's one-call weather and shows it; a pull on the page calls it again.
     */
    fun loadWeather() {
        // Returns before onCreateView has run, because both the language and the request need a
        // context.
        val context = mContext ?: return
        // The rate prompt may have pointed SharedPref at another file
        SharedPref.init(context, "settings")
        // getUnitFromSharedPreference brings its own leading &, so it joins straight after the
        // key. For example, lat 52.2, lon 21.0, metric and Polish give
        // lat=52.2&lon=21.0&exclude=minutely&APPID=<key>&units=metric&lang=pl. Minutely data is
        // excluded, and OneCall has no field for it.
        val url = "https://api.openweathermap.org/data/2.5/onecall?lat=${city.coord?.get("lat")}&lon=${city.coord?.get("lon")}" +
                "&exclude=minutely&APPID=${Utils.getRandomApiKey()}${getUnitFromSharedPreference()}&lang=${Utils.getLocaleLang(context)}"
        // Fuel answers on its own thread; the views are filled on the main thread
        val continuation = Continuation<OneCall?>(EmptyCoroutineContext) { result ->
            Handler(Looper.getMainLooper()).post { showWeather(result.getOrNull()) }
        }
        // The handler is given the continuation; a failed result becomes null through getOrNull,
        // so showWeather treats failures and null answers alike.
        url.httpGet().responseString(OneCallResponseHandler(continuation))
    }

    /**
     * Runs on the main thread with the answer or null, and fills the current block, the clocks,
     * both lists and the background.
     */
    private fun showWeather(oneCall: OneCall?) {
        // Stopped first, so a pull ends even when the answer is null and the old values stay on
        // screen.
        _binding.swipeRefresh.isRefreshing = false
        val context = mContext
        if (oneCall == null || context == null) return
        // An exception while filling is recorded, and views not yet reached keep their earlier
        // values; the finger hint below still runs.
        try {
            SharedPref.init(context, "settings")
            val current = oneCall.current
            val lang = Utils.getLocaleLang(context)
            // Uses the same test as the request's units, so the symbol matches the numbers that
            // were asked for.
            val unit = if (getUnitFromSharedPreference() == "&units=metric") "°C" else "°F"
            _binding.mainUnitText.text = "${current.temp.roundToInt()}$unit"
            _binding.feelsLikeText.text = "${context.getString(R.string.feels_like)} ${current.feelsLike.roundToInt()}°"
            // Only the first condition is shown, with its first letter capitalised. For example,
            // "light rain" with 75 clouds gives "Light rain, 75%", and no condition gives "75%".
            val description = current.weather.firstOrNull()?.description?.replaceFirstChar { it.uppercase() }
            _binding.cloudsText.text = if (description != null) "$description, ${current.clouds}%" else "${current.clouds}%"
            _binding.dewPointText.text = "${context.getString(R.string.dew_point)} ${current.dewPoint.roundToInt()}°"
            _binding.humidityText.text = "${context.getString(R.string.humidity)} ${current.humidity}%"
            // The UV index is rounded, e.g. 6.4 gives 6.
            _binding.uviText.text = "${context.getString(R.string.uvi)} ${current.uvi.roundToInt()} ${context.getString(R.string.of)}"
            _binding.pressureText.text = Utils.getPressure(context, current.pressure.toDouble())
            _binding.windSpeedText.text = Utils.windDirection(current.windDeg, lang) + " | " + Utils.getWindSpeedString(current.windSpeed, lang, context)

            // Sunrise, sunset and the clock in the city's time zone
            val timeFormat = getTimeFormat()
            // The pattern uses the device's locale and is set to the zone name from the answer, so
            // sun times are the city's local times.
            val sunFormat = SimpleDateFormat(timeFormat)
            sunFormat.timeZone = TimeZone.getTimeZone(oneCall.timezone)
            // Unix seconds become milliseconds; a missing sun time shows a dashes placeholder.
            _binding.sunriseText.text = current.sunrise?.let { sunFormat.format(Date(it * 1000L)) } ?: "--:--"
            _binding.sunsetText.text = current.sunset?.let { sunFormat.format(Date(it * 1000L)) } ?: "--:--"
            // The 12-hour pattern "hh:mm a" becomes "hh:mm" and its marker moves to amPmClock;
            // "HH:mm" stays as it is.
            val clockFormat = timeFormat.removeSuffix(" a")
            // TextClock picks format12Hour or format24Hour from the device's own 24-hour setting;
            // setting both to one pattern makes the app's setting win.
            _binding.timeClock.timeZone = oneCall.timezone
            _binding.timeClock.format12Hour = clockFormat
            _binding.timeClock.format24Hour = clockFormat
            _binding.amPmClock.timeZone = oneCall.timezone
            _binding.amPmClock.format12Hour = "a"
            _binding.amPmClock.format24Hour = "a"
            // The marker clock shows only when a suffix was removed, that is, for the 12-hour
            // setting.
            _binding.amPmClock.visibility = if (clockFormat == timeFormat) View.GONE else View.VISIBLE

            // The adapter gets the zone name so that hourly times show in the city's time.
            hourlyForecastRecyclerView.adapter = HourlyForecastAdapter(context, oneCall.hourly, oneCall.timezone)
            // One extra entry stands for the ad row at the end, so every day of the answer is shown
            val days = oneCall.daily
            // With 8 days the adapter gets 9 entries and the count 8; an empty daily list stays
            // empty because takeLast(1) adds nothing. The callback keeps the ad row's holder for
            // the second native ad.
            _binding.dailyForecast.adapter = DailyForecastAdapter(context, days + days.takeLast(1), oneCall.timezone, days.size) { holder -> adRowHolder = holder }

            // Style 1 of the styles editor is a plain colour instead of the weather picture
            if (SharedPref.getInt("background_image_enabled") == 1) {
                _binding.backgroundImage.setImageDrawable(null)
                _binding.backgroundImage.setBackgroundColor(SharedPref.getInt("background_image_color") ?: Color.parseColor("#5C8FC5"))
            } else {
                // SetBackground gets the image view, the answer, the "weather_source" flag and
                // analytic as a function reference.
                SetBackground(_binding.backgroundImage, oneCall, SharedPref.getBoolean("weather_source"), ::analytic)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // The hint needs hourly entries to scroll; fingerShown limits it to once per page.
        if (!fingerShown && oneCall.hourly.isNotEmpty()) {
            fingerShown = true
            showFingerHint()
        }
    }

    /**
     * The finger over the hourly list while it scrolls a little, to show that it scrolls.
     */
    private fun showFingerHint() {
        val handler = Handler(Looper.getMainLooper())
        // A daemon timer, so it does not keep the process alive; its tasks run off the main
        // thread, which is why view changes go through the handler.
        val timer = Timer(true)
        _binding.fingerIcon.visibility = View.VISIBLE
        // The finger task is given the handler and this page; it starts after 1 s and repeats
        // every 10 ms.
        timer.schedule(IntroductionFingerTimerTask(handler, this), 1000L, 10L)
        // At 2.5 s this cancels the timer, ending the 10 ms task after about 1.5 s. It then hides
        // the finger on the main thread and scrolls the hourly list back to the first hour.
        timer.schedule(timerTask {
            timer.cancel()
            handler.post {
                _binding.fingerIcon.visibility = View.GONE
                hourlyForecastRecyclerView.scrollToPosition(0)
            }
        }, 2500L)
    }

    /**
     * The colours and opacity the styles editor saved, with its defaults.
     */
    private fun applyStyles() {
        // Each value falls back to a fixed default when the styles editor saved none.
        val background = SharedPref.getInt("blocks_background") ?: Color.parseColor("#000000")
        val textColor = SharedPref.getInt("blocks_text_color") ?: Color.parseColor("#FFFFFF")
        // 0..100 percent to 0..255 alpha
        val alpha = ((SharedPref.getInt("blocks_opacity") ?: 50) * 2.55f).toInt()
        // The default 50 gives alpha 127, since 127.5 is truncated. The city block and the wind
        // block share one colour and alpha.
        for (block in listOf<View>(_binding.flexboxCity, _binding.windLayout)) {
            block.setBackgroundColor(background)
            // Alpha is set after the colour because setting a ColorDrawable's colour replaces its
            // alpha as well.
            block.background.alpha = alpha
        }
        for (text in listOf<TextView>(_binding.mainUnitText, _binding.cloudsText, _binding.timeClock, _binding.amPmClock,
                _binding.sunriseText, _binding.sunsetText, _binding.feelsLikeText, _binding.dewPointText,
                _binding.humidityText, _binding.uviText, _binding.pressureText, _binding.windSpeedText)) {
            text.setTextColor(textColor)
        }
        _binding.sunriseIcon.setColorFilter(textColor)
        _binding.sunsetIcon.setColorFilter(textColor)
        _binding.pressureIcon.setColorFilter(textColor)
        _binding.windIcon.setColorFilter(textColor)
        // The city name has its own colour setting, separate from blocks_text_color.
        _binding.cityName.setTextColor(SharedPref.getInt("CITY_NAME_COLOR") ?: Color.parseColor("#FFFEFE"))
    }

    /**
     * Asks for the consent status of this app's publisher id; ConsentUpdateListener receives the
     * consent info and this page. mContext must be set.
     */
    fun requestConsent() {
        val consentInformation = ConsentInformation.getInstance(mContext)
        // The publisher id is the "pub-..." part of the ad unit id
        val publisherId = mContext!!.getString(R.string.native_ad_unit_id).substringAfter("ca-app-").substringBefore("/")
        // For example, "ca-app-pub-123/456" gives "pub-123".
        consentInformation.requestConsentInfoUpdate(arrayOf(publisherId), ConsentUpdateListener(consentInformation, this))
    }

    /**
     * Two ads: the page's ad slot and the daily list's ad row.
     */
    fun showPersonalizedAds() {
        adLoader?.loadAds(AdRequest.Builder().build(), 2)
    }

    /**
     * Loads the same two ads with the "npa" extra set to "1", which asks the AdMob adapter for
     * non-personalized ads.
     */
    fun showNonPersonalizedAds() {
        val extras = Bundle()
        extras.putString("npa", "1")
        adLoader?.loadAds(AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build(), 2)
    }

    /**
     * The consent form, for a user in the EEA who has not chosen yet.
     */
    fun showConsentForm() {
        // lateinit lets the listener call form.show() although form is assigned only when the
        // builder returns.
        lateinit var form: ConsentForm
        // The form's privacy link is the app's store page, built from its package name; mContext
        // must be set.
        form = ConsentForm.Builder(mContext, URL("https://play.google.com/store/apps/details?id=${mContext!!.packageName}"))
                .withListener(object : ConsentFormListener() {
                    override fun onConsentFormLoaded() {
                        // The form is shown only once it has loaded; load() below starts that.
                        form.show()
                    }

                    override fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {
                        // Any status but PERSONALIZED, including null, loads the non-personalized
                        // ads.
                        if (consentStatus == ConsentStatus.PERSONALIZED) showPersonalizedAds() else showNonPersonalizedAds()
                    }

                    override fun onConsentFormError(errorDescription: String?) {
                        // A form that fails to load still leads to ads, without personalization.
                        showNonPersonalizedAds()
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build()
        form.load()
    }

    /**
     * Logs an event without parameters, and does nothing before onCreateView has set mContext.
     */
    fun analytic(name: String) {
        mContext?.let { FirebaseAnalytics.getInstance(it).logEvent(name, null) }
    }
}
