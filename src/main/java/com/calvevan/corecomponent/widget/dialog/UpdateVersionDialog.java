/*
 * Prompts the user to update the app to the version described by a VersionBean, then downloads and
 * installs the APK from its update URL. initView fills in the version and notes and uses canCancel
 * to pick which confirm button to show. Either confirm button leads to clickSure, which on Android
 * O and later first requires the unknown-sources install permission. downFile installs a file
 * already on disk or starts a FileDownloader task whose callbacks post progress notifications
 * through notifyUser and call inInstallApk on completion. isUpdateing blocks a second download
 * while one runs, and mNotificationManager is set in downFile and released in inInstallApk.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralledor.baselibrary.utils.FileUtil;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.model.entities.VersionBean;
import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.melnovia.teach.R;

import java.io.File;

/**
 *  Dialog升级对话框
 */

public class UpdateVersionDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * tvSure is the confirm button for a forced update, and tvSure1 is the one shown with the
     * ll_can_close row when canCancel is true.
     */
    private TextView tvSure,tvSure1,tvVersion,tvContent1;
    private VersionBean versionBean;
    /**
     * When false, back and outside touches do not dismiss the dialog and ll_can_close is hidden.
     */
    private boolean canCancel;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    /**
     * Set true when a download starts and back to false when it fails, so repeat taps during a
     * download only show a toast.
     */
    private boolean isUpdateing=false;
    private LinearLayout llCanClose;

    public static UpdateVersionDialog getInstance(VersionBean bean, boolean canCancel) {
        UpdateVersionDialog newDialog = new UpdateVersionDialog();
        newDialog.versionBean = bean;
        newDialog.canCancel = canCancel;
        return newDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.basicLibDialogMask);
        View dialogView = View.inflate(getContext(), R.layout.core_dialog_update_version, null);
        initView(dialogView);
        dialog.setContentView(dialogView);
        // Both flags follow canCancel; the back key is handled separately in setBackEvent.
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.coreDialogAnim);
        return dialog;
    }


    private void initView(View dialog) {
        tvVersion=dialog.findViewById(R.id.tv_version);
        tvContent1=dialog.findViewById(R.id.tv_content1);
        llCanClose=dialog.findViewById(R.id.ll_can_close);
        tvSure=dialog.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        dialog.findViewById(R.id.tv_close).setOnClickListener(this);
        tvSure1=dialog.findViewById(R.id.tv_sure1);
        tvSure1.setOnClickListener(this);

        tvVersion.setText("v"+versionBean.getVersion());
        // TextUtils.isEmpty is true for null as well as "", so a missing note hides the text view
        // instead of leaving a blank line.
        if (TextUtils.isEmpty(versionBean.getContent())) {
            tvContent1.setVisibility(View.GONE);
        } else {
            tvContent1.setVisibility(View.VISIBLE);
            tvContent1.setText(versionBean.getContent());
        }
        // Only one confirm button is visible at a time, and both route to clickSure.
        if (canCancel){
            tvSure1.setVisibility(View.VISIBLE);
            llCanClose.setVisibility(View.VISIBLE);
            tvSure.setVisibility(View.GONE);
        }else {
            tvSure1.setVisibility(View.GONE);
            llCanClose.setVisibility(View.GONE);
            tvSure.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sure) {
            clickSure();
        } else if (id == R.id.tv_sure1) {
            clickSure();
        } else if (id == R.id.tv_close) {
            dismiss();
        }

    }

    private void clickSure() {
        // Without the permission on O and later, the settings screen opens and this tap ends
        // there; the user has to tap confirm again after granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getActivity().getPackageManager().canRequestPackageInstalls()) {
            ToastUtil.showShort("安装应用需要打开未知来源权限，请去设置中开启权限");
            startInstallPermissionSettingActivity();
            return;
        }
        if (isUpdateing){
            ToastUtil.showShort("正在下载中");
        }else {
            downFile();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Started from the activity with request code 1000, so any result is delivered to the
        // activity's onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog has been created, so getDialog can be used to attach the key
        // listener.
        setBackEvent();
    }


    private void setBackEvent() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the key, so back dismisses only when canCancel is
                    // true; other keys fall through to default handling.
                    return !canCancel;
                } else {
                    return false;
                }
            }
        });
    }


    private void downFile() {
        // An APK that FileUtil reports as present for this URL is installed at once, with no
        // download and no notification.
        if (FileUtil.isApkFileExist(versionBean.getUpdateUrl())) {
            inInstallApk(versionBean.getUpdateUrl());
        } else {
            isUpdateing=true;
            // Obtained before the task starts because notifyUser uses it from the progress
            // callback.
            mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // The false flag marks the path as a file, the same one inInstallApk later opens;
            // progress is reported at most 300 times and download speed is recalculated at
            // intervals of at least 400 ms.
            FileDownloader.getImpl().create(versionBean.getUpdateUrl())
                    .setPath(FileUtil.getFinishFile(versionBean.getUpdateUrl()).getAbsolutePath(), false)
                    .setCallbackProgressTimes(300)
                    .setMinIntervalUpdateSpeed(400)
                    .setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.pending(task, soFarBytes, totalBytes);
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.progress(task, soFarBytes, totalBytes);
                            notifyUser(soFarBytes, totalBytes);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            super.error(task, e);
                            // Clearing the flag lets the next confirm tap start a new download.
                            isUpdateing=false;
                            ToastUtil.showShort("下载失败");
                        }

                        @Override
                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.paused(task, soFarBytes, totalBytes);

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            super.completed(task);
                            // Passing 100 of 100 fills the bar, and because progress >= total, a
                            // tap on the notification opens the installer.
                            notifyUser(100, 100);
                            inInstallApk(versionBean.getUpdateUrl());
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            super.warn(task);
                            // FileDownloader calls warn when an identical task is already pending
                            // or running; isUpdateing is left as it is.
                            ToastUtil.showShort("下载出错");
                        }
                    }).start();
        }
    }

    private void inInstallApk(String downFileName) {
        // Id 0 is the notification notifyUser posts, so the progress notification is removed
        // before the installer opens, and the manager field is cleared.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(0);
            mNotificationManager = null;
        }
        File destFile = FileUtil.getFinishFile(downFileName);
        if (!destFile.exists()) {
            Toast.makeText(getActivity(), "下载的安装包不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        // From Android N, handing a file URI to another app throws, so the APK is shared through a
        // FileProvider content URI with a read grant; older releases use the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(getActivity(), CoreHelper.getApplication().getPackageName()+".fileprovider",destFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            getActivity().startActivity(intent);
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(destFile), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(install);
        }
    }

    private void notifyUser(int progress, int total) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(CoreHelper.getApplication());
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(CoreHelper.getApplication().getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentTitle(CoreHelper.getApplication().getString(com.umeng.R.string.app_name));
        // A zero or negative value on either side shows no progress bar, as with a first callback
        // of 0 of 5000 bytes.
        if (progress > 0 && total > 0) {
            mBuilder.setProgress(total, progress, false);
        } else {
            mBuilder.setProgress(0, 0, false);
        }
        mBuilder.setAutoCancel(true);
        mBuilder.setWhen(System.currentTimeMillis());
        // Until progress reaches total, the tap target is an intent with no action or target; once
        // they meet, for example 5000 of 5000, tapping the notification starts the install.
        mBuilder.setContentIntent(progress >= total ? getContentIntent() : PendingIntent.getActivity(CoreHelper.getApplication(), 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
        mNotification = mBuilder.build();
        // Every call reuses id 0, so each progress update replaces the one notification instead of
        // adding another.
        mNotificationManager.notify(0, mNotification);
    }

    /**
     * Builds the same install intent as inInstallApk, wrapped for the notification, pointing at
     * the download target for the current update URL.
     */
    private PendingIntent getContentIntent() {
        File destFile = FileUtil.getFinishFile(versionBean.getUpdateUrl());
        Intent localIntent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(CoreHelper.getApplication(),CoreHelper.getApplication().getPackageName()+".fileprovider",destFile);
            localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            localIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            localIntent.setDataAndType(Uri.fromFile(destFile), "application/vnd.android.package-archive");
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for this request code and intent and
        // refreshes it on each call.
        PendingIntent localPendingIntent = PendingIntent.getActivity(CoreHelper.getApplication(), 0, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return localPendingIntent;
    }



}
