/*
 * Holds the views of an included ad block: a native ad template, the card around it and a chip
 * row. The caller supplies all of them, as OneItemFragmentBinding.inflate does.
 */
package app.ui.binding2;

import androidx.cardview.widget.CardView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.flexbox.FlexboxLayout;

public final class AdsBinding {
    public final TemplateView adTemplate;
    public final CardView adCard;
    public final FlexboxLayout adChips;

    public AdsBinding(CardView rootView, TemplateView adTemplate, CardView adCard, FlexboxLayout adChips) {
        this.adTemplate = adTemplate;
        this.adCard = adCard;
        this.adChips = adChips;
    }

}
