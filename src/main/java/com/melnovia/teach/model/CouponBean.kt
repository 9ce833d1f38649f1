/*
 * Pairs a count with a serializable list of CouponDataBean entries; the count is never checked
 * against the list's size.
 */
package com.melnovia.teach.model

import java.io.Serializable
import java.util.ArrayList

data class CouponBean(
    val count: Int,
    val list: ArrayList<CouponDataBean>
): Serializable
