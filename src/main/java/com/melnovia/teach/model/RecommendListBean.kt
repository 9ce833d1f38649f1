/*
 * Serializable data class holding a count, 0 by default, and a UserInfo list, null by default.
 */
package com.melnovia.teach.model

import java.io.Serializable
import java.util.ArrayList

data class RecommendListBean( var count: Int=0,
                              var list: ArrayList<UserInfo>? = null): Serializable
