/*
 * A share option holding an image resource, label and id, with a chainable selection flag.
 */
package com.melnovia.teach.utils.share

class Share(var img:Int,var text:String,var id:Int){
  var isSelect:Boolean?=null

  fun isSelect(isSelect:Boolean):Share{
    this.isSelect = isSelect
    return this
  }
}
