// Stands in for FlycoTabLayout's SlidingTabLayout: a scrollable tab strip kept in step with a support ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SlidingTabLayout extends BaseTabLayout {
    private ViewPager viewPager;
    /**
     * Only page selections are followed, while FlycoTabLayout also tracks onPageScrolled offsets
     * to slide its indicator mid-swipe.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp) {
        PagerAdapter adapter = vp == null ? null : vp.getAdapter();
        if (adapter == null) throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        viewPager = vp;
        vp.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) addTab(adapter.getPageTitle(i), false);
        setCurrentTab(vp.getCurrentItem());
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) viewPager.setCurrentItem(currentTab);
    }
}
