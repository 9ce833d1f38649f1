/*
 * Binds growth record beans into timeline rows. Each row has a left date column, a media area and
 * text content. onConvert compares each item's release date with the previous item's to decide
 * whether the year and month-day labels appear, and position 0 is always labelled as today. The
 * media area becomes a picture carousel, a single picture, a video cover with a play button, or is
 * hidden for text records. adjustHeightWidth sets its height from the bean's width and height
 * strings or, when those are missing, from the bitmap Glide loads. Video playback is handed to the
 * shared VideoListPlayerManager through a TextureView created on tap.
 */
package com.calvevan.usermodule.ui.babyarchives.growthrecord;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralledor.baselibrary.utils.ScreenUtils;
import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.GrowthRecordBean;
import com.calvevan.corecomponent.ui.imagebrowse.ImageBrowseActivity;
import com.calvevan.corecomponent.ui.videobrowse.VideoBrowseActivity;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.baselistvideo.VideoListPlayerComment;
import com.calvevan.usermodule.baselistvideo.VideoListPlayerManager;
import com.calvevan.usermodule.widget.banner.listener.OnBannerListener;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.ui.BaseActivity;
import com.melnovia.teach.utils.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * getListData, mContext and onItemClick are not declared here and are inherited from
 * RvBaseAdapter.
 */
public class GrowthRecordAdapter extends RvBaseAdapter<GrowthRecordBean, GrowRecordViewHolder> implements VideoListPlayerComment {

    private VideoListPlayerManager mPlayerManager;

    public GrowthRecordAdapter(Context context, VideoListPlayerManager playerManager) {
        super(context, R.layout.user_item_gorwth_record);
        mPlayerManager = playerManager;
    }


    /**
     * Every holder shares mPlayerManager so that the manager and the holders agree on which
     * position is playing.
     */
    @Override
    protected GrowRecordViewHolder createViewHolder(View view) {
        return new GrowRecordViewHolder(view,mPlayerManager);
    }

