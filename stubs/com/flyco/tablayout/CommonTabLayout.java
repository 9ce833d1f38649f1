// Stands in for FlycoTabLayout's CommonTabLayout: equal-width tabs with title and state icon from CustomTabEntity data.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import com.flyco.tablayout.listener.CustomTabEntity;
import java.util.ArrayList;

public class CommonTabLayout extends BaseTabLayout {
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty list is accepted here, while FlycoTabLayout throws IllegalStateException for null
     * or empty tab data.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        tabsContainer.removeAllViews();
        for (CustomTabEntity entity : tabEntities) addTab(entity.getTabTitle(), true);
        setCurrentTab(Math.min(getCurrentTab(), Math.max(0, tabEntities.size() - 1)));
    }

    @Override
    protected void styleTab(TextView tab, int index, boolean selected) {
        CustomTabEntity entity = tabEntities.get(index);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
    }
}
