/*
 * Edit screen for publishing a growth record: rich text with at/topic markup plus either up to
 * nine images in a grid or one video. Picked media arrive through showSelectImageView or
 * showSelectVideoView, which set data and selectType. The title's "more" button reads these to
 * choose the path. It starts an image or video upload on the presenter, or posts a text-only
 * record at once. Upload callbacks then call requestAddGrowthRecord, and showAddSuccess closes the
 * loading dialog, broadcasts a refresh and finishes the activity.
 */
package com.calvevan.usermodule.ui.babyarchives.releasegrowthrecord;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralledor.baselibrary.utils.ScreenUtils;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.pojo.LocalMedia;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.RichEditBuilder;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.RichEditText;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.listener.OnEditTextUtilJumpListener;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.model.TopicModel;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.model.UserModel;
import com.ralledor.opensourcelibrary.sdk.media.PhotosAlbumHelper;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.ui.imagebrowse.ImageBrowseActivity;
import com.calvevan.corecomponent.ui.videobrowse.VideoBrowseActivity;
import com.calvevan.corecomponent.utils.AliVideoManger;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.calvevan.usermodule.ui.babyarchives.growthrecord.GrowthRecordActivity;
import com.calvevan.usermodule.ui.dynamic.releasedynamic.ImageAdapter;
import com.calvevan.usermodule.ui.dynamic.topics.list.TopicListActivity;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;

import java.util.ArrayList;
import java.util.List;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * 发布成长记录
 */
