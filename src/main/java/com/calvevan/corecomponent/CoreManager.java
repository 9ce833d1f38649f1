/*
 * Singleton that starts the app's shared services and relays events between them. initCore stores
 * the host's CoreContract, then sets up the cache, utilities, the video player and its downloader,
 * the file downloader and event subscriptions, followed by asset copying and crash handling, and
 * in debug builds a check that can close every activity. otherProcessInitCore runs only the first
 * five of these steps. After registration, a TAG_PULL_NEW_USER_INFO post fans out into several
 * refresh events, including the tag that fetches storage credentials into preferences. Navigation
 * calls go through the stored contract, so an init method must run before them.
 */
package com.calvevan.corecomponent;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.alivc.player.AliVcMediaPlayer;
import com.aliyun.vodplayer.downloader.AliyunDownloadConfig;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.ralledor.baselibrary.utils.CrashHandler;
import com.ralledor.baselibrary.utils.LogUtil;
import com.ralledor.baselibrary.utils.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.calvevan.corecomponent.base.activity.ActivityManager;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.model.ApiConstant;
import com.calvevan.corecomponent.model.entities.AliOssBean;
import com.calvevan.corecomponent.model.entities.JumpBean;
import com.calvevan.corecomponent.model.entities.WelcomeExistBean;
import com.calvevan.corecomponent.model.http.cache.CacheHelper;
import com.calvevan.corecomponent.preference.PreferenceHelper;
import com.calvevan.corecomponent.utils.AssetCopyer;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.data.net.ServerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * <pre>
 *     desc   : 核心模块管理中心
 * </pre>
 */
public class CoreManager {
    /**
     * Set by initCore or otherProcessInitCore. Until then it is null, and the navigation
     * forwarders throw NullPointerException.
     */
    private CoreContract mCoreContract;
    /**
     * Held only in memory; it is set through setJumpBean and read through CoreHelper.getJumpBean,
     * and it is gone when the process restarts.
     */
    private JumpBean jumpBean;

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this nested class,
     * and class initialization makes that creation happen once across threads.
     */
    private static class CoreManagerHolder {
        private static final CoreManager instance = new CoreManager();
    }

    public static CoreManager getInstance() {
        return CoreManager.CoreManagerHolder.instance;
    }

    /**
     * 初始化模块, 务必在每个APP初始化时调用这个
     */
    public void initCore(CoreContract contract) {
        // The contract is stored before the other steps, so navigation works even if a later
        // initialization step throws.
        mCoreContract = contract;
        // 初始化缓存
        CacheHelper.initCacheHelper(AppApplication.sInstance);
        // 初始化工具类
        Utils.init(AppApplication.sInstance);
        // 初始阿里云的视频播放器
        initALiPlayer();
        // 初始化文件下载器
        initFileDown();
        // 注册RxBus事件
        registerEvents();
        //初始化asset
        initAssets();
        // 初始化服务错误异常记录
        initCrash();
        // 调试模式下检查是否存在问题
        if (LogUtil.DEBUG) initBugTag();

        // 初始化推送
        initJPushSdk();
    }

    /**
     * 存在问题时关闭所有Activity
     */
    private void initBugTag() {
        // Runs only when LogUtil.DEBUG is true. If ApiConstant.HAS_BUG is also true, every open
        // activity is finished during startup.
        if (ApiConstant.HAS_BUG) {
            ActivityManager.getInstance().finishAllActivity();
        }
    }

