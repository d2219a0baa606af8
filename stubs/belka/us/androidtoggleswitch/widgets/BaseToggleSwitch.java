// Stand-in for belka's Android Toggle Switch (us.belka:androidtoggleswitch): a row of labels, one view each, whose clicks reach the subclass and then the OnToggleSwitchChangeListener.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class BaseToggleSwitch extends LinearLayout implements View.OnClickListener {

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    /**
     * Fixed colours here; the library takes them from attributes such as activeBgColor and
     * inactiveTextColor.
     */
    private static final int ACTIVE_BG = 0xFF1E88E5;
    private static final int ACTIVE_TEXT = 0xFFFFFFFF;
    private static final int INACTIVE_BG = 0xFFE0E0E0;
    private static final int INACTIVE_TEXT = 0xFF212121;

    protected final ArrayList<TextView> toggleViews = new ArrayList<>();
    protected OnToggleSwitchChangeListener mOnToggleSwitchChangeListener;

    public BaseToggleSwitch(Context context) {
        this(context, null);
    }

    /** The labels come from android:entries (a string array), position 0 first. */
    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // This stub reads labels only from android:entries; the library reads attributes such as
        // textToggleLeft and textToggleRight.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            ArrayList<String> labels = new ArrayList<>();
            for (CharSequence entry : entries) {
                labels.add(entry.toString());
            }
            setLabels(labels);
        }
    }

    /** Replaces the labels, one clickable view per label, in order (position 0 first). */
    public void setLabels(ArrayList<String> labels) {
        removeAllViews();
        toggleViews.clear();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (String label : labels) {
            TextView view = new TextView(getContext());
            view.setText(label);
            view.setGravity(Gravity.CENTER);
            view.setPadding(pad, pad, pad, pad);
            view.setMinWidth(9 * pad);
            view.setOnClickListener(this);
            toggleViews.add(view);
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        updateViews();
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        mOnToggleSwitchChangeListener = listener;
    }

    /** Whether the label at position shows as checked. */
    protected abstract boolean isChecked(int position);

    protected void updateViews() {
        for (int i = 0; i < toggleViews.size(); i++) {
            TextView view = toggleViews.get(i);
            boolean checked = isChecked(i);
            view.setSelected(checked);
            view.setBackgroundColor(checked ? ACTIVE_BG : INACTIVE_BG);
            view.setTextColor(checked ? ACTIVE_TEXT : INACTIVE_TEXT);
        }
    }
}
