/*
 * Binds each post in a recycler list to its row, choosing the layout by the post's tweet type.
 * Several pictures get a banner with a page counter, one picture gets a single image, a video gets
 * a cover with a play button, and text gets no media. Media height comes from the post's stored
 * height and width, or from the first image's bitmap once it loads when no height is stored, and
 * adjustHeightWidth sizes it. Button clicks go to the listener set through setFocusClickListener.
 * Tapping play builds a TextureView and hands its surface and the row's holder to the shared
 * player manager.
 */
package com.calvevan.usermodule.baselistvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralledor.baselibrary.utils.ScreenUtils;
import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.ui.imagebrowse.ImageBrowseActivity;
import com.calvevan.corecomponent.ui.videobrowse.VideoBrowseActivity;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.author.AuthorIndexActivity;
import com.calvevan.usermodule.ui.dynamic.topics.TopicsActivity;
import com.calvevan.usermodule.widget.banner.listener.OnBannerListener;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.calvevan.usermodule.widget.span.HotSpanClickListener;
import com.calvevan.usermodule.widget.span.SpanUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.model.HotTweetBean;

import java.util.Arrays;
import java.util.List;

public class VideoListAdapter extends RvBaseAdapter<HotTweetBean, VideoListHolder> implements VideoListPlayerComment {
    /**
     * Row mode: 2 shows the delete button on every row, and any other value hides it.
     */
    private int type = 0;
    /**
     * Shared player manager given to every holder; the one-argument constructor leaves it null and
     * type at 0.
     */
    private VideoListPlayerManager mPlayerManager;
    private int screenWidth;
    private int screenHeight;

    public VideoListAdapter(Context context) {
        super(context, R.layout.user_item_hot);
    }

    public VideoListAdapter(VideoListPlayerManager playerManager, Context context,int type) {
        super(context, R.layout.user_item_hot);
        this.mPlayerManager = playerManager;
        this.screenHeight = ScreenUtils.getScreenHeight();
        this.screenWidth = ScreenUtils.getScreenWidth();
        this.type = type;
    }

    /**
     * 创建viewholder对象
     */
    @Override
    protected VideoListHolder createViewHolder(View view) {
        // Every holder receives a reference to the same player manager.
        return new VideoListHolder(view, mPlayerManager);
    }

