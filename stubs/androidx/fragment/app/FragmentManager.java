// Stand-in for AndroidX Fragment (androidx.fragment:fragment): keeps an activity's fragments and moves them through the activity's lifecycle.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity mActivity;
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private int mState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    /** The fragments added and not detached, in the order they were added. */
    public List<Fragment> getFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        for (Fragment f : mFragments) {
            if (f.mAdded) {
                list.add(f);
            }
        }
        return list;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : mFragments) {
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    /** Adds a fragment; its view, once made, goes into container (if not null). */
    void add(Fragment fragment, ViewGroup container, String tag) {
        if (fragment.mManager != null && fragment.mManager != this) {
            throw new IllegalStateException("Fragment " + fragment + " is already added to another FragmentManager");
        }
        fragment.mManager = this;
        fragment.mContainer = container;
        fragment.mTag = tag;
        fragment.mAdded = true;
        fragment.mDetached = false;
        if (!mFragments.contains(fragment)) {
            mFragments.add(fragment);
        }
        moveToState(fragment);
    }

    void remove(Fragment fragment) {
        if (mFragments.remove(fragment)) {
            fragment.mAdded = false;
            fragment.moveTo(Fragment.INITIALIZING);
            fragment.mManager = null;
        }
    }

    /** Destroys the fragment's view but keeps the fragment (as FragmentPagerAdapter does for far pages). */
    void detach(Fragment fragment) {
        fragment.mDetached = true;
        fragment.mAdded = false;
        moveToState(fragment);
    }

    void attach(Fragment fragment) {
        fragment.mDetached = false;
        fragment.mAdded = true;
        moveToState(fragment);
    }

    boolean contains(Fragment fragment) {
        return mFragments.contains(fragment);
    }

    void setMaxState(Fragment fragment, int state) {
        fragment.mMaxState = state;
        moveToState(fragment);
    }

    private void moveToState(Fragment fragment) {
        int target = Math.min(mState, fragment.mMaxState);
        if (fragment.mDetached) {
            target = Math.min(target, Fragment.CREATED);
        }
        fragment.moveTo(target);
    }

    /** Called by FragmentActivity as it moves through its own lifecycle. */
    void dispatchState(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mFragments)) {
            if (mFragments.contains(f)) {
                moveToState(f);
            }
        }
        if (state == Fragment.INITIALIZING) {
            mFragments.clear();
        }
    }
}
