/*
 * Uploads photos, or a video plus its cover image, through ALiOssHelper, reports the resulting
 * URLs to the view, and posts the finished tweet through ServerApi. Each upload registers a
 * listener whose success or failure callback decrements the shared residueCount. handUpload acts
 * only when that count reaches zero. It then chooses the failure view if failureCount is nonzero,
 * and otherwise the photo or video success view by the type code. urlList, infos and the counters
 * are reset at the start of each public upload call, so batches share this state. Static helpers
 * write compressed JPEG thumbnails into an image cache folder.
 */
package com.calvevan.usermodule.ui.dynamic.releasedynamic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ralledor.baselibrary.utils.FileUtil;
import com.ralledor.baselibrary.utils.LogUtil;
import com.ralledor.opensourcelibrary.pojo.LocalMedia;
import com.calvevan.corecomponent.alioss.ALiOssHelper;
import com.calvevan.corecomponent.alioss.UploadListener;
import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.UploadImageLocalInfo;
import com.calvevan.corecomponent.model.http.RxSubscriber;
import com.melnovia.teach.data.net.ServerApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ReleaseDynamicPresenter extends RxPresenter< ReleaseDynamicContract.View> implements ReleaseDynamicContract.Presenter{

    /** 剩余上传的个数 */
    private int residueCount = 0;
    /** 上传失败的次数 */
    private int failureCount = 0;
    /** 上传成功的地址 */
    private List<String> urlList = new ArrayList<>();
    //视频上传成功的地址
    private String videoUrl;
    //视频封面上传成功的地址
    private String thumbImageUrl;
    //记录视频原图地址
    private String videoPath;
    //记录视频封面本地地址
    private String thumbImagePath;
    //上传照片的缩略图列表
    private List<UploadImageLocalInfo> infos = new ArrayList<>();

    /**
     * Binds the view through the base class; every callback below reports through mView.
     */
    public ReleaseDynamicPresenter(ReleaseDynamicContract.View view) {
        attachView(view);
    }

    /**
     * Builds a fresh presenter on each call instead of reusing one.
     */
    public static ReleaseDynamicPresenter getInstance(ReleaseDynamicContract.View view) {
        return new ReleaseDynamicPresenter(view);
    }

    @Override
    public void callBackSelectResult(List<LocalMedia> imageList, List<LocalMedia> videoList) {
        // Photos take precedence: the video list is shown only when no photo was selected, and
        // nothing is shown when both lists are null or empty.
        if (imageList != null && imageList.size() > 0) {
            mView.showSelectImageView(imageList);
        } else {
            if (videoList != null && videoList.size() > 0) {
                mView.showSelectVideoView(videoList);
            }
        }
    }

    @Override
    public void uploadImages(List<LocalMedia> list) {
        // A null or empty list starts no upload and leaves the previous batch state untouched, so
        // no view callback fires.
        if (list != null && list.size() > 0) {
            urlList.clear();
            infos.clear();
            // The count is set to the full batch size before the first upload starts, so early
            // callbacks cannot bring it to zero while later files are still being started; for
            // three photos it goes 3, 2, 1, 0 and only the last callback reports.
            residueCount = list.size();
            failureCount = 0;
            //通过阿里云sdk上传文件
            for (LocalMedia localMedia : list) {
                // Every photo uses type 0, so on completion handUpload shows the photo success
                // view with all collected URLs.
                uploadFile(-1, localMedia.getPath(), 0);
            }
        }
    }

    @Override
    public void uploadVideo(String videoUrl, String imageUrl) {
        // The local paths are kept so uploadSuccess can tell the video's URL from the cover's by
        // comparing the returned file path.
        this.videoPath = videoUrl;
        this.thumbImagePath = imageUrl;
        // Exactly two uploads are outstanding: the video with type 1 and its cover with type 2.
        this.residueCount = 2;
        this.failureCount = 0;
        urlList.clear();
        infos.clear();
        //通过阿里云sdk上传文件
        uploadFile(-1, videoUrl, 1);
        uploadFile(-1, imageUrl, 2);
    }

    private void uploadFileSuccess(int type) {
        // Type 0 hands over urlList; any other type reports the two URLs that uploadSuccess
        // matched by path.
        if(type == 0){
            // 照片上传成功
            mView.showUploadSuccessView(urlList, type);
            return;
        }

        // 视频上传成功
        mView.showUploadVideoSuccess(thumbImageUrl, videoUrl);
        LogUtil.log("thumbImageUrl:"+thumbImageUrl +" videoUrl:"+videoUrl);
    }

    @Override
    public void requestCreateTweet(String userId, String contentText, String imageUrls, String address, String topicIds, String videoUrl) {
        // The request runs on the IO scheduler and its completion or error is delivered on the
        // main thread; an error reuses the upload failure view.
        ServerApi.INSTANCE.obtain().insertTweetByUser(contentText, imageUrls, address, topicIds, videoUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        mView.showCreateTweetSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showUploadFailureView();
                    }
                });
    }

    /**
     * Shared by all upload paths: the listener captures type and passes it to handUpload, and id
     * is forwarded to ALiOssHelper.
     */
    private void uploadFile(int id, String file, int type) {
        ALiOssHelper.uploadFile(id, file, new UploadListener() {
            @Override
            public void uploadProgress() {

            }

            @Override
            public void uploadSuccess(int id, String filePath, String url) {
                // URLs are appended in the order the success callbacks arrive; failed files add
                // nothing, so the list can be shorter than the batch.
                urlList.add(url);
                residueCount--;
                // A path equal to neither recorded path, as for photos, only lands in urlList.
                if(!TextUtils.isEmpty(videoPath) && videoPath.equals(filePath)){
                    videoUrl = url;
                }else if(!TextUtils.isEmpty(thumbImagePath) && thumbImagePath.equals(filePath)){
                    thumbImageUrl = url;
                }
                handUpload(type);
            }

            @Override
            public void uploadFailure() {
                residueCount--;
                failureCount++;
                handUpload(type);
            }
        });
    }

    private void handUpload(int type) {
        // Only the last outstanding callback acts; in a two-file video batch where one file fails,
        // the second callback sees residueCount 0 and failureCount 1 and shows the failure view.
        if (residueCount == 0) {
            LogUtil.log(urlList.toString());
            if (failureCount > 0) {
                mView.showUploadFailureView();
            } else {
                uploadFileSuccess(type);
            }
        }
    }

    /**
     * Compresses a thumbnail for each entry in infos on the IO thread and stores its path on the
     * entry, then on the main thread starts uploadIamge whether or not every thumbnail succeeded;
     * an entry whose compression failed keeps its previous thumbnail path.
     */
    private void asyncTasksCreateHumbImage(){
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // 已取消订阅则不再执行
                if (emitter.isDisposed()) { return; }
                boolean isHumbSuccess = true;
                for(UploadImageLocalInfo info : infos){
                    File humbFile = getHumbFile();
                    if(compressImage(info.getOriginalPath(), humbFile)){
                        info.setThumbnailPath(humbFile.getAbsolutePath());
                    }else{
                        isHumbSuccess = false;
                    }
                }

                // 任何一张缩略图生成失败则发出错误
                if(isHumbSuccess){
                    emitter.onNext(true);
                    emitter.onComplete();
                }else{
                    // onError terminates the stream, so the onComplete after it has no effect.
                    emitter.onError(new Throwable());
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<Boolean>() {
                    @Override
                    public void _onNext(Boolean update) {
                        uploadIamge();
                    }

                    @Override
                    public void _onError(int code, String msg) {
                        uploadIamge();
                    }
                });
    }

    /**
     * Uploads only the first entry's original and thumbnail, counting only non-empty paths, so
     * residueCount becomes 0, 1 or 2; both files use type 1 and report through the video success
     * view.
     */
    private void uploadVideo(){
        if(infos != null && infos.size() >0 ){
            residueCount = 0;
            UploadImageLocalInfo info = infos.get(0);
            if(!TextUtils.isEmpty(info.getOriginalPath())){
                residueCount = residueCount + 1;
                uploadFile(-1, info.getOriginalPath(), 1);
            }

            if(!TextUtils.isEmpty(info.getThumbnailPath())){
                residueCount = residueCount + 1;
                uploadFile(-1, info.getThumbnailPath(), 1);
            }
        }
    }

    private void uploadIamge() {
        if(infos != null){
            // The count is rebuilt from the non-empty paths: two entries that each have both paths
            // give 4 outstanding uploads, each tagged with its list index as id.
            residueCount = 0;
            for(int i =0; i< infos.size(); i++){
                UploadImageLocalInfo info = infos.get(i);
                if(!TextUtils.isEmpty(info.getOriginalPath())){
                    residueCount = residueCount + 1;
                    uploadFile(i, info.getOriginalPath(), 0);
                }

                if(!TextUtils.isEmpty(info.getThumbnailPath())){
                    residueCount = residueCount + 1;
                    uploadFile(i, info.getThumbnailPath(), 0);
                }
            }
        }
    }

    /**
     * Creates the cache subfolder if it is missing and names the file by the current time in
     * milliseconds; the file itself is not created here.
     */
    public static File getHumbFile(){
        File fileDir = new File(FileUtil.getImageCachePath(),"cache");
        if(!fileDir.exists()){
            fileDir.mkdir();
        }
        String humbUri = System.currentTimeMillis()+".jpg";
        return new File(fileDir, humbUri);
    }


    public static boolean compressImage(String uri, File file ) {
        // decodeFile yields null for an unreadable path, which the overload below reports as
        // false.
        Bitmap bitmap = BitmapFactory.decodeFile(uri);
        return compressImage(bitmap, file);
    }

    public static boolean compressImage(Bitmap bitmap, File file ) {
        if (bitmap == null) {
            return  false;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //质量压缩方法，把压缩后的数据存放到baos中 (质量压缩到原来的80%)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        // After the first pass at quality 80, each further pass lowers quality by 10 starting from
        // 55. A large image tries 80, 55, 45, 35, 25, 15, 5 and finally 0, stopping once the
        // output is at most 200 KB by whole-kilobyte division; for example, 205,000 bytes counts
        // as 200 KB and stops the loop.
        int quality = 65;

        // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 200 && quality > 0) {
            //重置baos即让下一次的写入覆盖之前的内容
            baos.reset();
            //图片质量每次减少10，不低于0
            quality = Math.max(quality - 10, 0);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        FileOutputStream out = null;
        try {
            // Returns true only after the full buffer is written; any exception is printed and
            // yields false, and the finally block closes the stream again, ignoring errors.
            out = new FileOutputStream(file);
            out.write(baos.toByteArray());
            out.close();
            baos.close();
            return true;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (out != null) {
                try { out.close(); } catch (Exception ignored) { }
            }
        }
        return  false;
    }

    @Override
    protected void unSubscribe() {
        // The upload helper is released after the base class's unsubscribe step.
        super.unSubscribe();
        ALiOssHelper.release();
    }
}
