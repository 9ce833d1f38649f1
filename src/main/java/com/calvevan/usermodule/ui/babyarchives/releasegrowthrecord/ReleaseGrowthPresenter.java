/*
 * Uploads the pictures, or a video and its cover frame, chosen for a growth record to OSS and
 * reports the resulting URLs to the view; requestAddGrowthRecord then posts the record to the
 * server. Each batch resets the shared counters and starts one upload per file. Every success or
 * failure callback decrements residueCount and calls handUpload. When the count reaches zero, the
 * batch ends in the failure view or, by the flag of the last upload to finish, in the picture or
 * video success path. For a video, the uploaded URL is opened with MediaPlayer to read its length
 * before the view is told.
 */
package com.calvevan.usermodule.ui.babyarchives.releasegrowthrecord;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReleaseGrowthPresenter extends RxPresenter<ReleaseGrowthContract.View> implements ReleaseGrowthContract.Presenter {
    /**
     * Number of uploads in the current batch that have not yet reported success or failure; the
     * batch is done when this reaches zero.
     */
    private int residueCount;
    /**
     * Failed uploads in the current batch; any value above zero turns the whole batch into a
     * failure.
     */
    private int failureCount;
    /**
     * URLs of successful uploads, in the order their callbacks arrive rather than the order the
     * files were picked.
     */
    private List<String> urlList;
    /**
     * Local paths of the current video and its cover, compared with each finished upload's path to
     * tell which returned URL belongs to which.
     */
    private String videoPath, thumbImagePath ;
    private List<UploadImageLocalInfo> infos;
    private String videoUrl;
    private String thumbImageUrl;
    /**
     * Video length in milliseconds as read by MediaPlayer.
     */
    private int duration;



    public ReleaseGrowthPresenter(ReleaseGrowthContract.View mView) {
        residueCount=0;
        failureCount=0;
        urlList = new ArrayList<>();
        infos=new ArrayList<>();
        attachView(mView);
    }

    /**
     * Returns a new presenter on every call, already attached to the given view.
     */
    public static ReleaseGrowthPresenter getInstance(ReleaseGrowthContract.View mView){
        return new ReleaseGrowthPresenter(mView);
    }

    /**
     * Picked images win: the video list is shown only when the image list is null or empty.
     */
    @Override
    public void callBackSelectResult(List<LocalMedia> imageList, List<LocalMedia> videoList) {
        if(imageList!=null&&imageList.size()>0){
            mView.showSelectImageView(imageList);
        }else if(videoList!=null&&videoList.size()>0){
            mView.showSelectVideoView(videoList);
        }
    }

    @Override
    public void uploadImages(List<LocalMedia> list) {
        // A null or empty list starts nothing, so the view gets no callback.
        if(list!=null&&list.size()>0){
            //开启上传
            urlList.clear();
            infos.clear();
            // Set before any upload starts, so callbacks count down from the full batch size; for
            // example, 3 images go 3, 2, 1, 0.
            residueCount=list.size();
            failureCount=0;
            for (LocalMedia localMedia:list) {
                //上传
                uploadFile(-1,localMedia.getPath(),0);// 第一个参数是-1标识上传的非逐条说明记录
            }
        }
    }

    @Override
    public void uploadVideo(String videoPath,String thumbImagePath) {
        this.videoPath=videoPath;
        this.thumbImagePath=thumbImagePath;
        // Two files, the video and its cover, so the batch finishes after both callbacks.
        residueCount=2;
        failureCount=0;
        urlList.clear();
        infos.clear();
        // Flags 1 and 2 both lead to the video success path, whichever upload finishes last.
        uploadFile(-1,videoPath,1);
        uploadFile(-1,thumbImagePath,2);
    }

    /**
     * Flag 0 hands the collected URLs straight to the view; any other flag loads the uploaded
     * video URL into a MediaPlayer so its duration can be sent with the video and cover URLs.
     */
    private void uploadFileSuccess(int flag){
        if(flag==0){//图片
            mView.showUploadSuccessView(urlList,flag);
        }else{//视频
            //获取视频时长
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        duration = mediaPlayer.getDuration();
                        mp.release();
                        // Dividing by 1000 truncates, so 61,500 ms is reported as "61".
                        mView.showUploadVideoSuccess(thumbImageUrl,videoUrl,duration/1000+"");
                    }
                });
                mediaPlayer.setDataSource(videoUrl);
                // An IOException from here releases the player and shows the failure view.
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mView.showUploadFailureView();
            }
        }

    }

    @Override
    public void requestAddGrowthRecord(String babyId, String title, String picUrl, String videoUrl, String preImgaUrl) {
        // Posts on an IO thread and reports on the main thread; completion shows success, and any
        // error shows the same failure view used for uploads.
        ServerApi.INSTANCE.obtain()
                .insertGrowthRecord(babyId,title,picUrl,videoUrl,preImgaUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        mView.showAddSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.showUploadFailureView();
                    }
                });
    }

    /**
     * Position and flag are only carried through; flag later decides whether the batch ends as
     * images (0) or as video (1 or 2).
     */
    private void uploadFile(final int position, final String path, final int flag) {
        ALiOssHelper.uploadFile(position, path, new UploadListener() {
            @Override
            public void uploadSuccess(int position, String cacheFilePath, String url) {
                //添加到集合中
                urlList.add(url);
                // Success and failure both decrement the counter, so each started upload moves the
                // batch one step toward the check in handUpload.
                residueCount--;
                //判断是视频吗
                if (!TextUtils.isEmpty(videoPath) && videoPath.equals(cacheFilePath)) {
                    videoUrl = url;
                }else if (!TextUtils.isEmpty(thumbImagePath)&&thumbImagePath.equals(cacheFilePath)) {
                    thumbImageUrl = url;
                }
                handUpload(flag);
            }

            @Override
            public void uploadFailure() {
                residueCount--;
                failureCount++;
                handUpload(flag);
            }

            @Override
            public void uploadProgress() {
            }
        });
    }

    //处理信息
    private void handUpload(int flag) {
        //判断是否上传完毕
        if (residueCount == 0) {
            LogUtil.log(urlList.toString());
            // One failure fails the batch even though the other URLs were stored.
            if (failureCount > 0) {
                mView.showUploadFailureView();
            } else {
                //根据flag判断是图片路径还是视频路径
                uploadFileSuccess(flag);
            }
        }
    }

    /**
     * Compresses each entry's original into a fresh cache file on an IO thread and records it as
     * that entry's thumbnail. Success and error both continue to uploadIamge, so an entry whose
     * compression failed is uploaded with whatever thumbnail path it already had.
     */
    private void asyncTasksCreateHumbImage() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (e.isDisposed()) {
                    return;
                }
                boolean isSuccess=true;
                for (UploadImageLocalInfo info:infos) {
                    String originalPath = info.getOriginalPath();
                    // 创建压缩后的文件
                    File humbFile = getHumbFile();
                    boolean bool = compressImage(originalPath, humbFile);
                    if(bool){
                        info.setThumbnailPath(humbFile.getAbsolutePath());
                    }else{
                        isSuccess=false;
                    }
                }
                if(isSuccess){
                    e.onNext(true);
                }else{
                    // One failed image ends the stream in error, but the other entries keep their
                    // new thumbnails.
                    e.onError(new Throwable());
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<Boolean>() {
                    @Override
                    public void _onNext(Boolean aBoolean) {
                        uploadIamge();
                    }

                    @Override
                    public void _onError(int code, String message) {
                        uploadIamge();
                    }
                });
    }

    /**
     * Uploads only the first entry: its original as the video and its thumbnail as the cover, each
     * counted only when its path is non-empty, both with flag 1.
     */
    private void uploadVideo() {
        if(infos!=null&&infos.size()>0){
            residueCount=0;
            UploadImageLocalInfo info = infos.get(0);
            if(!TextUtils.isEmpty(info.getOriginalPath())){//视频
                residueCount++;
                uploadFile(-1,info.getOriginalPath(),1);
            }
            if(!TextUtils.isEmpty(info.getThumbnailPath())){//截图
                residueCount++;
                uploadFile(-1,info.getThumbnailPath(),1);
            }
        }
    }

    /**
     * Counts and starts up to two uploads per entry, original and compressed, and passes the entry
     * index as the position.
     */
    private void uploadIamge(){
        if(infos!=null){
            residueCount=0;
            for(int i=0;i<infos.size();i++){
                UploadImageLocalInfo info = infos.get(i);
                if(!TextUtils.isEmpty(info.getOriginalPath())){//原图
                    residueCount++;
                    uploadFile(i,info.getOriginalPath(),0);
                }
                if(!TextUtils.isEmpty(info.getThumbnailPath())){//压缩图
                    residueCount++;
                    uploadFile(i,info.getThumbnailPath(),0);
                }
            }
        }
    }
    /**
     * Names the file by the current time in milliseconds with a .jpg suffix inside a cache folder,
     * creating that folder if needed; the file itself is not created here.
     */
    public static File getHumbFile() {
        File rootFile=new File(FileUtil.getImageCachePath(),"cache");
        if(!rootFile.exists()){
            rootFile.mkdir();
        }
        File file;
        String suffix = ".jpg";
        String name = System.currentTimeMillis() + suffix;
        file = new File(rootFile, name);
        return file;
    }
    /**
     * An unreadable path decodes to null, which the overload below turns into false.
     */
    public static boolean compressImage(String filePath, File targetFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        return compressImage(bitmap, targetFile);
    }
    /**
     * Encodes to JPEG and lowers the quality by 10 while the result is over 200 KB; for example, a
     * 300,000-byte first pass is 292 KB after integer division, so it is retried at 55, then 45,
     * until it fits.
     */
    public  static boolean compressImage(Bitmap bitmap, File targetFile) {
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        // The first pass uses 80, but retries count down from this value, so the first retry is at
        // 55.
        int quality = 65;
        int maxLength = 200;
        while (((baos.toByteArray().length / 1024) > maxLength) && quality > 0) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        // A write error closes the stream if it was opened and returns false.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetFile);
            fos.write(baos.toByteArray());
            fos.close();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Runs the base teardown, then releases the OSS helper.
     */
    @Override
    protected void unSubscribe() {
        super.unSubscribe();
        ALiOssHelper.release();
    }
}
