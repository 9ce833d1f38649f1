/*
 * Holds the app's Room database, which has one entity table, UserInfo, and hands out a single
 * lazily built instance from getInstance. The application context comes from
 * AppApplication.sInstance, read on the first call. Main-thread queries are allowed, so userDao
 * calls may run on the UI thread.
 */
package com.melnovia.teach.data.local.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import com.melnovia.teach.app.AppApplication
import com.melnovia.teach.model.UserInfo

@Database(entities = [UserInfo::class], version = 1)
abstract class AppDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    companion object {

        private val DB_NAME = "gsxq2"

        private val lock = Any()

        @Volatile
        private var instance: AppDatabase? = null

         fun getInstance(): AppDatabase {
            // Double-checked locking: the outer check skips the lock once the database is built,
            // and the inner check stops threads that raced past it from each building a database.
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        instance = Room.databaseBuilder(AppApplication.sInstance, AppDatabase::class.java, DB_NAME)
                                .addMigrations()
                                .allowMainThreadQueries()
                                .build()
                    }
                }
            }
            return instance as AppDatabase
        }

    }
}