    @Override
    protected void onConvert(GrowRecordViewHolder viewHolder, GrowthRecordBean item,final int position) {
        //今天
        if (position == 0) {
            viewHolder.viewLeftYear.setVisibility(View.GONE);
            viewHolder.tvYear.setVisibility(View.GONE);
            viewHolder.tvMonth.setVisibility(View.VISIBLE);
            viewHolder.tvMonth.setText("今天");
            if (TextUtil.isEmpty(item.getBabyId()) && TextUtils.isEmpty(item.getId())) {
                viewHolder.tvContentText.setVisibility(View.VISIBLE);
                viewHolder.tvContentText.setText("和宝宝发生什么趣事了吗？记录一下吧！");
            } else {
                viewHolder.tvContentText.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvContentText.setVisibility(View.GONE);
            viewHolder.viewLeftYear.setVisibility(View.VISIBLE);
            String releaseDateYear = getFormatTimeYear(item.getReleaseDate());
            // Reading position - 1 is in range because this branch runs only when position is
            // above 0.
            String releaseDateYear2 = getFormatTimeYear(getListData().get(position - 1).getReleaseDate());
            // The current year goes through the same yyyy-MM-dd parsing, so it compares in the
            // same form as the item years.
            String yearHint = getFormatTimeYear(TimeUtil.currentTime3());
            // The year label appears only on the first item of a new year, and only when that year
            // is not the current one. For example, a current-year item followed by last year's
            // item shows last year on the second row. A null year, from an empty date, hides the
            // label.
            if (releaseDateYear != null && !releaseDateYear.equals(releaseDateYear2)) {
                //显示年份
                if (releaseDateYear.equals(yearHint)) {   //此年为今年
                    viewHolder.viewLeftYear.setVisibility(View.GONE);
                    viewHolder.tvYear.setVisibility(View.GONE);
                } else {
                    /**年*/
                    viewHolder.tvYear.setVisibility(View.VISIBLE);
                    viewHolder.tvYear.setText(releaseDateYear);
                }
            } else {
                viewHolder.viewLeftYear.setVisibility(View.GONE);
                viewHolder.tvYear.setVisibility(View.GONE);
            }

            String releaseMonth = getFormatTimeMonthDay(item.getReleaseDate());
            String releaseMonth2 = getFormatTimeMonthDay(getListData().get(position - 1).getReleaseDate());
            // The month-day label marks only the first item of each day. Later items on the same
            // day get an empty, gone label and no oval.
            if(!TextUtils.isEmpty(releaseMonth)&&!releaseMonth.equals(releaseMonth2)) {
                viewHolder.viewLeftOval.setVisibility(View.VISIBLE);
                viewHolder.tvMonth.setVisibility(View.VISIBLE);
                viewHolder.tvMonth.setText(releaseMonth);
            }else{

                viewHolder.viewLeftOval.setVisibility(View.GONE);
                viewHolder.tvMonth.setText("");
                viewHolder.tvMonth.setVisibility(View.GONE);
            }
        }

        //最下面
        if (position == getItemCount() - 1) {
            viewHolder.viewLeftBottom.setVisibility(View.VISIBLE);
            viewHolder.tvBottomTip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewLeftBottom.setVisibility(View.GONE);
            viewHolder.tvBottomTip.setVisibility(View.GONE);
        }

        String contentType = item.getContentType();
        String resourceUrls = item.getResourceUrls();
        String[] images = new String[0];
        String big = "PICTURE";

        // The URLs come as one comma-separated string. Null or empty gives zero images, and
        // String.split drops trailing empty pieces.
        images = !"".equals(resourceUrls) && null != resourceUrls? resourceUrls.split(",") : new String[0];

        final String[] finalImages = images;

        // finalList stays null when there are no images, and the click handler checks for that
        // before opening the image browser.
        List<String>  list = null;
        if(images != null && images.length > 0){
            list = Arrays.asList(images);
        }
        final List<String> finalList = list;
        // The bound item is kept as rlBg's tag so that Glide callbacks finishing after the holder
        // is recycled can tell they belong to another item.
        viewHolder.rlBg.setTag(item);

        // Resets the container to full width and wrap height, so a fixed height from the
        // previously bound row doesn't carry over before adjustHeightWidth runs.
        final ViewGroup.LayoutParams layoutParams = viewHolder.rlBg.getLayoutParams();
        if(layoutParams != null){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (big.equals(contentType)) {
            /**图片背景是否显示，播放按钮、标记是否显示*/
            viewHolder.tvBiaoji.setVisibility(View.GONE);
            viewHolder.ivPlay.setVisibility(View.GONE);
            viewHolder.ivVideo.setVisibility(View.GONE);
            viewHolder.rlBg.setVisibility(View.VISIBLE);

            // More than one URL means a carousel. Its height uses hasBottom true, which adds 56dp
            // to the computed height.
            if(finalImages.length > 1){ //多张图片轮播
                /**显示轮播图，隐藏单张*/
                viewHolder.ivPicture.setVisibility(View.GONE);
                viewHolder.banner.setVisibility(View.VISIBLE);
                /**加载图片*/
                showBanner(finalImages,viewHolder);
                /**对图片视频/图片的高度宽度自适应*/
                if (!("".equals(item.getHeight())) && item.getHeight() != null) {
                    adjustHeightWidth(Integer.parseInt(item.getHeight()), Integer.parseInt(item.getWidth()),viewHolder.rlBg,true);
                } else {
                    /**图片WrapContent宽度和高度*/
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.user_bgrimageectangle)
                            .error(R.drawable.user_bgrimageectangle);
                    // Only the first image is fetched here, and only to read its size; the banner
                    // loads the images it displays itself.
                    Glide.with(mContext)
                            .asBitmap()
                            .load(finalImages[0])
                            .apply(options)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    // Skips the resize when rlBg has since been rebound to a
                                    // different item.
                                    if (viewHolder.rlBg.getTag() != item) return;
                                    adjustHeightWidth(height, width, viewHolder.rlBg,true);
                                }
                            });
                }
            }else{  //非轮播图件

                // Exactly one URL shows a single picture with no extra bottom space.
                if(finalImages.length > 0){
                    viewHolder.ivPicture.setVisibility(View.VISIBLE);
                    viewHolder.banner.setVisibility(View.GONE);
                    /**对图片视频/图片的高度宽度自适应*/
                    if (!("".equals(item.getHeight())) && item.getHeight() != null) {
                        // With stored dimensions the displayed image is item.getCoverUrl(), not
                        // the resource URL.
                        adjustHeightWidth(Integer.parseInt(item.getHeight()), Integer.parseInt(item.getWidth()),viewHolder.rlBg,false);
                        /**加载图片*/
                        ImageLoader.with(mContext, viewHolder.ivPicture, item.getCoverUrl(), R.drawable.user_bgrimageectangle);
                    } else {

                        // Clears the old bitmap so a recycled row doesn't show the previous
                        // record's image while the new one loads.
                        viewHolder.ivPicture.setImageResource(0);
                        /**图片WrapContent宽度和高度*/
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.user_bgrimageectangle)
                                .error(R.drawable.user_bgrimageectangle);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(finalImages[0])
                                .apply(options)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        int width = resource.getWidth();
                                        int height = resource.getHeight();
                                        if (viewHolder.rlBg.getTag() != item) return;
                                        adjustHeightWidth(height, width, viewHolder.rlBg,false);
                                        viewHolder.ivPicture.setImageBitmap(resource);
                                    }
                                });
                    }
                }else { //图片背景隐藏
                    // A picture record with no URLs hides the whole media area.
                    viewHolder.rlBg.setVisibility(View.GONE);
                }

            }
        } else if ("VIDEO".equals(contentType)) {/**录像*/
            // Lets the holder hide or restore its cover depending on whether the manager is
            // currently playing this position.
            viewHolder.setTag(position);
            viewHolder.ivPlay.setVisibility(View.VISIBLE);
            viewHolder.ivPicture.setVisibility(View.VISIBLE);
            viewHolder.rlBg.setVisibility(View.VISIBLE);
            viewHolder.banner.setVisibility(View.GONE);
            /**标记文字*/
            if(!TextUtils.isEmpty(item.getTimeLength())) {
                viewHolder.tvBiaoji.setVisibility(View.VISIBLE);
                // The time length string is parsed as a long and formatted by TimeUtil; a
                // non-numeric value throws NumberFormatException.
                String time = TimeUtil.convertToMinuteTime(Long.parseLong(item.getTimeLength()));
                viewHolder.tvBiaoji.setText(time);
            }else{
                viewHolder.tvBiaoji.setVisibility(View.GONE);
            }
            /**对图片、视频的宽高进行调整*/
            if (!("".equals(item.getHeight())) && item.getHeight() != null) {
                adjustHeightWidth(Integer.parseInt(item.getHeight()), Integer.parseInt(item.getWidth()),viewHolder.rlBg,false);
                /**加载图片*/
                ImageLoader.with(mContext, viewHolder.ivPicture, item.getCoverUrl());
            } else {
                viewHolder.ivPicture.setImageResource(0);
                /**图片WrapContent宽度和高度*/
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.user_bgrimageectangle)
                        .error(R.drawable.user_bgrimageectangle);
                // Without stored dimensions, the resource URL itself is loaded as a bitmap. It
                // sizes the container and becomes the cover.
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getResourceUrls())
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                if (viewHolder.rlBg.getTag() != item) return;
                                adjustHeightWidth(height, width, viewHolder.rlBg,false);
                                viewHolder.ivPicture.setImageBitmap(resource);
                            }
                        });
            }
            /**点击播放*/
            viewHolder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.ivVideo.setVisibility(View.INVISIBLE);
                    viewHolder.ivPicture.setVisibility(View.INVISIBLE);
                    TextureView mTextureView = new TextureView(mContext);
                    mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                            viewHolder.tvBiaoji.setVisibility(View.GONE);
                            // The manager receives this holder first, and then the surface to
                            // render into.
                            mPlayerManager.start(viewHolder);
                            mPlayerManager.setSurfaceTexture(surface);
                        }

                        @Override
                        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                        }

                        @Override
                        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                            // Restores the duration label when the surface goes away. Returning
                            // true lets TextureView release the SurfaceTexture itself.
                            viewHolder.tvBiaoji.setVisibility(View.VISIBLE);
                            return true;
                        }

                        @Override
                        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                        }
                    });
                    // Putting the view into the layout is what leads to onSurfaceTextureAvailable
                    // being called.
                    viewHolder.addTextureView(mTextureView);
                }
            });
        } else if ("TEXTS".equals(contentType)) {
            // Text-only records hide the media area and the duration label.
            viewHolder.rlBg.setVisibility(View.GONE);
            viewHolder.tvBiaoji.setVisibility(View.GONE);
        }
        /**显示文字内容*/
        String content = item.getContent();
        if (!TextUtils.isEmpty(content)) {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(content);
        } else {
            viewHolder.tvContent.setVisibility(View.GONE);
        }

        /**跳大图*/
        viewHolder.rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing media needs a logged-in account; otherwise a login dialog opens, which
                // needs mContext to be a BaseActivity.
                if (AccountManager.INSTANCE.getLoggedIn()) {
                    if (big.equals(item.getContentType())) {
                        if (finalList != null) {
                            // A picture record opens the image browser at the first image with the
                            // full URL list.
                            ImageBrowseActivity.enterActivityV2(mContext, finalList, 0);
                        }
                    } else if ("VIDEO".equals(item.getContentType())) {
                        VideoBrowseActivity.enterActivity(mContext, item.getResourceUrls());
                    }
                } else {
                    DialogUtils.INSTANCE.showLogin((BaseActivity) mContext);
                }
            }
        });

        /**跳详情*/
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and item captured at this bind are passed on, not re-read at click
                // time.
                onItemClick(viewHolder.itemView, position, item);
            }
        });
    }

    /**
     * @param resImgHeight 原图片高度
     * @param resImgWidth  原图片宽度
     * @param rlBg  容器
     * @param hasBottom 有底部
     */
    private void adjustHeightWidth(int resImgHeight, int resImgWidth, RelativeLayout rlBg,boolean hasBottom) {

        // Changes only the container height, with width left at MATCH_PARENT. Images are scaled to
        // screen width and capped near 70% of screen height. For a 1080x1920 screen the cap is
        // 1344. A 540-wide, 400-high image scales to 400*(1080/540)=800. A 2000x1600 image exceeds
        // the cap and becomes 1600*1080/2000=864. An 800x1500 image exceeds the cap and gets a
        // square 1080. hasBottom adds 56dp to each result.
        double mImageWidth = resImgWidth;
        double mImageHeight = resImgHeight;

        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();

        // The params object is changed in place, and no setLayoutParams call follows.
        ViewGroup.LayoutParams layoutParams = rlBg.getLayoutParams();
        /**图片高度大于屏幕高度的0.7*/
        if (mImageHeight > height * 0.7) {
            /**图片宽度大于屏幕*/
            if (resImgWidth > width) {
                if(hasBottom){
                    // An image taller than the cap and wider than the screen is scaled down to
                    // screen width, keeping its aspect ratio.
                    layoutParams.height = (int) (mImageHeight * (width / mImageWidth))+ScreenUtils.dip2px(56);
                }else {
                    layoutParams.height = (int) (mImageHeight * (width / mImageWidth));
                }
            } else {
                if(hasBottom){
                    // An image taller than the cap but no wider than the screen gets a square
                    // height equal to the screen width.
                    layoutParams.height = width * 1+ScreenUtils.dip2px(56);
                }else {
                    layoutParams.height = width * 1;
                }
            }
        } else {
            /**图片宽度小于屏幕*/
            if (resImgWidth < width) {

                // Scales a narrow image up to screen width. If the scaled height passes the cap, a
                // square screen-width height is used instead.
                double v = mImageHeight * (width / mImageWidth);
                if (v > height * 0.7) {

                    if(hasBottom){
                        layoutParams.height = width * 1+ScreenUtils.dip2px(56);
                    }else {
                        layoutParams.height = width * 1;
                    }
                } else {
                    if(hasBottom){
                        layoutParams.height = (int) v+ScreenUtils.dip2px(56);
                    }else {
                        layoutParams.height = (int) v;
                    }
                }
            } else {
                /**图片宽度等于或大于屏幕*/
                if (resImgWidth > width) {
                    // An image that fits under the cap but is wider than the screen is scaled down
                    // to screen width.
                    if(hasBottom){
                        layoutParams.height = (int) (mImageHeight * (width / mImageWidth))+ScreenUtils.dip2px(56);
                    }else {
                        layoutParams.height = (int) (mImageHeight * (width / mImageWidth));
                    }
                } else {
                    /**图片宽度等于屏幕*/
                    if(hasBottom){
                        // An image exactly as wide as the screen keeps its own height.
                        layoutParams.height = resImgHeight+ScreenUtils.dip2px(56);
                    }else {
                        layoutParams.height = resImgHeight;
                    }
                }
            }
        }
    }

    /**banner*/
    private void showBanner(final String[] finalImages, GrowRecordViewHolder viewHolder) {
        // Auto play is off, so the carousel moves only when the user swipes.
        List<String> images = Arrays.asList(finalImages);
        viewHolder.banner.isAutoPlay(false);
        viewHolder.banner.setBannerStyle(1);     //指示器样式
        viewHolder.banner.setIndicatorGravity(6);          //指示器位置
        viewHolder.banner.setImages(images);
        viewHolder.banner.start();                                           //banner设置方法全部调用完毕时最后调用

        final List<String> finalList;
        if(finalImages != null && finalImages.length > 0){
            finalList = Arrays.asList(finalImages);
        }else{
            finalList = null;
        }
        /**banner点击图片*/
        viewHolder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the browser at the page that was clicked.
                if (finalList != null) {
                    ImageBrowseActivity.enterActivityV2(mContext, finalList, position);
                }
            }
        });
    }


    /**
     * Returns null for an empty input and "" when the text doesn't start with a yyyy-MM-dd date.
     * Otherwise it returns the four-digit year. Because null and "" differ, onConvert treats an
     * unparsable date as a year value to compare. Only the leading date is parsed, so any trailing
     * time text is ignored.
     */
    String getFormatTimeYear(String time){

        if (TextUtils.isEmpty(time)) return null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");

        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(date == null) return "";

        String yearStr = sdf2.format(date);
        return yearStr;
    }

    /**
     * Same contract as getFormatTimeYear: null for empty input, "" on a parse failure. Otherwise
     * month and day come without leading zeros, for example 3月5日.
     */
    String getFormatTimeMonthDay(String time){
        if (TextUtils.isEmpty(time)) return null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 月、日不补零
        SimpleDateFormat sdf2 = new SimpleDateFormat("M月d日");


        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(date == null) return "";

        String string = sdf2.format(date);
        return string;
    }

}
