/*
 * Drives a three-row RecyclerView for one post's detail screen. Row 0 shows the post itself: a
 * sized picture, a paged banner or an inline video player, plus its text and release time. Row 1
 * shows the comment total, and row 2 holds an add-comment entry and a nested comment list. Callers
 * feed it through setHeadData, setData/addData and the counter methods, and each change refreshes
 * everything or rows 1 and 2. getItemCount rebuilds temList on every call, and getItemViewType and
 * getCommentPosition read that list, so nothing appears until head data is set. The header video
 * player goes through the AliViewListVideoManger singleton: detaching the header destroys it, and
 * reattaching or rebinding builds a new one.
 */
package com.calvevan.usermodule.ui.dynamic.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralledor.baselibrary.utils.ScreenUtils;
import com.ralledor.baselibrary.utils.TimeUtil;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.GiveFabulousBean;
import com.calvevan.corecomponent.ui.imagebrowse.ImageBrowseActivity;
import com.calvevan.corecomponent.utils.AliVideoManger;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.corecomponent.video.AliViewListVideoManger;
import com.calvevan.usermodule.ui.dynamic.detail.comment.DynamicDtCommentAdapter;
import com.calvevan.usermodule.ui.dynamic.topics.TopicsActivity;
import com.calvevan.usermodule.widget.banner.listener.OnBannerListener;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.calvevan.usermodule.widget.span.HotSpanClickListener;
import com.calvevan.usermodule.widget.span.SpanUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.model.NewCommentBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holders are matched by class in onBindViewHolder, while row types come from temList, so the two
 * paths must agree on the head, tab and content order.
 */
