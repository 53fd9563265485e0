/*
 * A checkbox with its own listener type, whose callback receives the SmoothCheckBox rather than a
 * CompoundButton. setOnCheckedChangeListener wraps the given listener in the platform listener and
 * forwards each change with this instance.
 */
package com.evrifen.dailyearnmoney.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SmoothCheckBox extends AppCompatCheckBox {

    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads rather than overrides the platform setter, because the parameter type
     * differs. A call passing a CompoundButton listener still reaches the base method.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(SmoothCheckBox.this, isChecked);
            }
        });
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
