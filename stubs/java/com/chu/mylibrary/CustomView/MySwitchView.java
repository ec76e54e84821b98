// Stand-in for the outside library com.chu.mylibrary (no registry serves it), written from the app's calls.
package com.chu.mylibrary.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

/**
 * An on/off switch. Only a user's tap reports to the listener; setChecked from code stays silent.
 */
public class MySwitchView extends Switch {
    private onItemClickListener onItemClickListener;

    public MySwitchView(Context context) {
        super(context);
    }

    public MySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean performClick() {
        // the tap toggles the switch first, so the listener sees the new state
        boolean handled = super.performClick();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this);
            onItemClickListener.onChecked(isChecked());
        }
        return handled;
    }

    public interface onItemClickListener {
        void onChecked(boolean isChecked);

        void onItemClick(View v);
    }
}
