/*
 * Inflates the fragment_one_item layout and gathers its weather screen views into final fields:
 * city header, plus and minus buttons, clocks, condition texts and icons, two RecyclerViews, a
 * swipe refresh, a wind map WebView and an included ad block. inflate looks every required id up
 * in one fixed order and wraps the ad block's children in an AdsBinding part way through. Only
 * after every lookup succeeds does it call the constructor. The first missing id ends the chain
 * with a NullPointerException that names it. Nothing changes after construction, and getRoot hands
 * back the FrameLayout root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.flexbox.FlexboxLayout;
import com.dalralix.weather.R;

public final class OneItemFragmentBinding {
    /**
     * The inflated layout root, a FrameLayout; inflate passes the same object as frameLayout too,
     * so both fields point at one view.
     */
    public final FrameLayout rootView;

    /**
     * Bound to btn_minus; it is the first lookup in inflate, so a layout lacking it fails before
     * any other view is searched.
     */
    public final ImageView btnMinus;
    public final ImageView btnPlus;
    public final TextView cityName;
    /**
     * Bound to flexboxLayout, not to flexboxLayout2, which inflate checks separately right after
     * it.
     */
    public final FlexboxLayout flexboxCity;
    /**
     * Same object as rootView, because inflate casts the inflated root and passes it for both
     * parameters.
     */
    public final FrameLayout frameLayout;
    /**
     * Bound to the google_progress_wv id.
     */
    public final ProgressBar googleProgress;
    /**
     * The ImageView with id imageView, which shows the weather background.
     */
    public final ImageView backgroundImage;
    /**
     * Wraps the included_ads block; its template and chip row come from lookups inside that
     * included view only, not from the whole layout.
     */
    public final AdsBinding adsForecast;
    public final ImageView fingerIcon;
    public final ImageView pressureIcon;
    public final ImageView sunriseIcon;
    public final ImageView sunsetIcon;
    public final ImageView windIcon;
    public final RecyclerView recyclerViewMain;
    /**
     * Bound to rw_DailyForecast, while recyclerViewMain above uses the recyclerViewMain id.
     */
    public final RecyclerView dailyForecast;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * A TextClock bound to tv_am_pm, a separate view from timeClock, which is bound to tvTime.
     */
    public final TextClock amPmClock;
    public final TextView cloudsText;
    public final TextView dewPointText;
    public final TextView feelsLikeText;
    public final TextView humidityText;
    /**
     * Bound to the tvMainUnit id.
     */
    public final TextView mainUnitText;
    public final TextView pressureText;
    public final TextView sunriseText;
    public final TextView sunsetText;
    public final TextClock timeClock;
    public final TextView uviText;
    /**
     * Bound to the tvWindSeed id.
     */
    public final TextView windSpeedText;
    /**
     * Bound to the windy id.
     */
    public final LinearLayout windLayout;
    /**
     * Bound to wvMapWindDirection.
     */
    public final WebView windMapView;

    /**
     * Takes every view that inflate finds, in lookup order, including flexboxAds and scrollView.
     * It performs no null checks, so a direct caller passing null ends up with a null field
     * instead of the missing-view exception.
     */
    public OneItemFragmentBinding(FrameLayout rootView, ImageView btnMinus, ImageView btnPlus, TextView cityName, FlexboxLayout flexboxCity, FlexboxLayout flexboxAds, FrameLayout frameLayout, ProgressBar googleProgress, ImageView backgroundImage, AdsBinding adsForecast, ImageView fingerIcon, ImageView pressureIcon, ImageView sunriseIcon, ImageView sunsetIcon, ImageView windIcon, RecyclerView recyclerViewMain, RecyclerView dailyForecast, ScrollView scrollView, SwipeRefreshLayout swipeRefresh, TextClock amPmClock, TextView cloudsText, TextView dewPointText, TextView feelsLikeText, TextView humidityText, TextView mainUnitText, TextView pressureText, TextView sunriseText, TextView sunsetText, TextClock timeClock, TextView uviText, TextView windSpeedText, LinearLayout windLayout, WebView windMapView) {
        this.rootView = rootView;
        this.btnMinus = btnMinus;
        this.btnPlus = btnPlus;
        this.cityName = cityName;
        this.flexboxCity = flexboxCity;
        this.frameLayout = frameLayout;
        this.googleProgress = googleProgress;
        this.backgroundImage = backgroundImage;
        this.adsForecast = adsForecast;
        this.fingerIcon = fingerIcon;
        this.pressureIcon = pressureIcon;
        this.sunriseIcon = sunriseIcon;
        this.sunsetIcon = sunsetIcon;
        this.windIcon = windIcon;
        this.recyclerViewMain = recyclerViewMain;
        this.dailyForecast = dailyForecast;
        this.swipeRefresh = swipeRefresh;
        this.amPmClock = amPmClock;
        this.cloudsText = cloudsText;
        this.dewPointText = dewPointText;
        this.feelsLikeText = feelsLikeText;
        this.humidityText = humidityText;
        this.mainUnitText = mainUnitText;
        this.pressureText = pressureText;
        this.sunriseText = sunriseText;
        this.sunsetText = sunsetText;
        this.timeClock = timeClock;
        this.uviText = uviText;
        this.windSpeedText = windSpeedText;
        this.windLayout = windLayout;
        this.windMapView = windMapView;
    }

    /**
     * Returns the FrameLayout created by inflate, whether or not inflate attached it to the
     * parent.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, since parent.addView is
     * called then. With false, parent may be null, and LayoutInflater uses it only to build the
     * root's layout parameters.
     */
    public static OneItemFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes LayoutInflater return the layout's own root rather than parent,
        // while parent still lets the root's layout_ attributes become layout parameters;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_one_item, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps root as the inflated view in both cases, so the cast
            // and lookups below behave the same whatever attachToParent is.
            parent.addView(root);
        }
        // id holds the view being looked up, so the first missing one is reported
        int id;
        // The labeled block gathers the failure paths. A null from any lookup outside the ad block
        // skips the remaining nested ifs and leaves the block, reaching the final throw with id
        // still naming that lookup. Example: if tvHumidity and windy are both missing, id holds
        // tvHumidity when its check fails, so the message names tvHumidity and windy is never
        // searched.
        missingId: {
            id = R.id.btn_minus;
            // findViewById is generic, so each typed assignment performs a cast. A view with the
            // right id but the wrong class throws ClassCastException here instead of producing the
            // missing-view message.
            ImageView btnMinus = root.findViewById(R.id.btn_minus);
            if (btnMinus != null) {
                id = R.id.btn_plus;
                ImageView btnPlus = root.findViewById(R.id.btn_plus);
                if (btnPlus != null) {
                    id = R.id.city;
                    TextView cityName = root.findViewById(R.id.city);
                    if (cityName != null) {
                        id = R.id.flexboxLayout;
                        FlexboxLayout flexboxCity = root.findViewById(R.id.flexboxLayout);
                        if (flexboxCity != null) {
                            id = R.id.flexboxLayout2;
                            // flexboxLayout2 is required even though it is a different view from
                            // flexboxLayout; if it is absent, the message names flexboxLayout2.
                            FlexboxLayout flexboxAds = root.findViewById(R.id.flexboxLayout2);
                            if (flexboxAds != null) {
                                // The root is cast rather than looked up, so a layout whose root
                                // is not a FrameLayout fails here with ClassCastException, after
                                // the first five lookups have succeeded.
                                FrameLayout frameLayout = (FrameLayout) root;
                                id = R.id.google_progress_wv;
                                ProgressBar googleProgress = root.findViewById(R.id.google_progress_wv);
                                if (googleProgress != null) {
                                    id = R.id.imageView;
                                    ImageView backgroundImage = root.findViewById(R.id.imageView);
                                    if (backgroundImage != null) {
                                        id = R.id.included_ads;
                                        // The included block is found in root, and its children
                                        // are then searched inside it alone. An ads or
                                        // one_item_fragment_ads id elsewhere in the layout
                                        // therefore does not satisfy the checks below.
                                        View adsForecastView = root.findViewById(R.id.included_ads);
                                        if (adsForecastView != null) {
                                            // id2 tracks lookups inside the ad block separately
                                            // from id, because those failures go to their own
                                            // throw below, which resolves ids through the included
                                            // view's resources.
                                            int id2 = R.id.ads;
                                            TemplateView adsTemplate = adsForecastView.findViewById(R.id.ads);
                                            if (adsTemplate != null) {
                                                // The included view itself is cast to CardView; if
                                                // its root is some other type, ClassCastException is
                                                // thrown before the chip row is searched.
                                                CardView adCard = (CardView) adsForecastView;
                                                // No id2 assignment comes before this lookup. When
                                                // it returns null, id2 is set to
                                                // one_item_fragment_ads afterwards, just before the
                                                // ad-block throw.
                                                FlexboxLayout adChips = adsForecastView.findViewById(R.id.one_item_fragment_ads);
                                                if (adChips != null) {
                                                    // The included CardView goes in twice, as
                                                    // AdsBinding's root argument and as adCard, which is
                                                    // the same object.
                                                    AdsBinding adsForecast = new AdsBinding((CardView) adsForecastView, adsTemplate, adCard, adChips);
                                                    id = R.id.iv_finger;
                                                    ImageView fingerIcon = root.findViewById(R.id.iv_finger);
                                                    if (fingerIcon != null) {
                                                        id = R.id.iv_pressure;
                                                        ImageView pressureIcon = root.findViewById(R.id.iv_pressure);
                                                        if (pressureIcon != null) {
                                                            id = R.id.iv_sunrise;
                                                            ImageView sunriseIcon = root.findViewById(R.id.iv_sunrise);
                                                            if (sunriseIcon != null) {
                                                                id = R.id.iv_sunset;
                                                                ImageView sunsetIcon = root.findViewById(R.id.iv_sunset);
                                                                if (sunsetIcon != null) {
                                                                    id = R.id.iv_wind;
                                                                    ImageView windIcon = root.findViewById(R.id.iv_wind);
                                                                    if (windIcon != null) {
                                                                        id = R.id.recyclerViewMain;
                                                                        RecyclerView recyclerViewMain = root.findViewById(R.id.recyclerViewMain);
                                                                        if (recyclerViewMain != null) {
                                                                            id = R.id.rw_DailyForecast;
                                                                            RecyclerView dailyForecast = root.findViewById(R.id.rw_DailyForecast);
                                                                            if (dailyForecast != null) {
                                                                                id = R.id.scrollViewFragment;
                                                                                ScrollView scrollView = root.findViewById(R.id.scrollViewFragment);
                                                                                if (scrollView != null) {
                                                                                    id = R.id.swipe_refresh;
                                                                                    SwipeRefreshLayout swipeRefresh = root.findViewById(R.id.swipe_refresh);
                                                                                    if (swipeRefresh != null) {
                                                                                        id = R.id.tv_am_pm;
                                                                                        TextClock amPmClock = root.findViewById(R.id.tv_am_pm);
                                                                                        if (amPmClock != null) {
                                                                                            id = R.id.tvClouds;
                                                                                            TextView cloudsText = root.findViewById(R.id.tvClouds);
                                                                                            if (cloudsText != null) {
                                                                                                id = R.id.tvDewPoint;
                                                                                                TextView dewPointText = root.findViewById(R.id.tvDewPoint);
                                                                                                if (dewPointText != null) {
                                                                                                    id = R.id.tv_feels_like;
                                                                                                    TextView feelsLikeText = root.findViewById(R.id.tv_feels_like);
                                                                                                    if (feelsLikeText != null) {
                                                                                                        id = R.id.tvHumidity;
                                                                                                        TextView humidityText = root.findViewById(R.id.tvHumidity);
                                                                                                        if (humidityText != null) {
                                                                                                            id = R.id.tvMainUnit;
                                                                                                            TextView mainUnitText = root.findViewById(R.id.tvMainUnit);
                                                                                                            if (mainUnitText != null) {
                                                                                                                id = R.id.tvPressure;
                                                                                                                TextView pressureText = root.findViewById(R.id.tvPressure);
                                                                                                                if (pressureText != null) {
                                                                                                                    id = R.id.tvSunrise;
                                                                                                                    TextView sunriseText = root.findViewById(R.id.tvSunrise);
                                                                                                                    if (sunriseText != null) {
                                                                                                                        id = R.id.tvSunset;
                                                                                                                        TextView sunsetText = root.findViewById(R.id.tvSunset);
                                                                                                                        if (sunsetText != null) {
                                                                                                                            id = R.id.tvTime;
                                                                                                                            // tvTime must be a TextClock in the layout, like
                                                                                                                            // tv_am_pm; a plain TextView with this id would fail
                                                                                                                            // the typed assignment rather than the null check.
                                                                                                                            TextClock timeClock = root.findViewById(R.id.tvTime);
                                                                                                                            if (timeClock != null) {
                                                                                                                                id = R.id.tvUvi;
                                                                                                                                TextView uviText = root.findViewById(R.id.tvUvi);
                                                                                                                                if (uviText != null) {
                                                                                                                                    id = R.id.tvWindSeed;
                                                                                                                                    TextView windSpeedText = root.findViewById(R.id.tvWindSeed);
                                                                                                                                    if (windSpeedText != null) {
                                                                                                                                        id = R.id.windy;
                                                                                                                                        LinearLayout windLayout = root.findViewById(R.id.windy);
                                                                                                                                        if (windLayout != null) {
                                                                                                                                            id = R.id.wvMapWindDirection;
                                                                                                                                            WebView windMapView = root.findViewById(R.id.wvMapWindDirection);
                                                                                                                                            if (windMapView != null) {
                                                                                                                                                // Every lookup has succeeded. frameLayout is passed
                                                                                                                                                // twice, as rootView and as frameLayout, and the
                                                                                                                                                // arguments follow the constructor's parameter list,
                                                                                                                                                // which matches the lookup order above.
                                                                                                                                                return new OneItemFragmentBinding(frameLayout, btnMinus, btnPlus, cityName, flexboxCity, flexboxAds, frameLayout, googleProgress, backgroundImage, adsForecast, fingerIcon, pressureIcon, sunriseIcon, sunsetIcon, windIcon, recyclerViewMain, dailyForecast, scrollView, swipeRefresh, amPmClock, cloudsText, dewPointText, feelsLikeText, humidityText, mainUnitText, pressureText, sunriseText, sunsetText, timeClock, uviText, windSpeedText, windLayout, windMapView);
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Reached only when the whole ad block was found but
                                                    // a later lookup failed. Breaking out sends control
                                                    // to the final throw, which resolves id through
                                                    // root's resources.
                                                    break missingId;
                                                }
                                                // Reached only when adChips was null; if adsTemplate
                                                // was null instead, id2 still holds R.id.ads from
                                                // its declaration.
                                                id2 = R.id.one_item_fragment_ads;
                                            }
                                            // Copying id2 into id keeps id naming the failed
                                            // lookup, which is one of the two ids inside the ad
                                            // block.
                                            id = id2;
                                            // Ad-block failures throw here, still inside the
                                            // labeled block, so they never reach the final throw.
                                            // The message is the fixed prefix plus the
                                            // package:id/name string from getResourceName, for
                                            // example ending in id/one_item_fragment_ads.
                                            throw new NullPointerException("Missing required view with ID: ".concat(adsForecastView.getResources().getResourceName(id)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every other failure. getResourceName turns the last id set into a
        // package:type/entry name, so a missing btn_plus gives a message ending in id/btn_plus. An
        // id with no resource entry would make getResourceName throw Resources.NotFoundException
        // instead.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