    private void initAssets() {
        // Copies on a separate plain thread, so initCore returns before copying ends; code that
        // reads the copied files cannot assume they exist yet.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AssetCopyer copy = new AssetCopyer(AppApplication.sInstance, "assets.lst");
                try {
                    copy.copy();
                } catch (IOException e) {
                    // A failed copy is only printed, and nothing retries it.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 初始化模块,由于有的APP可能有好几个进程在运行
     *
     * @param contract 核心数据契约
     */
    public void otherProcessInitCore(CoreContract contract) {
        // Secondary-process variant: it skips asset copying, the crash handler, the debug check
        // and the push setup that initCore runs.
        mCoreContract = contract;
        // 初始化缓存
        CacheHelper.initCacheHelper(AppApplication.sInstance);
        // 初始化工具类
        Utils.init(AppApplication.sInstance);
        // 初始阿里云的视频播放器
        initALiPlayer();
        // 初始化文件下载器
        initFileDown();
        // 注册RxBus事件
        registerEvents();
    }


    /**
     * 初始化下载器
     */
    private void initFileDown() {
        // Turns off the downloader library's logging. The connect and read timeouts are each 15000
        // ms, which is 15 seconds, and commit applies the settings.
        FileDownloadLog.NEED_LOG = false;
        FileDownloader.setupOnApplicationOnCreate(AppApplication.sInstance)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15000)
                        .readTimeout(15000)))
                .commit();
    }

    /**
     * 初始化阿里视频播放器
     */
    private void initALiPlayer() {
        AliVcMediaPlayer.init(AppApplication.sInstance);
        //下载器初始化
        AliyunDownloadConfig config = new AliyunDownloadConfig(); // 根据需要配置config
        // Both paths sit under the external storage root in a folder named after the package,
        // giving <root>/<package>/encryptedApp.dat and the folder <root>/<package>/ as the
        // download directory.
        config.setSecretImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppApplication.sInstance.getPackageName() + "/" + "encryptedApp.dat"); // 加密配置文件地址
        config.setDownloadDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppApplication.sInstance.getPackageName() + "/");
        // At most 10 downloads run at the same time.
        config.setMaxNums(10); //最大同时下载数
        AliyunDownloadManager.getInstance(AppApplication.sInstance).setDownloadConfig(config);
    }

    /**
     * 初始化异常处理
     */
    private void initCrash() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(AppApplication.sInstance.getApplicationContext());
    }

    /**
     * 注册所有RX响应事件
     */
    public void registerEvents() {
        // A TAG_PULL_NEW_USER_INFO post triggers requestUserInfo, and a TAG_PULL_NEW_OSS_MESSAGE
        // post triggers requestAliOssInfo. Each call adds new subscriptions, and both initCore and
        // otherProcessInitCore call it.
        RxBus.getInstance()
                .register(EventConstant.TAG_PULL_NEW_USER_INFO)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        requestUserInfo();
                    }
                });
        RxBus.getInstance()
                .register(EventConstant.TAG_PULL_NEW_OSS_MESSAGE)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        requestAliOssInfo();
                    }
                });

        RxBus.getInstance()
                .register(EventConstant.TAG_MY_FOCUS_ON_LIST)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                    }
                });
    }

    /**
     * Fetches nothing itself; it posts six refresh events. TAG_PULL_NEW_OSS_MESSAGE is one of the
     * tags subscribed in registerEvents, so a user-info pull also refreshes the storage
     * credentials.
     */
    private void requestUserInfo() {
        // 更新用户信息
        RxBus.getInstance().post(EventConstant.OB_upDateUserInfo);
        // 更新OSS凭证
        RxBus.getInstance().post(EventConstant.TAG_PULL_NEW_OSS_MESSAGE);
        // 更新课程详情
        RxBus.getInstance().post(EventConstant.TAG_COURSE_INFO);
        // 更新热门关注列表
        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH);
        // 测评结束
        RxBus.getInstance().post(EventConstant.TAG_EVALUATION_COMPLETE);
        // 刷新标签
        RxBus.getInstance().post(EventConstant.TAG_SELECTED_NEWS);
    }

    public void requestAliOssInfo() {
        // Returns without a request when no user is logged in, so preferences keep whatever
        // credentials they already hold.
        if (!AccountManager.INSTANCE.getLoggedIn()) {
            return;
        }
        // The request runs on the io scheduler, and the results are written on the main thread. On
        // error, the empty handler leaves the previously stored credentials unchanged.
        ServerApi.INSTANCE.obtain()
                .ossCredentials()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AliOssBean>() {
                               @Override
                               public void accept(AliOssBean bean) throws Exception {
                                   // 阿里云AccessKeyId
                                   PreferenceHelper.setOssAccessKeyId(bean.getAccessKeyId());
                                   // 阿里云AccessKeySecret
                                   PreferenceHelper.setOssAccessKeySecret(bean.getAccessKeySecret());
                                   // 阿里云SecurityToken
                                   PreferenceHelper.setOssSecurityToken(bean.getSecurityToken());
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }
                );
    }

    /**
     * 初始化推送服务
     */
    private void initJPushSdk() {
    }

    /**
     * 初始化路由
     */
    private void initRouter() {
    }

    public JumpBean getJumpBean() {
        return jumpBean;
    }

    public void setJumpBean(JumpBean bean) {
        this.jumpBean = bean;
    }

    public void enterMainActivity(Context context) {
        // The shorter overloads pass null for the type and the bean down to the three-argument
        // form.
        enterMainActivity(context, null);
    }

    public void enterMainActivity(Context context, String type) {
        enterMainActivity(context, type, null);
    }

    public void enterMainActivity(Context context, String type, WelcomeExistBean bean) {
        // Throws NullPointerException if neither init method has stored a contract.
        mCoreContract.enterMainActivity(context, type, bean);
    }

    public void enterBindPhoneActivity(Context context, String mobile, String openId, String unity_id, String headImgUrl, String nickName) {
        mCoreContract.enterBindPhoneActivity(context, mobile, openId, unity_id, headImgUrl, nickName);
    }

    public void signOut() {
        // Stored data is cleared before any event is posted, so handlers that reload user info on
        // these events read the signed-out state.
        PreferenceHelper.signOut();
        PreferenceHelper.clear(CoreConstant.SP_USERINFO);
        RxBus.getInstance().post(EventConstant.OB_upDateUserInfo);
        RxBus.getInstance().post(EventConstant.TAG_COURSE_INFO);
        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH);
        // 刷新标签
        RxBus.getInstance().post(EventConstant.TAG_SELECTED_NEWS);
        // Posted last, after every refresh event has been sent.
        RxBus.getInstance().post(EventConstant.OB_loginOut);
    }
}
