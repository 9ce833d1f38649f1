// Stands in for Android-PickerView's PickerOptions: the settings a builder hands to its picker view.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public CustomListener customListener;
    public int layoutRes;
    public String title = "";
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public boolean[] type = {true, true, true, true, true, true};
    public Calendar date, startDate, endDate;
    public int option1;
    public int textSize = 18;
    public Integer bgColorOut;
    public ViewGroup decorView;
    public boolean isDialog, cancelable = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
