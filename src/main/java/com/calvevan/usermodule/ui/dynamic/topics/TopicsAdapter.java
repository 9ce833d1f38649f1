/*
 * Feeds a RecyclerView showing a topic header followed by its posts, or by one empty-state row
 * when there are no posts. Position 0 is the header, bound from topicsTopBean, and every later
 * post row maps to mListData at position minus 1. No rows exist until setTopicsTopBean supplies a
 * header, because getItemCount returns 0 while it is null. Post rows are VideoListHolder instances
 * laid out by tweet type: pictures as one image or a paged banner, videos as a cover that starts
 * the shared VideoListPlayerManager on a fresh TextureView, text with no media area. Taps leave
 * through the two listener fields set from outside.
 */
package com.calvevan.usermodule.ui.dynamic.topics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.TopicListBean;
import com.calvevan.corecomponent.ui.imagebrowse.ImageBrowseActivity;
import com.calvevan.corecomponent.ui.videobrowse.VideoBrowseActivity;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.baselistvideo.VideoListHolder;
import com.calvevan.usermodule.baselistvideo.VideoListPlayerComment;
import com.calvevan.usermodule.baselistvideo.VideoListPlayerManager;
import com.calvevan.usermodule.ui.author.AuthorIndexActivity;
import com.calvevan.usermodule.widget.banner.listener.OnBannerListener;
import com.calvevan.usermodule.widget.span.HotSpanClickListener;
import com.calvevan.usermodule.widget.span.SpanUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.model.HotTweetBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 社区列表适配器
 */

public class TopicsAdapter extends RecyclerView.Adapter implements VideoListPlayerComment {
    private Context mContext;
    /**
     * View-type codes produced by getItemViewType and turned into a layout by getLayoutId and into
     * a holder class by createViewHolder.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_NOT_DATA = 1;
    private static final int TYPE_ITEM_DATA = 2;
    /**
     * Mode given by the caller; only the value 2 is tested, and it shows the per-post delete icon
     * wired to listener.onDeleteOnClick.
     */
    private int type = 0;
    /**
     * Created once in the constructor and never reassigned, so setData and addData change it in
     * place and getListData hands out this same list; list index n is shown at adapter position n
     * + 1.
     */
    private List<HotTweetBean> mListData;
    /**
     * One player shared by every VideoListHolder this adapter creates; it is started when a
     * video's surface becomes available.
     */
    private VideoListPlayerManager mPlayerManager;

    private RecyclerViewItemClickListener<HotTweetBean> itemClickListener;
    /**
     * Receives delete, favorite and praise taps; while null those taps do nothing.
     */
    private TopicsVideoAdapterListener<HotTweetBean> listener;
    /**
     * Header data; while null getItemCount is 0, which is what keeps bindTopicsHeadViewHolder from
     * reading it before it is set.
     */
    private TopicListBean topicsTopBean;

    public TopicsAdapter(VideoListPlayerManager playerManager, Context context, int type) {
        this.mContext = context;
        this.mPlayerManager = playerManager;
        this.type = type;
        mListData = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == 1) {
            if (mListData == null || mListData.size() == 0) {
                return TYPE_NOT_DATA;
            } else {
                return TYPE_ITEM_DATA;
            }
        } else {
            return TYPE_ITEM_DATA;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class; post rows subtract 1 for the header, so adapter position 1
        // binds mListData.get(0).
        if (holder instanceof TopicsHeadViewHolder) {
            bindTopicsHeadViewHolder((TopicsHeadViewHolder) holder);
        } else if (holder instanceof TopicsNotDataViewHolder) {
            bindTopicsNotDataViewHolder((TopicsNotDataViewHolder) holder);
        } else if (holder instanceof VideoListHolder) {
            bindVideoListViewHolder((VideoListHolder) holder, mListData.get(position - 1), position - 1);
        }
    }

