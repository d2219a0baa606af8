// Stand-in for belka's Android Toggle Switch (us.belka:androidtoggleswitch): a single-choice toggle; keeps the checked position and tells its listener when a label click changes it.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ToggleSwitch extends BaseToggleSwitch {
    private int checkedPosition = -1;

    public ToggleSwitch(Context context) {
        this(context, null);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The labels were made in super(), before checkedPosition was set: show them unchecked.
        updateViews();
    }

    public int getCheckedTogglePosition() {
        return checkedPosition;
    }

    /** Sets the checked position without calling the listener (only a click does). */
    public void setCheckedTogglePosition(int position) {
        checkedPosition = position;
        updateViews();
    }

    @Override
    protected boolean isChecked(int position) {
        return position == checkedPosition;
    }

    @Override
    public void onClick(View v) {
        int position = toggleViews.indexOf(v);
        if (position < 0 || position == checkedPosition) {
            return;
        }
        setCheckedTogglePosition(position);
        if (mOnToggleSwitchChangeListener != null) {
            mOnToggleSwitchChangeListener.onToggleSwitchChangeListener(position, true);
        }
    }
}
