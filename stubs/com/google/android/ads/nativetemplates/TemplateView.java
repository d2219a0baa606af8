// Stand-in for Google's native ad templates (com.google.android.ads.nativetemplates): a FrameLayout that keeps the style and the native ad it is given.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;
    private NativeAd nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /** The style last given (a test read; the real view applies it to its template). */
    public NativeTemplateStyle getStyles() {
        return styles;
    }

    /** The ad last given (a test read; the real view shows its assets). */
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
