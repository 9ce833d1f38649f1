/*
 * Serializable ranking entry that, unlike a data class, compares by identity.
 */
package com.melnovia.teach.model

import java.io.Serializable

class RankingBean:Serializable{
    var id:Int=0
    var nickName:String?=null
    var aggregateIntegral:Int=0

    /**
     * This is the only constructor, so id and aggregateIntegral must be given; nickName may be
     * left out and stays null.
     */
    constructor(id: Int, nickName: String? = null, aggregateIntegral: Int) {
        this.id = id
        this.nickName = nickName
        this.aggregateIntegral = aggregateIntegral
    }
}
