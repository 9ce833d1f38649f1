/*
 * Serializable payment result holder in which every field is nullable.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class OrderPayBean(
        /**
         * 订单号
         */
        var orderSn: String?,
        var result: String?,
        var teamUpId: Int?): Serializable {
}
