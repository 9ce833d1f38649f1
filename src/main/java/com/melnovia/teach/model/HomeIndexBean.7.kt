package com.melnovia.teach.model

import java.io.Serializable

// FreeCourseSubList holds the fields of one free course entry as plain values.
class HomeIndexBean :Serializable{

    /**
     * The class is Serializable, but most fields are typed Any, so Java serialization succeeds
     * only when every non-null value stored in them is itself Serializable. Otherwise writing the
     * object throws NotSerializableException. Only id, accomplish, learnCnt, relationType and
     * videoDuration are Int, and only coverUrl, subtitle and title are String. Data-class equals
     * and hashCode cover every field, including the Any ones, so two entries with the same id can
     * still differ.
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