    /**
     * 绑定列表项数据
     */
    @Override
    protected void onConvert(final  VideoListHolder viewHolder, final HotTweetBean item, final int position) {
        if (type == 2) {
            viewHolder.ivFocuson.setVisibility(View.VISIBLE);
            viewHolder.ivFocuson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Button clicks are dropped while no listener has been set.
                    if (listener != null) {
                        listener.onDeleteOnClick(VideoListAdapter.this,position,item);
                    }
                }
            });
        } else {
            viewHolder.ivFocuson.setVisibility(View.GONE);
        }

        ImageLoader.with(mContext, viewHolder.userIcon, item.getImageUrl(), R.drawable.user_me_ic_logout);
        viewHolder.tvName.setText(item.getAppUserName());

        viewHolder.rlAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthorIndexActivity.enterActivity(mContext, item.getAppUserId());
            }
        });

        // Collected and praised states are the string "1"; any other value, including null, shows
        // the empty icon.
        if ("1".equals(item.isFavoritied())) {
            viewHolder.ivCollection.setImageResource(R.drawable.user_ic_collected);
        } else {
            viewHolder.ivCollection.setImageResource(R.drawable.user_ic_uncollected);
        }
        viewHolder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFocusOnClick(viewHolder.ivCollection, VideoListAdapter.this,position,item);
                }
            }
        });

        if ("1".equals(item.isPraise())) {
            viewHolder.ivDianzan.setImageResource(R.drawable.user_xz_heart);
        } else {
            viewHolder.ivDianzan.setImageResource(R.drawable.user_heart);
        }
        viewHolder.ivDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Praise clicks also pass the count text view, which shows the praise count
                    // for picture posts.
                    listener.onPraiseOnClick(viewHolder.ivDianzan, viewHolder.tvDianzanNum, VideoListAdapter.this,position,item);
                }
            }
        });

        if (!TextUtils.isEmpty(item.getText())) {
            viewHolder.llText.setVisibility(View.VISIBLE);
            String str = item.getText();
            // 设置话题监听
            viewHolder.tvContent.setText(SpanUtil.getHotSpanContent(mContext, 1, "", str, viewHolder.tvContent, new HotSpanClickListener() {
                @Override
                public void onClick(View view, String tag) {
                    TopicsActivity.enterActivity(mContext, tag.replace("#", ""));
                }
            }));
        } else {
            viewHolder.llText.setVisibility(View.GONE);
        }

        // This local hides the int field of the same name; from here on, type is the post's tweet
        // type string.
        String type=item.getTweetType();
        String str=item.getResourceUrls();
        final String[] split;
        // Null or empty URLs give an empty array, so split is never null and images stays null
        // only when there are no URLs. For example, "a,b" gives two entries and takes the banner
        // branch.
        if ("".equals(str)||str==null) {
            split=new String[0];
        } else {
            split=str.split(",");
        }
        List<String> images=null;
        if (split!=null&&split.length>0) {
            images= Arrays.asList(split);
        }

        //设置视图的宽高
        ViewGroup.LayoutParams layoutParams = viewHolder.rlBg.getLayoutParams();
        if (layoutParams != null) {
            // Each bind resets the container to match-parent width and wrap-content height (-1 and
            // -2) before a stored or measured size sets the height. Without this, a recycled row
            // would keep the previous item's size.
            layoutParams.width=-1;
            layoutParams.height=-2;
        }
        // The item is stored as the container's tag, and each bitmap callback compares it with its
        // own item and returns if the row has since been bound to another post.
        viewHolder.rlBg.setTag(item);

        if ("PICTURE".equals(type)) {
            viewHolder.tvBiaoji.setVisibility(View.GONE);
            viewHolder.ivPlay.setVisibility(View.GONE);
            viewHolder.ivVideo.setVisibility(View.GONE);
            viewHolder.rlBg.setVisibility(View.VISIBLE);
            if (split.length>1) {
                viewHolder.ivPicture.setVisibility(View.GONE);
                viewHolder.banner.setVisibility(View.VISIBLE);
                showBanner(split,viewHolder);

                // Without a stored height, the first image is downloaded as a bitmap only to
                // measure it, because the banner displays the images itself.
                if ("".equals(item.getHeight()) || item.getHeight() == null) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.user_bgrimageectangle)
                            .error(R.drawable.user_bgrimageectangle);
                    Glide.with(mContext).asBitmap()
                            .load(split[0])
                            .apply(options)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (viewHolder.rlBg.getTag() != item) return;
                                    int bitmapWidth = resource.getWidth();
                                    int bitmapHeight = resource.getHeight();
                                    // Passing true makes adjustHeightWidth add 56 dp to the
                                    // computed height.
                                    adjustHeightWidth(bitmapHeight,bitmapWidth,viewHolder.rlBg,true);
                                }
                            });

                } else {
                    // getHeight and getWidth must hold integer text here, because Integer.parseInt
                    // throws on anything else.
                    adjustHeightWidth(Integer.parseInt(item.getHeight()),Integer.parseInt(item.getWidth()),viewHolder.rlBg,true);
                }
                // The counter starts at page one, and onPageSelected turns the zero-based page
                // into a one-based label; page index 2 of 3 shows "3/ 3".
                viewHolder.tvCount.setText("1/ "+split.length);
                viewHolder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                    @Override
                    public void onPageSelected(int position) {
                        viewHolder.tvCount.setText((position + 1)+"/ "+split.length);
                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            } else if (split.length>0) {
                viewHolder.ivPicture.setVisibility(View.VISIBLE);
                viewHolder.banner.setVisibility(View.GONE);

                if ("".equals(item.getHeight()) || item.getHeight() == null) {
                    // Clearing the image first keeps a recycled row from showing its old picture
                    // until the download arrives.
                    viewHolder.ivPicture.setImageResource(0);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.user_bgrimageectangle)
                            .error(R.drawable.user_bgrimageectangle);
                    Glide.with(mContext).asBitmap()
                            .load(split[0])
                            .apply(options)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (viewHolder.rlBg.getTag() != item) return;
                                    int bitmapWidth = resource.getWidth();
                                    int bitmapHeight = resource.getHeight();
                                    adjustHeightWidth(bitmapHeight,bitmapWidth,viewHolder.rlBg,false);
                                    viewHolder.ivPicture.setImageBitmap(resource);
                                }
                            });
                } else {
                    adjustHeightWidth(Integer.parseInt(item.getHeight()),Integer.parseInt(item.getWidth()),viewHolder.rlBg,false);
                    // With a stored size, the single image is drawn from the cover URL, not from
                    // the resource URL.
                    ImageLoader.with(mContext, viewHolder.ivPicture, item.getCoverUrl(), R.drawable.user_bgrimageectangle);
                }

            } else {
                viewHolder.rlBg.setVisibility(View.GONE);
            }
        } else if ("VIDEO".equals(type)) {
            // The row position is stored on the holder, which is the object the player manager
            // receives when play is tapped.
            viewHolder.setTag(position);
            viewHolder.ivPlay.setVisibility(View.VISIBLE);
            viewHolder.ivPicture.setVisibility(View.VISIBLE);
            viewHolder.rlBg.setVisibility(View.VISIBLE);
            viewHolder.banner.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.getTime())) {
                viewHolder.tvBiaoji.setVisibility(View.VISIBLE);
                // The duration is parsed as a long and formatted by TimeUtil, so it must be
                // numeric text or parseLong throws.
                viewHolder.tvBiaoji.setText(TimeUtil.convertToMinuteTime(Long.parseLong(item.getTime())));
            } else {
                viewHolder.tvBiaoji.setVisibility(View.GONE);
            }

            if ("".equals(item.getHeight()) || item.getHeight() == null) {
                viewHolder.ivPicture.setImageResource(0);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.user_bgrimageectangle)
                        .error(R.drawable.user_bgrimageectangle);
                // With no stored height, a bitmap is loaded from the video's resource URL itself
                // to size the row and fill the cover.
                Glide.with(mContext).asBitmap()
                        .load(item.getResourceUrls())
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (viewHolder.rlBg.getTag() != item) return;
                                int bitmapWidth = resource.getWidth();
                                int bitmapHeight = resource.getHeight();
                                adjustHeightWidth(bitmapHeight,bitmapWidth,viewHolder.rlBg,false);
                                viewHolder.ivPicture.setImageBitmap(resource);
                            }
                        });
            } else {
                adjustHeightWidth(Integer.parseInt(item.getHeight()),Integer.parseInt(item.getWidth()),viewHolder.rlBg,false);
                ImageLoader.with(mContext, viewHolder.ivPicture, item.getCoverUrl());
            }

            viewHolder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping play hides the static images and adds a new TextureView, and
                    // playback is only requested once that view's surface exists.
                    viewHolder.ivVideo.setVisibility(View.INVISIBLE);
                    viewHolder.ivPicture.setVisibility(View.INVISIBLE);

                    TextureView textureView = new TextureView(mContext);
                    textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                            viewHolder.tvBiaoji.setVisibility(View.GONE);
                            // The player is started for this holder and then given the surface,
                            // while the duration label is hidden.
                            mPlayerManager.start(viewHolder);
                            mPlayerManager.setSurfaceTexture(surface);
                        }

                        @Override
                        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                        }

                        @Override
                        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                            // The duration label comes back when the surface goes away, and
                            // returning true lets the TextureView release the SurfaceTexture.
                            viewHolder.tvBiaoji.setVisibility(View.VISIBLE);
                            return true;
                        }

                        @Override
                        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                        }
                    });
                    viewHolder.addTextureView(textureView);
                }
            });
        } else if ("TEXT".equals(type)) {
            viewHolder.rlBg.setVisibility(View.GONE);
            viewHolder.tvBiaoji.setVisibility(View.GONE);
        }

        // A course title that is null, empty or "0" hides the course row; otherwise the title goes
        // into gameName.
        if ("".equals(item.getCourseTitle()) || item.getCourseTitle() == null || "0".equals(item.getCourseTitle())) {
            viewHolder.courseTitle.setVisibility(View.GONE);
        } else {
            viewHolder.courseTitle.setVisibility(View.VISIBLE);
            viewHolder.gameName.setText(item.getCourseTitle());
        }

        if (item.getReleaseDate() != null) {
            viewHolder.tvTime.setText(TimeUtil.timeFormat(item.getReleaseDate()));
        } else {
            viewHolder.tvTime.setText("");
        }

        viewHolder.tvPinlunNum.setText("共" + item.getCommentCount() + "条评论");

        // The count line depends on the tweet type: praises for pictures, views for videos, and
        // blank for anything else.
        if ("PICTURE".equals(item.getTweetType())) {
            viewHolder.tvDianzanNum.setText(item.getPraiseCount() + "次赞");
        } else if ("VIDEO".equals(item.getTweetType())) {
            viewHolder.tvDianzanNum.setText(item.getBrowseNumber() + "次观看");
        } else {
            viewHolder.tvDianzanNum.setText("");
        }

        final List<String> finalImages = images;
        viewHolder.rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A media tap opens the full picture list at the first image, or the video browser
                // with the resource URL; other types do nothing.
                if ("PICTURE".equals(item.getTweetType())) {
                    if (finalImages != null) {
                        ImageBrowseActivity.enterActivityV2(mContext,finalImages,0);
                    }
                } else if ("VIDEO".equals(item.getTweetType())) {
                    VideoBrowseActivity.enterActivity(mContext,item.getResourceUrls());
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap elsewhere on the row goes to the base adapter's onItemClick with this
                // position and item.
                onItemClick(position,item);
            }
        });

    }

    /**
     * Null until setFocusClickListener is called, and every button handler checks it before
     * calling.
     */
    private VideoListAdapterListener<HotTweetBean> listener;//列表项按钮点击事件
    /**
     * 根据图片宽高自适应填充视图
     */
    private void adjustHeightWidth(int height,int width,RelativeLayout rlBg,boolean isBanner) {
        // Screen size is read again here instead of from the fields, which only the three-argument
        // constructor fills.
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        ViewGroup.LayoutParams lp = rlBg.getLayoutParams();
        double maxHeight = screenHeight * 0.7;
        int newHeight;
        if (height > maxHeight) {
            // 过高时，宽图按屏幕宽度缩放，否则采用一比一比例
            if (width > screenWidth) {
                newHeight = (int) (height * ((double) screenWidth / width));
            } else {
                newHeight = screenWidth;
            }
        } else if (width < screenWidth) {
            double scaledHeight = height * ((double) screenWidth / width);
            if (scaledHeight > maxHeight) {
                newHeight = screenWidth;
            } else {
                newHeight = (int) scaledHeight;
            }
        } else if (width > screenWidth) {
            newHeight = (int) (height * ((double) screenWidth / width));
        } else {
            newHeight = height;
        }
        if (isBanner) {
            newHeight += ScreenUtils.dip2px(56.0F);
        }
        lp.height = newHeight;
    }

    /**
     * 判断高度是否超过屏幕高度的70%
     * @param height
     */
    private boolean isaAdjustmentHeight(String height) {
        if (!TextUtil.isEmpty(height)) {
            try {
                Double d = Double.parseDouble(height);
                if (d > screenHeight * 0.7) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 处理图片的高度
     * @param isBanner  是否为多张banner
     */
    private void dealImageHeight(boolean isBanner,String height,ViewGroup.LayoutParams lp) {
        int imageHeight = screenWidth;
        if (!TextUtil.isEmpty(height)) {
            try {
                Double d = Double.parseDouble(height);
                imageHeight = (int) (d.doubleValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isBanner) {
            imageHeight += ScreenUtils.dip2px(56);
        }

        if (lp != null) {
            lp.width=-1;
            lp.height=imageHeight;
        }
    }


    /**
     * 设置按钮点击事件监听
     */
    public void setFocusClickListener(VideoListAdapterListener<HotTweetBean> listener) {
        this.listener = listener;
    }

    /**
     * 刷新数据
     */
    public void setRefresh() {
        this.notifyDataSetChanged();
    }

    /**
     * 获取指定视频帧
     */
    private static void loadVideoImage(int position, String pathUrl, ImageView ivPicture) {
        ivPicture.setTag(position);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(pathUrl);
        Bitmap bitmap = media.getFrameAtTime();
        if ((int) ivPicture.getTag() == position) {//防列表错位
            ivPicture.setImageBitmap(bitmap);
        }
    }

    /**
     * show Banner
     */
    private void showBanner(String[] urls,VideoListHolder holder) {
        // 图片加载
        List<String> list= Arrays.asList(urls);
        // Each bind reconfigures the banner with this row's URLs and replaces its click listener.
        holder.banner.isAutoPlay(false);
        holder.banner.setBannerStyle(1);
        holder.banner.setIndicatorGravity(6);
        holder.banner.setImages(list);
        holder.banner.start();

        // 数据点击图片跳转大图
        final List<String> finalImages;
        if (urls!=null&&urls.length>0) {
            finalImages= Arrays.asList(urls);
        } else {
            finalImages = null;
        }
        // A banner page click opens the browser at the page that was tapped.
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (finalImages != null) {
                    ImageBrowseActivity.enterActivityV2(mContext,finalImages,position);
                }
            }
        });
    }

}
