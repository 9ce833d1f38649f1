/*
 * Pairs a count with an order list that stays null until assigned.
 */
package com.melnovia.teach.model

import java.io.Serializable
import java.util.ArrayList

class OrderPageListBean : Serializable {
    var count: Int = 0
    var list: ArrayList<OrderPageBean>? = null
}
