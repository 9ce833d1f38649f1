/*
 * Room type converters that turn a UserFamilyBean into Gson JSON text and back, so the whole bean
 * fits in one column.
 */
package com.melnovia.teach.model

import android.arch.persistence.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.Serializable

open class UserUserFamilyBean : Serializable{
    @TypeConverter
    fun stringToObject(json: String?): UserFamilyBean? {
        val gson = Gson()
        val type = object : TypeToken<UserFamilyBean>() {

        }.type
        // A null json string yields null here rather than an empty bean.
        val objects = gson.fromJson<UserFamilyBean>(json, type)
        return objects
    }


    @TypeConverter
    fun objectToString(objects: UserFamilyBean?): String? {
        val gson = Gson()
        return gson.toJson(objects)
    }
}
