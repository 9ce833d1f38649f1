/*
 * Converts a BabyInfoBean to and from a JSON string with Gson; both methods are marked as Room
 * type converters.
 */
package com.melnovia.teach.model

import android.arch.persistence.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.Serializable
import java.lang.reflect.Type

open class UserBabyInfoBean : Serializable {
    @TypeConverter
    fun stringToObject(value: String?): BabyInfoBean? {
        val listType: Type? = object : TypeToken<BabyInfoBean>() {}.type
        // A null bean is written as the text null, and Gson reads that text, or a null string,
        // back as null.
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun objectToString(bean: BabyInfoBean?): String? {
        return Gson().toJson(bean)
    }
}
