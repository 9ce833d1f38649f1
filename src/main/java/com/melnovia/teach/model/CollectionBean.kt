/*
 * Holds one collected item's fields as a Serializable data class, mostly nullable strings, with
 * integer fields defaulting to zero. The last three constructor parameters have no default, so
 * every construction must pass them. The preview cover falls back to the cover URL when empty.
 */
package com.melnovia.teach.model

import com.calvevan.usermodule.widget.quotetextview.TextUtil
import java.io.Serializable

data class CollectionBean(
    var activeTime: String? = null,
    var categoryName: String? = null,
    var coverUrl: String? = null,
    var id: String? = null,
    var imageUrl: String? = null,
    var lowerMonth: String? = null,
    var nickName: String? = null,
    var relationId: String? = null,
    var subTitle: String? = null,
    var time: String? = null,
    var title: String? = null,
    var typeId: Int = 0,
    var upperMonth: String?  = null,
    var userId: String? = null,
    var goods: GoodsBean? = null,
    var authorId: String? = null,
    var authorName: String? = null,
    var authorPhoto: String? = null,
    var contentCnt: String? = null,
    var learnCnt: String? = null,
    var hasInstrument: Int = 0,
    var categoryId: Int = 0,
    var courseSubCnt: Int = 0,
    var courseSubIds: String? = null,
    var describeImageUrl: String? = null,
    var description: String? = null,
    var expertImageUrl: String? = null,
    var instrumentIds: String? = null,
    var name: String? = null,
    var purchaseNotes: String? = null,
    var shareCnt: Int = 0,
    var statusId: Int = 0,
    var tips: String? = null,
    var trainingPurpose: String? = null,
    var relationType: Int? = 0,
    var videoDuration: Long?,
    var isFavority: Int,
    var dictValue: String?

) : Serializable {
    /**
     * A custom getter returns the backing field only when TextUtil.isEmpty rejects it. Writes
     * still store the value unchanged, so only reads fall back.
     */
    var previewCoverUrl: String? = null
        get() = if (!TextUtil.isEmpty(field)) {
            field
        } else {
            // For example, with the field null and coverUrl "a.jpg", reads return "a.jpg".
            coverUrl
        }
}
