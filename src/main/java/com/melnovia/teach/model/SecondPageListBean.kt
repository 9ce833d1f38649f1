/*
 * A serializable page of SecondPageBean items: a count plus a nullable list.
 */
package com.melnovia.teach.model

import java.io.Serializable

class SecondPageListBean : Serializable {
    var count: Int = 0
    var list: List<SecondPageBean>? = null
}
