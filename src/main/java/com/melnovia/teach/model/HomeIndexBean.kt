/*
 * Holds the home screen's data as one serializable value: the outer class groups banner, course,
 * message, sport-menu and study-plan lists, and the nested classes describe the items in some of
 * those lists. No class has behavior of its own. Each one is a Kotlin data class, so equals,
 * hashCode, toString and copy come from its constructor parameters. Java serialization of the
 * whole graph succeeds only if every object it reaches is serializable too, including the item
 * types declared elsewhere and whatever sits in the Any fields.
 */
package com.melnovia.teach.model

import com.melnovia.teach.ui.plan.LearningPlanItemBean
import java.io.Serializable

/**
 * All lists except the last two are nullable, so readers must handle null as well as an empty
 * list. planStatus, expertMmCoursePkgList and studyPlanList must be supplied non-null. channelList
 * and columnList are typed as the List interface, so they serialize only if the concrete list
 * passed in is serializable; the ArrayList fields always are. Every property is var, so mutating
 * one after the object is put in a hash-based collection changes its hashCode and can make it
 * unfindable. copy() is shallow and shares the same list instances.
 */
data class HomeIndexBean(
    var advertisingList: ArrayList<HomeBannerVO>?,
    var expertCourseList: ArrayList<HomeIndexBean.ExpertCourse>?,
    var homeBannerVOList: ArrayList<HomeBannerVO>?,
    var indexUserBuyMessages: ArrayList<UserMessages>?,
    var recommendCoursePkgList: ArrayList<ScienceCoursePkgVO>?,
    var scienceCoursePkgVO: ScienceCoursePkgVO?,
    var appHomeNavigatorVOList: ArrayList<AppHomeNavigatorVOList>?,//宫格
    var courseMessageList: ArrayList<CourseMessageList>?,//最新施教

    //首页智慧运动数据集合
    var mmSportSubCategoryList: ArrayList<TabLayoutBean>?,//智慧运动的菜单集合
    var mmSportSubCategory: TabLayoutBean?,//智慧运动的菜单

    //首页智慧运动中精品课程的数据
    var freeMmCourseSubList: ArrayList<FreeCourseSubList>?,//精品课程
    var hotMmCourseSubList: ArrayList<FreeCourseSubList>?,//热门课程
    var recommendMmCourseSubList: ArrayList<FreeCourseSubList>?,//推荐课程

    var channelList: List<Channel>?,
    var columnList: List<Column>?,

    var planStatus: Int,
    var expertMmCoursePkgList: ArrayList<FreeCourseSubList>,
    var studyPlanList: ArrayList<LearningPlanItemBean>,

    ) :Serializable{



    /**
     * Fields typed Any? carry no static type, so callers must check and cast before using them. A
     * plain cast to the wrong type throws ClassCastException, while a safe cast (as?) yields null.
     * The Int fields are non-null and must be given when constructing.
     */
    data class ExpertCourse(
        var authorId: Any?,
        var column: Any?,
        var coverUrl: String?,
        var createById: Any?,
        var createTime: Any?,
        var enabled: Int,
        var goods: Any?,
        var id: Int,
        var ids: Any?,
        var link: Any?,
        var ordinal: Int,
        var page: Any?,
        var pageParameter: Any?,
        var relationId: Int,
        var rows: Any?,
        var sort: Int,
        var subtitle: String?,
        var title: String?,
        var typeId: Int,
        var updateTime: Any?,
        var userId: Any?
    ) :Serializable

    /**
     * name is the only non-null String here, so every construction must provide it, and
     * monthUpToDateStatus is the only nullable Int. approvarTime, createTime, lowerShelfTime and
     * updateTime are Long while upperShelfTime is a String, so comparing them needs a conversion
     * first. A null simpleCourseSubList is distinct from an empty one.
     */
    data class ScienceCoursePkgVO(
        var approvarBy: Int,
        var approvarOpinion: String?,
        var approvarStatus: Int,
        var approvarTime: Long,
        var authorId: Int,
        var authorName: String?,
        var babyMonths: Any?,
        var babyScienceStatus: Int,
        var categoryId: Int,
        var channel: Any?,
        var column: Any?,
        var commentCnt: Any?,
        var commentVMS: Any?,
        var contentCnt: Any?,
        var courseGameType: Any?,
        var courseSubCnt: Int,
        var courseSubIds: String?,
        var coverUrl: String?,
        var createBy: String?,
        var createTime: Long,
        var describeImageUrl: String?,
        var description: String?,
        var detailCoverUrl: Any?,
        var enabled: Int,
        var expertImageUrl: Any?,
        var favorityCnt: Any?,
        var freeStatus: Int,
        var goods: GoodsBean?,
        var goodsVM: Any?,
        var hasInstrument: Any?,
        var id: Int,
        var ids: Any?,
        var instrumentDetailList: Any?,
        var instrumentIds: String?,
        var instrumentNames: String?,
        var isAllNullCourseSubVideoUrl: Any?,
        var isFavority: Int,
        var isPraise: Any?,
        var keywords: Any?,
        var learnCnt: Int,
        var lowerMonth: Int,
        var lowerShelfTime: Long,
        var mmCourseStepVOList: Any?,
        var monthUpToDateStatus: Int?,
        var name: String,
        var page: Any?,
        var pageParameter: Any?,
        var praiseCnt: Any?,
        var previewCoverUrl: String?,
        var purchaseNotes: String?,
        var recommendList: Any?,
        var recommendStatus: Int,
        var relationType: Int,
        var remarks: String?,
        var rows: Any?,
        var schedule: Int,
        var secondCategory: Any?,
        var selected: Int,
        var shareCnt: Int,
        var simpleCourseSubList: ArrayList<SimpleCourseSub>?,
        var statusId: Int,
        var subtitle: String?,
        var teamUpStatus: Int,
        var timeLimitDiscountStatus: Int,
        var tips: String?,
        var title: String?,
        var trainingPurpose: String?,
        var updateTime: Long,
        var upperMonth: Int,
        var upperShelfTime: String?,
        var userId: Any?
    ):Serializable

    /**
     * Every field except the three Strings is a non-null Int, so two items are equal only when all
     * nine values match.
     */
    data class CourseMessageList(
        var id: Int,
        var title: String?,
        var subtitle: String?,
        var coverUrl: String?,
        var typeId: Int,
        var ordinal: Int,
        var enabled: Int,
        var sort: Int,
        var categoryId:Int
    ): Serializable

    /**
     * Both fields are nullable, and Kotlin string templates render null as the text "null", so
     * composed messages must check them first.
     */
    data class UserMessages(
        var nickName: String?,
        var goodsName:String?
    ):Serializable

    /**
     * Unlike the other nested classes, every property is a non-null val: none can be reassigned,
     * and each Any parameter must receive some non-null object. Only accomplish, id, learnCnt,
     * relationType, videoDuration, coverUrl, subtitle and title have concrete types; everything
     * else must be cast before use. This type fills freeMmCourseSubList, hotMmCourseSubList,
     * recommendMmCourseSubList and expertMmCoursePkgList.
     */
    data class FreeCourseSubList(
        val accomplish: Int,
        val approvalBy: Any,
        val approvalOpinion: Any,
        val approvalStatus: Any,
        val approvalTime: Any,
        val authorName: Any,
        val bodyPostureId: Any,
        val cameraPositionId: Any,
        val categoryId: Any,
        val categorySecId: Any,
        val categorySecTitle: Any,
        val categoryTitle: Any,
        val column: Any,
        val commentCnt: Any,
        val contentCnt: Any,
        val courseActCnt: Any,
        val courseActIds: Any,
        val courseOutline: Any,
        val coverUrl: String,
        val createBy: Any,
        val createTime: Any,
        val description: Any,
        val duration: Any,
        val enabled: Any,
        val finishPlayDate: Any,
        val finishPlayFlag: Any,
        val firstCategory: Any,
        val fourthCategory: Any,
        val goodsVM: Any,
        val hotStatus: Any,
        val id: Int,
        val ids: Any,
        val instrumentDetailList: Any,
        val instrumentIds: Any,
        val instrumentNames: Any,
        val isFavority: Any,
        val isIndependent: Any,
        val learnCnt: Int,
        val lowerMonth: Any,
        val lowerShelfTime: Any,
        val mmCourseSubActGroupVOList: Any,
        val mmCourseSubList: Any,
        val mmSportTagRelationList: Any,
        val monthWeek: Any,
        val musicId: Any,
        val musicIdUser: Any,
        val musicList: Any,
        val name: Any,
        val ordinal: Any,
        val page: Any,
        val pageParameter: Any,
        val previewCoverUrl: Any,
        val propertyId: Any,
        val recommendStatus: Any,
        val relationType: Int,
        val remarks: Any,
        val review: Any,
        val rows: Any,
        val schedule: Any,
        val secondCategory: Any,
        val selected: Any,
        val simpleCourseActList: Any,
        val smartSort: Any,
        val statusId: Any,
        val subOrder: Any,
        val subtitle: String,
        val thirdCategory: Any,
        val tips: Any,
        val title: String,
        val topStatus: Any,
        val trainingPurpose: Any,
        val typeId: Any,
        val updateTime: Any,
        val upperMonth: Any,
        val upperShelfTime: Any,
        val userInfo: Any,
        val videoDuration: Int,
        val videoUrl: Any,
        val withDubbing: Any,
        val withVideo: Any
    ) :Serializable
}
