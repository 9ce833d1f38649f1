/*
 * Describes a user's wallet: a balance, a type code that defaults to 2, a tag, goods list text,
 * create and update times, and paging fields held as strings.
 */
package com.melnovia.teach.model

import java.io.Serializable

class UserWalletBean(
    var id: Long = 0,
    var userId: Long = 0,
    var type: Int = 2,
    var balance: Double = 0.0,
    var tag: String? = null,
    var mCoinGoodsList: String? = null,
    var createTime: Long = 0,
    var updateTime: Long = 0,
    var ids: String? = null,
    var page: String? = null,
    var rows: String? = null,
    var pageParameter: String? = null,
    var column: String? = null
) : Serializable{}
