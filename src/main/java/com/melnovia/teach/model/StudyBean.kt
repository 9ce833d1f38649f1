package com.melnovia.teach.model

import java.io.Serializable

/**
 *  时长类
 */
data class StudyBean(
    var time:Long,
    var type:Int,//1,<10min;2,10-30min;3,>30Min
    var select:Boolean
):Serializable{

}
