/*
 * Room type converters that store a UserWalletBean as Gson JSON text and rebuild it, so the wallet
 * fits in one column.
 */
package com.melnovia.teach.model

import android.arch.persistence.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.Serializable

open class UserUserWalletBean : Serializable{
    @TypeConverter
    fun stringToObject(json: String?): UserWalletBean? {
        val gson = Gson()
        val type = object : TypeToken<UserWalletBean>() {

        }.type
        val objects = gson.fromJson<UserWalletBean>(json, type)
        return objects
    }


    @TypeConverter
    fun objectToString(objects: UserWalletBean?): String? {
        // For a null bean Gson returns the text "null", not a null String.
        val gson = Gson()
        return gson.toJson(objects)
    }
}
