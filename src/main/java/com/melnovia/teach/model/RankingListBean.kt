/*
 * Serializable data class pairing a count with a RankingBean list; count is not tied to the list's
 * size.
 */
package com.melnovia.teach.model

import java.io.Serializable
import java.util.ArrayList

data class RankingListBean(
        var count: Int=0,
        var list: ArrayList<RankingBean>? = null): Serializable
