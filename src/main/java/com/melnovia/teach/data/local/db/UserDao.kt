/*
 * Room data access for stored UserInfo rows: save, delete, and look up one user by id.
 */
package com.melnovia.teach.data.local.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.melnovia.teach.model.UserInfo
import io.reactivex.Maybe

@Dao
interface UserDao {

    /**
     * REPLACE makes saving a UserInfo whose key already exists overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(userInfo: UserInfo): Long

    @Delete
    fun delete(userInfo: UserInfo): Int

    /**
     * The Maybe completes empty when no row has this id.
     */
    @Query("select * from UserInfo where id=:id")
    fun getUser(id:Long): Maybe<UserInfo>
}
