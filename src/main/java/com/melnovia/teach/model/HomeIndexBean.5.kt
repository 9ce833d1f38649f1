package com.melnovia.teach.model

import java.io.Serializable

// Nested serializable holder types for course messages, user messages and
// free course sub-lists.
class HomeIndexBean : Serializable {

    /**
     * Kotlin nested classes hold no reference to the outer HomeIndexBean, so serializing one
     * writes only its own fields. As a data class, equals and hashCode cover all nine constructor
     * properties, including sort and ordinal.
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
     * Both fields are nullable, and two instances with the same nickName and goodsName compare
     * equal.
     */
    data class UserMessages(
        var nickName: String?,
        var goodsName:String?
    ):Serializable

    /**
     * Not a data class, so equality is by reference. Every value is written by its runtime class
     * when serialized, so anything stored in a field typed Any must itself be Serializable or
     * null, or writing fails with NotSerializableException.
     */
    class FreeCourseSubList(
        private val accomplish: Int,
        private val approvalBy: Any,
        private val approvalOpinion: Any,
        private val approvalStatus: Any,
        private val approvalTime: Any,
        private val authorName: Any,
        private val bodyPostureId: Any,
        private val cameraPositionId: Any,
        private val categoryId: Any,
        private val categorySecId: Any,
        private val categorySecTitle: Any,
        private val categoryTitle: Any,
        private val column: Any,
        private val commentCnt: Any,
        private val contentCnt: Any,
        private val courseActCnt: Any,
        private val courseActIds: Any,
        private val courseOutline: Any,
        private val coverUrl: String,
        private val createBy: Any,
        private val createTime: Any,
        private val description: Any,
        private val duration: Any,
        private val enabled: Any,
        private val finishPlayDate: Any,
        private val finishPlayFlag: Any,
        private val firstCategory: Any,
        private val fourthCategory: Any,
        private val goodsVM: Any,
        private val hotStatus: Any,
        private val id: Int,
        private val ids: Any,
        private val instrumentDetailList: Any,
        private val instrumentIds: Any,
        private val instrumentNames: Any,
        private val isFavority: Any,
        private val isIndependent: Any,
        private val learnCnt: Int,
        private val lowerMonth: Any,
        private val lowerShelfTime: Any,
        private val mmCourseSubActGroupVOList: Any,
        private val mmCourseSubList: Any,
        private val mmSportTagRelationList: Any,
        private val monthWeek: Any,
        private val musicId: Any,
        private val musicIdUser: Any,
        private val musicList: Any,
        private val name: Any,
        private val ordinal: Any,
        private val page: Any,
        private val pageParameter: Any,
        private val previewCoverUrl: Any,
        private val propertyId: Any,
        private val recommendStatus: Any,
        private val relationType: Int,
        private val remarks: Any,
        private val review: Any,
        private val rows: Any,
        private val schedule: Any,
        private val secondCategory: Any,
        private val selected: Any,
        private val simpleCourseActList: Any,
        private val smartSort: Any,
        private val statusId: Any,
        private val subOrder: Any,
        private val subtitle: String,
        private val thirdCategory: Any,
        private val tips: Any,
        private val title: String,
        private val topStatus: Any,
        private val trainingPurpose: Any,
        private val typeId: Any,
        private val updateTime: Any,
        private val upperMonth: Any,
        private val upperShelfTime: Any,
        private val userInfo: Any,
        private val videoDuration: Int,
        private val videoUrl: Any,
        private val withDubbing: Any,
        private val withVideo: Any
    ): Serializable}