public class DynamicDetailAdapter_Copy extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Comments shown in row 2; addData inserts each new batch at the front, so the latest batch
     * passed in is listed first.
     */
    private List<NewCommentBean> mListData = new ArrayList<>();
    private List<GiveFabulousBean> mPraiseData = new ArrayList<>();
    /**
     * The post shown in row 0; while it is null getItemCount returns 0 and the list is empty. Its
     * praise and comment counts are strings that are parsed to ints when changed.
     */
    private HotTweetBean headData;

    /**
     * View type constants that double as the row order stored in temList, so with head data the
     * positions are 0, 1 and 2.
     */
    private final static int HEAD_TYPE = 0;
    private final static int TYPE_ITEM_TAB = 1;
    private final static int CONTENT_TYPE = 2;
    private HotTweetBean hotTweetBean = new HotTweetBean();
    /**
     * Handed to each new nested comment adapter during row 2 binding.
     */
    private RecyclerViewItemClickListener<NewCommentBean> itemClickListener;
    /**
     * Row types in display order, rebuilt by every getItemCount call and read by getItemViewType
     * and getCommentPosition.
     */
    private List<Integer> temList = new ArrayList<>();
    /**
     * Told when the add-comment entry in row 2 is tapped; while it is null the tap does nothing.
     */
    private DynamicDetailListener dynamicDetailListener;
    private VideoViewToLandListener videoViewToLandListener;
    private AliyunVodPlayerView mAliyunVodPlayerView;
    /**
     * Set when the header is detached and the shared player destroyed, and cleared by
     * initAliPlayerView, so reattaching rebuilds a player only after one was torn down.
     */
    private boolean headPlayerReleased;

    public DynamicDetailAdapter_Copy(Context context) {
        this.mContext = context;
    }

    /**
     * When the header row scrolls off screen, the shared list player is paused and torn down. When
     * the row is rebound or reattached, initAliPlayerView builds a new player.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof DynamicDetailHeadViewHolder) {
            AliViewListVideoManger.getInstance().pausePlay();
            AliViewListVideoManger.getInstance().onDestroy();
            headPlayerReleased = true;
        }
    }

    /**
     * Rebuilds the header player only if detaching released it and the post is still a video. A
     * header rebound in between already has a new player, because binding also calls
     * initAliPlayerView, which clears the flag.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof DynamicDetailHeadViewHolder && headPlayerReleased && headData != null
                && "VIDEO".equals(headData.getTweetType())) {
            DynamicDetailHeadViewHolder h = (DynamicDetailHeadViewHolder) holder;
            initAliPlayerView(h, headData, h.rlVideoContent, h.tvBiaoji, h.ivSinglePicture);
        }
    }

    /**
     * Reads temList, so it relies on getItemCount having filled the list for the current data;
     * with head data, position 0 gives HEAD_TYPE, 1 gives TYPE_ITEM_TAB and 2 gives CONTENT_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        return temList.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == HEAD_TYPE) {
            View headView = LayoutInflater.from(mContext).inflate(R.layout.user_dynamic_detail_header, viewGroup, false);
            DynamicDetailHeadViewHolder dynamicDetailHeadViewHolder = new DynamicDetailHeadViewHolder(headView);
            return dynamicDetailHeadViewHolder;
        } else if (viewType == TYPE_ITEM_TAB) {
            View commentView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_top, viewGroup, false);
            DynamicDetailTopViewHolder viewHolder = new DynamicDetailTopViewHolder(commentView);
            return viewHolder;
        } else {
            // The comment section is inflated without a parent view group, unlike the two rows
            // above.
            View view = View.inflate(mContext, R.layout.user_dynamic_detail_content, null);
            DynamicDetailContentViewHolder viewHolder = new DynamicDetailContentViewHolder(view);
            return viewHolder;
        }
    }


    /**
     * Dispatches on holder class rather than position; any holder that is neither header nor tab
     * is cast to the comment section holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {


        if (viewHolder instanceof DynamicDetailHeadViewHolder) {
            bindHeadViewHolder((DynamicDetailHeadViewHolder) viewHolder);
        } else if (viewHolder instanceof DynamicDetailTopViewHolder) {
            bingUserActionTipHolder((DynamicDetailTopViewHolder) viewHolder);
        } else {
            bindContentViewHolder((DynamicDetailContentViewHolder) viewHolder);
        }
    }

    private void bingUserActionTipHolder(DynamicDetailTopViewHolder viewHolder) {


        // Shows the total from the post's comment count string, e.g. "共5条评论" for "5";
        // setCommentNum raises it and refreshes this row.
        viewHolder.tvCommentNum.setText("共" + headData.getCommentCount() + "条评论");

    }


    /**
     * Fills the comment section: the current user's avatar beside the add-comment entry, then
     * either an empty-state view or a nested comment list.
     */
    private void bindContentViewHolder(DynamicDetailContentViewHolder viewHolder) {

        // Logged-out users get the default avatar, because an empty URL is passed along with the
        // fallback drawable.
        if (AccountManager.INSTANCE.getLoggedIn()) {
            ImageLoader.with(mContext,viewHolder.userIcon,AccountManager.INSTANCE.getSelf().getValue().getUserInfo().getImageUrl(), R.drawable.touxiang);
        } else {
            ImageLoader.with(mContext,viewHolder.userIcon,"", R.drawable.touxiang);
        }
        viewHolder.rlAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicDetailListener != null) {
                    dynamicDetailListener.onEditCommentClick();
                }
            }
        });


        // A new nested adapter is built on every bind, so each refresh of row 2 rebuilds the whole
        // comment list from mListData.
        if (mListData == null || mListData.size() == 0) {
            viewHolder.rlNotRecord.setVisibility(View.VISIBLE);
            viewHolder.recyclerView.setVisibility(View.GONE);

        } else {
            viewHolder.rlNotRecord.setVisibility(View.GONE);
            DynamicDtCommentAdapter dynamicDtCommentAdapter = new DynamicDtCommentAdapter(mContext);
            dynamicDtCommentAdapter.setData(mListData);
            viewHolder.recyclerView.setAdapter(dynamicDtCommentAdapter);
            dynamicDtCommentAdapter.setItemClickListener(itemClickListener);
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Moves the praise count by one: type 1 adds and any other value subtracts, so "12" becomes
     * "13" or "11". The stored string must parse as an int, or Integer.parseInt throws
     * NumberFormatException. Rows 1 and 2 are refreshed afterwards.
     */
    public void setPariseNum(int type) {
        int num;
        String numStr = headData.getPraiseCount();
        if (type == 1) {
            num = Integer.parseInt(numStr) + 1;
            headData.setPraiseCount(num + "");
        } else {
            num = Integer.parseInt(numStr) - 1;
            headData.setPraiseCount(num + "");
        }


        notifyItemChanged(1);
        notifyItemChanged(2);


    }

    /**
     * Adds one to the comment count, e.g. "4" becomes "5", then refreshes row 1, whose tab text
     * shows the total, and row 2.
     */
    public void setCommentNum() {

        int num = Integer.parseInt(headData.getCommentCount()) + 1;
        headData.setCommentCount(num + "");
        notifyItemChanged(1);
        notifyItemChanged(2);
    }

    /**
     * Binds row 0 by tweet type. PICTURE shows one sized image or a paged banner, VIDEO shows a
     * cover and then an inline player, and any other type shows only text. The release time is set
     * last in every case.
     */
    private void bindHeadViewHolder(DynamicDetailHeadViewHolder viewHolder) {

        // resourceUrls is a comma-separated list; empty or null gives no images, while "a,b,c"
        // splits into three URLs.
        String splitStr = headData.getResourceUrls();
        final String[] split;
        if(!"".equals(splitStr) && splitStr != null){
            split = splitStr.split(",");
        }else {
            split = null;
        }
        // Tapping the content area opens the image browser at the first image, only for picture
        // posts with at least one URL.
        final List<String> finalImages = split != null && split.length > 0 ? Arrays.asList(split) : null;
        viewHolder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("PICTURE".equals(headData.getTweetType())) {
                    if (finalImages != null) {
                        ImageBrowseActivity.enterActivityV2(mContext, finalImages, 0);
                    }
                }
            }
        });


        if ("PICTURE".equals(headData.getTweetType())) {
            viewHolder.rlContent.setVisibility(View.VISIBLE);
            viewHolder.tvBiaoji.setVisibility(View.GONE);
            if (split != null) {
                // One image: if the post carries its size, the container is sized from those
                // numbers and the cover loads directly. Otherwise the first URL is fetched as a
                // bitmap, and the container is sized from its real pixels once it arrives.
                if (split.length == 1) {
                    viewHolder.ivSinglePicture.setVisibility(View.VISIBLE);
                    viewHolder.banner.setVisibility(View.GONE);
                    // Once height is present, width is parsed as well, so both must be integer
                    // strings.
                    if (!"".equals(headData.getHeight()) && headData.getHeight() != null) {
                        adjustHeightWidth(Integer.parseInt(headData.getHeight()), Integer.parseInt(headData.getWidth()), viewHolder.rlContent, false);

                        ImageLoader.with(mContext,viewHolder.ivSinglePicture,headData.getCoverUrl(),R.drawable.user_bgrimageectangle);
                    } else {

                        // Clears the previous image so a recycled view shows no old picture while
                        // the bitmap loads.
                        viewHolder.ivSinglePicture.setImageResource(0);
                        RequestOptions options = new RequestOptions()
                                //加载成功之前占位图
                                .placeholder(R.drawable.user_bgrimageectangle)
                                //加载错误之后的错误图
                                .error(R.drawable.user_bgrimageectangle);
                        Glide.with(mContext).asBitmap()
                                .load(split[0])
                                .apply(options)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        int width = resource.getWidth();
                                        int height = resource.getHeight();
                                        // Sizing happens here in the callback, once the bitmap's
                                        // real width and height are known.
                                        adjustHeightWidth(height, width, viewHolder.rlContent, false);
                                        viewHolder.ivSinglePicture.setImageBitmap(resource);
                                    }
                                });

                    }
                } else {
                    // Several images: the banner pages through them, and the true flag gives the
                    // container extra room below for it.
                    viewHolder.ivSinglePicture.setVisibility(View.GONE);
                    viewHolder.banner.setVisibility(View.VISIBLE);
                    showBanner(split, viewHolder);
                    if (!"".equals(headData.getHeight()) && headData.getHeight() != null) {
                        adjustHeightWidth(Integer.parseInt(headData.getHeight()), Integer.parseInt(headData.getWidth()), viewHolder.rlContent, true);
                    } else {
                        RequestOptions options = new RequestOptions()
                                //加载成功之前占位图
                                .placeholder(R.drawable.user_bgrimageectangle)
                                //加载错误之后的错误图
                                .error(R.drawable.user_bgrimageectangle);
                        // Only the first image's size decides the container height; this bitmap is
                        // used for measuring and is not set on any view.
                        Glide.with(mContext).asBitmap()
                                .load(split[0])
                                .apply(options)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        int width = resource.getWidth();
                                        int height = resource.getHeight();
                                        adjustHeightWidth(height, width, viewHolder.rlContent, true);

                                    }
                                });

                    }
                    // The page counter starts at the first page: with three URLs it reads "1/ 3",
                    // and onPageSelected(1) changes it to "2/ 3".
                    viewHolder.tvCount.setText("1/ " + split.length);
                    viewHolder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            viewHolder.tvCount.setText((i + 1) + "/ " + split.length);
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                }
            }


            // Post text is shown with clickable topics; a tapped topic opens with every '#'
            // removed, so "#travel#" opens "travel".
            if (!"".equals(headData.getText()) && headData.getText() != null) {

                viewHolder.llText.setVisibility(View.VISIBLE);
                viewHolder.tvText.setText(SpanUtil.getHotSpanContent(mContext

                        , 1, "", headData.getText(), viewHolder.tvText, new HotSpanClickListener() {
                            @Override
                            public void onClick(View v, String topic) {
                                TopicsActivity.enterActivity(mContext, topic.replace("#", ""));

                            }
                        }));
            } else {

                viewHolder.llText.setVisibility(View.GONE);

            }


        } else if ("VIDEO".equals(headData.getTweetType())) {
            // Stops the other video manager and clears any player left in the container by an
            // earlier bind before a new one is built.
            AliVideoManger.getInstance().stop();
            viewHolder.rlVideoContent.removeAllViews();
            viewHolder.rlContent.setVisibility(View.VISIBLE);
            viewHolder.ivSinglePicture.setVisibility(View.VISIBLE);
            viewHolder.banner.setVisibility(View.GONE);
            viewHolder.tvBiaoji.setVisibility(View.VISIBLE);

            // The duration label is filled only when a time is present; the time is parsed as a
            // long and formatted by TimeUtil.
            if (!TextUtil.isEmpty(headData.getTime())) {
                viewHolder.tvBiaoji.setText(TimeUtil.convertToMinuteTime(Long.parseLong(headData.getTime())));
            }
            if (!"".equals(headData.getHeight()) && headData.getHeight() != null) {
                adjustHeightWidth(Integer.parseInt(headData.getHeight()), Integer.parseInt(headData.getWidth()), viewHolder.rlContent, false);
                ImageLoader.with(mContext,viewHolder.ivSinglePicture, headData.getCoverUrl());
            } else {

                viewHolder.ivSinglePicture.setImageResource(0);
                RequestOptions options = new RequestOptions()
                        //加载成功之前占位图
                        .placeholder(R.drawable.user_bgrimageectangle)
                        //加载错误之后的错误图
                        .error(R.drawable.user_bgrimageectangle);
                // With no stored size, the video's resource URL itself is loaded as a bitmap to
                // size the container and to fill the cover.
                Glide.with(mContext).asBitmap()
                        .load(headData.getResourceUrls())
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                adjustHeightWidth(height, width, viewHolder.rlContent, false);
                                viewHolder.ivSinglePicture.setImageBitmap(resource);
                            }
                        });

            }
            // For videos the text row also needs a non-empty user name; otherwise it is hidden
            // even when text exists.
            if (!"".equals(headData.getText()) && headData.getText() != null) {
                if (!"".equals(headData.getAppUserName()) && headData.getAppUserName() != null) {
                    viewHolder.llText.setVisibility(View.VISIBLE);
                    viewHolder.tvText.setText(SpanUtil.getHotSpanContent(mContext

                            , 1, "", headData.getText(), viewHolder.tvText, new HotSpanClickListener() {
                                @Override
                                public void onClick(View v, String topic) {
                                    TopicsActivity.enterActivity(mContext, topic.replace("#", ""));

                                }
                            }));
                } else {
                    viewHolder.llText.setVisibility(View.GONE);
                }
            } else {
                viewHolder.llText.setVisibility(View.GONE);
            }

            viewHolder.rlVideoContent.setVisibility(View.VISIBLE);
            // initAliPlayerView hides the duration label and cover set above and fills
            // rlVideoContent with a new player.
            initAliPlayerView(viewHolder, headData, viewHolder.rlVideoContent, viewHolder.tvBiaoji, viewHolder.ivSinglePicture);
        } else {

            // Any other tweet type hides the media area and banner and sets the text directly.
            viewHolder.rlContent.setVisibility(View.GONE);
            viewHolder.banner.setVisibility(View.GONE);

            viewHolder.tvText.setText(SpanUtil.getHotSpanContent(mContext

                    , 1, "", headData.getText(), viewHolder.tvText, new HotSpanClickListener() {
                        @Override
                        public void onClick(View v, String topic) {
                            TopicsActivity.enterActivity(mContext, topic.replace("#", ""));

                        }
                    }));
        }

        // An empty or missing release date shows "刚刚"; otherwise the date must parse as a long,
        // which TimeUtil formats.
        if ("".equals(headData.getReleaseDate()) || headData.getReleaseDate() == null) {
            viewHolder.tvTime.setText("刚刚");
        } else {
            String dateText= TimeUtil.long2DataYmdHS(Long.valueOf(headData.getReleaseDate()));
            viewHolder.tvTime.setText(dateText);
        }


    }

    // Sizes the media container from the image size and the screen; "history" adds room below for the banner
    private void adjustHeightWidth(int height, int width, RelativeLayout rlContent, boolean history) {
        double height1 = height;
        double width1 = width;
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        ViewGroup.LayoutParams params = rlContent.getLayoutParams();
        // The height cap is 70% of the screen height; on a 1080x1920 screen that is 1344 px. Only
        // params.height is changed.
        double maxHeight = screenHeight * 0.7;
        // Tall image: if wider than the screen it is scaled to screen width, so 1500x2000 on a
        // 1080-wide screen gives 2000 * 0.72 = 1440. Otherwise the height is one screen width,
        // 1080.
        if (height1 > maxHeight) {

            if (width > screenWidth) {
                if (history) {
                    params.height = (int) (height1 * (screenWidth / width1)) + ScreenUtils.dip2px(56);
                } else {
                    params.height = (int) (height1 * (screenWidth / width1));
                }
            } else {
                if (history) {
                    params.height = (screenWidth * 1) + ScreenUtils.dip2px(56);
                } else {
                    params.height = (screenWidth * 1);
                }
            }
        } else {

            // A narrower image is scaled up to screen width: 720x480 gives 480 * 1.5 = 720, which
            // is kept unless it passes the cap, in which case the height becomes one screen width.
            if (width < screenWidth) {
                // Dividing by the double width keeps the ratio fractional until the final int
                // cast.
                double linHeight = (height * (screenWidth / width1));
                if (linHeight > maxHeight) {
                    if (history) {
                        params.height = (screenWidth * 1) + ScreenUtils.dip2px(56);
                    } else {
                        params.height = (screenWidth * 1);
                    }
                } else {
                    if (history) {
                        params.height = (int) linHeight + ScreenUtils.dip2px(56);
                    } else {
                        params.height = (int) linHeight;
                    }
                }
            } else {
                // A wider image scales down in proportion; an image exactly as wide as the screen
                // keeps its own height.
                if (width > screenWidth) {
                    if (history) {
                        params.height = (int) (height1 * (screenWidth / width1)) + ScreenUtils.dip2px(56);
                    } else {
                        params.height = (int) (height1 * (screenWidth / width1));
                    }
                } else {
                    if (history) {
                        params.height = height + ScreenUtils.dip2px(56);
                    } else {
                        params.height = height;
                    }
                }
            }


        }
    }

    private void playVideo(String url, RelativeLayout rlContent, TextView tvBiaoji, ImageView ivSinglePicture) {

        AliViewListVideoManger.getInstance().resetView();
        tvBiaoji.setVisibility(View.GONE);
        ivSinglePicture.setVisibility(View.GONE);
        rlContent.removeAllViews();
        final AliyunVodPlayerView aliyunVodPlayerView = new AliyunVodPlayerView(mContext);
        aliyunVodPlayerView.showDynamicView(true);
        aliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Green);
        rlContent.addView(aliyunVodPlayerView);
        aliyunVodPlayerView.setShow(true);

        AliViewListVideoManger.getInstance().setViewInfo(aliyunVodPlayerView, rlContent);

        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(url);
        aliyunVodPlayerView.setLocalSource(alsb.build());
        aliyunVodPlayerView.setModeBtnListener(new AliyunVodPlayerView.ScreenBtnListener() {
            @Override
            public void clickScreenModeBtn() {
                if (videoViewToLandListener != null) {
                    videoViewToLandListener.clickToland(aliyunVodPlayerView);
                }
            }

            @Override
            public void clickScreenBack() {
                AliViewListVideoManger.getInstance().backParentViewGroup();
            }
        });
        aliyunVodPlayerView.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                aliyunVodPlayerView.start();


            }
        });

        aliyunVodPlayerView.start();
    }


    /**
     * Loads every URL into the banner with auto-play off; a tap opens the image browser at the
     * tapped page's index.
     */
    private void showBanner(String[] split, DynamicDetailHeadViewHolder viewHolder) {
        List<String> images = Arrays.asList(split);
        viewHolder.banner.isAutoPlay(false);
        viewHolder.banner.setBannerStyle(1);
        viewHolder.banner.setIndicatorGravity(6);
        viewHolder.banner.setImages(images);
        viewHolder.banner.start();
        final List<String> finalImages = split != null && split.length > 0 ? Arrays.asList(split) : null;

        viewHolder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (finalImages != null) {
                    ImageBrowseActivity.enterActivityV2(mContext, finalImages, position);
                }
            }
        });
    }


    /**
     * Rebuilds temList on each call: no rows while headData is null, otherwise head, tab and
     * comment section, so the count is 0 or 3.
     */
    @Override
    public int getItemCount() {
        temList.clear();
        if (headData == null) {
            return 0;
        }
        temList.add(HEAD_TYPE);
        temList.add(TYPE_ITEM_TAB);

        temList.add(CONTENT_TYPE);

        return temList.size();
    }

    /**
     * Replaces the post and refreshes every row; this is what makes the three rows appear.
     */
    public void setHeadData(HotTweetBean hotTweetBean) {
        this.headData = hotTweetBean;
        notifyDataSetChanged();
    }

    /**
     * Clears the comment list before storing the bean, so the next bind of row 2 shows the empty
     * state.
     */
    public void setTempData(HotTweetBean hotTweetBean) {
        mListData.clear();
        addTempData(hotTweetBean);

    }

    /**
     * Ignores null; otherwise stores the bean and refreshes all rows.
     */
    public void addTempData(HotTweetBean hotTweetBean) {

        if (hotTweetBean == null) return;
        this.hotTweetBean = hotTweetBean;
        notifyDataSetChanged();
    }


    /**
     * Replaces the comments; a null list leaves them cleared but sends no refresh, since addData
     * returns early.
     */
    public void setData(List<NewCommentBean> data) {
        mListData.clear();
        addData(data);
    }

    /**
     * New comments go to the front of the list, then rows 1 and 2 refresh so the nested adapter is
     * rebuilt.
     */
    public void addData(List<NewCommentBean> data) {

        if (data == null) return;

        mListData.addAll(0, data);
        notifyItemChanged(1);
        notifyItemChanged(2);
    }

    public void setPraiseData(List<GiveFabulousBean> praiseData) {
        mPraiseData.clear();
        addPraiseData(praiseData);
    }

    /**
     * Appends praise entries and refreshes rows 1 and 2; null input is ignored.
     */
    public void addPraiseData(List<GiveFabulousBean> data) {

        if (data == null) return;
        mPraiseData.addAll(data);
        notifyItemChanged(1);
        notifyItemChanged(2);
    }

    public void setItemClickListener(RecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the comment section's index in temList: 2 once head data is set, or -1 when temList
     * is empty because headData was null at the last getItemCount.
     */
    public int getCommentPosition() {
        int position = -1;
        for (int i = 0; i < temList.size(); i++) {
            if (temList.get(i) == CONTENT_TYPE) {

                position = i;
                break;
            }
        }


        return position;
    }

    public void setDynamicDetailListener(DynamicDetailListener dynamicDetailListener) {
        this.dynamicDetailListener = dynamicDetailListener;
    }

    /**
     * Builds a new header player for the post's video URL. It clears the released flag, resets the
     * shared manager, swaps the cover and duration label for the player view, hands the player to
     * AliViewListVideoManger and loads the source.
     */
    private void initAliPlayerView(final DynamicDetailHeadViewHolder dynamicDetailHeadViewHolder, HotTweetBean hotTweetBean, final RelativeLayout rlContent, TextView tvBiaoji, ImageView ivSinglePicture) {
        headPlayerReleased = false;
        AliViewListVideoManger.getInstance().resetView();

        tvBiaoji.setVisibility(View.GONE);
        ivSinglePicture.setVisibility(View.GONE);
        rlContent.removeAllViews();
        final AliyunVodPlayerView mAliyunVodPlayerView = new AliyunVodPlayerView(mContext);
        mAliyunVodPlayerView.setVisibility(View.VISIBLE);
        mAliyunVodPlayerView.setIsCloseMusicFuction(true);
        mAliyunVodPlayerView.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

        mAliyunVodPlayerView.showMiView1(ScreenUtils.isMIUIFullScreen());
        ControlView controlView = mAliyunVodPlayerView.getmControlView();
        // 设置播放屏幕常亮
        mAliyunVodPlayerView.setKeepScreenOn(true);
        // Playback caching is turned off; the path given is a folder named after the app's package
        // on external storage.
        mAliyunVodPlayerView.setPlayingCache(false, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mContext.getPackageName(), 60 * 60, 300);

        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Green);

        mAliyunVodPlayerView.setCirclePlay(true);
        controlView.showEasyUI(true);


        // The screen-mode button hands this player to the VideoViewToLandListener, and the back
        // button calls the manager's backParentViewGroup.
        mAliyunVodPlayerView.setModeBtnListener(new AliyunVodPlayerView.ScreenBtnListener() {
            @Override
            public void clickScreenModeBtn() {
                if (videoViewToLandListener != null) {
                    videoViewToLandListener.clickToland(mAliyunVodPlayerView);


                }
            }

            @Override
            public void clickScreenBack() {
                AliViewListVideoManger.getInstance().backParentViewGroup();
            }
        });


        mAliyunVodPlayerView.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });
        mAliyunVodPlayerView.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
            }
        });

        mAliyunVodPlayerView.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int arg0, int arg1, String msg) {


            }
        });


        // The manager receives this player and its container; the detach handler later pauses and
        // destroys it through the same singleton.
        AliViewListVideoManger.getInstance().setViewInfo(mAliyunVodPlayerView, rlContent);
        rlContent.addView(mAliyunVodPlayerView, 0);

        mAliyunVodPlayerView.pause();

        //本地播放功能

        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        // The resource URL is the video source, and a cover is set only when a cover URL is
        // present.
        alsb.setSource(hotTweetBean.getResourceUrls());
        if (!TextUtil.isEmpty(hotTweetBean.getCoverUrl())) {
            alsb.setCoverPath(hotTweetBean.getCoverUrl());
        }

        mAliyunVodPlayerView.setLocalSource(alsb.build());


    }

    public void setVideoViewToLandListener(VideoViewToLandListener videoViewToLandListener) {
        this.videoViewToLandListener = videoViewToLandListener;
    }

    /**
     * Called with the header player when its screen-mode button is tapped; with no listener set,
     * the tap does nothing.
     */
    public interface VideoViewToLandListener {
        void clickToland(AliyunVodPlayerView mAliyunVodPlayerView);
    }
}
