/*
 * Wraps a nullable list of TabLayoutBean entries in one Serializable object.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class MotionTimeBean (var list:ArrayList<TabLayoutBean>?):Serializable{

}
