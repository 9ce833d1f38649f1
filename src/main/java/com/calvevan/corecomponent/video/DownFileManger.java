/*
 * Downloads the video files that are not yet on disk for a list of items and reports progress and
 * a final result to one listener. setData builds one task for each item that has a category id and
 * a URL but no finished file. It hands the tasks to a queue set that runs them together with up to
 * 25 retries, and startDown attaches the listener and starts the queue. Library callbacks sort
 * each task into a success list or an error list. When the two lists together match the task
 * count, the listener gets downCompleted and state returns to 0.
 */
package com.calvevan.corecomponent.video;

import android.text.TextUtils;

import com.ralledor.baselibrary.utils.FileUtil;
import com.ralledor.baselibrary.utils.MD5Util;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownFileManger {
    private static DownFileManger instance;
    private List<DownBean> mData = new ArrayList<>();
    //正常下载队列
    private List<BaseDownloadTask> downTasks = new ArrayList<>();
    //下载成功队列
    private List<BaseDownloadTask> successTask = new ArrayList<>();
    //下载失败队列
    private List<BaseDownloadTask> errorTask = new ArrayList<>();
    /**
     * Built with the listener from createListener, so every task queued through it reports into
     * the lists below.
     */
    private final FileDownloadQueueSet downloadQueueSet;
    private int state = 0;//0 未下载 1下载中

    private DownFileManger() {
        downloadQueueSet = new FileDownloadQueueSet(createListener());
    }

    public static DownFileManger getInstance() {
        if (instance == null) {
            instance = new DownFileManger();
        }
        return instance;
    }

    public interface DownFileListener {
        /**
         * Sent when every queued task has ended in success or error. The three lists passed are
         * this manager's own fields.
         */
        void downCompleted(List<BaseDownloadTask> successTasks, List<BaseDownloadTask> errorTasks, List<BaseDownloadTask> tasks);

        /**
         * The byte counts belong to the one task that reported progress, not to the whole batch.
         */
        void downProgress(int soFarBytes, int totalBytes, List<BaseDownloadTask> tasks);
    }

    public boolean checkHasAllDown(List<DownBean> downBeanList) {
        // Items that lack a category id or a URL are skipped and never make the result false. An
        // empty list returns true.
        boolean hasDown = true;
        for (DownBean downBean : downBeanList) {
            if (!TextUtils.isEmpty(downBean.getCategoryId()) && !TextUtils.isEmpty(downBean.getUrl())) {
                if (!FileUtil.isVideoExist(downBean.getCategoryId(), downBean.getUrl())) {
                    hasDown = false;
                }
            }
        }
        return hasDown;
    }

    public DownFileManger setData(List<DownBean> downBeans) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(downBeans);
        // Results from the previous batch are cleared so the completion count starts again from
        // zero.
        successTask.clear();
        errorTask.clear();
        downTasks.clear();
        for (DownBean downBean : mData) {
            if (!TextUtils.isEmpty(downBean.getCategoryId()) && !TextUtils.isEmpty(downBean.getUrl())) {
                // An item whose finished file already exists gets no task, so a list that is fully
                // on disk leaves downTasks empty.
                if (!FileUtil.isVideoExist(downBean.getCategoryId(), downBean.getUrl())) {
                    File file = FileUtil.getVideoFinishFile(downBean.getCategoryId(), downBean.getUrl());
                    // The tag is the MD5 of the URL. addSuccessTask and addErrorTask compare it,
                    // together with the task id, to skip duplicate reports.
                    downTasks.add(FileDownloader.getImpl()
                            .create(downBean.getUrl()).setTag(MD5Util.getMD5(downBean.getUrl()))
                            .setPath(file.getAbsolutePath()));
                }
            }
        }
        downloadQueueSet.setAutoRetryTimes(25);
        // downloadTogether only registers the tasks to run in parallel. Nothing starts until
        // startDown calls start.
        downloadQueueSet.downloadTogether(downTasks);
        return this;
    }

    private DownFileListener downFileListener;

    //开始下载
    public void startDown(DownFileListener downFileListener) {
        this.downFileListener = downFileListener;
        // With no tasks, state stays 0 and downCompleted never arrives, because no task reports.
        if (downTasks.size() > 0) {
            state = 1;
        }
        downloadQueueSet.start();
    }

    //暂停下载
    public void pausedDown() {
        state = 0;
        // pauseAll acts on every task of the FileDownloader instance. Once the listener is
        // cleared, tasks that still finish are recorded, but downCompleted is not sent.
        FileDownloader.getImpl().pauseAll();
        downFileListener = null;
    }

    private FileDownloadListener createListener() {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (downFileListener != null) {
                    // Passes downTasks so the listener can see the whole batch alongside one
                    // task's bytes.
                    downFileListener.downProgress(soFarBytes, totalBytes, downTasks);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                addSuccessTask(task);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                addErrorTask(task);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                // A warn counts as a failure, so the task still counts toward completion.
                addErrorTask(task);
            }
        };
    }

    private void addErrorTask(BaseDownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        // A task already in the list with the same non-empty String tag and the same id is not
        // added a second time.
        boolean hasTask = false;
        for (BaseDownloadTask baseDownloadTask : errorTask) {
            if (baseDownloadTask.getTag() instanceof String) {
                String tab = (String) baseDownloadTask.getTag();
                String taskTag = (String) downloadTask.getTag();
                if (!TextUtils.isEmpty(tab) && tab.equals(taskTag) && baseDownloadTask.getId() == downloadTask.getId()) {
                    hasTask = true;
                }
            }

        }
        if (!hasTask) {
            errorTask.add(downloadTask);
        }
        if (downFileListener == null) {
            return;
        }
        // Example: with 3 tasks, 2 completed and 1 failed give 2 + 1 == 3, so downCompleted fires
        // and state goes back to 0.
        if ((successTask.size() + errorTask.size()) == downTasks.size()) {
            downFileListener.downCompleted(successTask, errorTask, downTasks);
            state = 0;
        }
    }

    private void addSuccessTask(BaseDownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        boolean hasTask = false;
        for (BaseDownloadTask baseDownloadTask : successTask) {
            if (baseDownloadTask.getTag() instanceof String) {
                String tab = (String) baseDownloadTask.getTag();
                String taskTag = (String) downloadTask.getTag();
                if (!TextUtils.isEmpty(tab) && tab.equals(taskTag) && baseDownloadTask.getId() == downloadTask.getId()) {
                    hasTask = true;
                }
            }

        }
        if (!hasTask) {
            successTask.add(downloadTask);
        }

        if (downFileListener == null) {
            return;
        }
        // Same completion check as in addErrorTask, so whichever list receives the last task sends
        // the callback.
        if ((successTask.size() + errorTask.size()) == downTasks.size()) {
            downFileListener.downCompleted(successTask, errorTask, downTasks);
            state = 0;
        }
    }

    public boolean isDowning() {
        // True only while state is 1. startDown sets it with a non-empty batch, and completion or
        // pausedDown resets it.
        if (getState() == 1) {
            return true;
        } else {
            return false;
        }
    }

    public int getState() {
        return state;
    }
}
