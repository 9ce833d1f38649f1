/*
 * Compile-time string keys and integer codes shared across the core module, with no state or
 * behavior of their own. Because every field is a static final primitive or String initialized
 * with a literal, Java copies each value into the classes that use it, so a changed value reaches
 * those callers only after they are recompiled. SP_USERINFO names the preference store that
 * CoreManager.signOut clears; changing its value means data already saved under the old name is no
 * longer cleared.
 */
package com.calvevan.corecomponent;

/**
 * 描述: 全局的常量
 */
public class CoreConstant {
    /**
     * SharedPreference:用户信息
     */
    public static final String SP_USERINFO = "user_info_preference";
    /**
     * SharedPreference:音乐开关
     */
    public static final String SP_COURSE_MUSIC_OPEN = "course_music_open";
    public static final String SP_FRIST_COURSE_TRAIN = "frist_course_train";
    /**
     * 是否第一次开机
     */
    public static final String PREFERENCES_FIRSTBOOT = "first_boot";
    public static final int ENTER_GUESS_SIZE_HOME_ACTIVITY = 218;
    /**
     * 是否使用wifi状态下下载视频
     */
    public static final String isNetWork = "isNetWork";

    public static final String DOWNLOAD_REFERENCE = "download_reference";
    public static final String FRISTRECOMMEND = "frist_recommend";
    public static final String PRECTBABYMESSAGE = "prect_baby_message";

    public static final String SHOW_PASSWORD = "show_password";

    /**
     * Written in hex; in decimal it is 203, which differs from the 218 used by
     * ENTER_GUESS_SIZE_HOME_ACTIVITY.
     */
    public static final int ENTER_LOGIN_ACTIVITY = 0x000000cb;
    public static final String FIRST_EVALUATION = "first_evaluation";
    public static final String ISLOGIN = "is_login";
    /**
     * oss阿里云web密钥
     */
    public static final String ACCESSKEYID = "accessKeyId";
    public static final String ACCESSKEYSECRET = "accessKeySecret";
    public static final String SECURITYTOKEN = "securityToken";
    public static final String ISSHOW_APPEAR_PLAYER = "isshow_ppear_player";
    /**
     * 课程筛选条件: 年龄段
     */
    public static final String COURSE_SELECT_CONDITION_AGE = "course_select_condition_age";
    /**
     * 课程筛选条件: 时长
     */
    public static final String COURSE_SELECT_CONDITION_DURATION = "course_select_condition_duration";
    public static final String INIT_PUSH = "init_push";
    /**
     * 宝宝力量等级信息修改
     */
    public static final String PLAN_CHANGE_STRENGTH = "plan_change_strength";
    /**
     * 宝宝一周运动频次信息修改
     */
    public static final String PLAN_CHANGE_FREQUENCY = "plan_change_frequency";
    /**
     * 宝宝训练器械信息修改
     */
    public static final String PLAN_CHANGE_EQUIPMENT = "plan_change_equipment";
}
