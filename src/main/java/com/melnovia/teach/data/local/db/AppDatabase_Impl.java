/*
 * Builds the Room-backed SQLite store for this app, which holds a single UserInfo table at schema
 * version 1. Room drives the open helper built here through a delegate that creates, drops and
 * validates that table and runs registered callbacks. The open helper checks the stored identity
 * hash against the one passed in, the invalidation tracker watches UserInfo for changes, and the
 * UserDao is created lazily and shared. clearAllTables wipes the table and compacts the file
 * afterwards.
 */
package com.melnovia.teach.data.local.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked read in userDao sees either null or a fully built instance,
   * never a partly constructed one.
   */
  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version; the two strings after the delegate are
    // the current identity hash and a legacy hash, compared with what is stored in
    // room_master_table on open, so a schema change without a matching update fails at open time.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column order, types and NOT NULL flags here must agree exactly with the map in
        // validateMigration, or a database built by this statement would fail its own validation
        // after a migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `familyId` INTEGER NOT NULL, `nickName` TEXT, `phone` TEXT, `password` TEXT, `imageUrl` TEXT, `introduction` TEXT, `backgroundUrl` TEXT, `city` TEXT, `registerDate` INTEGER NOT NULL, `createDate` INTEGER, `registerIp` TEXT, `vistor` TEXT, `wechat` TEXT, `wechatName` TEXT, `miniProgram` TEXT, `qq` TEXT, `qqName` TEXT, `weibo` TEXT, `weiboName` TEXT, `enabled` TEXT, `userTypeId` INTEGER NOT NULL, `platformSystem` TEXT, `versionNumber` TEXT, `gender` INTEGER NOT NULL, `coursePlan` INTEGER NOT NULL, `deviceId` TEXT, `musicStatus` INTEGER NOT NULL, `hasVip` INTEGER NOT NULL, `vipExpirationTime` TEXT, `vipLevel` INTEGER NOT NULL, `ids` TEXT, `pageParameter` TEXT, `column` TEXT, `verificationCode` TEXT, `invitationCode` TEXT, `type` TEXT, `signCode` TEXT, `hasVipExpiration` INTEGER NOT NULL, `vipExpirationDays` INTEGER NOT NULL, `code` TEXT, `authToken` TEXT, `appBabyVO` TEXT, `mmUserWalletVO` TEXT, `appFamilyUserVO` TEXT, `attentionPersonNum` INTEGER NOT NULL, `fanPersonNum` INTEGER NOT NULL, `state` INTEGER NOT NULL, `payPassword` INTEGER NOT NULL, `planStatus` INTEGER, `planId` INTEGER)");
        // Records the identity hash in the database file so later opens can detect a schema that
        // differs from the one the code expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ca59cff5478dc2d3d7a7afb458e075be\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only UserInfo is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were added when the database was built, so the
        // loop is skipped in that case.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be assigned before the invalidation tracker is set up, because the
        // tracker and any callback work against this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(51);
        // The arguments are name, declared type, NOT NULL flag and primary-key position; id is the
        // only column with position 1, every other column has 0.
        _columnsUserInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserInfo.put("familyId", new TableInfo.Column("familyId", "INTEGER", true, 0));
        _columnsUserInfo.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsUserInfo.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsUserInfo.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsUserInfo.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsUserInfo.put("introduction", new TableInfo.Column("introduction", "TEXT", false, 0));
        _columnsUserInfo.put("backgroundUrl", new TableInfo.Column("backgroundUrl", "TEXT", false, 0));
        _columnsUserInfo.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsUserInfo.put("registerDate", new TableInfo.Column("registerDate", "INTEGER", true, 0));
        _columnsUserInfo.put("createDate", new TableInfo.Column("createDate", "INTEGER", false, 0));
        _columnsUserInfo.put("registerIp", new TableInfo.Column("registerIp", "TEXT", false, 0));
        _columnsUserInfo.put("vistor", new TableInfo.Column("vistor", "TEXT", false, 0));
        _columnsUserInfo.put("wechat", new TableInfo.Column("wechat", "TEXT", false, 0));
        _columnsUserInfo.put("wechatName", new TableInfo.Column("wechatName", "TEXT", false, 0));
        _columnsUserInfo.put("miniProgram", new TableInfo.Column("miniProgram", "TEXT", false, 0));
        _columnsUserInfo.put("qq", new TableInfo.Column("qq", "TEXT", false, 0));
        _columnsUserInfo.put("qqName", new TableInfo.Column("qqName", "TEXT", false, 0));
        _columnsUserInfo.put("weibo", new TableInfo.Column("weibo", "TEXT", false, 0));
        _columnsUserInfo.put("weiboName", new TableInfo.Column("weiboName", "TEXT", false, 0));
        _columnsUserInfo.put("enabled", new TableInfo.Column("enabled", "TEXT", false, 0));
        _columnsUserInfo.put("userTypeId", new TableInfo.Column("userTypeId", "INTEGER", true, 0));
        _columnsUserInfo.put("platformSystem", new TableInfo.Column("platformSystem", "TEXT", false, 0));
        _columnsUserInfo.put("versionNumber", new TableInfo.Column("versionNumber", "TEXT", false, 0));
        _columnsUserInfo.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0));
        _columnsUserInfo.put("coursePlan", new TableInfo.Column("coursePlan", "INTEGER", true, 0));
        _columnsUserInfo.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0));
        _columnsUserInfo.put("musicStatus", new TableInfo.Column("musicStatus", "INTEGER", true, 0));
        _columnsUserInfo.put("hasVip", new TableInfo.Column("hasVip", "INTEGER", true, 0));
        _columnsUserInfo.put("vipExpirationTime", new TableInfo.Column("vipExpirationTime", "TEXT", false, 0));
        _columnsUserInfo.put("vipLevel", new TableInfo.Column("vipLevel", "INTEGER", true, 0));
        _columnsUserInfo.put("ids", new TableInfo.Column("ids", "TEXT", false, 0));
        _columnsUserInfo.put("pageParameter", new TableInfo.Column("pageParameter", "TEXT", false, 0));
        _columnsUserInfo.put("column", new TableInfo.Column("column", "TEXT", false, 0));
        _columnsUserInfo.put("verificationCode", new TableInfo.Column("verificationCode", "TEXT", false, 0));
        _columnsUserInfo.put("invitationCode", new TableInfo.Column("invitationCode", "TEXT", false, 0));
        _columnsUserInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsUserInfo.put("signCode", new TableInfo.Column("signCode", "TEXT", false, 0));
        _columnsUserInfo.put("hasVipExpiration", new TableInfo.Column("hasVipExpiration", "INTEGER", true, 0));
        _columnsUserInfo.put("vipExpirationDays", new TableInfo.Column("vipExpirationDays", "INTEGER", true, 0));
        _columnsUserInfo.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsUserInfo.put("authToken", new TableInfo.Column("authToken", "TEXT", false, 0));
        _columnsUserInfo.put("appBabyVO", new TableInfo.Column("appBabyVO", "TEXT", false, 0));
        _columnsUserInfo.put("mmUserWalletVO", new TableInfo.Column("mmUserWalletVO", "TEXT", false, 0));
        _columnsUserInfo.put("appFamilyUserVO", new TableInfo.Column("appFamilyUserVO", "TEXT", false, 0));
        _columnsUserInfo.put("attentionPersonNum", new TableInfo.Column("attentionPersonNum", "INTEGER", true, 0));
        _columnsUserInfo.put("fanPersonNum", new TableInfo.Column("fanPersonNum", "INTEGER", true, 0));
        _columnsUserInfo.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsUserInfo.put("payPassword", new TableInfo.Column("payPassword", "INTEGER", true, 0));
        _columnsUserInfo.put("planStatus", new TableInfo.Column("planStatus", "INTEGER", false, 0));
        _columnsUserInfo.put("planId", new TableInfo.Column("planId", "INTEGER", false, 0));
        // The expected table has no foreign keys and no indices, so an index added on disk by a
        // migration would also make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        // Reads the table's actual shape from the database that the migrations produced, so the
        // check covers what is really on disk.
        final TableInfo _existingUserInfo = TableInfo.read(_db, "UserInfo");
        // Any difference in a column's name, type, nullability or key position makes the two
        // TableInfo objects unequal.
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          // The message prints both shapes, which shows which column a migration left out or
          // declared differently.
          throw new IllegalStateException("Migration didn't properly handle UserInfo(com.melnovia.teach.model.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
      }
    }, "ca59cff5478dc2d3d7a7afb458e075be", "e0cd1b70a8342df6dc474e41281a0cd6");
    // A null configuration.name gives an in-memory database with the SQLite open-helper APIs;
    // otherwise the name picks the database file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database builder, so the concrete helper class is chosen there
    // and not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only UserInfo is tracked, so observers are told about writes to that table alone.
    return new InvalidationTracker(this, "UserInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, so callers must run this on a worker thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running the DELETE inside a transaction means a failure rolls it back and leaves the rows
      // as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally after the transaction ends, so the WAL content is checkpointed into the
      // main file even when the DELETE failed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had already
      // opened an outer transaction that is still active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // The common path needs no lock once the DAO exists.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // Checked a second time under the lock because another thread may have created the DAO
        // between the first check and entering the block; without it two instances could be built.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
