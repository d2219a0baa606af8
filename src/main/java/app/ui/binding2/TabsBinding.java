/*
 * Inflates the activity_main screen and exposes its LinearLayout root, three frames, the spinner,
 * the tab bar, the ViewPager and the update-banner views. inflate looks each id up through
 * RequiredViews.find in the constructor's parameter order and returns a binding whose fields never
 * change.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalralix.weather.R;

public final class TabsBinding {
    /**
     * The inflated root, cast from what inflate returns; getRoot hands back this same object.
     */
    public final LinearLayout rootView;

    public final Button actionButton;
    public final FrameLayout frameFirst;
    public final FrameLayout frameSecond;
    public final FrameLayout frameThird;
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final ImageView imageView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * The three FrameLayout parameters sit next to each other, so inflate must keep frame_first,
     * frame_second and frame_third in that order; a swap still compiles and binds the wrong frame.
     */
    public TabsBinding(LinearLayout rootView, Button actionButton, FrameLayout frameFirst, FrameLayout frameSecond, FrameLayout frameThird, LinearLayout contentLayout, ProgressBar progressBar, ImageView imageView, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.frameThird = frameThird;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates activity_main: frameFirst holds the pages (viewPager) and frameSecond over them
     * with the loading spinner (progressBar, shown at first); frameThird holds the update banner
     * contentLayout (imageView, actionButton; hidden at first); tabLayout starts hidden.
     */
    public static TabsBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout root itself. It is cast to
        // LinearLayout as the first argument, so a different root type fails with
        // ClassCastException before any RequiredViews.find call runs.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        return new TabsBinding((LinearLayout) root,
                RequiredViews.find(root, R.id.action_button),
                RequiredViews.find(root, R.id.frame_first),
                RequiredViews.find(root, R.id.frame_second),
                RequiredViews.find(root, R.id.frame_third),
                RequiredViews.find(root, R.id.content_layout),
                RequiredViews.find(root, R.id.progress_bar),
                RequiredViews.find(root, R.id.image_view),
                RequiredViews.find(root, R.id.tab_layout),
                RequiredViews.find(root, R.id.view_pager));
    }

}
