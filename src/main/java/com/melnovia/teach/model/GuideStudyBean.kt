/*
 * Holds a user's guide answers as a data class; deepEquals compares all four fields by value and
 * requires the same runtime class.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class GuideStudyBean(
    var userId:Long = 0,
    var oneAnswer:Int = 0,
    var twoAnswer:Int = 0,
    var fiveAnswer:Long?=null
):Serializable{
    /**
     * 当前不一比较该对象
     */
    fun deepEquals(other:Any?):Boolean{
        // A null argument, or one of another class, gives false.
        if (this.javaClass == other?.javaClass) {
            other as GuideStudyBean
            if (!this.userId.equals(other.userId)) return false
            if (!this.oneAnswer.equals(other.oneAnswer)) return false
            if (!this.twoAnswer.equals(other.twoAnswer)) return false
            if (this.fiveAnswer != other.fiveAnswer) return false
            return true
        }
        return false
    }
}
