// Stands in for Android-PickerView's OptionsPickerView: one NumberPicker wheel over the given options.
package com.bigkoo.pickerview.view;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import com.bigkoo.pickerview.configure.PickerOptions;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions o) {
        super(o);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) wheel.setTextSize(o.textSize * context.getResources().getDisplayMetrics().scaledDensity);
        wheel.setOnValueChangedListener((p, old, val) -> {
            if (o.optionsSelectChangeListener != null) o.optionsSelectChangeListener.onOptionsSelectChanged(val, 0, 0);
        });
        addWheels(wheel);
    }

    public void setPicker(List<T> options1Items) {
        String[] names = new String[options1Items == null ? 0 : options1Items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(options1Items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        if (names.length > 0) wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(mPickerOptions.option1, wheel.getMaxValue()));
    }

    @Override
    public void returnData() {
        // options2 and options3 are always 0 because there is only one wheel, while the library
        // fills them from its second and third wheels.
        if (mPickerOptions.optionsSelectListener != null)
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
    }
}
