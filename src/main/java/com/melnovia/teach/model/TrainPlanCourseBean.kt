/*
 * Serializable model of a training-plan course response: a top-level bean holds a status code and
 * message, user settings, plan counters and a list of per-day course plans, and each plan carries
 * its completed content and a list of sub-contents. Every nested type is Serializable, so the
 * whole tree can be serialized together. The only logic is the day-of-month lookup in
 * BabyCoursePlansBean: planDate_day is private and is written through setPlanDate_day, while
 * getPlanDate_day returns it as a number or falls back to parsing planDate.
 */
package com.melnovia.teach.model

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

data class TrainPlanCourseBean(
        var code: String? = null,
        var msg: String? = null,
        var userinfo: UserinfoBean? = null,
        var planDay: Int = 0,
        var planWeek: Int = 0,
        var planDays: Int = 0,
        var planMonth: Int = 0,
        var planMonthBegin: String? = null, //计划开始时间
        var planMonthEnd: String? = null,
        var babyCoursePlans: ArrayList<BabyCoursePlansBean>? = null
) : Serializable {

    data class UserinfoBean(
            var coursePlan: Int = 0, //方案
            var musicStatus: Int = 0,
            var isVip: Int = 0,
            var vipExpirationTime: String? = null,
            var isVipExpiration: Int = 0,
            var vipExpirationDays: String? = null,
            var vipLevel:Int = 0
    ) : Serializable

    data class BabyCoursePlansBean(
            var accomplish: Int = 0, //是否完成 0否 1是
            var accomplished: String? = null, //完成时间
            var accomplishTime: String? = null,
            var babyBirthday: String? = null,
            var babyId: String? = null,
            var contentCnt: Int = 0,
            var contentSub: ContentSubBean? = null, // 完成活动
            var id: String? = null,
            var nowActId: String? = null,
            var ordinal: Int = 0,
            var planDate: String? = null,
            private var planDate_day: String? = null,
            var planDay: Int = 0,
            var planMonth: Int = 0,
            var planWeek: Int = 0,
            var relationType: Int = 0, //范围 0 数据为0自己的 1数据为其上一级
            var type: Int = 0, // 类型
            var contentsSubList: ArrayList<ContentsSubListBean>? = null
    ) : Serializable{

        /**
         * Declared in the class body rather than the constructor, so hasWeek and hasDay are left
         * out of the data-class equals, hashCode, copy and toString, and they start false on every
         * instance.
         */
        var hasWeek: Boolean = false
        var hasDay: Boolean = false

        // Stored day when set, else day of month parsed from planDate; -1 when it cannot be read
        fun getPlanDate_day():Int{
            // A stored planDate_day that is not numeric, such as "x", gives -1 and does not fall
            // back to parsing planDate.
            return if(planDate_day==null){
                try {
                    val sdf = SimpleDateFormat("yyyy-MM-dd");
                    // A null planDate makes parse throw, and the catch turns that into -1. The
                    // formatter is lenient by default, so a day part of 32 in a 31-day month rolls
                    // over into the next month and yields 1.
                    val date: Date = sdf.parse(planDate);
                    // The formatter and Calendar both use the default time zone, so the day read
                    // here matches the day written in the text.
                    val calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    val day = calendar.get(Calendar.DAY_OF_MONTH);
                    day
                }catch (e :Exception){
                    -1
                }
            }else planDate_day?.toIntOrNull() ?: -1
        }

        /**
         * The value is kept as text and only converted to an Int when it is read through
         * getPlanDate_day.
         */
        fun setPlanDate_day(planDate_day:String){
            this.planDate_day = planDate_day
        }
        /**
         * This is a plain class, not a data class, so two instances compare equal only if they are
         * the same object. Unlike ContentsSubListBean, propertyTitle and typeTitle are Int here.
         */
        class ContentSubBean(
                var accomplish: Int = 0,
                var categoryId: Int = 0,
                var categorySecId: Int = 0,
                var categorySecTitle: String? = null,
                var categoryTitle: String? = null,
                var courseActCnt: Int = 0,
                var coverUrl: String? = null,
                var id: Int = 0,
                var learnCnt: Int = 0,
                var lowerMonth: Int = 0,
                var propertyId: Int = 0,
                var propertyTitle: Int = 0,
                var subtitle: String? = null,
                var title: String? = null,
                var typeId: Int = 0,
                var typeTitle: Int = 0,
                var upperMonth: Int = 0,
                var videoDuration: Int = 0,
                var videoUrl: String? = null
        ) : Serializable

        /**
         * Same field names as ContentSubBean, except that propertyTitle and typeTitle are String
         * here and accomplish comes last in the constructor.
         */
        class ContentsSubListBean(
                var categoryId: Int = 0,
                var categorySecId: Int = 0,
                var categorySecTitle: String? = null,
                var categoryTitle: String? = null,
                var courseActCnt: Int = 0,
                var coverUrl: String? = null,
                var id: Int = 0,
                var learnCnt: Int = 0,
                var lowerMonth: Int = 0,
                var propertyId: Int = 0,
                var propertyTitle: String? = null,
                var subtitle: String? = null,
                var title: String? = null,
                var typeId: Int = 0,
                var typeTitle: String? = null,
                var upperMonth: Int = 0,
                var videoDuration: Int = 0,
                var videoUrl: String? = null,
                var accomplish: Int = 0 //是否完成 0否 1是
        ) : Serializable

    }

}
