/*
 * Holds string keys for in-app notifications: TAG_ names first, then names grouped between the
 * Observable markers. Every field is a static final String compile-time constant, so its value is
 * copied into each class that uses it when that class compiles. Changing a value therefore needs
 * those classes rebuilt, or they keep the old string.
 */
package com.calvevan.corecomponent.constants;

public class EventConstant {

    /**
     * The values in this class are all distinct, so anything matching by string value can tell
     * every key apart. Keep new values unique too, since a repeated string would make two names
     * the same key.
     */
    public static final String TAG_JUMP_INDEX = "tag_jump_index";//调到首页
    public static final String TAG_JUMP_ALL = "tag_jump_all";//调到全部
    public static final String TAG_SELECTED_NEWS = "tag_selected_news";//调到精选新闻页面
    public static final String TAG_MERGENEWS_TAB = "tag_mergenews_tab";//调到合并新闻页面
    public static final String TAG_WX_PAY_STATUS = "wx_pay_status"; // 微信支付状态
    public static final String TAG_GROWTH_RECORD_REFRESH = "tag_growth_refresh"; // 刷新成长记录
    /**
     * TAG_COURSE_INFO and TAG_COURSE_DETAIL share a description but hold different values, so they
     * are separate keys and posting one never matches the other.
     */
    public static final String TAG_COURSE_INFO = "course_info_refresh"; // 刷新课程详情
    public static final String TAG_COURSE_DETAIL = "tag_course_detail"; // 刷新课程详情
    public static final String TAG_READ_SKIP = "tag_read_skip"; // 跳转读书界面
    public static final String TAG_LOOK_SKIP = "tag_look_skip"; // 跳转课程首页
    public static final String TAG_COURSE_COMPLETE = "course_complete"; // 课程完成弹框
    public static final String TAG_NEWBIE_GUIDE_VIDEO = "newbie_guide_video"; //视频新手引导页面关闭
    public static final String TAG_EVALUATION_COMPLETE = "newbie_guide_evaluation_complete"; //评测完成通知更新
    /**
     * The value's wording does not follow the field name. Matching is by value, so this exact
     * string is what counts.
     */
    public static final String TAG_DYNAMIC_DETAIL = "tag_progress_detail"; //动态详情
    public static final String TAG_ALL_COURSE_RECOMMEND_FINISHED = "all_course_recommend_finished";//关闭新手引导全部课程
    public static final String TAG_LOOK_VIDEO_RECOMMEND_FINISHED = "look_video_recommend_finished";//关闭新手引导视频推荐
    public static final String TAG_READ_RECOMMEND_FINISHED = "read_recommend_finished";//关闭新手引导阅读推荐
    public static final String TAG_HOT_PULL_REFRESH = "hot_pull_refresh";//刷新热门列表
    public static final String TAG_FOCUS_PULL_REFRESH = "focus_puall_refresh";//刷新关注列表
    public static final String TAG_REFRESH_MY_DYNAMIC = "tag_refresh_my_dynamic";//刷新我的动态

    public static final String TAG_REFRESH_SEARCH = "tag_refresh_search";//刷新搜索的内容

    public static final String TAG_ACCOUNT_NUMBER = "tag_account_number";//刷新账号
    public static final String TAG_BIND_PHONE = "tag_bind_phone";//绑定手机号
    public static final String TAG_MY_FOCUS_ON_LIST = "my_focus_on_list";//修改关注数量
    public static final String TAG_PULL_NEW_USER_INFO = "pull_new_user_info";//拉取最新的用户信息
    public static final String TAG_PULL_NEW_OSS_MESSAGE = "pull_new_oss_message";//拉取最新的广告信息
    public static final String TAG_JPUSH_DATA = "tag_jpush_data";//推送消息普通弹窗
    public static final String TAG_JPUSH_CUSTOM_DATA = "tag_jpush_custom_data";//推送消息自定义弹窗
    public static final String TAG_JPUSH_CUSTOM_TOP_DATA = "tag_jpush_custom_top_data";//推送消息自定义置顶弹窗
    public static final String TAG_JPUSH_CLOSE_CUSTOM_TOP_DATA = "tag_jpush_close_custom_top_data";//推送消息自定义置顶弹窗被关闭了

    //刷新我的收藏
    public static final String TAG_REFRESH_MY_COLLECTION_NEWS = "refresh_my_collection_news";//刷新我的收藏列表 只刷新新闻类型的


    public static final String TAG_MAIN_PAGE_SCROLL_TOP = "main_page_scroll_top";//回到首页顶部
    public static final String TAG_COURSE_MUSIC_SELECT_CHANGE = "course_music_select_change"; // 音乐选择改变

    public static final String TAG_CONDITION_CHANGE = "condition_change";//选项改变

    //收藏/关注/赞刷新首页课程状态
    public static final String TAG_COURSE_LOGIN = "ss";

    //---------Observable---------//
    public static final String OB_babyOtherInfoChange = "ob_noAgeInfoChange";
    /**
     * In this group several names differ from their values in case or wording, for example
     * OB_babyOtherInfoChange, OB_paySuccess and TAG_OVER_LOGIN. Copy the value, not a spelling
     * built from the name.
     */
    public static final String OB_loginOut = "loginOut";

    public static final String OB_showLoginDialog = "OB_showLoginDialog"; //用于tabHomeFragment来刷新首页的用户资料信息
    public static final String OB_coursePkgIdnex = "cPkgIdnex";

    //登录后刷新用户资料
    public static final String OB_upDateUserInfo = "OB_upDateUserInfo";

    //点赞
    public static final String OB_zsc = "OB_zsc";
    public static final String OB_collect = "OB_collect"; //收藏
    public static final String TAG_OVER_LOGIN = "tag_over_login"; //顶号
    public static final String OB_paySuccess = "OB_payS"; //支付成功

    //更新宝宝年龄段信息
    public static final String OB_updateBabyAgeInfo = "ob_binfo";
    //新建宝宝
    public static final String Ob_createBaby = "Ob_createBaby";

    //更新宝宝资料
    public static final String Ob_updateBabyInfo = "tag_baby_index_refresh"; // 刷新宝宝list


    //---------Observable------------//
}
