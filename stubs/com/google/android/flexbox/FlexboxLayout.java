// Stand-in for Google Flexbox (com.google.android.flexbox:flexbox): lays out its children in one line as a LinearLayout does (across unless android:orientation is vertical; no wrapping).
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlexboxLayout extends LinearLayout {
    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
