// Stand-in for AndroidX Fragment (androidx.fragment:fragment): a fragment shown in its own Dialog, with its view as the dialog's content.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private Dialog mDialog;
    private boolean mDismissed = true;

    public DialogFragment() {
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.add(this, null, tag);
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (mManager != null) {
            // Removing destroys the view, which dismisses the dialog.
            mManager.remove(this);
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    public int getTheme() {
        return 0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismiss();
    }

    @Override
    void performCreateView() {
        mDialog = onCreateDialog(null);
        super.performCreateView();
        if (mView != null) {
            mDialog.setContentView(mView);
        }
        mDialog.setOnDismissListener(this);
    }

    @Override
    void performStart() {
        super.performStart();
        mDialog.show();
    }

    @Override
    void performStop() {
        mDialog.hide();
        super.performStop();
    }

    @Override
    void performDestroyView() {
        Dialog dialog = mDialog;
        mDialog = null;
        dialog.setOnDismissListener(null);
        dialog.dismiss();
        super.performDestroyView();
    }
}
