/*
 * Describes a music item by category, titles, singer and resource URL, and every field defaults to
 * null.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class MusicInfo(var categoryId:String?=null, var categorySecTitle:String?=null, var categoryTitle:String?=null, var id:String?=null,
                     var title:String?=null, var singer: String?=null, var resourceUrl:String?=null, var musicSelected:String?=null):Serializable
