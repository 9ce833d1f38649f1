/*
 * Pairs a count with a list of SecondPageBean entries, Serializable.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class LatelyStudyBean(val count:Int,val list:ArrayList<SecondPageBean>):Serializable{
}
