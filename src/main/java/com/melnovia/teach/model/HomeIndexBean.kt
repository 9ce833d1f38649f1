package com.melnovia.teach.model

import com.melnovia.teach.ui.plan.LearningPlanItemBean
import java.io.Serializable

/**
 * Java serialization writes every field, so each list element and nested bean must also be
 * Serializable, or writing this object throws NotSerializableException. Only planStatus and the
 * last two lists are non-null, so every other field may be read as null.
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

    var planStatus: Int,
    var expertMmCoursePkgList: ArrayList<FreeCourseSubList>,
    var studyPlanList: ArrayList<LearningPlanItemBean>,

    ) :Serializable{



    /**
     * Serializable because instances are stored in expertCourseList. Each Any? field serializes
     * only if the object it holds is Serializable too.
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
}
