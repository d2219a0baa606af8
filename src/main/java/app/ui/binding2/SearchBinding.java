/*
 * Inflates the activity_set_city screen and keeps its city input field and its save and back
 * buttons. inflate casts the root to ConstraintLayout and fetches each child through
 * RequiredViews.find before passing them all to the constructor in parameter order.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.dalralix.weather.R;

public final class SearchBinding {
    public final ConstraintLayout rootView;

    public final AutoCompleteTextView cityInput;
    public final Button saveButton;
    public final Button backButton;

    public SearchBinding(ConstraintLayout rootView, AutoCompleteTextView cityInput, Button saveButton, Button backButton, FlexboxLayout root) {
        this.rootView = rootView;
        this.cityInput = cityInput;
        this.saveButton = saveButton;
        this.backButton = backButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates activity_set_city. saveButton (btn_save) stays hidden until a city is picked; the
     * trailing FlexboxLayout is the row holding the two buttons.
     */
    public static SearchBinding inflate(LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no container from which to build the root's
        // layout parameters. Those are left to whatever container later receives getRoot(), and
        // the root cast runs before any find call.
        View root = inflater.inflate(R.layout.activity_set_city, null, false);
        return new SearchBinding((ConstraintLayout) root,
                RequiredViews.find(root, R.id.actv_add_city),
                RequiredViews.find(root, R.id.btn_save),
                RequiredViews.find(root, R.id.btn_back),
                RequiredViews.find(root, R.id.flexbox_set_city_buttons));
    }

}
