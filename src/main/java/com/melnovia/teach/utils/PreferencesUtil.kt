/*
 * Typed properties backed by one private SharedPreferences file, opened from
 * AppApplication.sInstance on first use. Each getter reads its key and falls back to a default
 * when the key is unset. Each setter writes with commit, which saves to disk synchronously on the
 * calling thread; this is why the ApplySharedPref lint warning is suppressed on every setter.
 */
package com.melnovia.teach.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.melnovia.teach.app.AppApplication

/**
 * sharedPreferences工具类
 */
object PreferencesUtil{

    private const val PREFERENCES_NAME       = "com_melnovia_teach"
    private const val KEY_TOKEN              = "key_token"
    private const val KEY_AUTO_MUSIC              = "key_auto_music"
    private const val KEY_AUTO_MUSIC_URL              = "key_auto_music_url"
    private const val KEY_CURRENT_UID        = "key_current_uid"
    private const val KEY_TESTING            = "key_testing"
    private const val KEY_FIRST_FOLLOW       = "key_first_follow"
    private const val KEY_FIRST_START        = "key_first_start"
    private const val KEY_FIRST_BIRTHDAY     = "key_first_birthday"
    private const val KEY_STUDY_ID     = "key_study_id"

    /**
     * lazy opens the file on the first property access, so AppApplication.sInstance must be set by
     * then.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        AppApplication.sInstance.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**是否是测试环境*/
    var testing: Boolean
        get() = false
        /**
         * The getter ignores the stored flag and returns false. The setter still writes
         * KEY_TESTING.
         */
        @SuppressLint("ApplySharedPref")
        set(value) {
            sharedPreferences.edit().putBoolean(KEY_TESTING, value).commit()
        }
    /**是否是首次关注*/
    var firstFollow: Boolean
        get() = sharedPreferences.getBoolean(KEY_FIRST_FOLLOW, true)
        /**
         * Reads true until false has been written, so a fresh install counts as the first time.
         * The same default applies to the next three flags.
         */
        @SuppressLint("ApplySharedPref")
        set(value) {
            sharedPreferences.edit().putBoolean(KEY_FIRST_FOLLOW, value).commit()
        }
    /**是否是首次进入APP*/
    var firstStart: Boolean
        get() = sharedPreferences.getBoolean(KEY_FIRST_START, true)
        @SuppressLint("ApplySharedPref")
        set(value) {
            sharedPreferences.edit().putBoolean(KEY_FIRST_START, value).commit()
        }

    /**是否是首次登录填写生日*/
    var firstBirthDay: Boolean
        get() = sharedPreferences.getBoolean(KEY_FIRST_BIRTHDAY, true)
        @SuppressLint("ApplySharedPref")
        set(value) {
            sharedPreferences.edit().putBoolean(KEY_FIRST_BIRTHDAY, value).commit()
        }
    /**是否是自动播放背景音乐*/
    var autoPlayBackgroudMusic: Boolean
        get() = sharedPreferences.getBoolean(KEY_AUTO_MUSIC, true)
        @SuppressLint("ApplySharedPref")
        set(value) {
            sharedPreferences.edit().putBoolean(KEY_AUTO_MUSIC, value).commit()
        }
    /**当前背景音乐的播放路径*/
    var autoPlayBackgroudMusicUrl: String?
        get() = sharedPreferences.getString(KEY_AUTO_MUSIC_URL, null)
        @SuppressLint("ApplySharedPref")
        set(value) {
            // putString with null removes the key, so the getter returns null afterwards.
            sharedPreferences.edit().putString(KEY_AUTO_MUSIC_URL, value).commit()
        }


    /**当前登录的用户Id，未登录为0*/
    var uid: Long
        get() = sharedPreferences.getLong(KEY_CURRENT_UID, 0)
        @SuppressLint("ApplySharedPref")
        set(value) {
            // commit blocks until the write reaches disk, so the new uid is visible to every later
            // read.
            sharedPreferences.edit().putLong(KEY_CURRENT_UID, value).commit()
        }

    /**当前登录的用户token，未登录为null*/
    var token: String?
        get() = sharedPreferences.getString(KEY_TOKEN, null)
        @SuppressLint("ApplySharedPref")
        set(value) {
            // Storing null removes the token, so token reads null again, as it does before any
            // login.
            sharedPreferences.edit().putString(KEY_TOKEN, value).commit()
        }
    /**当前选择的课程Id，未选择为0*/
    var studyId: Int
        get() = sharedPreferences.getInt(KEY_STUDY_ID, 0)
        @SuppressLint("ApplySharedPref")
        set(value) {
            // Reads 0 when no course id has been stored.
            sharedPreferences.edit().putInt(KEY_STUDY_ID, value).commit()
        }




}
