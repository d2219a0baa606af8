package app.setcity;

import android.view.View;
import android.widget.AdapterView;

import com.github.kittinunf.fuel.FuelKt;
import com.dalralix.weather.activities.SetCityActivity;
import com.dalralix.weather.models.google.Prediction;

/**
 * Fetches place details for the tapped suggestion. The dropdown shows only the entries its filter
 * keeps, so the tapped text is looked up in cities, which holds the googleCities predictions'
 * descriptions in the same order.
 */
public final class CityPredictionClickListener implements AdapterView.OnItemClickListener {
    public final SetCityActivity activity;
    public final String apiKey;

    public CityPredictionClickListener(SetCityActivity setCityActivity, String apiKey) {
        this.activity = setCityActivity;
        this.apiKey = apiKey;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final Prediction prediction = this.activity.googleCities.getPredictions().get(this.activity.cities.indexOf(this.activity.adapter.getItem(position)));
        StringBuilder url = new StringBuilder("https://maps.googleapis.com/maps/api/place/details/json?placeid=");
        url.append(prediction.getPlaceId());
        // Only geometry and name are requested.
        url.append("&fields=geometry,name&key=");
        url.append(this.apiKey);
        FuelKt.httpGet(url.toString(), null).responseString(new PlaceDetailsRequestHandler(this.activity, prediction));
    }
}
