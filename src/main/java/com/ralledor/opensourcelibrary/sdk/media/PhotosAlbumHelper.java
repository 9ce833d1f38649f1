/*
 * Launches the PictureSelector gallery or camera from an Activity with a shared white theme and
 * compression settings, always requesting CHOOSE_REQUEST_CODE. obtainResult then converts the
 * returned Intent into this library's LocalMedia list. The createV2 path fixes single selection
 * without cropping, while create chooses single or multiple mode from maxSelectNum and enables 1:1
 * cropping. Callers match CHOOSE_REQUEST_CODE in onActivityResult before passing its Intent to
 * obtainResult.
 */
package com.ralledor.opensourcelibrary.sdk.media;

import android.app.Activity;
import android.content.Intent;

import com.ralledor.opensourcelibrary.pojo.LocalMedia;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.melnovia.teach.R;

import java.util.ArrayList;
import java.util.List;

public class PhotosAlbumHelper {

    /**
     * 相册选择请求码
     */
    public static final int CHOOSE_REQUEST_CODE = 188;

    /**
     * 拍照选择
     */
    public static void createTakePhotoV2(Activity activity){
        createV2(PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()));
    }

    /**
     * 全部选择
     */
    public static void createSelectAll(Activity activity) {
        createV2(PictureSelector.create(activity).openGallery(PictureMimeType.ofAll()));
    }

    /**
     * 单选
     */
    private static void createV2(PictureSelectionModel model) {
        // Minimum and maximum are both 1 in SINGLE mode, with compression on and no crop. For
        // media that reports compression, obtainResult yields the compressed path; otherwise it
        // falls back to the cut or original path.
        model.theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .minimumCompressSize(100)
                .glideOverride(160, 160)
                .forResult(CHOOSE_REQUEST_CODE);
    }

    /**
     * 选择图片
     */
    public static void createSelectPhoto(Activity activity, int maxSelectNum) {
        create(PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()), maxSelectNum);
    }

    /**
     * 选择视频
     */
    public static void createSelectVideo(Activity activity, int maxSelectNum) {
        create(PictureSelector.create(activity).openGallery(PictureMimeType.ofVideo()), maxSelectNum);
    }

    /**
     * 拍照
     */
    public static void createTakePhoto(Activity activity) {
        create(PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()), 1);
    }

    /**
     * 录制视频
     */
    public static void createTakeVideo(Activity activity) {
        create(PictureSelector.create(activity).openCamera(PictureMimeType.ofVideo()), 1);
    }

    private static void create(PictureSelectionModel model, int maxNum) {
        int selectMode = PictureConfig.MULTIPLE;
        // Zero or negative counts also fall into SINGLE mode, while maxSelectNum still receives
        // the raw value. For example, 1 gives SINGLE, and 9 gives MULTIPLE with up to nine items.
        if (maxNum <= 1) {
            selectMode = PictureConfig.SINGLE;
        }
        // Cropping is fixed to a 1:1 ratio without free-style resizing, so cropped images come out
        // square.
        model.theme(R.style.picture_white_style)
                .maxSelectNum(maxNum)
                .minSelectNum(1)
                .selectionMode(selectMode)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .compress(true)
                .minimumCompressSize(100)
                .glideOverride(160, 160)
                .forResult(CHOOSE_REQUEST_CODE);
    }

    /**
     * 包装成自定义{@code LocalMedia}
     *
     * @param data {@code PictureSelector.obtainMultipleResult(data)} {@link PictureSelector#obtainMultipleResult(Intent)}
     */
    public static List<LocalMedia> obtainResult(Intent data) {
        List<com.luck.picture.lib.entity.LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        List<com.ralledor.opensourcelibrary.pojo.LocalMedia> localMedia = new ArrayList<>();
        // A null or empty selection returns an empty list rather than null.
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                com.luck.picture.lib.entity.LocalMedia media = selectList.get(i);
                // Paths are preferred in this order: compressed file, then cropped file, then
                // original. An item that is both cropped and compressed yields the compressed
                // path.
                String path = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
                // Duration, picture type, width and height are passed over as read.
                localMedia.add(new com.ralledor.opensourcelibrary.pojo.LocalMedia(path, media.getDuration(), media.getPictureType(), media.getWidth(), media.getHeight()));
            }
        }
        return localMedia;
    }
}
