/*
 * Declares the view and presenter interfaces for publishing a growth record. The presenter
 * receives picker results and upload requests. The view gets the outcome through the show*
 * callbacks. A successful upload leads the view to call requestAddGrowthRecord.
 */
package com.calvevan.usermodule.ui.babyarchives.releasegrowthrecord;

import com.ralledor.opensourcelibrary.pojo.LocalMedia;
import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

import java.util.List;

public class ReleaseGrowthContract {

    public interface View extends BaseView<Presenter> {

        void showSelectImageView(List<LocalMedia> selectImages);

        void showSelectVideoView(List<LocalMedia> selectVideos);

        void showUploadSuccessView(List<String> paths, int type);

        /**
         * The fragment passes s as the record's cover argument and thumbnail as its images
         * argument, and treats a missing thumbnail as a failure.
         */
        void showUploadVideoSuccess(String s, String thumbnail, String materialId);

        void showUploadFailureView();

        void showAddSuccess();

        void showFailureTips(String s);
    }

    public interface Presenter extends BasePresenter<View> {
        void callBackSelectResult(List<LocalMedia> selectImages, List<LocalMedia> selectVideos);

        void uploadImages(List<LocalMedia> selectImages);

        void uploadVideo(String path, String thumbPath);

        /**
         * As the fragment calls it, map carries the post text, type is "TEXTS", "PICTURE" or
         * "VIDEO", and the last three are cover, comma-joined images and video id.
         */
        void requestAddGrowthRecord(String map, String type, String cover, String images, String videoId);

    }
}
