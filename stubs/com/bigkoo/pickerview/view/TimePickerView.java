// Stands in for Android-PickerView's TimePickerView: NumberPicker wheels for the date/time fields asked for.
package com.bigkoo.pickerview.view;

import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.bigkoo.pickerview.configure.PickerOptions;
import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(PickerOptions o) {
        super(o);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            final int f = i;
            NumberPicker w = wheels[i] = new NumberPicker(context);
            w.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            w.setOnValueChangedListener((p, old, val) -> onWheel(f, val));
            if (Build.VERSION.SDK_INT >= 29) w.setTextSize(o.textSize * context.getResources().getDisplayMetrics().scaledDensity);
            if (!o.type[i]) continue;
            row.addView(w);
            if (o.labels[i] != null && !o.labels[i].isEmpty()) {
                TextView label = new TextView(context);
                label.setTextSize(o.textSize);
                label.setText(o.labels[i]);
                row.addView(label);
            }
        }
        addWheels(row);
        if (o.date != null) calendar.setTimeInMillis(o.date.getTimeInMillis());
        refresh();
    }

    private void onWheel(int i, int val) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (i < 2) calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(FIELDS[i], i == 1 ? val - 1 : val);
        if (i < 2) calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refresh();
        if (mPickerOptions.timeSelectChangeListener != null)
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(calendar.getTime());
    }

    private void refresh() {
        Calendar s = mPickerOptions.startDate, e = mPickerOptions.endDate;
        if (s != null && calendar.before(s)) calendar.setTimeInMillis(s.getTimeInMillis());
        if (e != null && calendar.after(e)) calendar.setTimeInMillis(e.getTimeInMillis());
        // Only the year wheel follows the range here, and a pick outside it is pulled back to the
        // nearest end, while the library also narrows the month, day and time wheels in the first
        // and last year of the range.
        int[] min = {s != null ? s.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {e != null ? e.get(Calendar.YEAR) : 2100, 12, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            wheels[i].setMaxValue(max[i]);
            wheels[i].setMinValue(min[i]);
            wheels[i].setValue(calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    public void setDate(Calendar date) {
        calendar.setTimeInMillis(date.getTimeInMillis());
        refresh();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null)
            mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
    }
}
