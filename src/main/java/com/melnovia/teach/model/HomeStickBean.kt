/*
 * Holds three non-null, mutable strings: course, age and equipment.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class HomeStickBean(var course:String,var age:String,var equipment:String):Serializable