public class ReleaseGrowthFragment extends BaseFragment<ReleaseGrowthContract.Presenter>
        implements ReleaseGrowthContract.View, View.OnClickListener, TemTitleListener, RecyclerViewItemClickListener<LocalMedia> {

    /**
     * 0 means the image grid is in use and 1 means a video is selected. The showSelect*View
     * methods set it and titleClickMore branches on it.
     */
    private int selectType = 0;
    private RichEditText etContent;
    private RelativeLayout rlVideo;
    private RelativeLayout rlVideoContent;
    private ImageView ivContent;
    private ImageView ivVideoPlay;
    private View viewBar;
    private TempTitleView titleView;
    /**
     * These two lists are handed to RichEditBuilder, so the editor fills them as topics and users
     * are inserted.
     */
    List<TopicModel> topicModelsEd = new ArrayList<>();
    List<UserModel> nameListEd = new ArrayList<>();

    private RecyclerView imageRecyclerView;
    private ImageAdapter imageAdapter;
    /**
     * Holds the list last passed in by the presenter or read from the adapter, not a copy. For
     * video, only element 0 is used.
     */
    private List<LocalMedia> data;
    private int type = 0;

    public static ReleaseGrowthFragment newInstance() {
        return new ReleaseGrowthFragment();
    }

    @Override
    public void setPresenter(ReleaseGrowthContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_release_growth;
    }

    @Override
    public void initBaseData() {
        // Defaults to 0 when the activity was started without the extra.
        type = getActivity().getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        viewBar = rootView.findViewById(R.id.view_bar);
        // The spacer bar is shown only when ScreenUtils reports MIUI full-screen mode.
        if (ScreenUtils.isMIUIFullScreen()) {
            viewBar.setVisibility(View.VISIBLE);
        } else {
            viewBar.setVisibility(View.GONE);
        }
        titleView = rootView.findViewById(R.id.title_view);
        titleView.setOnTitleListener(this);
        etContent = rootView.findViewById(R.id.et_content);
        initImageRecyclerView();
        initVideoView();
        initTextChangedListener();
    }

    private void initTextChangedListener() {
        // Both triggers open the same TopicListActivity. Only the request code differs: 3 for the
        // at trigger, 2 for the topic trigger.
        new RichEditBuilder()
                .setEditText(etContent)
                .setTopicModels(topicModelsEd)
                .setUserModels(nameListEd)
                .setColorAtUser("#2CC0FF")
                .setColorTopic("#2CC0FF")
                .setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyAt() {
                        Intent intent = new Intent(getActivity(), TopicListActivity.class);
                        startActivityForResult(intent, 3);
                    }

                    @Override
                    public void notifyTopic() {
                        Intent intent = new Intent(getActivity(), TopicListActivity.class);
                        startActivityForResult(intent, 2);
                    }
                })
                .builder();
    }

    private void initVideoView() {
        rlVideo = rootView.findViewById(R.id.rl_video);
        rlVideoContent = rootView.findViewById(R.id.rl_video_content);
        ivContent = rootView.findViewById(R.id.iv_content);
        ivVideoPlay = rootView.findViewById(R.id.iv_video_play);
        rlVideo.setOnClickListener(this);
        rootView.findViewById(R.id.iv_video_delete).setOnClickListener(this);
    }

    private void initImageRecyclerView() {
        imageRecyclerView = rootView.findViewById(R.id.imageRecyclerView);
        imageRecyclerView.setHasFixedSize(true);
        // Three-column grid, fed by ImageAdapter.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        imageAdapter = new ImageAdapter(getActivity());
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_video:
                // A tap before any video has been picked does nothing.
                if (data != null && data.size() > 0) {
                    String videoPath = data.get(0).getPath();
                    VideoBrowseActivity.enterActivity(getActivity(), videoPath);
                }
                break;
            // Deleting the video empties data, restores the thumbnail state, switches back to the
            // image grid and resets the adapter. updateTip then re-evaluates whether publishing is
            // allowed.
            case R.id.iv_video_delete:
                if (data != null) {
                    data.clear();
                }
                stopPlayVideo();
                rlVideo.setVisibility(View.GONE);
                imageRecyclerView.setVisibility(View.VISIBLE);
                imageAdapter.resetData();
                updateTip();
                break;
        }
    }

    private void playVideo() {
        // Clearing old children keeps a single TextureView in the container across repeated calls.
        rlVideoContent.removeAllViews();
        rlVideoContent.setVisibility(View.VISIBLE);
        ivVideoPlay.setVisibility(View.GONE);
        ivContent.setVisibility(View.GONE);
        TextureView textureView = new TextureView(getActivity());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Playback starts only once the surface exists, and data is checked again because
                // it may have been cleared in the meantime.
                if (data != null && data.size() > 0) {
                    String videoPath = data.get(0).getPath();
                    AliVideoManger.getInstance().start(surface, videoPath);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        rlVideoContent.addView(textureView);
    }

    private void stopPlayVideo() {
        // Hides the video surface and shows the thumbnail image again before stopping the shared
        // player.
        rlVideoContent.setVisibility(View.INVISIBLE);
        ivContent.setVisibility(View.VISIBLE);
        AliVideoManger.getInstance().stop();
    }

    @Override
    public void showSelectImageView(List<LocalMedia> selectImages) {
        // The field now refers to the presenter's list itself, so later changes to that list show
        // up here.
        data = selectImages;
        selectType = 0;
        imageAdapter.addData(selectImages);
        rlVideo.setVisibility(View.GONE);
        imageRecyclerView.setVisibility(View.VISIBLE);
        updateTip();
    }

    @Override
    public void showSelectVideoView(List<LocalMedia> selectVideos) {
        data = selectVideos;
        selectType = 1;
        if (selectVideos != null && selectVideos.size() > 0) {
            // The first video's thumbnail is loaded into the preview image.
            ImageLoader.with(getActivity(), ivContent, selectVideos.get(0).getThumbImagePath());
        }
        rlVideo.setVisibility(View.VISIBLE);
        imageRecyclerView.setVisibility(View.GONE);
        updateTip();
    }

    @Override
    public void showUploadSuccessView(List<String> paths, int type) {
        String s = etContent.getText().toString();
        // With no uploaded paths, the record falls back to text only. If the text is empty as
        // well, only a toast is shown.
        if (paths == null || "".equals(paths)) {
            if ("".equals(s) || s == null) {
                ToastUtil.showShort("上传内容不能为空哦！");
            } else {
                mPresenter.requestAddGrowthRecord(s, "TEXTS", "", "", "");
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the paths with commas and no trailing separator: ["a","b","c"] gives "a,b,c".
            // The first path becomes the cover.
            for (int i = 0; i < paths.size(); i++) {
                stringBuilder.append(paths.get(i));
                if (i != (paths.size() - 1)) {
                    stringBuilder.append(",");
                }
            }
            String path = stringBuilder.toString();
            mPresenter.requestAddGrowthRecord(s, "PICTURE", paths.get(0), path, "");
        }
    }

    @Override
    public void showUploadVideoSuccess(String s, String thumbnail, String materialId) {
        String s1 = etContent.getText().toString();
        // An empty video URL falls back to a text-only record, the same way as the image path.
        if (s == null || "".equals(s)) {
            if ("".equals(s1) || s1 == null) {
                ToastUtil.showShort("上传内容不能为空哦！");
            } else {
                mPresenter.requestAddGrowthRecord(s1, "TEXTS", "", "", "");
            }
        } else {
            // A video without a thumbnail is reported as an upload failure instead of being
            // posted.
            if (thumbnail == null || "".equals(thumbnail)) {
                showUploadFailureView();
            } else {
                mPresenter.requestAddGrowthRecord(s1, "VIDEO", s, thumbnail, materialId);
            }
        }
    }

    @Override
    public void showUploadFailureView() {
        // Closes the loading dialog opened in titleClickMore.
        mDialogFactory.dismissLoadingDialog();
        ToastUtil.showShort("上传出错");
    }

    @Override
    public void showAddSuccess() {
        mDialogFactory.dismissLoadingDialog();
        // Listeners subscribed to this tag on RxBus can reload their growth record lists.
        RxBus.getInstance().post(EventConstant.TAG_GROWTH_RECORD_REFRESH);
        ToastUtil.showShort("发布成功了哦！");
        // Only type 2 opens GrowthRecordActivity. In every case the activity then finishes.
        if (type == 2) {
            GrowthRecordActivity.enterActivity(getActivity());
        }
        getActivity().finish();
    }

    @Override
    public void showFailureTips(String s) {

    }

    @Override
    public void titleClickBack() {
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {
        // state records whether an upload was started. If none was, the text is posted directly as
        // a "TEXTS" record.
        boolean state = false;
        String s = etContent.getText().toString().trim();
        // Trimmed text is required even when media are attached, so whitespace-only input is
        // rejected here.
        if (TextUtil.isEmpty(s)) {
            ToastUtil.showShort("上传文本内容不能为空哦! ");
            return;
        } else if (selectType == 0) {
            // This local list shadows the field, so the image branch uploads exactly what the
            // adapter currently holds.
            List<LocalMedia> data = imageAdapter.getListData();
            if (data != null && data.size() > 0) {
                mPresenter.uploadImages(data);
                mDialogFactory.showLoadingNoAnimateDialog("正在上传哦！请稍后！", false);
                state = true;
            }
        } else {
            // The video branch uses the field, and only its first entry's path and thumbnail.
            if (data != null && data.size() > 0) {
                mPresenter.uploadVideo(data.get(0).getPath(), data.get(0).getThumbImagePath());
                mDialogFactory.showLoadingNoAnimateDialog("正在上传哦！请稍后！", false);
                state = true;
            }
        }

        if (!state) {
            mPresenter.requestAddGrowthRecord(s, "TEXTS", "", "", "");
        }
    }

    @Override
    public void onItemClick(View view, int position, LocalMedia localMedia) {
        // After the adapter removes an item, data is re-read from it so updateTip sees the new
        // count.
        if (view != null && view.getId() == R.id.iv_delete) {
            data = imageAdapter.getListData();
            updateTip();
        } else {
            // "-1" marks the add-media placeholder cell
            if (localMedia == null || (localMedia != null && "-1".equals(localMedia.getPictureType()))) {
                showDialogSelect();
            } else {
                List<LocalMedia> listData = imageAdapter.getListData();
                if (listData.size() > 0) {
                    // position indexes into the path list built in adapter order.
                    List<String> paths = new ArrayList<>();
                    for (LocalMedia localMedia1 : listData) {
                        paths.add(localMedia1.getPath());
                    }
                    ImageBrowseActivity.enterActivity(getActivity(), paths.get(position));
                }
            }
        }
    }

    public void showDialogSelect() {
        mDialogFactory.showImageVideoSelect(2, new ResultCallBack() {
            @Override
            public void result(Object o) {
                if (o instanceof Integer) {
                    int type = (int) o;
                    if (type == 1) {
                        PhotosAlbumHelper.createTakePhoto(getActivity());
                    } else if (type == 2) {
                        PhotosAlbumHelper.createTakeVideo(getActivity());
                    } else if (type == 3) {
                        // At most nine images are allowed in total. For example, with 4 already in
                        // the adapter, the picker allows 5 more.
                        int selectCount = 9 - imageAdapter.getListData().size();
                        PhotosAlbumHelper.createSelectPhoto(getActivity(), selectCount);
                    } else {
                        // Any other choice picks from the gallery and allows exactly one video.
                        PhotosAlbumHelper.createSelectVideo(getActivity(), 1);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment leaves the foreground.
        stopPlayVideo();
    }

    @Override
    public void onDestroyView() {
        // The shared player is released before the view hierarchy is torn down.
        AliVideoManger.getInstance().release();
        super.onDestroyView();
    }

    private void updateTip() {
        // Publishing is enabled when either the raw text is non-empty or data has at least one
        // item. Empty text with three images enables it, and empty text with no media disables it.
        if ("".equals(etContent.getText().toString()) && (data == null || data.size() == 0)) {
            titleView.getMoreView().setEnabled(false);
            titleView.getMoreView().setBackgroundResource(R.drawable.fabu_no);
        } else {
            titleView.getMoreView().setEnabled(true);
            titleView.getMoreView().setBackgroundResource(R.drawable.user_fabu);
        }
    }
}
