/*
 * Holds the home screen data: several course lists with their titles, navigation entries, banners,
 * a pinned item, baby info and daily baby tips, all Serializable so the object can go through Java
 * serialization. BabyTips turns the logged-in account's baby birthday plus babyDay into display
 * strings. Each date getter parses the birthday as yyyy-MM-dd, shifts it by babyDay (or one day
 * either side) and caches the text in its backing field. The month-day getter and the age getter
 * fill each other's field, so whichever is read first computes both.
 */
package com.melnovia.teach.model

import com.ralledor.baselibrary.utils.DateUtil
import com.melnovia.teach.account.AccountManager
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Being a data class, equals, hashCode and copy cover only these constructor properties. Every
 * list defaults to null, so readers must check for null, while the two titles always have a
 * default text.
 */
data class HomeDataInfo(
    var newCoursePkgList: List<HomeCourseBean>? = null,
    var newCoursePkgTitle: String? = null,
    var recommendCoursePkgList: List<HomeCourseBean>? = null,
    var recommendCoursePkgTitle: String? = null,
    var selectedCoursePkgList: List<HomeCourseBean>? = null,
    var selectedCoursePkgTitle: String? = null,
    var homeNavList: ArrayList<HomeNavigatorBean.ListBean>? = null,
    var babyInfo: BabyInfoBean? = null,
    var babyTips: BabyTips? = null,
    var homeBannerList: ArrayList<HomeBannerVO>? = null,
    var selectedCourseTitle: String = "精选课堂", // 精选课程title
    var selectedCourseList: ArrayList<HomeCourseBean>? = null, // 精选课程
    var expertCourseTitle: String = "名师优选", // 名师优选课程列表title
    var expertCourseList: ArrayList<HomeCourseBean>? = null, // 名师优选课程列表
    var allCourseList: List<HomeCourseBean>? = null, // 全部课程
    var homeStickBean: HomeStickBean? = null  // 置顶
) : Serializable {

    /**
     * Set babyDay before the first read of any date or age property, because once a value is
     * cached it is not recomputed when babyDay changes later.
     */
    class BabyTips : Serializable {
        var babyDay: Int = 0
        var growthQuotaHeight: GrowthQuotaVM? = null
            get() {
                // When nothing was set, each read returns a new empty GrowthQuotaVM without
                // storing it, so changes made to the returned object are lost on the next read.
                return field ?: GrowthQuotaVM()
            }
        var growthQuotaWeight: GrowthQuotaVM? = null
            get() {
                return field ?: GrowthQuotaVM()
            }
        var growthTips: GrowthTipsVM? = null
            get() {
                // Same fallback as the quota getters: a new empty GrowthTipsVM on each read while
                // the field is null.
                return field ?: GrowthTipsVM()
            }
        // 今天日期
        var todayStr: String? = null
            get() {
                // Computes only while the field is null, so a value set from outside or cached
                // earlier is returned unchanged.
                if (field == null) {
                    // With no logged-in account the getter returns an empty string and caches
                    // nothing, so a later read after login tries again.
                    val loginBean = AccountManager.self.value
                        ?: return ""
                    val userInfoBean = loginBean.userInfo
                    // Missing user info gives null rather than the empty string used for no login,
                    // so callers must handle both.
                    if (userInfoBean == null) {
                        field = null
                        return field
                    }
                    // Only a null or empty birthday is handled here; if appBabyVO itself is null,
                    // the !! throws a NullPointerException.
                    val birthDayStr = userInfoBean.appBabyVO!!.birthday
                    if (birthDayStr == null) {
                        field = null
                        return field
                    }
                    if (birthDayStr.isEmpty()) {
                        field = null
                        return field
                    }
                    try {
                        // Calendar.add carries over into the next month. For example, birthday
                        // "2023-01-30" with babyDay 3 gives "2023-02-02".
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val date: Date = simpleDateFormat.parse(birthDayStr)
                        val calendar = Calendar.getInstance()
                        calendar.setTime(date)
                        calendar.add(Calendar.DAY_OF_MONTH, babyDay)
                        field = simpleDateFormat.format(calendar.time)
                    } catch (e: ParseException) {
                        // A birthday that cannot be parsed leaves the field null, so every later
                        // read parses it again and fails again.
                        field = null
                    }

                }
                return field
            }
        // 前一天日期
        var preDayStr: String? = null
            get() {
                if (field == null) {
                    val loginBean = AccountManager.self.value
                        ?: return ""
                    val userInfoBean = loginBean.userInfo
                    if (userInfoBean == null) {
                        field = null
                        return field
                    }
                    val birthDayStr = userInfoBean.appBabyVO!!.birthday
                    if (birthDayStr == null) {
                        field = null
                        return field
                    }
                    if (birthDayStr.isEmpty()) {
                        field = null
                        return field
                    }
                    try {
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val date = simpleDateFormat.parse(birthDayStr)
                        val calendar = Calendar.getInstance()
                        calendar.time = date
                        // The day before the current one. With babyDay 0 this gives the day before
                        // the birthday itself.
                        calendar.add(Calendar.DAY_OF_MONTH, babyDay - 1)
                        field = simpleDateFormat.format(calendar.time)
                    } catch (e: ParseException) {
                        field = null
                    }
                }
                return field
            }
        //  后一天日期
        var nextDayStr: String? = null
            get() {
                if (field == null) {
                    val loginBean = AccountManager.self.value
                        ?: return ""
                    val userInfoBean = loginBean.userInfo
                    if (userInfoBean == null) {
                        field = null
                        return field
                    }
                    val birthDayStr = userInfoBean.appBabyVO!!.birthday
                    if (birthDayStr == null) {
                        field = null
                        return field
                    }
                    if (birthDayStr.isEmpty()) {
                        field = null
                        return field
                    }
                    try {
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val date = simpleDateFormat.parse(birthDayStr)
                        val calendar = Calendar.getInstance()
                        calendar.setTime(date)
                        // The day after the current one. For example, birthday "2023-01-30" with
                        // babyDay 3 gives "2023-02-03".
                        calendar.add(Calendar.DAY_OF_MONTH, babyDay + 1)
                        field = simpleDateFormat.format(calendar.time)
                    } catch (e: ParseException) {
                        field = null
                    }
                }
                return field
            }
        // 当天的“月日”，同时计算宝宝年龄
        var mYue_dRi: String? = null
            get() {
                // Uses the same login, user and birthday checks as the date getters, including the
                // !! on appBabyVO.
                if (field == null) {
                    val loginBean = AccountManager.self.value
                        ?: return ""
                    val userInfoBean = loginBean.userInfo
                    if (userInfoBean == null) {
                        field = null
                        return field
                    }
                    if (userInfoBean.appBabyVO!!.birthday == null) {
                        field = null
                        return field
                    }
                    // An empty birthday takes the else branch and returns null.
                    if (userInfoBean.appBabyVO!!.birthday!!.length > 0) {
                        try {
                            val birthDayStr = userInfoBean.appBabyVO!!.birthday
                            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                            val date = simpleDateFormat.parse(birthDayStr)
                            val cal = Calendar.getInstance()
                            cal.time = date
                            cal.add(Calendar.DATE, babyDay)
                            // Calendar.MONTH counts from zero, hence the +1. For example, birthday
                            // "2023-01-30" with babyDay 3 gives "2月2日".
                            field =
                                (cal.get(Calendar.MONTH) + 1).toString() + "月" + cal.get(Calendar.DATE) + "日"
                            // The year, month and day fields of the comparison between the
                            // birthday and the shifted date build the age text.
                            val result = DateUtil.dayComparePrecise(date, cal.time)
                            val sb = StringBuilder()
                            // The year and month parts are left out when they are zero.
                            if (result.year != 0) {
                                sb.append(result.year.toString() + "岁")
                            }
                            if (result.month != 0) {
                                sb.append(result.month.toString() + "个月")
                            }
                            // The day count is shifted by one, so a zero day difference shows as
                            // "1天".
                            sb.append((result.day + 1).toString() + "天")
                            // Writing the age property here caches it, so reading the age later
                            // skips the parse.
                            ySui_mYue_dTian = sb.toString()
                        } catch (e: ParseException) {
                            field = null
                        }
                    } else {
                        field = null
                    }
                }
                return field
            }

        // 宝宝年龄，形如“x岁x个月x天”，同时计算当天的“月日”
        var ySui_mYue_dTian: String? = null
            get() {
                // Mirror of mYue_dRi. It computes the same two strings but stores the age in its
                // own field and the month-day through the other property.
                if (field == null) {
                    val loginBean = AccountManager.self.value
                        ?: return ""
                    val userInfoBean = loginBean.userInfo
                    if (userInfoBean == null) {
                        field = null
                        return field
                    }
                    if (userInfoBean.appBabyVO!!.birthday == null) {
                        field = null
                        return field
                    }
                    if (userInfoBean.appBabyVO!!.birthday!!.length > 0) {
                        try {
                            val birthDayStr =
                                userInfoBean.appBabyVO!!.birthday
                            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                            val date = simpleDateFormat.parse(birthDayStr)
                            val cal = Calendar.getInstance()
                            cal.time = date
                            cal.add(Calendar.DATE, babyDay)
                            val newDate = cal.time
                            // Caching the month-day here means a later read of mYue_dRi returns it
                            // without parsing again.
                            mYue_dRi =
                                (cal.get(Calendar.MONTH) + 1).toString() + "月" + cal.get(Calendar.DATE) + "日"
                            val result = DateUtil.dayComparePrecise(date, newDate)
                            val sb = StringBuilder()
                            if (result.year != 0) {
                                sb.append(result.year.toString() + "岁")
                            }
                            if (result.month != 0) {
                                sb.append(result.month.toString() + "个月")
                            }
                            sb.append((result.day + 1).toString() + "天")
                            // Age text such as "1岁2个月5天", or "5天" when the year and month parts
                            // are zero.
                            field = sb.toString()
                        } catch (e: ParseException) {
                            field = null
                        }
                    } else {
                        field = null
                    }
                }
                return field
            }
    }

    // 成长提示对象
    class GrowthTipsVM : Serializable {
        /**
         * A default instance has id and babyDay at 0 and content null, which is what
         * BabyTips.growthTips returns when nothing was set.
         */
        var id = 0

        // 宝宝天数
        var babyDay = 0

        // 当日内容
        var content: String? = null
    }

    /**
     * A default instance has every number at 0 and min and max null, which is what the BabyTips
     * quota getters return when nothing was set.
     */
    class GrowthQuotaVM : Serializable {
        var id = 0
        var max: String? = null
        var min: String? = null
        var gender = 0
        var upperMonth = 0
        var lowerMonth = 0
        var quota = 0
    }
}
