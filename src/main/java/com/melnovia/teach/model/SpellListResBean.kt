/*
 * Wraps a total count and an optional list of group-buy entries.
 */
package com.melnovia.teach.model

import java.io.Serializable
import java.util.ArrayList

class SpellListResBean(
    var count: Int = 0,
    var list: ArrayList<SpellListBean>? = null
) : Serializable
