// Stand-in for Material Components (com.google.android.material:material) TabLayout: a strip of tabs; linked to a ViewPager it makes one tab per page title and keeps tab and page selection in step.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private TabLayout mParent;
        private TextView mView;
        private CharSequence mText;
        private int mPosition = -1;

        public Tab setText(CharSequence text) {
            mText = text;
            if (mView != null) {
                mView.setText(text);
            }
            return this;
        }

        public CharSequence getText() {
            return mText;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            if (mParent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            mParent.selectTab(this);
        }
    }

    /** Draws the selected tab's underline. */
    private final class Strip extends LinearLayout {
        private final Paint mPaint = new Paint();

        Strip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // The indicator takes the selected tab's text color and a fixed 2dp height, and it
            // jumps between tabs; Material Components draws it in its indicator color and animates
            // it from tab to tab.
            if (mSelected != null && mSelected.mView != null) {
                TextView v = mSelected.mView;
                mPaint.setColor(v.getCurrentTextColor());
                int h = (int) (2 * getResources().getDisplayMetrics().density);
                canvas.drawRect(v.getLeft(), getHeight() - h, v.getRight(), getHeight(), mPaint);
            }
        }
    }

    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Strip mStrip;
    private Tab mSelected;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            if (tab != null && tab != mSelected) {
                selectTab(tab);
            }
        }
    };
    private final OnTabSelectedListener mPagerSelector = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(Tab tab) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs reach only HorizontalScrollView; none of TabLayout's own styled attributes are
     * read here, such as tab mode, gravity, indicator color or text colors, unlike Material
     * Components, which applies them.
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mStrip = new Strip(context);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.mParent = this;
        return tab;
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        if (tab.mParent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        TextView view = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setAllCaps(true);
        view.setText(tab.mText);
        view.setOnClickListener(v -> tab.select());
        tab.mView = view;
        mStrip.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        updateTabViews();
        if (setSelected) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        mStrip.removeAllViews();
        for (Tab tab : mTabs) {
            tab.mPosition = -1;
            tab.mView = null;
        }
        mTabs.clear();
        mSelected = null;
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.remove(listener);
    }

    public void selectTab(Tab tab) {
        Tab previous = mSelected;
        if (previous == tab) {
            if (tab != null) {
                for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
                    l.onTabReselected(tab);
                }
            }
            return;
        }
        mSelected = tab;
        updateTabViews();
        if (previous != null) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
                l.onTabUnselected(previous);
            }
        }
        if (tab != null) {
            TextView view = tab.mView;
            if (view != null) {
                view.post(() -> smoothScrollTo(Math.max(0, view.getLeft() - getWidth() / 3), 0));
            }
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
                l.onTabSelected(tab);
            }
        }
    }

    /** Links this strip to the pager: one tab per page (its page title), and a tab click shows that page. Null unlinks. */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        removeOnTabSelectedListener(mPagerSelector);
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
            addOnTabSelectedListener(mPagerSelector);
            // The tabs are built once, from the adapter as it is at this call. No observer is
            // registered, so notifyDataSetChanged or a later setAdapter on the pager leaves the
            // tabs as they were until setupWithViewPager is called again. Material Components
            // refreshes the tabs in both cases.
            setPagerAdapter(viewPager.getAdapter());
        } else {
            setPagerAdapter(null);
        }
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        mPagerAdapter = adapter;
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (mPagerAdapter == null) {
            return;
        }
        int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(mPagerAdapter.getPageTitle(i)), false);
        }
        if (mViewPager != null && count > 0) {
            Tab current = getTabAt(mViewPager.getCurrentItem());
            if (current != null) {
                selectTab(current);
            }
        }
    }

    private void updateTabViews() {
        for (Tab tab : mTabs) {
            if (tab.mView != null) {
                boolean selected = tab == mSelected;
                tab.mView.setSelected(selected);
                // Selection shows only as full against 0.7 opacity, not as the selected text color
                // that Material Components uses.
                tab.mView.setAlpha(selected ? 1f : 0.7f);
            }
        }
        mStrip.invalidate();
    }
}
