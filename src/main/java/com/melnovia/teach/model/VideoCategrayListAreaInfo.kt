/*
 * Holds a count and a lateinit list of VideoCategrayAreaInfo entries, which throws if read before
 * set.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.VideoCategrayAreaInfo

import java.io.Serializable

class VideoCategrayListAreaInfo : Serializable{
    var count: Int = 0
    lateinit var list: List<VideoCategrayAreaInfo>
}