    /**
     * position here is the list index, not the adapter position, and it is what every listener
     * callback receives. Holders are reused for other posts, so visibility and click handlers are
     * set again on each bind.
     */
    private void bindVideoListViewHolder(VideoListHolder viewHolder, HotTweetBean
            item, int position) {

        // Delete icon exists only in mode 2; in any other mode it is hidden and gets no new
        // handler.
        if (type == 2) {
            viewHolder.ivFocuson.setVisibility(View.VISIBLE);
            viewHolder.ivFocuson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteOnClick(TopicsAdapter.this, position, item);
                    }
                }
            });
        } else {
            viewHolder.ivFocuson.setVisibility(View.GONE);
        }
        //头像
        ImageLoader.with(mContext, viewHolder.userIcon, item.getImageUrl(), R.drawable.user_me_ic_logout);
        //作者名字
        viewHolder.tvName.setText(item.getAppUserName());

        viewHolder.rlAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorIndexActivity.enterActivity(mContext, item.getAppUserId());
            }
        });
        //收藏数据
        if ("1".equals(item.isFavoritied())) {
            // Only the string "1" counts as favorited; any other value, null included, shows the
            // uncollected icon.
            viewHolder.ivCollection.setImageResource(R.drawable.user_ic_collected);
        } else {
            viewHolder.ivCollection.setImageResource(R.drawable.user_ic_uncollected);
        }

        viewHolder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the icon itself so the caller can swap its image once the favorite
                    // request finishes.
                    listener.onFocusOnClick(viewHolder.ivCollection, TopicsAdapter.this, position, item);
                }
            }
        });

        //点赞数据
        if ("1".equals(item.isPraise())) {
            viewHolder.ivDianzan.setImageResource(R.drawable.user_xz_heart);
        } else {
            viewHolder.ivDianzan.setImageResource(R.drawable.user_heart);
        }

        viewHolder.ivDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes both the heart icon and the count text so the caller can update them
                    // together after the praise request.
                    listener.onPraiseOnClick(viewHolder.ivDianzan, viewHolder.tvDianzanNum, TopicsAdapter.this, position, item);
                }
            }
        });
        //文字内容
        if (!TextUtils.isEmpty(item.getText())) {
            viewHolder.llText.setVisibility(View.VISIBLE);
            String text = item.getText();
            // Tapping a hot span opens the topic page with every "#" removed from the tapped name,
            // so "#Chess#" opens "Chess".
            viewHolder.tvContent.setText(SpanUtil.getHotSpanContent(mContext, 1, "", text, viewHolder.tvContent, new HotSpanClickListener() {
                @Override
                public void onClick(View widget, String name) {
                    TopicsActivity.enterActivity(mContext, name.replace("#",""));
                }

            }));
        } else {
            viewHolder.llText.setVisibility(View.GONE);
        }
        //类型
        String HOT_TYPE;
        // Selects the media layout below: "PICTURE", "VIDEO" or "TEXT"; other values match none of
        // the branches.
        HOT_TYPE = item.getTweetType();
        //资源链接
        String resourceUrls = item.getResourceUrls();
        // resourceUrls is a comma-separated list; when it is null or empty the array stays empty
        // rather than null, so "a.jpg,b.jpg" gives 2 entries and the banner branch while "" gives
        // 0.
        String[] images = new String[0];
        if (!"".equals(resourceUrls) && resourceUrls != null) {
            images = resourceUrls.split(",");
        }

        // Stays null when there are no URLs; the media click handler checks for that before
        // opening the image browser.
        List<String> list = null;
        if (images != null && images.length > 0) {
            list = Arrays.asList(images);
        }

        // Marks which item the container currently shows, so asynchronous size loads apply only to it.
        viewHolder.rlBg.setTag(item);
        //宽度铺满，高度自适应
        ViewGroup.LayoutParams layoutParams = viewHolder.rlBg.getLayoutParams();
        if (layoutParams != null) {
            // Reset on every bind because a reused holder may still carry a fixed height that
            // adjustHeightWidth set for an earlier post.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if ("PICTURE".equals(HOT_TYPE)) {//根据类型显示UI

            viewHolder.tvBiaoji.setVisibility(View.GONE);
            viewHolder.ivPlay.setVisibility(View.GONE);
            viewHolder.ivVideo.setVisibility(View.GONE);
            viewHolder.rlBg.setVisibility(View.VISIBLE);

            // More than one URL uses the banner; isMoreImage true makes adjustHeightWidth add 56dp
            // to the height.
            if (images.length > 1) {//多图片情况

                viewHolder.ivPicture.setVisibility(View.GONE);
                viewHolder.banner.setVisibility(View.VISIBLE);
                showBanner(images, viewHolder);
                // With no stored height, the first image is decoded to read its size. The callback
                // returns early when the container's tag is no longer this item, so a late load
                // cannot resize a row that now shows another post.
                if ("".equals(item.getHeight()) || item.getHeight() == null) {
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.user_bgrimageectangle).error(R.drawable.user_bgrimageectangle);
                    Glide.with(mContext).asBitmap().load(images[0]).apply(options).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            int height = bitmap.getHeight();
                            int width = bitmap.getWidth();
                            if (viewHolder.rlBg.getTag() != item) {
                                return;
                            }
                            adjustHeightWidth(height, width, viewHolder.rlBg, true);
                        }
                    });
                } else {
                    // Integer.parseInt throws NumberFormatException unless both the stored height
                    // and width are plain integer strings.
                    adjustHeightWidth(Integer.parseInt(item.getHeight()), Integer.parseInt(item.getWidth()), viewHolder.rlBg, true);

                }
                // Counter starts on the first page; onPageSelected shows index + 1, so page index
                // 2 of 5 reads "3/ 5".
                viewHolder.tvCount.setText("1/" + " " + images.length);
                // Copy needed for capture in the anonymous listener, because images is reassigned
                // above and so is not effectively final.
                String[] finalImages1 = images;
                viewHolder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        viewHolder.tvCount.setText((position + 1) + "/" + " " + finalImages1.length);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else if (images.length > 0) {//单图片
                viewHolder.ivPicture.setVisibility(View.VISIBLE);
                viewHolder.banner.setVisibility(View.GONE);
                if ("".equals(item.getHeight()) || item.getHeight() == null) {
                    // Clears the previous bitmap so a reused row shows nothing old while the new
                    // image loads.
                    viewHolder.ivPicture.setImageResource(0);
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.user_bgrimageectangle).error(R.drawable.user_bgrimageectangle);
                    Glide.with(mContext).asBitmap().load(images[0]).apply(options).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            int height = bitmap.getHeight();
                            int width = bitmap.getWidth();
                            if (viewHolder.rlBg.getTag() != item) {
                                return;
                            }
                            adjustHeightWidth(height, width, viewHolder.rlBg, false);
                            viewHolder.ivPicture.setImageBitmap(bitmap);
                        }
                    });
                } else {
                    adjustHeightWidth(Integer.parseInt(item.getHeight()), Integer.parseInt(item.getWidth()), viewHolder.rlBg, false);
                    // With a stored size the picture is loaded from the cover URL rather than from
                    // the resource URL.
                    ImageLoader.with(mContext, viewHolder.ivPicture, item.getCoverUrl(), R.drawable.user_bgrimageectangle);

                }

            } else {//没有图片
                // A picture post with no URLs hides the whole media container.
                viewHolder.rlBg.setVisibility(View.GONE);
            }
        } else if ("VIDEO".equals(HOT_TYPE)) {//根据类型显示UI

            viewHolder.setTag(position);
            viewHolder.ivPlay.setVisibility(View.VISIBLE);
            viewHolder.ivPicture.setVisibility(View.VISIBLE);
            viewHolder.rlBg.setVisibility(View.VISIBLE);
            viewHolder.banner.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.getTime())) {
                viewHolder.tvBiaoji.setVisibility(View.VISIBLE);
                // Long.parseLong reads the duration string, which convertToMinuteTime formats for
                // the badge; it throws for a non-numeric string.
                viewHolder.tvBiaoji.setText(TimeUtil.convertToMinuteTime(Long.parseLong(item.getTime())));
            } else {
                viewHolder.tvBiaoji.setVisibility(View.GONE);
            }
            if ("".equals(item.getHeight()) || item.getHeight() == null) {
                viewHolder.ivPicture.setImageResource(0);
                RequestOptions options = new RequestOptions().placeholder(R.drawable.user_bgrimageectangle).error(R.drawable.user_bgrimageectangle);
                // With no stored size, the resource URL itself is loaded as a bitmap both to
                // measure the container and to serve as the cover.
                Glide.with(mContext).asBitmap().load(item.getResourceUrls()).apply(options).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        if (viewHolder.rlBg.getTag() != item) {
                            return;
                        }
                        adjustHeightWidth(height, width, viewHolder.rlBg, false);
                        viewHolder.ivPicture.setImageBitmap(bitmap);

                    }
                });
            } else {
                adjustHeightWidth(Integer.parseInt(item.getHeight()), Integer.parseInt(item.getWidth()), viewHolder.rlBg, false);
                // With a stored size the cover comes from the cover URL.
                ImageLoader.with(mContext, viewHolder.ivPicture, item.getCoverUrl());

            }
            viewHolder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the cover and adds a new TextureView; playback waits for
                    // onSurfaceTextureAvailable, where the manager is started for this holder and
                    // then given the surface.
                    viewHolder.ivVideo.setVisibility(View.INVISIBLE);
                    viewHolder.ivPicture.setVisibility(View.INVISIBLE);
                    TextureView textureView = new TextureView(mContext);
                    textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                            viewHolder.tvBiaoji.setVisibility(View.GONE);
                            mPlayerManager.start(viewHolder);
                            mPlayerManager.setSurfaceTexture(surfaceTexture);
                        }

                        @Override
                        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

                        }

                        @Override
                        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                            // Shows the duration badge again; returning true tells TextureView it
                            // may release the SurfaceTexture itself.
                            viewHolder.tvBiaoji.setVisibility(View.VISIBLE);
                            return true;
                        }

                        @Override
                        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                        }
                    });
                    viewHolder.addTextureView(textureView);
                }
            });
        } else if ("TEXT".equals(HOT_TYPE)) {//纯文本状态
            // Text-only posts hide the media container and the badge.
            viewHolder.rlBg.setVisibility(View.GONE);
            viewHolder.tvBiaoji.setVisibility(View.GONE);
        }
        //课程标题
        if ("".equals(item.getCourseTitle()) || item.getCourseTitle() == null || "0".equals(item.getCourseTitle())) {
            // A course title that is null, empty or "0" counts as absent; any other value goes
            // into gameName inside the shown row.
            viewHolder.courseTitle.setVisibility(View.GONE);
        } else {
            viewHolder.courseTitle.setVisibility(View.VISIBLE);
            viewHolder.gameName.setText(item.getCourseTitle());
        }
        //发布时间
        if (item.getReleaseDate() != null) {
            viewHolder.tvTime.setText(TimeUtil.timeFormat(item.getReleaseDate()));
        } else {
            // A missing release date shows blank text.
            viewHolder.tvTime.setText("");
        }
        //评论数量
        viewHolder.tvPinlunNum.setText("共" + item.getCommentCount() + "条评论");
        //资源点赞统计
        if ("PICTURE".equals(item.getTweetType())) {
            // The same text view holds likes for pictures, view counts for videos and nothing
            // otherwise; it is also the view handed to onPraiseOnClick.
            viewHolder.tvDianzanNum.setText(item.getPraiseCount() + "次赞");
        } else if ("VIDEO".equals(item.getTweetType())) {
            viewHolder.tvDianzanNum.setText(item.getBrowseNumber() + "次观看");
        } else {
            viewHolder.tvDianzanNum.setText("");
        }

        // Copy for capture. A picture tap opens the browser at index 0 when there are URLs; a
        // video tap opens the video browser with the resource URL.
        List<String> finalImages1 = list;
        viewHolder.rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("PICTURE".equals(item.getTweetType())) {
                    //多图片预览;单张图片预览
                    if (finalImages1 != null) {
                        ImageBrowseActivity.enterActivityV2(mContext, finalImages1, 0);
                    }
                } else if ("VIDEO".equals(item.getTweetType())) {
                    // 视频点击预览
                    VideoBrowseActivity.enterActivity(mContext, item.getResourceUrls());
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Whole-row tap reports the list index, not the adapter position.
                    itemClickListener.onItemClick(viewHolder.itemView, position, item);
                }
            }
        });
    }

    /**
     * Title is wrapped in "#", the two counts pass through transformNum, and the background is the
     * cover blurred with radius 20 and sampling 4. Only called for position 0, which exists only
     * once topicsTopBean is set.
     */
    private void bindTopicsHeadViewHolder(TopicsHeadViewHolder holder) {
        holder.tvTitle.setText("#" + topicsTopBean.getTopicName() + "#");
        ImageLoader.with(mContext, holder.ivTopicCover, topicsTopBean.getCoverUrl());
        holder.tvDescription.setText(topicsTopBean.getDescription());
        holder.tvTopicReadCount.setText("动态" + transformNum(topicsTopBean.getTweetCount()) + " · 阅读" + transformNum(topicsTopBean.getReadCount()));

        RequestOptions options = new RequestOptions().placeholder(R.drawable.user_deteil_default);
        RequestOptions options1 = RequestOptions.bitmapTransform(new BlurTransformation(20, 4)).error(R.drawable.user_deteil_default);
        Glide.with(mContext).load(topicsTopBean.getCoverUrl()).apply(options1).into(holder.bgTopic);
    }

    /**
     * Sizes the container so the media fills the screen width, using pixel sizes. Media taller
     * than 70% of screen height is scaled down if wider than the screen and otherwise made square;
     * shorter media is scaled to screen width but becomes square if the result passes 70%.
     * Multi-image rows add 56dp. On a 1080x1920 screen the limit is 1344: a 540x600 image scales
     * to 1200, a 540x800 image would scale to 1600 and so becomes 1080, and a 1080x800 image keeps
     * 800.
     */
    private void adjustHeightWidth(int tHeight, int tWidth, RelativeLayout relativeLayout, boolean isMoreImage) {
        double width = tWidth;
        double height = tHeight;
        int realWidth = ScreenUtils.getScreenWidth();//屏幕宽高,像素
        int realHeight = ScreenUtils.getScreenHeight();

        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        // Tall media: wider than the screen scales proportionally, so 2000x3000 gives 3000 × 0.54
        // = 1620; otherwise the height is fixed to the screen width.
        if (height > realHeight * 0.7) {
            if (tWidth > realWidth) {
                if (isMoreImage) {//多张图片
                    layoutParams.height = (int) (height * (realWidth / width)) + ScreenUtils.dip2px(56);
                } else {//视频和单张图片
                    layoutParams.height = (int) (height * (realWidth / width));
                }

            } else {
                if (isMoreImage) {//多张图片
                    layoutParams.height = 1 * realWidth + ScreenUtils.dip2px(56);
                } else {//视频和单张图片
                    layoutParams.height = 1 * realWidth;
                }


            }
        } else {
            // Narrower than the screen: scaled up by screen width / media width, then capped to a
            // square if that passes the 70% limit.
            if (tWidth < realWidth) {
                double height1 = height * (realWidth / width);
                if (height1 > realHeight * 0.7) {
                    if (isMoreImage) {//多张图片
                        layoutParams.height = realWidth * 1 + ScreenUtils.dip2px(56);
                    } else {//视频和单张图片
                        layoutParams.height = realWidth * 1;
                    }
                } else {
                    if (isMoreImage) {//多张图片
                        layoutParams.height = (int) (height * (realWidth / width)) + ScreenUtils.dip2px(56);
                    } else {//视频和单张图片
                        layoutParams.height = (int) (height * (realWidth / width));
                    }

                }
            } else if (tWidth > realWidth) {
                // Wider than the screen but short: scaled down proportionally with no cap.
                if (isMoreImage) {//多张图片
                    layoutParams.height = (int) (height * (realWidth / width)) + ScreenUtils.dip2px(56);
                } else {//视频和单张图片
                    layoutParams.height = (int) (height * (realWidth / width));
                }

            } else {
                if (isMoreImage) {//多张图片
                    // Width exactly equals the screen width, so the media height is used unscaled.
                    layoutParams.height = tHeight + ScreenUtils.dip2px(56);
                } else {//视频和单张图片
                    layoutParams.height = tHeight;
                }

            }
        }
    }

    /**
     * The banner shows every page with autoplay off; tapping a page opens the image browser at
     * that page.
     */
    private void showBanner(String[] images, VideoListHolder viewHolder) {
        // setImages is called before start, so start has the page list to display.
        List<String> list = Arrays.asList(images);
        viewHolder.banner.isAutoPlay(false);
        viewHolder.banner.setBannerStyle(1);
        viewHolder.banner.setIndicatorGravity(6);
        viewHolder.banner.setImages(list);
        viewHolder.banner.start();
        List<String> finalImages = null;
        // Separate list captured by the click handler, which opens the image browser at the tapped
        // page.
        if (images != null && images.length > 0) {
            finalImages = Arrays.asList(images);
        }
        List<String> finalImages1 = finalImages;
        viewHolder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (finalImages1 != null) {
                    ImageBrowseActivity.enterActivityV2(mContext, finalImages1, position);
                }
            }
        });
    }

    /**
     * Nothing to bind; the empty-state layout is static.
     */
    private void bindTopicsNotDataViewHolder(TopicsNotDataViewHolder holder) {

    }

    /**
     * Any type other than header or empty-state gets a VideoListHolder wired to the shared player
     * manager.
     */
    private RecyclerView.ViewHolder createViewHolder(int item_type, View view) {
        if (item_type == TYPE_HEAD) {
            return new TopicsHeadViewHolder(view);
        } else if (item_type == TYPE_NOT_DATA) {
            return new TopicsNotDataViewHolder(view);
        } else {
            return new VideoListHolder(view, mPlayerManager);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until a header exists; then header plus posts, or header plus the empty-state
        // row, so 0 posts give 2 and 5 posts give 6.
        if (topicsTopBean == null) {
            return 0;
        } else {
            if (mListData != null && mListData.size() != 0) {
                return mListData.size() + 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * 获取布局ID
     *
     * @param viewType 视图类型
     * @return 该类型对应的布局ID
     */
    public int getLayoutId(int viewType) {
        if (viewType == TYPE_HEAD) {
            return R.layout.user_item_topics_head;
        } else if (viewType == TYPE_NOT_DATA) {
            return R.layout.user_item_topics_not_data;
        } else {
            // Post rows, and any unknown type, use the post layout.
            return R.layout.user_item_hot;
        }
    }

    public void setData(List<HotTweetBean> list) {
        // Clears first, so the new list replaces the old one; addData does the refresh.
        mListData.clear();
        addData(list);
    }

    public void addData(List<HotTweetBean> list) {
        // A null list is ignored; otherwise the posts are appended and every row is refreshed with
        // notifyDataSetChanged.
        if (list == null) {
            return;
        }
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public List<HotTweetBean> getListData() {
        // Returns the backing list itself, so changes the caller makes show up here.
        return mListData;
    }

    public void setTopicsTopBean(TopicListBean topicsTopBean) {
        // Setting the header is what makes rows appear, since the count depends on it.
        this.topicsTopBean = topicsTopBean;
        notifyDataSetChanged();
    }

    public void setFocusClickListener(TopicsVideoAdapterListener topicsVideoAdapterListener) {
        this.listener = topicsVideoAdapterListener;
    }

    public void setItemClickListener(RecyclerViewItemClickListener<HotTweetBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private String transformNum(String observer) {
        // Values above 10000 are shown in units of 万 with one truncated decimal, dropped when it
        // is 0: 12345 gives "1.2万", 20500 gives "2万", and 10000 stays "10000". Integer.parseInt
        // throws for null or non-numeric text.
        int i = Integer.parseInt(observer);
        if (i > 10000) {
            if (i / 1000 % 10 == 0) {
                observer = i / 10000 + "万";
            } else {
                observer = i / 10000 + "." + i / 1000 % 10 + "万";
            }

        }
        return observer;
    }
}
