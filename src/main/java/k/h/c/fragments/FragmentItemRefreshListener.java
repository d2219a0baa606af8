package k.h.c.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalralix.weather.models.FragmentItem;

/**
 * Keeps the FragmentItem it was built with; the field never changes after construction.
 */
public final class FragmentItemRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FragmentItem item;

    public FragmentItemRefreshListener(FragmentItem item) {
        this.item = item;
    }

    /**
     * Reloads the page's weather; the page stops the spinner when the answer is shown.
     */
    @Override
    public final void onRefresh() {
        this.item.loadWeather();
    }
}
