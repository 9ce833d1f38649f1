/*
 * Pairs a count with a list of growth landmark entries; getList returns null until setList has
 * stored a non-null list.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.GrowthLandmarksInfo

import java.io.Serializable

class GrowthLandmarksListInfo: Serializable {
    var count:Int = 0
    private var list: List<GrowthLandmarksInfo>? = null

    fun getList(): List<GrowthLandmarksInfo>? = list

    fun setList(list: List<GrowthLandmarksInfo>) {
        this.list = list
    }

}
