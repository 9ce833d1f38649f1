/*
 * Holds one team-up entry as mutable properties that all default to null.
 */
package com.melnovia.teach.model

import java.io.Serializable

class TcourseTeamUpDetailVOS : Serializable {
    /**
     * Apart from imageUrl, nickName and userId, every field is Any?, so readers must check or cast
     * its runtime type before using it.
     */
    var amount: Any? = null
    var column: Any? = null
    var coverUrl: Any? = null
    var createTime: Any? = null
    var goodsId: Any? = null
    var id: Any? = null
    var ids: Any? = null
    var imageUrl: String? = null
    var nickName: String? = null
    var orderId: Any? = null
    var orderSn: Any? = null
    var page: Any? = null
    var pageParameter: Any? = null
    var personNumber: Any? = null
    var pkgId: Any? = null
    var rows: Any? = null
    var status: Any? = null
    var subtitle: Any? = null
    var teamUpId: Any? = null
    var teamUpPerson: Any? = null
    var title: Any? = null
    var userId: Int? = null

}
