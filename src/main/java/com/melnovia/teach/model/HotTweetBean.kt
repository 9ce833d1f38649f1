/*
 * Holds one tweet's data in a serializable data class, so the object can be passed whole. Counts,
 * sizes and flags are kept as nullable text, and isVideo is derived from tweetType.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class HotTweetBean(

    var appUserId: String? = null,

    var appUserName: String? = null,

    var time: String? = null,

    var browseNumber: String? = null,

    var completeTimes: String? = null,

    var courseId: String? = null,

    var courseTitle: String? = null,

    var id: String? = null,

    var imageUrl: String? = null,

    var isPraise: String? = null,

    var praiseId: String? = null,

    var releaseDate: String? = null,

    var resourceUrls: String? = null,

    var text: String? = null,

    var tweetType: String? = null,

    var praiseCount: String? = null,

    var commentCount: String? = null,

    var coverUrl: String? = null,

    var width: String? = null,

    var height: String? = null,

    var isFavoritied: String? = null,

    var manyMap: Int = 0,

    var favorityCount: String? = null,

    var featured: Int = 0,

    var state: Int = -1
) : Serializable {

    /**
     * True only for an exact, case-sensitive match with "VIDEO"; a null or differently cased
     * tweetType yields false.
     */
    val isVideo: Boolean
        get() = "VIDEO" == tweetType
}
