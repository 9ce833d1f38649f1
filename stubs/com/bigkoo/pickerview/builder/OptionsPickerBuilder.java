// Stands in for Android-PickerView's OptionsPickerBuilder: collects options and builds an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions o;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        o = new PickerOptions(context);
        o.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener l) { o.optionsSelectChangeListener = l; return this; }
    public OptionsPickerBuilder setTitleText(String title) { o.title = title; return this; }
    public OptionsPickerBuilder setContentTextSize(int size) { o.textSize = size; return this; }
    /**
     * The divider colour is dropped here, while the library's builder stores it for the wheels.
     */
    public OptionsPickerBuilder setDividerColor(int color) { return this; }
    /**
     * Only the first index is kept, while the library also stores option2 for its second wheel.
     */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2) { o.option1 = option1; return this; }
    public OptionsPickerBuilder isRestoreItem(boolean restore) { return this; }
    public OptionsPickerBuilder isCenterLabel(boolean center) { return this; }
    public OptionsPickerBuilder setBackgroundId(int color) { o.bgColorOut = color; return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(o);
    }
}
