package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.flexbox.FlexboxLayout;
import com.dalralix.weather.R;

public final class AdsBinding {
    public final CardView rootView;

    public final TemplateView adTemplate;
    public final CardView adCard;
    public final FlexboxLayout adChips;

    /**
     * OneItemFragmentBinding.inflate passes the same included CardView as both rootView and
     * adCard.
     */
    public AdsBinding(CardView rootView, TemplateView adTemplate, CardView adCard, FlexboxLayout adChips) {
        this.rootView = rootView;
        this.adTemplate = adTemplate;
        this.adCard = adCard;
        this.adChips = adChips;
    }

    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates the ad card alone (fragment_one_item includes it as included_ads).
     */
    public static AdsBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_one_item_ads, null, false);
        CardView card = (CardView) root;
        return new AdsBinding(card, RequiredViews.find(root, R.id.ads), card, RequiredViews.find(root, R.id.one_item_fragment_ads));
    }

}
