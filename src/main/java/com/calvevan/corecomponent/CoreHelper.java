/*
 * Static helpers that read resources, package info, manifest meta-data, device identifiers and the
 * signed-in user. Resource and package lookups go through getApplication, so they rely on
 * AppApplication.sInstance already being set when they are first called. Version and meta-data
 * lookups return a default when the lookup throws one of the exceptions they catch. The user
 * helpers read AccountManager, and the jump-data and sign-out helpers forward to the CoreManager
 * singleton.
 */
package com.calvevan.corecomponent;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralledor.baselibrary.utils.LogUtil;
import com.ralledor.baselibrary.utils.MacUtil;
import com.calvevan.corecomponent.model.entities.JumpBean;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.model.LoginBean;

import java.util.Random;

/**
 * <pre>
 *     desc   : CoreComponent辅助工具
 * </pre>
 */
public class CoreHelper {
    /**
     * 获取Application
     *
     * @return
     */
    public static Application getApplication() {
        return AppApplication.sInstance;
    }

    /**
     * 获取颜色
     *
     * @return
     */
    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(getApplication(), colorRes);
    }

    /**
     * 获取String资源
     *
     * @param id
     * @return
     */
    public static String getString(@StringRes int id) {
        return getApplication().getString(id);
    }

    /**
     * 根据提供的字符串id和格式参数，转化为实际的字符串
     *
     * @param id         String资源Id
     * @param formatArgs 格式化参数
     * @return
     */
    public static String getString(@StringRes int id, Object... formatArgs) {
        // Fills the resource text with String.format in the default locale; for example, a
        // resource "%d of %d" with arguments 2 and 5 gives "2 of 5". Arguments that do not match
        // the placeholders make String.format throw.
        return String.format(getString(id), formatArgs);
    }

    /**
     * 获取软件版本号
     *
     * @return
     */
    public static int getAppVersionCode() {
        // Stays 0 when any exception is thrown, so a caller that gets 0 knows the lookup failed.
        int verCode = 0;
        try {
            verCode = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionCode;
        } catch (Exception e) {

        }
        return verCode;
    }

    /**
     * 获取软件版本名称
     *
     * @return
     */
    public static String getVersionName() {
        // Returned unchanged only when the package name is not found, because only
        // NameNotFoundException is caught.
        String verName = "1.0.0";
        try {
            verName = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
            LogUtil.log("获取到的名: " + verName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.log(LogUtil.LOG_ENUM.ERROR, "获取版本号失败: " + e.getMessage());
        }
        return verName;
    }

    /**
     * 获取Application下meta-data里面的字段数据
     *
     * @param context
     * @param metaKey
     * @return
     */
    public static String getApplicationMetaValue(Context context, String metaKey) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // When the key is missing, get returns null and null + "" yields the four-letter text
            // "null", not an empty string. A non-string value, such as an integer, comes back as
            // its text form. If the manifest has no meta-data at all, metaData is null, and the
            // resulting exception is caught below.
            return appInfo.metaData.get(metaKey) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so "" means the lookup failed, while "null" means the
        // key was absent.
        return "";
    }

    /**
     * 获取设备唯一标示IMEI，若没有则取Mac地址，若Mac地址也没有，则获取硬件信息序列号，若都没有，则假设出一个默认的序列号
     * 正式版本请删除默认序列号
     *
     * @return
     */
    public static String getImei() {
        String deviceUuid = null;
        try {
            TelephonyManager tm = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone-state permission this throws SecurityException, which is swallowed so
            // the chain moves on to the next source.
            deviceUuid = tm.getDeviceId();
        } catch (SecurityException e) {
            // ignore
        }
        // TextUtils.isEmpty treats null and "" alike, so each fallback runs when the previous
        // source gave either.
        if (TextUtils.isEmpty(deviceUuid)) {
            deviceUuid = MacUtil.getMac(getApplication());
        }
        if (TextUtils.isEmpty(deviceUuid)) {
            deviceUuid = MacUtil.getUniquePsuedoID();
        }
        if (TextUtils.isEmpty(deviceUuid)) {
            // Last resort: every device that reaches this step reports the same fixed value, so
            // the result is not unique in that case.
            deviceUuid = "02:00:00:00:00:00";
        }
        return deviceUuid;
    }

    /**
     * 获取渠道号，需要在AndroidManifest.xml里面配置好，例如：
     * <meta-data
     * android:name="UMENG_CHANNEL"
     * android:value="${UMENG_CHANNEL_VALUE}"/>
     *
     * @return
     */
    public static String getChannelNo() {
        // Follows the same return rules as getApplicationMetaValue: "" on failure and "null" when
        // the UMENG_CHANNEL entry is absent.
        return getApplicationMetaValue(getApplication(), "UMENG_CHANNEL");
    }

    /**
     * 清除消息推送通知栏提示
     */
    public static void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, not only push notifications.
        notificationManager.cancelAll();
    }

    /**
     * 取随机数
     *
     * @param min
     * @param max
     * @return
     */
    public static int getMaxToMin(int min, int max) {
        // max must not be less than min or nextInt throws IllegalArgumentException. Example, min=3, max=5:
        // seed is 0..2, result 3,4,5.
        int seed = new Random().nextInt(max - min + 1); // 生成一个 0 - (max - min) 之间的随机数
        // 加上min，就是 min - max之间的随机数
        return seed + min;
    }

    /**
     * 获取设备名称
     *
     * @return
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * 获取手机品牌
     *
     * @return
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机系统版本
     *
     * @return
     */
    public static String getDeviceSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取当前登录用户的TOKEN
     *
     * @return
     */
    public static String getUserToken() {
        return AccountManager.INSTANCE.getToken();
    }

    /**
     * 获取用户的GET_USER_ID
     *
     * @return
     */
    public static String getUserId() {
        // No logged-in user is signalled by a null value here, which gives an empty id.
        LoginBean loginBean = AccountManager.INSTANCE.getSelf().getValue();
        if (loginBean == null) {
            return "";
        }

        // Appending "" turns the id into text, whatever its type.
        return loginBean.getUserInfo().getId() + "";
    }

    public static JumpBean getJumpBean() {
        // The value lives only in CoreManager's memory; it is null until setJumpBean is called.
        return CoreManager.getInstance().getJumpBean();
    }

    public static void signOut() {
        // Clears stored user data and broadcasts the logout events; see CoreManager.signOut.
        CoreManager.getInstance().signOut();
    }
}
