/*
 * Shows a swipeable gallery of images passed in through the launching Intent, with a page counter
 * and a row of dots. The static entry points pack a list of ImageBean and a start index into
 * extras, and initData reads them back. initView then builds the pager adapter, the dots and the
 * page listener from that list. Each page inflates a PhotoView for its image, and a tap on it
 * closes the activity with a fade transition.
 */
package com.calvevan.corecomponent.ui.imagebrowse;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.ralledor.baselibrary.utils.ScreenUtils;
import com.calvevan.corecomponent.model.entities.ImageBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends BaseActivity {
    private ImagePagerAdapter mPagerAdapter;
    private ArrayList<ImageBean> mList;
    private ViewPager viewPager;
    private LinearLayout mNumLayout;
    private TextView tvPageNum;
    /**
     * Index of the dot currently marked selected; onPageSelected clears this one before selecting
     * the new page's dot.
     */
    private int lastPostion = 0;
    /**
     * Start page taken from the "index" extra, 0 when it is absent.
     */
    private int mIndex;

    public static void enterActivity(Context context, ArrayList<ImageBean> list, int index) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        // The keys "images" and "index" must match what initData reads.
        intent.putParcelableArrayListExtra("images", list);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Wraps each URL string in an ImageBean in list order, so callers with plain URLs reach the
     * same screen.
     */
    public static void enterActivityV2(Context context, List<String> list, int index) {
        ArrayList<ImageBean> imageBeanList = new ArrayList<>();
        for (String str : list) {
            ImageBean imageBean = new ImageBean(str);
            imageBeanList.add(imageBean);
        }
        ImageBrowseActivity.enterActivity(context, imageBeanList, index);
    }

    /**
     * Single-image case: a one-element list opened at index 0, so no dots are drawn.
     */
    public static void enterActivity(Context context, String url) {
        ArrayList<ImageBean> list = new ArrayList<>();
        list.add(new ImageBean(url));
        enterActivity(context, list, 0);
    }

    private void initData() {
        mList = getIntent().getParcelableArrayListExtra("images");
        mIndex = getIntent().getIntExtra("index", 0);
    }

    public void initView() {
        // initData must run first because the adapter, the dots and the counter all read mList.
        initData();
        tvPageNum =  findViewById(R.id.tv_num);
        mPagerAdapter = new ImagePagerAdapter(this, mList);
        viewPager =  findViewById(R.id.view_pager);
        mNumLayout =  findViewById(R.id.ll_pager_num);
        initDotView();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: position 2 in a five-image list shows "3/5".
                showPagerView(position+1);
                mNumLayout.getChildAt(lastPostion).setSelected(false);
                mNumLayout.getChildAt(position).setSelected(true);
                lastPostion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(mPagerAdapter);
        // Keeps up to four pages on each side of the current one built, so nearby images stay
        // loaded while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(mIndex);
        // The counter is also set directly for the start page, so mIndex 0 shows "1/N".
        showPagerView(mIndex+1);
    }

    private void initDotView() {
        mNumLayout.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            // Dots are only added when there are two or more images; a single image leaves the dot
            // row empty.
            if (mList.size() > 1) {
                View view = new View(this);
                view.setBackgroundResource(R.drawable.core_dot_select);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(6), ScreenUtils.dip2px(6));//这里使用外层父类
                params.leftMargin = ScreenUtils.dip2px(5);//设置横向间隔
                view.setLayoutParams(params);
                // The first dot starts selected, matching lastPostion's initial value of 0.
                if (i == 0) {
                    view.setSelected(true);
                }
                mNumLayout.addView(view);
            }
        }
    }

    private void showPagerView(int page) {
        // A null or empty list hides the counter instead of showing a zero total.
        if (mList != null && mList.size()> 0) {
            tvPageNum.setVisibility(View.VISIBLE);
            tvPageNum.setText(page+"/"+mList.size());
        } else {
            tvPageNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    private void closeActivity() {
        this.finish();
        // Runs after finish so the fade pair replaces the default exit animation.
        overridePendingTransition(R.anim.core_fadein_quick, R.anim.core_fadeout_quick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_image_view;
    }

    private static class ImagePagerAdapter extends PagerAdapter {
        private Context mContext;
        private ArrayList<ImageBean> mList;

        public ImagePagerAdapter(Context context, ArrayList<ImageBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages rather than failing.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageBean imageBean = mList.get(position);
            // Inflated without a parent and added to the container by hand below; destroyItem
            // removes this same view.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.core_item_image_browser, null);
            // The holder is not kept; it only loads the image and sets the tap listener once.
            ImagePagerAdapter.ViewHolder holder = new ImagePagerAdapter.ViewHolder(mContext, view, imageBean);
            holder.showView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        static class ViewHolder {
            ImageBean mBean;
            PhotoView ivImage;
            View mView;
            Context mContext;

            ViewHolder(Context context, View view, ImageBean bean) {
                this.mContext = context;
                this.mView = view;
                this.mBean = bean;
                ivImage =  mView.findViewById(R.id.iv_image);
                ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            public void showView() {
                ImageLoader.with(mContext, ivImage, mBean.getUrl());
                ivImage.enable();
                // The cast needs mContext to be an ImageBrowseActivity, which holds because
                // initView builds the adapter with this.
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ImageBrowseActivity) mContext).closeActivity();
                    }
                });
            }
        }
    }
}
