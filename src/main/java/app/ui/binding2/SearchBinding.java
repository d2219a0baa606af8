package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.dalralix.weather.R;

/**
 * Holds the search layout's input field and two buttons. Every reference is final and set once, in
 * the constructor.
 */
public final class SearchBinding {
    public final ConstraintLayout rootView;

    public final AutoCompleteTextView cityInput;
    public final Button negativeButton;
    public final Button positiveButton;

    public SearchBinding(ConstraintLayout rootView, AutoCompleteTextView cityInput, Button negativeButton, Button positiveButton, FlexboxLayout root) {
        this.rootView = rootView;
        this.cityInput = cityInput;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates activity_set_city. negativeButton is the save button (btn_save, hidden until a
     * city is picked), positiveButton the back button (btn_back); the trailing FlexboxLayout is
     * the row holding them.
     */
    public static SearchBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_set_city, null, false);
        return new SearchBinding((ConstraintLayout) root,
                RequiredViews.find(root, R.id.actv_add_city),
                RequiredViews.find(root, R.id.btn_save),
                RequiredViews.find(root, R.id.btn_back),
                RequiredViews.find(root, R.id.flexbox_set_city_buttons));
    }

}
