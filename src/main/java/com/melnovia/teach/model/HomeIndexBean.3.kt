package com.melnovia.teach.model

import java.io.Serializable

/**
 * The nested ScienceCoursePkgVO is not an inner class, so serializing it does not pull in a
 * HomeIndexBean instance. Java serialization throws NotSerializableException if any non-null
 * field, including the Any? ones, GoodsBean or list items, holds a value that is not Serializable.
 * Without an explicit serialVersionUID, adding, removing or retyping a field changes the computed
 * ID, and older serialized forms will then fail to deserialize.
 */
class HomeIndexBean : Serializable {

    // Describes a science course package.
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
    ) : Serializable
}
