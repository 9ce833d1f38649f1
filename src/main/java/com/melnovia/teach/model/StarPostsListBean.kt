/*
 * Pairs a total count with a nullable list of star posts.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.StarPostsBean
import java.io.Serializable

class StarPostsListBean:Serializable {
    var count: Int = 0
    var list: List<StarPostsBean>? = null
}
