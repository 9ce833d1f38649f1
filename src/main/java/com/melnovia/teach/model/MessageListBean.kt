package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.MessageBean

import java.io.Serializable

class MessageListBean:Serializable{
    /**
     * Set on its own and not kept in step with the list's size.
     */
    var count:Int=0
    private var list:List<MessageBean>?=null

    // Read side may be unset, but only non-null lists can be stored
    fun getList():List<MessageBean>? = list

    fun setList(list:List<MessageBean>){
        this.list=list
    }
}
