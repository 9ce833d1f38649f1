/*
 * Binds AuthorDataBean posts into a RecyclerView feed and picks a layout for each row from its
 * tweet type string: a picture banner, a single picture, an inline video or text only. Taps on
 * collect, praise and delete go to one AuthorDynamicAdapterListener. Taps on the avatar, name,
 * topics and media open other activities directly. When a post has no stored height, Glide fetches
 * the first image or the resource to measure it, and adjustHeightWidth sizes rlBg from those
 * pixels. The pending target for each holder is kept in mSizeTargets and cancelled on rebind.
 * Video playback goes through the shared AuthorDynamicPlayerManager, which each holder checks in
 * setTag and which gets the SurfaceTexture of a TextureView created when play is tapped.
 */
package com.calvevan.usermodule.authordynamic;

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
import com.calvevan.corecomponent.model.entities.AuthorDataBean;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorDynamicAdapter extends RvBaseAdapter<AuthorDataBean, AuthorDynamicHolder> implements AuthorDynamicPlayerListener {
    /**
     * Screen size cached by the three- and four-argument constructors; the one-argument
     * constructor leaves both at 0, and adjustHeightWidth reads fresh values into same-named
     * locals instead.
     */
    private int screenWidth, screenHeight;
    /**
     * Row mode set at construction: 2 shows the ivFocuson button wired to onDeleteOnClick, any
     * other value hides it. Inside onConvert, a local String also named type shadows this field
     * after the text section.
     */
    private int type = 0;
    /**
     * Only the four-argument constructor sets this; a value of 3 makes a row with empty text show
     * its title in tvContent.
     */
    private int flag = 0;
    /**
     * Shared player handed to every holder; it stays null when the one-argument constructor is
     * used.
     */
    private AuthorDynamicPlayerManager mPlayerManager;
    /**
     * One pending Glide size probe per holder, kept so a rebind can cancel the probe started for
     * the item the holder showed before.
     */
    private final Map<AuthorDynamicHolder, SimpleTarget<Bitmap>> mSizeTargets = new HashMap<>();
    /**
     * Leaves mPlayerManager null, the cached screen size at 0 and type at 0.
     */
    public AuthorDynamicAdapter(Context context) {
        super(context, R.layout.user_item_hot);
    }

    public AuthorDynamicAdapter(AuthorDynamicPlayerManager playerManager, Context context, int type) {
        super(context, R.layout.user_item_hot);
        mPlayerManager = playerManager;
        screenHeight = ScreenUtils.getScreenHeight();
        screenWidth = ScreenUtils.getScreenWidth();
        this.type = type;
    }

    /**
     * Same as the three-argument form, but inflates the video item layout and also sets flag.
     */
    public AuthorDynamicAdapter(AuthorDynamicPlayerManager playerManager, Context context, int type, int flag) {
        super(context, R.layout.user_item_video);
        mPlayerManager = playerManager;
        screenHeight = ScreenUtils.getScreenHeight();
        screenWidth = ScreenUtils.getScreenWidth();
        this.type = type;
        this.flag = flag;
    }

    @Override
    protected AuthorDynamicHolder createViewHolder(View view) {
        return new AuthorDynamicHolder(view, mPlayerManager);
    }


    /**
     * Runs on every bind of a possibly recycled holder, so most views are set in both branches of
     * each test. position and item are final and captured by the click listeners, which therefore
     * report the values from this bind.
     */
    @Override
    protected void onConvert(AuthorDynamicHolder viewHolder, final AuthorDataBean item, final int position) {
        if (type == 2) {
            viewHolder.ivFocuson.setVisibility(View.VISIBLE);
            viewHolder.ivFocuson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteOnClick(AuthorDynamicAdapter.this, position, item);
                    }
                }
            });

        } else {
            viewHolder.ivFocuson.setVisibility(View.GONE);
        }

        ImageLoader.with(mContext, viewHolder.userIcon, item.getImageUrl(), R.drawable.user_me_ic_logout);
        viewHolder.tvName.setText(item.getNickName());

        // Avatar and name both open the author's page for item.getId().
        viewHolder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorIndexActivity.enterActivity(mContext, item.getId());
            }
        });

        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorIndexActivity.enterActivity(mContext, item.getId());
            }
        });

        //收藏
        if ("1".equals(item.getIsFavority())) {
            // Only the exact string "1" counts as collected; any other value, null included, shows
            // the uncollected icon.
            viewHolder.ivCollection.setImageResource(R.drawable.user_ic_collected);
        } else {
            viewHolder.ivCollection.setImageResource(R.drawable.user_ic_uncollected);
        }

        viewHolder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter never changes the collected state itself; it only hands the icon
                // view, itself, the position and the item to the listener, and does nothing when
                // no listener is set.
                if (listener != null) {
                    listener.onFocusOnClick(viewHolder.ivCollection, AuthorDynamicAdapter.this, position, item);
                }
            }
        });

        //点赞
        if ("1".equals(item.getIsPraise())) {
            // As with collecting, only "1" shows the filled heart.
            viewHolder.ivDianzan.setImageResource(R.drawable.user_xz_heart);
        } else {
            viewHolder.ivDianzan.setImageResource(R.drawable.user_heart);
        }
        viewHolder.ivDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter view tvDianzanNum is passed along with the heart icon, so the
                // listener gets both views of the praise row.
                if (listener != null) {
                    listener.onPraiseOnClick(viewHolder.ivDianzan, viewHolder.tvDianzanNum, AuthorDynamicAdapter.this, position, item);
                }
            }
        });

        //文字
        if(!TextUtils.isEmpty(item.getText())){
            // Non-empty text is turned into spans by SpanUtil; a tapped span string has every '#'
            // removed before TopicsActivity opens, so "#abc#" opens topic "abc".
            viewHolder.llText.setVisibility(View.VISIBLE);
            String text = item.getText();
            viewHolder.tvContent.setText(SpanUtil.getHotSpanContent(mContext, 1, "", text, viewHolder.tvContent,
                    new HotSpanClickListener() {
                        @Override
                        public void onClick(View view, String s) {
                            TopicsActivity.enterActivity(mContext, s.replace("#", ""));
                        }
                    }));
        }else {
            // With flag 3 an empty text falls back to the title in tvContent; otherwise the text
            // block is hidden.
            if(flag ==3){
                viewHolder.tvContent.setText(item.getTitle());
            }else {
                viewHolder.llText.setVisibility(View.GONE);
            }
        }

        //图片
        String type = item.getTweetType();
        // From here on, type is the local tweet-type string and not the int field. resourceUrl
        // holds comma-separated URLs: "a.jpg,b.jpg" splits into two entries, while a null or empty
        // value leaves split as an empty array.
        String resourceUrl = item.getResourceUrl();
        String[] split = new String[]{};

        if (!"".equals(resourceUrl) && resourceUrl != null) {
            split = resourceUrl.split(",");
        }

        // images stays null when split is empty, and then a tap on rlBg does nothing for pictures.
        List<String> images = null;
        if (split != null && split.length > 0) {
            images = Arrays.asList(split);
        }

        // Cancels the size probe this holder may still have running for an earlier item, so that a
        // late callback cannot resize rlBg or set a bitmap for the wrong post.
        SimpleTarget<Bitmap> previousTarget = mSizeTargets.remove(viewHolder);
        if (previousTarget != null) {
            Glide.with(mContext).clear(previousTarget);
        }

        // Resets rlBg to match-parent width and wrap-content height before any branch, so a
        // recycled holder does not keep a fixed height that adjustHeightWidth set for an earlier
        // item; the branches that know the size set the height again.
        ViewGroup.LayoutParams layoutParams = viewHolder.rlBg.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The tweet type is compared by exact string, and each of PICTURE, VIDEO and TEXT sets
        // rlBg's visibility in every one of its branches.
        if ("PICTURE".equals(type)) {

            viewHolder.tvBiaoji.setVisibility(View.GONE);
            viewHolder.ivPlay.setVisibility(View.GONE);
            viewHolder.ivVideo.setVisibility(View.GONE);
            viewHolder.rlBg.setVisibility(View.VISIBLE);
            // More than one URL shows the banner with a page counter, exactly one shows ivPicture,
            // and none hides rlBg.
            if (split.length > 1) {
                viewHolder.ivPicture.setVisibility(View.GONE);
                viewHolder.banner.setVisibility(View.VISIBLE);
                showBanner(split, viewHolder);

                // A stored height sizes the area at once, with the 56dp extra for banners; height
                // and width must both hold integer text, since both are parsed directly. Without a
                // stored height, the first image is fetched only to read its pixel size.
                if (!"".equals(item.getHeight()) && item.getHeight() != null) {
                    adjustHeightWidth(Integer.parseInt(item.getHeight()), Integer.parseInt(item.getWidth()), viewHolder.rlBg, true);
                } else {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.user_bgrimageectangle)
                            .error(R.drawable.user_bgrimageectangle);
                    // The target is stored so the next bind of this holder can clear it; its
                    // callback only resizes, because the banner loads and shows the images itself.
                    mSizeTargets.put(viewHolder, Glide.with(mContext).asBitmap()
                            .load(split[0])
                            .apply(options)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth(); // 源图片的宽度
                                    int height = resource.getHeight(); // 源图片的高度
                                    adjustHeightWidth(height, width, viewHolder.rlBg, true);
                                }
                            }));
                }

                // The counter starts at "1/ 3" for three URLs; onPageSelected gets a zero-based
                // index, so page 2 shows "3/ 3".
                viewHolder.tvCount.setText("1/ " + split.length);
                // split is reassigned above, so a final copy is needed for the anonymous listener
                // to capture.
                final String[] finalSplit = split;
                viewHolder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        viewHolder.tvCount.setText((i + 1) + "/ " + finalSplit.length);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

            } else if (split.length > 0) {
                viewHolder.ivPicture.setVisibility(View.VISIBLE);
                viewHolder.banner.setVisibility(View.GONE);
                // With a stored size, the picture shown is item.getCoverUrl(), not the resource
                // URL.
                if (!"".equals(item.getHeight()) && item.getHeight() != null) {
                    adjustHeightWidth(Integer.parseInt(item.getHeight()), Integer.parseInt(item.getWidth()), viewHolder.rlBg, false);
                    ImageLoader.with(mContext, viewHolder.ivPicture, item.getCoverUrl(), R.drawable.user_bgrimageectangle);
                } else {
                    // Clears any bitmap left from an earlier item until the probe returns; the
                    // probe's bitmap is then shown directly, so the image is fetched only once.
                    viewHolder.ivPicture.setImageResource(0);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.user_bgrimageectangle)
                            .error(R.drawable.user_bgrimageectangle);
                    mSizeTargets.put(viewHolder, Glide.with(mContext).asBitmap()
                            .load(split[0])
                            .apply(options)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth(); // 源图片的宽度
                                    int height = resource.getHeight(); // 源图片的高度
                                    adjustHeightWidth(height, width, viewHolder.rlBg, false);
                                    viewHolder.ivPicture.setImageBitmap(resource);
                                }

                            }));
                }
            } else {
                viewHolder.rlBg.setVisibility(View.GONE);
            }

        } else if ("VIDEO".equals(type)) {
            // Records the position on the holder and, unless the player manager is at this
            // position, removes any TextureView left from an earlier row.
            viewHolder.setTag(position);
            viewHolder.ivPlay.setVisibility(View.VISIBLE);
            viewHolder.ivPicture.setVisibility(View.VISIBLE);
            viewHolder.rlBg.setVisibility(View.VISIBLE);
            viewHolder.banner.setVisibility(View.GONE);
            // getTime must hold integer text here, because it is parsed as a long for the duration
            // badge tvBiaoji.
            if (!TextUtils.isEmpty(item.getTime())) {
                viewHolder.tvBiaoji.setVisibility(View.VISIBLE);
                viewHolder.tvBiaoji.setText(TimeUtil.convertToMinuteTime(Long.parseLong(item.getTime())));
            } else {
                viewHolder.tvBiaoji.setVisibility(View.GONE);
            }

            if (!"".equals(item.getHeight()) && item.getHeight() != null) {
                adjustHeightWidth(Integer.parseInt(item.getHeight()), Integer.parseInt(item.getWidth()), viewHolder.rlBg, false);
                ImageLoader.with(mContext, viewHolder.ivPicture, item.getCoverUrl());
            } else {
                viewHolder.ivPicture.setImageResource(0);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.user_bgrimageectangle)
                        .error(R.drawable.user_bgrimageectangle);
                // Without a stored size, the whole resourceUrl string is handed to Glide as the
                // bitmap source, and the decoded bitmap both sizes rlBg and becomes the cover.
                mSizeTargets.put(viewHolder, Glide.with(mContext).asBitmap()
                        .load(item.getResourceUrl())
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int width = resource.getWidth(); // 源图片的宽度
                                int height = resource.getHeight(); // 源图片的高度
                                adjustHeightWidth(height, width, viewHolder.rlBg, false);
                                viewHolder.ivPicture.setImageBitmap(resource);
                            }

                        }));
            }

            // Each tap hides the cover views and puts a new TextureView into rlVideoContent,
            // replacing any earlier child; playback starts only once that view's surface exists.
            viewHolder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    viewHolder.ivVideo.setVisibility(View.INVISIBLE);
                    viewHolder.ivPicture.setVisibility(View.INVISIBLE);

                    TextureView mTextureView = new TextureView(mContext);
                    mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                            viewHolder.tvBiaoji.setVisibility(View.GONE);
                            // Playback is started for this holder and then given the new
                            // SurfaceTexture, both inside the surface-available callback.
                            mPlayerManager.start(viewHolder);
                            mPlayerManager.setSurfaceTexture(surfaceTexture);
                        }

                        @Override
                        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

                        }

                        @Override
                        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                            // Shows the duration badge again when the view is torn down; returning
                            // true lets the TextureView release the SurfaceTexture.
                            viewHolder.tvBiaoji.setVisibility(View.VISIBLE);
                            return true;
                        }

                        @Override
                        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                        }
                    });
                    viewHolder.addTextureView(mTextureView);
                }
            });

        } else if ("TEXT".equals(type)) {
            //文字
            viewHolder.rlBg.setVisibility(View.GONE);
            viewHolder.tvBiaoji.setVisibility(View.GONE);
        }

        // The title row appears only for a title that is non-null, non-empty and not "0".
        if (!"".equals(item.getTitle()) && item.getTitle() != null && !"0".equals(item.getTitle())) {
            viewHolder.courseTitle.setVisibility(View.VISIBLE);
            viewHolder.gameName.setText(item.getTitle());
        } else {
            viewHolder.courseTitle.setVisibility(View.GONE);
        }

        //其他信息
        if (item.getTime() != null) {
            // The same getTime value also feeds the timestamp through TimeUtil.timeFormat; null
            // clears the text.
            viewHolder.tvTime.setText(TimeUtil.timeFormat(item.getTime()));
        } else {
            viewHolder.tvTime.setText("");
        }

        // Wraps the comment count in a fixed Chinese label.
        viewHolder.tvPinlunNum.setText("共" + item.getCommentCount() + "条评论");

        // Pictures show the praise count and videos the read count; any other type leaves the
        // counter empty.
        if ("PICTURE".equals(item.getTweetType())) {
            viewHolder.tvDianzanNum.setText(item.getPraiseCount() + "次赞");
        } else if ("VIDEO".equals(item.getTweetType())) {
            viewHolder.tvDianzanNum.setText(item.getReadCount() + "次观看");
        } else {
            viewHolder.tvDianzanNum.setText("");
        }

        final List<String> finalImages = images;
        viewHolder.rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pictures open the image browser at the first image, and only when URLs exist;
                // videos open the player with the raw resourceUrl.
                if ("PICTURE".equals(item.getTweetType())) {
                    if (finalImages != null) {
                        ImageBrowseActivity.enterActivityV2(mContext, finalImages, 0);
                    }
                } else if ("VIDEO".equals(item.getTweetType())) {
                    VideoBrowseActivity.enterActivity(mContext, item.getResourceUrl());
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere else on the row goes to the inherited onItemClick with the bound
                // position and item.
                onItemClick(position, item);
            }
        });

    }

    /**
     * Sets rlBg's height from the media's pixel size, with the threshold at 70% of screen height;
     * isAdd adds 56dp on top. With a 1080x1920 screen the threshold is 1344: a 720-wide, 600-high
     * image scales by 1.5 to 900, while a 720x900 image would scale to 1350, past 1344, so it is
     * capped at the 1080 screen width and shown square.
     */
    private void adjustHeightWidth(int height, int width, RelativeLayout rlBg, boolean isAdd) {
        double newWidth = width;
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        ViewGroup.LayoutParams layoutParams = rlBg.getLayoutParams();
        // Tall media: wider than the screen scales down to screen width, otherwise the height
        // becomes one screen width.
        if (height > (screenHeight * 0.7)) {
            if (width > screenWidth) {
                double v = screenWidth / newWidth;
                if (isAdd) {
                    layoutParams.height = (int) (height * (v)) + ScreenUtils.dip2px(56);
                } else {
                    layoutParams.height = (int) (height * (v));
                }
            } else {
                if (isAdd) {
                    layoutParams.height = screenWidth * 1 + ScreenUtils.dip2px(56);
                } else {
                    layoutParams.height = screenWidth * 1;
                }
            }
        } else {
            // Narrower than the screen scales up to screen width, falling back to a square when
            // the scaled height passes the threshold.
            if (width < screenWidth) {
                double v = screenWidth / newWidth;
                double v2 = height * (v);
                if (v2 > (screenHeight * 0.7)) {
                    if (isAdd) {
                        layoutParams.height = screenWidth * 1 + ScreenUtils.dip2px(56);
                    } else {
                        layoutParams.height = screenWidth * 1;
                    }
                } else {
                    if (isAdd) {
                        layoutParams.height = (int) v2 + ScreenUtils.dip2px(56);
                    } else {
                        layoutParams.height = (int) v2;
                    }
                }
            } else {
                // Media at least as wide as the screen: wider scales down, while exactly screen
                // width keeps its own height.
                if (width > screenWidth) {
                    double v = screenWidth / newWidth;
                    if (isAdd) {
                        layoutParams.height = (int) (height * (v)) + ScreenUtils.dip2px(56);
                    } else {
                        layoutParams.height = (int) (height * (v));
                    }
                } else {
                    if (isAdd) {
                        layoutParams.height = height + ScreenUtils.dip2px(56);
                    } else {
                        layoutParams.height = height;
                    }
                }
            }
        }
    }

    private void dealImageHeight(boolean isAdd, String contentPic, ViewGroup.LayoutParams layoutParams) {
        int newWidth = screenWidth;
        if (!TextUtil.isEmpty(contentPic)) {
            try {
                newWidth = (int) Double.parseDouble(contentPic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isAdd) {
            newWidth += ScreenUtils.dip2px(56);
        }
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = newWidth;
        }
    }

    private boolean isaAdjustmentHeight(String newHeight) {
        if (!TextUtil.isEmpty(newHeight)) {
            try {
                double newHeightTemp = Double.parseDouble(newHeight);
                if (newHeightTemp > screenHeight * 0.7) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private AuthorDynamicAdapterListener<AuthorDataBean> listener;

    /**
     * A single listener; passing null is allowed, since every callback checks for null before use.
     */
    public void setFocusClickListener(AuthorDynamicAdapterListener<AuthorDataBean> listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every visible row through notifyDataSetChanged.
     */
    public void setRefresh() {
        notifyDataSetChanged();
    }

    private static void loadVideoImage(int position, String path, ImageView imageView) {
        imageView.setTag(Integer.valueOf(position));
        MediaMetadataRetriever media = new MediaMetadataRetriever(); // 初始化一个媒体对象。
        media.setDataSource(path); // 传入视频的路径 。
        Bitmap bitmap = media.getFrameAtTime(); // 获取一帧图像的bitmap对象。
        if (((Integer) imageView.getTag()).intValue() == position) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Sets up a non-autoplaying banner over the URLs and starts it after the images are set. A tap
     * opens ImageBrowseActivity at the tapped page, using the same URL list.
     */
    private void showBanner(String[] file, final AuthorDynamicHolder holder) {
        List<String> images = Arrays.asList(file);
        holder.banner.isAutoPlay(false);
        holder.banner.setBannerStyle(1);
        holder.banner.setIndicatorGravity(6);
        holder.banner.setImages(images);
        holder.banner.start();
        //设置监听
        final List<String> finalImages = file != null && file.length > 0 ? Arrays.asList(file) : null;
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int postion) {
                if (finalImages != null) {
                    ImageBrowseActivity.enterActivityV2(mContext, finalImages, postion);
                }
            }
        });
    }
}
