/*
 * Gives static access to the app's single SharedPreferences file, named after the package, for
 * flags, strings and storage credentials kept under CoreConstant keys. It also stores Serializable
 * objects as Base64 text of their Java serialization. The background-music switch and music info
 * use keys prefixed with the account uid while logged in, so each account keeps its own value and
 * the logged-out state uses the bare key. Most writes use apply, which is asynchronous; saveString
 * and saveObjectExt use commit and return its result.
 */
package com.calvevan.corecomponent.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.model.MusicInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import com.calvevan.corecomponent.CoreConstant;

public class PreferenceHelper {

    public static String umentToken = "umentToken";


    private static SharedPreferences getAppSp() {
        String packageName = AppApplication.sInstance.getPackageName();
        // Looked up on every call; AppApplication.sInstance must already be set before any method
        // here runs.
        return AppApplication.sInstance.getSharedPreferences(packageName, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static void savePlayBgMusicKaiGuan(boolean isKaiGuan) {
        if (!AccountManager.INSTANCE.getLoggedIn()) {
            getAppSp().edit().putBoolean("isPlayBgMusice", isKaiGuan).apply();
        } else {
            // The uid is concatenated in front of the bare key, e.g. uid 42 gives
            // "42isPlayBgMusice", so logged-in and logged-out values never overwrite each other.
            getAppSp().edit().putBoolean(AccountManager.INSTANCE.getUid() + "isPlayBgMusice", isKaiGuan).apply();
        }
    }

    public static boolean getPlayBgMusicKaiGuan() {
        if (!AccountManager.INSTANCE.getLoggedIn()) {
            // Defaults to true, so music counts as switched on until the user turns it off.
            return getAppSp().getBoolean("isPlayBgMusice", true);
        } else {
            return getAppSp().getBoolean(AccountManager.INSTANCE.getUid() + "isPlayBgMusice", true);
        }

    }

    public static void savePlayBgMusicInfo(MusicInfo info) {

        if (!AccountManager.INSTANCE.getLoggedIn()) {
            // A null info makes saveObjectExt delete the stored entry instead of writing one.
            saveObjectExt("savePlayMusicInfo", info);
        } else {
            saveObjectExt(AccountManager.INSTANCE.getUid() + "savePlayMusicInfo", info);
        }
    }

    public static MusicInfo getPlayBgMusicInfo() {
        if (!AccountManager.INSTANCE.getLoggedIn()) {
            Object musicInfo = readObjectExt("savePlayMusicInfo");
            // readObjectExt returns null both for a missing key and for any decode failure; the
            // cast throws if an object of another type was stored under this key.
            if (musicInfo == null) return null;
            return (MusicInfo) musicInfo;
        } else {
            Object musicInfo = readObjectExt(AccountManager.INSTANCE.getUid() + "savePlayMusicInfo");
            if (musicInfo == null) return null;
            return (MusicInfo) musicInfo;
        }
    }

    public static boolean saveString(String key, String value) {
        // commit writes synchronously and returns whether the write succeeded.
        return getAppSp().edit().putString(key, value).commit();
    }

    public static String getString(String key) {
        // A missing key yields "" rather than null.
        return getAppSp().getString(key, "");
    }

    /**
     * Despite the parameter name, this removes only the single entry whose key is spName; the rest
     * of the file is kept.
     */
    public static void clear(String spName) {
        getAppSp().edit().remove(spName).apply();
    }

    public static boolean isFirstBoot() {
        return getAppSp().getBoolean(CoreConstant.PREFERENCES_FIRSTBOOT, true);
    }

    public static void setFirstBoot(boolean isFirstBoot) {
        getAppSp().edit().putBoolean(CoreConstant.PREFERENCES_FIRSTBOOT, isFirstBoot).apply();
    }

    public static String getDownVideoDuringTime(String key) {
        return getAppSp().getString(key, "");
    }

    public static long getReference() {
        // Returns 0 when no reference has been saved.
        return getAppSp().getLong(CoreConstant.DOWNLOAD_REFERENCE, 0);
    }

    public static String getOssSecurityToken() {
        return getAppSp().getString(CoreConstant.SECURITYTOKEN, "");
    }

    public static void setOssSecurityToken(String momentToken) {
        getAppSp().edit().putString(CoreConstant.SECURITYTOKEN, momentToken).apply();
    }

    public static String getOssAccessKeySecret() {
        return getAppSp().getString(CoreConstant.ACCESSKEYSECRET, "");
    }

    public static void setOssAccessKeySecret(String momentToken) {
        getAppSp().edit().putString(CoreConstant.ACCESSKEYSECRET, momentToken).apply();
    }

    public static String getOssAccessKeyId() {
        return getAppSp().getString(CoreConstant.ACCESSKEYID, "");
    }

    public static void setOssAccessKeyId(String momentToken) {
        getAppSp().edit().putString(CoreConstant.ACCESSKEYID, momentToken).apply();
    }

    public static void setShowVersionInfo(String version) {
        // The version string itself is the key, stored as true; isShowVersion reports false for
        // any version never passed here.
        getAppSp().edit().putBoolean(version, true).apply();
    }

    public static boolean isShowVersion(String version) {
        return getAppSp().getBoolean(version, false);
    }

    /**
     * Removes only these four keys; other entries, including the per-uid music settings, stay in
     * place.
     */
    public static void signOut() {
        clear(CoreConstant.ISLOGIN);
        clear(CoreConstant.ACCESSKEYID);
        clear(CoreConstant.ACCESSKEYSECRET);
        clear(CoreConstant.SECURITYTOKEN);
    }


    public static void setPrectBabyMessage(boolean isPrect) {
        getAppSp().edit().putBoolean(CoreConstant.PRECTBABYMESSAGE, isPrect).apply();
    }

    public static boolean isCourseMusicOpen() {
        return getAppSp().getBoolean(CoreConstant.SP_COURSE_MUSIC_OPEN, true);
    }

    public static void setCourseMusicOpen(boolean isOpen) {
        getAppSp().edit().putBoolean(CoreConstant.SP_COURSE_MUSIC_OPEN, isOpen).apply();
    }

    public static boolean isFristCourseTrain() {
        return getAppSp().getBoolean(CoreConstant.SP_FRIST_COURSE_TRAIN, true);
    }

    public static void setFristCourseTrain(boolean isOpen) {
        getAppSp().edit().putBoolean(CoreConstant.SP_FRIST_COURSE_TRAIN, isOpen).apply();
    }

    public static boolean isAppearPlayer() {
        return getAppSp().getBoolean(CoreConstant.ISSHOW_APPEAR_PLAYER, true);
    }

    public static void setAppearPlayer(boolean isOpen) {
        getAppSp().edit().putBoolean(CoreConstant.ISSHOW_APPEAR_PLAYER, isOpen).apply();
    }

    public static boolean saveObjectExt(String key, Serializable obj) {
        try {
            if (obj == null) {
                // A null object with a non-null key deletes the existing entry, and the call still
                // returns false.
                if (key != null)
                    clear(key);
                return false;
            }
            SharedPreferences.Editor sp = getAppSp().edit();
            // If serialization fails, getObjBase64Str returns null, and putString with null
            // removes the key rather than storing text.
            sp.putString(key, getObjBase64Str(obj));
            return sp.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Synchronized on the class, so concurrent reads run one at a time.
     */
    public synchronized static Object readObjectExt(String key) {
        try {
            String imgBase64 = getAppSp().getString(key, "");
            // A missing key or an empty value returns null without attempting to decode.
            if (!TextUtils.isEmpty(imgBase64)) {
                byte[] base64Bytes = imgBase64.getBytes();
                byte[] bytes = Base64.decode(base64Bytes, Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                ois.close();
                return ois.readObject();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getObjBase64Str(Serializable obj) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // Base64.DEFAULT wraps the output with line breaks. readObjectExt decodes with the
            // same flag, which accepts them.
            String base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
            return base64;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure; saveObjectExt passes this straight to putString.
            return null;
        }
    }


}
