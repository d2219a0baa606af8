// Stand-in for Google's native ad templates (com.google.android.ads.nativetemplates): the style a TemplateView is given; only the empty style from Builder().build() is used here.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    NativeTemplateStyle() {
    }

    public static class Builder {
        public Builder() {
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
