// Stands in for com.sd.lib FSwitchButton: an on/off switch that reports changes through setOnCheckedChangeListener.
package com.sd.lib.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class FSwitchButton extends Switch {
    public FSwitchButton(Context context) {
        super(context);
    }

    public FSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
