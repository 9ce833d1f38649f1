/*
 * An image carousel built on a FrameLayout that holds a ViewPager with a dot-indicator row drawn
 * over its bottom edge. The chained setters only store values; start() applies them by installing
 * a new adapter, rebuilding the dots and scheduling auto play. Auto play is one Runnable that
 * reposts itself on this view's message queue, and touches, attach and detach cancel or restart
 * it. Page selections recolour the dots and are passed on to an optional outside listener.
 */
package com.calvevan.usermodule.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calvevan.usermodule.widget.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager of images with optional auto play and a dot indicator.
 * Banner style 0 hides the indicator; indicator gravity 5 = left, 6 = centre, 7 = right.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * A copy filled by setImages. The adapter, the auto-play task and the indicator all read its
     * size directly.
     */
    private final List<String> images = new ArrayList<>();
    private int bannerStyle = 1;
    private int indicatorGravity = 6;
    /**
     * Milliseconds. It is used both for the first scheduling and for every repost of the task.
     */
    private int delayTime = 2000;
    /**
     * A corner radius handed to Glide's RoundedCorners. A value of 0 or less gives a plain centre
     * crop.
     */
    private int radius;
    private boolean autoPlay = true;
    /**
     * Stays false until start() runs, so attaching or touching the view earlier never schedules
     * auto play.
     */
    private boolean started;
    private OnBannerListener listener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Advances one page per tick. With 3 images on item 2, next is (2 + 1) % 3 = 0, so the pager
     * jumps back to the first page without animation while every other move scrolls smoothly.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1 && autoPlay) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
                // Reposting keeps the chain going. It stops once there are fewer than two images
                // or auto play is turned off.
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        // The pager is added before the indicator, so the indicator draws on top of it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gravity is left unset here. start() fills it in from indicatorGravity.
        params.bottomMargin = params.leftMargin = params.rightMargin = dp(10);
        addView(indicator, params);
    }

    /**
     * A null list clears the images. The change is seen only after the next start().
     */
    public Banner setImages(List<String> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        return this;
    }

    /** Applies the settings; call it last. */
    public Banner start() {
        // This is set before startAutoPlay() runs at the end, because that method checks it.
        started = true;
        // Each call installs a new adapter, so the pager reads the current image count again.
        viewPager.setAdapter(new ImageAdapter());
        viewPager.setCurrentItem(0, false);
        // The old dots are removed first, so calling start() again does not duplicate them.
        indicator.removeAllViews();
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM
                | (indicatorGravity == 5 ? Gravity.LEFT : indicatorGravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        indicator.setVisibility(bannerStyle != 0 && images.size() > 1 ? VISIBLE : GONE);
        // One 6dp dot per image with 3dp on each side, which puts the dot centres 12dp apart. The
        // dots are built even when the row is hidden.
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.leftMargin = dotParams.rightMargin = dp(3);
            indicator.addView(dot, dotParams);
        }
        // Matches setCurrentItem(0) above. With no images there are no dots to colour.
        selectDot(0);
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        // Any pending tick is removed first, so repeated calls never run two chains at once.
        removeCallbacks(task);
        if (started && autoPlay && images.size() > 1) {
            postDelayed(task, delayTime);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others are white at half alpha. Each call
            // builds new drawables for every dot.
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, 6dp at density 2.75 gives 16.5 + 0.5, which
        // truncates to 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Auto play pauses while a finger is down and restarts with a full delay on up or cancel.
        // The event still reaches the pager through super.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(task);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after reattachment. The started check keeps it off until start() has run.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before detach keeps the task from running against a view that is off screen.
        removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The dots are updated before the outside listener hears about the page.
        selectDot(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Builds one ImageView per page on demand and removes it again in destroyItem.
     */
    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A positive radius crops first and then rounds the corners. Otherwise the image is
            // only centre-cropped.
            RequestOptions options = radius > 0
                    ? RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)))
                    : RequestOptions.centerCropTransform();
            Glide.with(imageView).load(images.get(position)).apply(options).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped when no listener is set or the banner is disabled.
                    if (listener != null && isEnabled()) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
