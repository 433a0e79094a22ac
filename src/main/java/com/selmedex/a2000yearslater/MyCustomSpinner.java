/*
 * Spinner that tells its listener about every tap before the normal dropdown behavior runs.
 */
package com.selmedex.a2000yearslater;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import adapter.AudioItemAdapter;

public class MyCustomSpinner extends AppCompatSpinner {
    private AudioItemAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AudioItemAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public MyCustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // The listener runs first, so the banner is already hidden when super.performClick opens
        // the dropdown; a null listener skips straight to the default.
        if (onItemClickListener != null) {
            onItemClickListener.onSpinnerClick();
        }
        return super.performClick();
    }
}
