/*
 * Lets the user compose a post from text plus either up to nine images or one video, then publish
 * it through the presenter. initBaseData reads the launch extras into fields, and initView wires
 * the views and replays any preselected media through showSelectImageView or showSelectVideoView.
 * Tapping the title's "more" button uploads the media. The presenter then calls back
 * showUploadSuccessView or showUploadVideoSuccess, which join URLs and mentioned names into comma
 * strings and request the post; showCreateTweetSuccess closes the screen. The fields data and
 * selectType are shared by the display, publish-button and upload paths.
 */
package com.calvevan.usermodule.ui.dynamic.releasedynamic;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.ui.imagebrowse.ImageBrowseActivity;
import com.calvevan.corecomponent.ui.videobrowse.VideoBrowseActivity;
import com.calvevan.corecomponent.utils.AliVideoManger;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.calvevan.usermodule.ui.dynamic.topics.list.TopicListActivity;
import com.melnovia.teach.R;

import java.util.ArrayList;
import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * Serves as the contract's View and as the listener for clicks, title-bar buttons and image-grid
 * items.
 */
public class ReleaseDynamicFragment extends BaseFragment<ReleaseDynamicContract.Presenter>
        implements ReleaseDynamicContract.View, View.OnClickListener, TemTitleListener, RecyclerViewItemClickListener<LocalMedia> {
    private View viewBar;
    private TextView tvAddtopic;

    private RichEditText etContent;
    private RecyclerView imageRecyclerView;
    private RelativeLayout rlVideo;
    private RelativeLayout rlVideoContent;
    private ImageView ivContent;
    private ImageView ivVideoPlay;
    private ImageAdapter imageAdapter;
    /**
     * Set to 0 by showSelectImageView and 1 by showSelectVideoView; titleClickMore reads it to
     * pick between image and video upload.
     */
    private int selectType = 0;
    /**
     * Current selection; updateTip treats null or empty as nothing to publish, and in video mode
     * only index 0 is used.
     */
    private List<LocalMedia> data;
    private TempTitleView titleView;
    private TextView tvTip;
    /**
     * Launch extra: 0 means localMedia holds images, any other value means a video.
     */
    private int type;
    private List<LocalMedia> localMedia;
    private String topicName = "";
    /**
     * Only the value 2 causes the "topicName" extra to be read into topicName1.
     */
    private int flag;
    private String totalName = "";
    /**
     * Name from the launch intent, inserted into the text box once the view is set up.
     */
    private String topicName1 = "";
    /**
     * Both lists are handed to RichEditBuilder in initTextChangedListener.
     */
    List<TopicModel> topicModelsEd = new ArrayList<>();
    List<UserModel> nameListEd = new ArrayList<>();


    public static ReleaseDynamicFragment newInstance() {
        return new ReleaseDynamicFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_release_dynamic;
    }


    @Override
    protected void initView() {
        viewBar = rootView.findViewById(R.id.view_bar);
        // The extra bar is shown only on MIUI full-screen devices.
        if (ScreenUtils.isMIUIFullScreen()) {
            viewBar.setVisibility(View.VISIBLE);
        } else {
            viewBar.setVisibility(View.GONE);
        }
        titleView = rootView.findViewById(R.id.title_view);
        titleView.setOnTitleListener(this);
        tvAddtopic = rootView.findViewById(R.id.tv_addtopic);
        etContent = rootView.findViewById(R.id.et_content);
        tvTip = rootView.findViewById(R.id.tv_tip);
        tvAddtopic.setOnClickListener(this);
        // The grid and video views must be bound before initData, because showSelect*View touches
        // imageAdapter, rlVideo and imageRecyclerView.
        initImageRecyclerView();
        initVideoView();
        initData();
        initTextChangedListener();
        // Runs after initTextChangedListener, so the rich-edit setup is already attached when the
        // name is inserted.
        if (!"".equals(topicName1) && topicName1 != null) {
            UserModel userModel = new UserModel();
            userModel.setUser_name(topicName1);
            etContent.resolveAtResult(userModel);
        }
    }


    /**
     * Binds etContent to the shared topic and user lists with one highlight colour for both. Both
     * jump callbacks open TopicListActivity: request code 3 for the at-trigger and 2 for the topic
     * trigger, which onActivityResult tells apart.
     */
    private void initTextChangedListener() {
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

    /**
     * Does nothing when no media came with the intent; otherwise type 0 goes to the image grid and
     * any other value to the video view.
     */
    private void initData() {
        if (localMedia != null && localMedia.size() > 0) {
            if (type == 0) {
                showSelectImageView(localMedia);
            } else {
                showSelectVideoView(localMedia);
            }
        }
    }

    @Override
    public void initBaseData() {
        // Reads the host activity's intent: type and flag default to 0 and localMedia to null when
        // the extras are absent.
        Intent intent = getActivity().getIntent();
        type = intent.getIntExtra("type", 0);
        // Unchecked cast of the serialized "data" extra to a media list.
        localMedia = (List<LocalMedia>) intent.getSerializableExtra("data");
        flag = intent.getIntExtra("flag", 0);
        if (flag == 2) {
            topicName1 = intent.getStringExtra("topicName");
        }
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
        // Three-column grid for the selected images.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        imageAdapter = new ImageAdapter(getActivity());
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setItemClickListener(this);
    }

    /**
     * A video tap opens the browser on the first entry. The delete icon empties the selection,
     * stops playback, swaps back to the grid, resets the adapter and, through updateTip, disables
     * publishing. The topic label opens the topic list with request code 2.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_video) {
            if (data != null && data.size() > 0) {
                String path = data.get(0).getPath();
                VideoBrowseActivity.enterActivity(getActivity(), path);
            }
        } else if (id == R.id.iv_video_delete) {
            if (data != null) {
                data.clear();
            }
            stopPlayVideo();
            rlVideo.setVisibility(View.GONE);
            imageRecyclerView.setVisibility(View.VISIBLE);
            imageAdapter.resetData();
            updateTip();
        } else if (id == R.id.tv_addtopic) {
            Intent intent = new Intent(getActivity(), TopicListActivity.class);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Replaces any earlier TextureView with a fresh one and hides the thumbnail and play icon.
     * Playback starts only once the surface is available, using the path of data's first entry at
     * that moment.
     */
    private void playVideo() {
        rlVideoContent.removeAllViews();
        rlVideoContent.setVisibility(View.VISIBLE);
        ivVideoPlay.setVisibility(View.GONE);
        ivContent.setVisibility(View.GONE);
        TextureView textureView = new TextureView(getActivity());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Skips playback if the selection was emptied before the surface came up.
                if (data != null && data.size() > 0) {
                    String path = data.get(0).getPath();
                    AliVideoManger.getInstance().start(surface, path);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        rlVideoContent.addView(textureView);
    }

    /**
     * INVISIBLE keeps the video area's layout space while the thumbnail is shown again, and the
     * shared player is stopped.
     */
    private void stopPlayVideo() {
        rlVideoContent.setVisibility(View.INVISIBLE);
        ivContent.setVisibility(View.VISIBLE);
        AliVideoManger.getInstance().stop();
    }

    @Override
    public void showSelectImageView(List<LocalMedia> data) {
        // Keeps a reference to the caller's list rather than a copy, so later changes to that list
        // show up here.
        this.data = data;
        selectType = 0;
        imageAdapter.addData(data);
        rlVideo.setVisibility(View.GONE);
        imageRecyclerView.setVisibility(View.VISIBLE);
        updateTip();
    }

    @Override
    public void showSelectVideoView(List<LocalMedia> data) {
        this.data = data;
        selectType = 1;
        if (data != null && data.size() > 0) {
            // Only the first entry's thumbnail is shown; the publish state is refreshed even for
            // an empty list.
            ImageLoader.with(getActivity(), ivContent, data.get(0).getThumbImagePath());
        }
        rlVideo.setVisibility(View.VISIBLE);
        imageRecyclerView.setVisibility(View.GONE);
        updateTip();
    }

    /**
     * Receives the uploaded image URLs. They are joined with commas, for example ["a","b","c"]
     * becomes "a,b,c", and the first URL is passed as the cover. Only type 0 leads to a create
     * request; with text, the mentioned user names are joined the same way.
     */
    @Override
    public void showUploadSuccessView(List<String> list, int type) {
        String content = etContent.getText().toString();
        if (list != null && !"".equals(list)) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i);
                buffer.append(path);
                if (i != list.size() - 1) {
                    buffer.append(",");
                }
            }
            String subStr = buffer.toString();
            // Without text, the post goes out with empty text and mention strings.
            if ("".equals(content) || content == null) {
                if (type == 0) {
                    ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_RELEASE_PICTURE);
                    mPresenter.requestCreateTweet(CoreHelper.getUserToken(), list.get(0), subStr, "", "", "PICTURE");
                }
            } else {
                if (type == 0) {
                    List<String> list1 = new ArrayList<>();
                    // Collects the names of the users actually mentioned in the text, e.g. two
                    // mentions "x" and "y" give "x,y".
                    List<UserModel> userModelList = etContent.getRealUserList();
                    String listStr = "";
                    if (!"".equals(userModelList) && userModelList != null) {
                        for (UserModel model : userModelList) {
                            list1.add(model.getUser_name());
                        }
                        if (!"".equals(list1)) {
                            StringBuilder buffer1 = new StringBuilder();
                            for (int i = 0; i < list1.size(); i++) {
                                String name = list1.get(i);
                                buffer1.append(name);
                                if (i != list1.size() - 1) {
                                    buffer1.append(",");
                                }
                            }
                            listStr = buffer1.toString();
                        }
                    }

                    ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_RELEASE_PICTURE);
                    // Argument order: token, first image URL, all URLs, text, mentioned names,
                    // media kind.
                    mPresenter.requestCreateTweet(CoreHelper.getUserToken(), list.get(0), subStr, content, listStr, "PICTURE");
                }
            }
        } else {
            // No upload list: the message depends on whether the user typed text.
            if (!"".equals(content) && content != null) {
                ToastUtil.showShort("一定要上传图片或视频哦！");
            } else {
                ToastUtil.showShort("上传内容不能为空哦！");
            }
        }
    }

    /**
     * Handles the video upload result. A missing URL shows a toast and returns; a missing
     * thumbnail only closes the loading dialog. Otherwise the URL and thumbnail are sent, along
     * with the text and comma-joined mentions when text exists.
     */
    @Override
    public void showUploadVideoSuccess(String url, String videoThumb) {
        String content = etContent.getText().toString();
        if (url == null || "".equals(url)) {
            ToastUtil.showShort("上传内容不能为空哦！");
            return;
        }
        if (videoThumb == null || "".equals(videoThumb)) {
            mDialogFactory.dismissLoadingDialog();
            return;
        }

        if ("".equals(content) || content == null) {
            ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_RELEASE_VIDEO);
            // Empty text sends empty text and mention strings with the "VIDEO" kind.
            mPresenter.requestCreateTweet(CoreHelper.getUserToken(), url, videoThumb, "", "", "VIDEO");
        } else {
            List<String> list = new ArrayList<>();
            // Same name joining as the image path, e.g. mentions "x" and "y" become "x,y".
            List<UserModel> userModelList = etContent.getRealUserList();
            String listStr = "";
            if (!"".equals(userModelList) && userModelList != null) {
                for (UserModel model : userModelList) {
                    list.add(model.getUser_name());
                }
                if (!"".equals(list)) {
                    StringBuilder buffer1 = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        String name = list.get(i);
                        buffer1.append(name);
                        if (i != list.size() - 1) {
                            buffer1.append(",");
                        }
                    }
                    listStr = buffer1.toString();
                }
            }
            ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_RELEASE_VIDEO);
            mPresenter.requestCreateTweet(CoreHelper.getUserToken(), url, videoThumb, content, listStr, "VIDEO");
        }
    }

    @Override
    public void showUploadFailureView() {
        mDialogFactory.dismissLoadingDialog();
        ToastUtil.showShort("上传出错");
    }

    /**
     * Posts the refresh tag on RxBus so subscribers reload, then closes the host activity.
     */
    @Override
    public void showCreateTweetSuccess() {
        mDialogFactory.dismissLoadingDialog();
        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH);
        ToastUtil.showShort("发布成功了哦！");
        getActivity().finish();
    }

    @Override
    public void showFailureTips(String msg) {

    }

    @Override
    public void setPresenter(ReleaseDynamicContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void titleClickBack() {
        getActivity().finish();
    }

    /**
     * Uploads according to selectType and shows a loading dialog. isFull records whether anything
     * was sent, and when nothing was, the toast depends on whether text was typed.
     */
    @Override
    public void titleClickMore() {
        boolean isFull;
        if (selectType == 0) {
            // Reads the adapter's current list, which reflects grid deletions.
            List<LocalMedia> imgData = imageAdapter.getListData();
            if (imgData != null && imgData.size() > 0) {
                isFull = true;
                mPresenter.uploadImages(imgData);
                mDialogFactory.showLoadingNoAnimateDialog("正在上传哦！请稍后！", false);
            } else {
                isFull = false;
            }

        } else {
            if (data != null && data.size() > 0) {
                isFull = true;
                // Only the first video's path and thumbnail are uploaded.
                mPresenter.uploadVideo(data.get(0).getPath(), data.get(0).getThumbImagePath());
                mDialogFactory.showLoadingNoAnimateDialog("正在上传哦！请稍后！", false);
            } else {
                isFull = false;
            }

        }
        String content = etContent.getText().toString();
        if (!isFull) {
            if ("".equals(content) || content == null) {
                ToastUtil.showShort("上传内容不能为空哦！");
            } else {
                ToastUtil.showShort("一定要上传图片或视频哦！");
            }
        }
    }

    /**
     * For the delete icon, data is pointed at the adapter's list and the publish state refreshed.
     * A null item, or one whose picture type is "-1", opens the media chooser. Any other item
     * opens the image browser at its grid position.
     */
    @Override
    public void onItemClick(View v, int position, LocalMedia itemData) {
        //删除图片
        if (v != null && v.getId() == R.id.iv_delete) {
            data = imageAdapter.getListData();
            updateTip();
        } else {
            if (itemData == null || (itemData != null && "-1".equals(itemData.getPictureType()))) {
                showDialogSelect();
            } else {
                List<LocalMedia> listData = imageAdapter.getListData();
                // Builds the path list so the tapped position indexes straight into it.
                if (listData.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (LocalMedia localMedia : listData) {
                        list.add(localMedia.getPath());
                    }
                    ImageBrowseActivity.enterActivity(getActivity(), list.get(position));
                }

            }
        }
    }

    /**
     * Maps the chooser result: 1 takes a photo, 2 records a video, 3 picks photos, and any other
     * integer picks one video. Non-Integer results are ignored.
     */
    public void showDialogSelect() {
        mDialogFactory.showImageVideoSelect(2, new ResultCallBack() {
            @Override
            public void result(Object data) {
                if (data instanceof Integer) {
                    int result = (int) data;
                    if (result == 1) {
                        PhotosAlbumHelper.createTakePhoto(getActivity());
                    } else if (result == 2) {
                        PhotosAlbumHelper.createTakeVideo(getActivity());
                    } else if (result == 3) {
                        // Caps the picker at the remaining room out of nine, e.g. four already
                        // chosen allows five more.
                        PhotosAlbumHelper.createSelectPhoto(getActivity(), 9 - imageAdapter.getListData().size());
                    } else {
                        PhotosAlbumHelper.createSelectVideo(getActivity(), 1);
                    }
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped whenever the fragment leaves the foreground.
        stopPlayVideo();
    }

    @Override
    public void onDestroyView() {
        // The shared player is released before the base class tears down the view.
        AliVideoManger.getInstance().release();
        super.onDestroyView();
    }

    /**
     * With nothing selected, publishing is disabled, the button gets the "fabu_no" background and
     * the tip is shown; otherwise the reverse.
     */
    private void updateTip() {
        if (data == null || data.size() == 0) {
            titleView.getMoreView().setEnabled(false);
            titleView.getMoreView().setBackgroundResource(R.drawable.fabu_no);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            titleView.getMoreView().setEnabled(true);
            titleView.getMoreView().setBackgroundResource(R.drawable.user_fabu);
            tvTip.setVisibility(View.GONE);
        }
    }

    /**
     * resultCode is not checked, so any non-null intent updates topicName. Code 2 inserts it with
     * resolveAtResult and code 3 with resolveAtResultByEnterAt; other codes only store the name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent != null) {
            topicName = intent.getStringExtra("topicName");
            switch (requestCode) {
                case 2:
                    UserModel userModel = new UserModel();
                    userModel.setUser_name(topicName);
                    etContent.resolveAtResult(userModel);
                    break;
                case 3:
                    UserModel userModel1 = new UserModel();
                    userModel1.setUser_name(topicName);
                    etContent.resolveAtResultByEnterAt(userModel1);
                    break;
            }

        }
    }
}
