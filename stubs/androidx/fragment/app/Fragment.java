// Stand-in for AndroidX Fragment (androidx.fragment:fragment): a screen part whose lifecycle and view its FragmentManager drives.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    int mMaxState = RESUMED;
    boolean mAdded;
    boolean mDetached;
    FragmentActivity mHost;
    FragmentManager mManager;
    ViewGroup mContainer;
    String mTag;
    View mView;
    private Bundle mArguments;
    private boolean mHasMenu;
    private boolean mMenuVisible = true;
    private boolean mUserVisibleHint = true;

    public Fragment() {
    }

    // Callbacks, called by moveTo in lifecycle order.
    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public void onPrepareOptionsMenu(Menu menu) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    // Accessors.
    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    public View getView() {
        return mView;
    }

    public final View requireView() {
        if (mView == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return mView;
    }

    public final FragmentManager getParentFragmentManager() {
        if (mManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return mManager;
    }

    public final String getTag() {
        return mTag;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        if (mManager != null) {
            throw new IllegalStateException("Fragment already added and state has been saved");
        }
        mArguments = args;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isResumed() {
        return mState >= RESUMED;
    }

    public final LayoutInflater getLayoutInflater() {
        return requireActivity().getLayoutInflater();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        if (mHasMenu != hasMenu) {
            mHasMenu = hasMenu;
            invalidateHostMenu();
        }
    }

    public void setMenuVisibility(boolean menuVisible) {
        if (mMenuVisible != menuVisible) {
            mMenuVisible = menuVisible;
            if (mHasMenu) {
                invalidateHostMenu();
            }
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    boolean hasVisibleMenu() {
        return mHasMenu && mMenuVisible && isAdded() && !mDetached;
    }

    private void invalidateHostMenu() {
        if (isAdded()) {
            mHost.invalidateOptionsMenu();
        }
    }

    /** Steps this fragment up or down, one state at a time, to the given state. */
    void moveTo(int target) {
        while (mState < target) {
            switch (mState) {
                case INITIALIZING:
                    mHost = mManager.mActivity;
                    onAttach(mHost);
                    onCreate(null);
                    break;
                case CREATED:
                    performCreateView();
                    break;
                case VIEW_CREATED:
                    performStart();
                    break;
                case STARTED:
                    onResume();
                    break;
            }
            mState++;
        }
        while (mState > target) {
            switch (mState) {
                case RESUMED:
                    onPause();
                    break;
                case STARTED:
                    performStop();
                    break;
                case VIEW_CREATED:
                    performDestroyView();
                    break;
                case CREATED:
                    onDestroy();
                    onDetach();
                    mHost = null;
                    break;
            }
            mState--;
        }
    }

    void performCreateView() {
        mView = onCreateView(getLayoutInflater(), mContainer, null);
        if (mView != null) {
            if (mContainer != null) {
                mContainer.addView(mView);
            }
            onViewCreated(mView, null);
        }
    }

    void performStart() {
        onStart();
    }

    void performStop() {
        onStop();
    }

    void performDestroyView() {
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }
}
