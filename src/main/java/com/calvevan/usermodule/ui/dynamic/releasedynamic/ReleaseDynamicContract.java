package com.calvevan.usermodule.ui.dynamic.releasedynamic;

import com.ralledor.opensourcelibrary.pojo.LocalMedia;
import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

import java.util.List;

/**
 * 发布资讯
 */
public class ReleaseDynamicContract {

    /**
     * Each request has its View callback: callBackSelectResult leads to the show-select views,
     * uploads to showUploadSuccessView, showUploadVideoSuccess or showUploadFailureView, and
     * requestCreateTweet to showCreateTweetSuccess or showFailureTips.
     */
    public interface Presenter extends BasePresenter<View> {

        /**
         * 返回 图片选择结果
         *
         * @param imageResult 图片选择结果
         * @param videoResult 视频选择结果
         */
        void callBackSelectResult(List<LocalMedia> imageResult, List<LocalMedia> videoResult);


        /** 获取图片上传参数信息 **/
        void uploadImages(List<LocalMedia> imageUrls);

        /**
         * 获取视频上传参数信息
         *
         * @param videoPath 视频路径
         * @param coverPath 封面路径
         */
        void uploadVideo(String videoPath, String coverPath);

        /**
         * 生成动态
         *
         * @param content 动态文本信息
         * @param type 动态类型 图片(PICTURE) 文本(TEXT) 视频(VIDEO)
         * @param imageUrl 头像链接
         * @param albumUrl 作品链接
         * @param coverUrl 封面链接
         * @param topicName 话题名字
         */
        void requestCreateTweet(String content, String type,String imageUrl, String albumUrl,String coverUrl,String topicName);
    }

    /**
     * Every method here is a UI update for one presenter result.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 显示已选择图片ui
         * @param imagePath 图片路径列表
         */
        void showSelectImageView(List<LocalMedia> imagePath);

        /**
         * 显示已选择视频ui
         * @param videoPath 视频路径列表
         */
        void showSelectVideoView(List<LocalMedia> videoPath);

        /**
         * 显示上传成功ui
         * @param url 图片地址列表
         * @param size 资源数量
         */
        void showUploadSuccessView(List<String> url, int size);

        /**
         * 显示上传失败ui
         */
        void showUploadFailureView();

        /**
         * 显示上传视频成功ui
         */
        void showUploadVideoSuccess(String videoUrl, String coverUrl);

        /**
         * 显示发布成功ui
         */
        void showCreateTweetSuccess();

        /**
         * 显示发布失败ui
         * @param msg 提示信息
         */
        void showFailureTips(String msg);

    }
}
