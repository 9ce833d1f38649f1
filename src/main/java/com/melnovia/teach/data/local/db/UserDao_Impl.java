/*
 * Stores and loads user records in a SQLite table named UserInfo through Room. save writes all 51
 * columns with an insert-or-replace, delete removes a row by id, and getUser reads one row back as
 * an RxJava Maybe. Three nested objects (baby info, wallet and family) are turned into strings by
 * the converter fields on write and parsed back on read, so the two directions must stay in step.
 * The two writes run inside a transaction on the shared RoomDatabase. The read looks columns up by
 * name, while the insert binds them by position.
 */
package com.melnovia.teach.data.local.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.melnovia.teach.model.BabyInfoBean;
import com.melnovia.teach.model.UserBabyInfoBean;
import com.melnovia.teach.model.UserFamilyBean;
import com.melnovia.teach.model.UserInfo;
import com.melnovia.teach.model.UserUserFamilyBean;
import com.melnovia.teach.model.UserUserWalletBean;
import com.melnovia.teach.model.UserWalletBean;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

/**
 * Implements the UserDao contract. The two adapters are built once in the constructor and reused
 * by every save and delete call.
 */
@SuppressWarnings("unchecked")
public class UserDao_Impl implements UserDao {
  /**
   * Converts the baby-info object to and from a single text column. objectToString is used in bind
   * and stringToObject in getUser, so a change to one must be matched in the other or saved data
   * will not read back.
   */
  private final UserBabyInfoBean userBabyInfoBean = new UserBabyInfoBean();

  /**
   * Does the same for the wallet object in the mmUserWalletVO column.
   */
  private final UserUserWalletBean userWalletBean = new UserUserWalletBean();

  /**
   * Does the same for the family object in the appFamilyUserVO column.
   */
  private final UserUserFamilyBean userFamilyBean = new UserUserFamilyBean();

  /**
   * Database shared by both adapters and by all three DAO methods. It supplies the transactions
   * and runs the read query.
   */
  private final RoomDatabase __db;
  
  /**
   * Holds the insert statement for UserInfo. insertAndReturnId binds one entity and returns the
   * new row id.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserInfo;

  /**
   * Holds the delete-by-id statement for UserInfo. handle returns how many rows were removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserInfo;

  /**
   * The adapters keep a reference to the database passed in here. It must be the same RoomDatabase
   * whose transactions save and delete open.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // The column list and the ? placeholders must stay in the same order as the indexes in
        // bind, 51 of each. OR REPLACE deletes an existing row that clashes on a unique key before
        // inserting, so saving id 7 twice leaves one row. nullif(?, 0) stores NULL when the bound
        // id is 0.
        return "INSERT OR REPLACE INTO `UserInfo`(`id`,`familyId`,`nickName`,`phone`,`password`,`imageUrl`,`introduction`,`backgroundUrl`,`city`,`registerDate`,`createDate`,`registerIp`,`vistor`,`wechat`,`wechatName`,`miniProgram`,`qq`,`qqName`,`weibo`,`weiboName`,`enabled`,`userTypeId`,`platformSystem`,`versionNumber`,`gender`,`coursePlan`,`deviceId`,`musicStatus`,`hasVip`,`vipExpirationTime`,`vipLevel`,`ids`,`pageParameter`,`column`,`verificationCode`,`invitationCode`,`type`,`signCode`,`hasVipExpiration`,`vipExpirationDays`,`code`,`authToken`,`appBabyVO`,`mmUserWalletVO`,`appFamilyUserVO`,`attentionPersonNum`,`fanPersonNum`,`state`,`payPassword`,`planStatus`,`planId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFamilyId());
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        if (value.getIntroduction() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIntroduction());
        }
        if (value.getBackgroundUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBackgroundUrl());
        }
        if (value.getCity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCity());
        }
        // registerDate is bound directly and so never stores NULL. createDate below is checked
        // first and can be NULL.
        stmt.bindLong(10, value.getRegisterDate());
        if (value.getCreateDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCreateDate());
        }
        if (value.getRegisterIp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRegisterIp());
        }
        if (value.getVistor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVistor());
        }
        if (value.getWechat() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWechat());
        }
        if (value.getWechatName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWechatName());
        }
        if (value.getMiniProgram() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMiniProgram());
        }
        if (value.getQq() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getQq());
        }
        if (value.getQqName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getQqName());
        }
        if (value.getWeibo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWeibo());
        }
        if (value.getWeiboName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getWeiboName());
        }
        if (value.getEnabled() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEnabled());
        }
        // Int-valued fields such as userTypeId are widened to long by bindLong. getUser reads them
        // back with getInt.
        stmt.bindLong(22, value.getUserTypeId());
        if (value.getPlatformSystem() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPlatformSystem());
        }
        if (value.getVersionNumber() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVersionNumber());
        }
        stmt.bindLong(25, value.getGender());
        stmt.bindLong(26, value.getCoursePlan());
        if (value.getDeviceId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDeviceId());
        }
        stmt.bindLong(28, value.getMusicStatus());
        stmt.bindLong(29, value.getHasVip());
        if (value.getVipExpirationTime() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getVipExpirationTime());
        }
        stmt.bindLong(31, value.getVipLevel());
        if (value.getIds() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getIds());
        }
        if (value.getPageParameter() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getPageParameter());
        }
        if (value.getColumn() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getColumn());
        }
        if (value.getVerificationCode() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getVerificationCode());
        }
        if (value.getInvitationCode() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getInvitationCode());
        }
        if (value.getType() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getType());
        }
        if (value.getSignCode() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getSignCode());
        }
        stmt.bindLong(39, value.getHasVipExpiration());
        stmt.bindLong(40, value.getVipExpirationDays());
        if (value.getCode() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getCode());
        }
        if (value.getAuthToken() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getAuthToken());
        }
        // Nested objects are flattened to text by the converter. If the converter returns null,
        // the column gets NULL, which getUser later hands back to stringToObject.
        final String _tmp = userBabyInfoBean.objectToString(value.getAppBabyVO());
        if (_tmp == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, _tmp);
        }
        // The wallet object is stored in column 44 by the same rule.
        final String _tmp_1 = userWalletBean.objectToString(value.getMmUserWalletVO());
        if (_tmp_1 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, _tmp_1);
        }
        // The family object is stored in column 45 by the same rule.
        final String _tmp_2 = userFamilyBean.objectToString(value.getAppFamilyUserVO());
        if (_tmp_2 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _tmp_2);
        }
        // The counters and state fields are primitives and always bound as numbers.
        stmt.bindLong(46, value.getAttentionPersonNum());
        stmt.bindLong(47, value.getFanPersonNum());
        stmt.bindLong(48, value.getState());
        stmt.bindLong(49, value.getPayPassword());
        // planStatus and planId are nullable numbers. Null is kept as NULL so that getUser's
        // isNull check can restore null rather than a number.
        if (value.getPlanStatus() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindLong(50, value.getPlanStatus());
        }
        if (value.getPlanId() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindLong(51, value.getPlanId());
        }
      }
    };
    // Deletion matches on id alone, and no other column is part of the WHERE clause.
    this.__deletionAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Only the id is bound, so any UserInfo carrying the right id deletes the row, even if its
        // other fields differ from the stored ones.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * Wraps the insert in a transaction. If insertAndReturnId throws, setTransactionSuccessful is
   * skipped and endTransaction in the finally block rolls the insert back. The exception then
   * reaches the caller.
   */
  @Override
  public long save(final UserInfo user) {
    __db.beginTransaction();
    try {
      // The returned value is the SQLite row id of the inserted row. After a replace, this is the
      // row id of the new row.
      long _result = __insertionAdapterOfUserInfo.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction must run on every path, or the database would stay inside an open
      // transaction.
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows deleted, which is 0 when no row has the user's id. The delete is
   * committed only if handle returns without throwing.
   */
  @Override
  public int delete(final UserInfo user) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // The count is added to _total, which starts at 0, so the result is exactly what handle
      // reported.
      _total +=__deletionAdapterOfUserInfo.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The query is prepared and its id bound as soon as getUser is called. The database is read only
   * when the Maybe is subscribed, once per subscription, on whatever thread subscribes.
   */
  @Override
  public Maybe<UserInfo> getUser(final long id) {
    final String _sql = "select * from UserInfo where id=?";
    // Takes a query object with room for one argument from Room's pool. finalize below returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the id to the single placeholder at index 1.
    _statement.bindLong(_argIndex, id);
    // Maybe.fromCallable completes without a value when call returns null. So a missing user shows
    // up as an empty Maybe, not as an error.
    return Maybe.fromCallable(new Callable<UserInfo>() {
      @Override
      public UserInfo call() throws Exception {
        // Opens a new cursor on each subscription. The finally block closes it even if mapping
        // fails partway.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are found by name, so the order of the columns returned by select * does not
          // matter. A missing column makes getColumnIndexOrThrow throw, and the Maybe then signals
          // an error.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFamilyId = _cursor.getColumnIndexOrThrow("familyId");
          final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          final int _cursorIndexOfIntroduction = _cursor.getColumnIndexOrThrow("introduction");
          final int _cursorIndexOfBackgroundUrl = _cursor.getColumnIndexOrThrow("backgroundUrl");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfRegisterDate = _cursor.getColumnIndexOrThrow("registerDate");
          final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("createDate");
          final int _cursorIndexOfRegisterIp = _cursor.getColumnIndexOrThrow("registerIp");
          final int _cursorIndexOfVistor = _cursor.getColumnIndexOrThrow("vistor");
          final int _cursorIndexOfWechat = _cursor.getColumnIndexOrThrow("wechat");
          final int _cursorIndexOfWechatName = _cursor.getColumnIndexOrThrow("wechatName");
          final int _cursorIndexOfMiniProgram = _cursor.getColumnIndexOrThrow("miniProgram");
          final int _cursorIndexOfQq = _cursor.getColumnIndexOrThrow("qq");
          final int _cursorIndexOfQqName = _cursor.getColumnIndexOrThrow("qqName");
          final int _cursorIndexOfWeibo = _cursor.getColumnIndexOrThrow("weibo");
          final int _cursorIndexOfWeiboName = _cursor.getColumnIndexOrThrow("weiboName");
          final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("enabled");
          final int _cursorIndexOfUserTypeId = _cursor.getColumnIndexOrThrow("userTypeId");
          final int _cursorIndexOfPlatformSystem = _cursor.getColumnIndexOrThrow("platformSystem");
          final int _cursorIndexOfVersionNumber = _cursor.getColumnIndexOrThrow("versionNumber");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfCoursePlan = _cursor.getColumnIndexOrThrow("coursePlan");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
          final int _cursorIndexOfMusicStatus = _cursor.getColumnIndexOrThrow("musicStatus");
          final int _cursorIndexOfHasVip = _cursor.getColumnIndexOrThrow("hasVip");
          final int _cursorIndexOfVipExpirationTime = _cursor.getColumnIndexOrThrow("vipExpirationTime");
          final int _cursorIndexOfVipLevel = _cursor.getColumnIndexOrThrow("vipLevel");
          final int _cursorIndexOfIds = _cursor.getColumnIndexOrThrow("ids");
          final int _cursorIndexOfPageParameter = _cursor.getColumnIndexOrThrow("pageParameter");
          final int _cursorIndexOfColumn = _cursor.getColumnIndexOrThrow("column");
          final int _cursorIndexOfVerificationCode = _cursor.getColumnIndexOrThrow("verificationCode");
          final int _cursorIndexOfInvitationCode = _cursor.getColumnIndexOrThrow("invitationCode");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfSignCode = _cursor.getColumnIndexOrThrow("signCode");
          final int _cursorIndexOfHasVipExpiration = _cursor.getColumnIndexOrThrow("hasVipExpiration");
          final int _cursorIndexOfVipExpirationDays = _cursor.getColumnIndexOrThrow("vipExpirationDays");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfAuthToken = _cursor.getColumnIndexOrThrow("authToken");
          final int _cursorIndexOfAppBabyVO = _cursor.getColumnIndexOrThrow("appBabyVO");
          final int _cursorIndexOfMmUserWalletVO = _cursor.getColumnIndexOrThrow("mmUserWalletVO");
          final int _cursorIndexOfAppFamilyUserVO = _cursor.getColumnIndexOrThrow("appFamilyUserVO");
          final int _cursorIndexOfAttentionPersonNum = _cursor.getColumnIndexOrThrow("attentionPersonNum");
          final int _cursorIndexOfFanPersonNum = _cursor.getColumnIndexOrThrow("fanPersonNum");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfPayPassword = _cursor.getColumnIndexOrThrow("payPassword");
          final int _cursorIndexOfPlanStatus = _cursor.getColumnIndexOrThrow("planStatus");
          final int _cursorIndexOfPlanId = _cursor.getColumnIndexOrThrow("planId");
          final UserInfo _result;
          // Only the first row is mapped, and any further rows are ignored. When there is no row,
          // the result is null and the Maybe completes empty.
          if(_cursor.moveToFirst()) {
            _result = new UserInfo();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setFamilyId(_cursor.getLong(_cursorIndexOfFamilyId));
            // getString gives null for a NULL column, so text fields bound as NULL by bind come
            // back as null.
            _result.setNickName(_cursor.getString(_cursorIndexOfNickName));
            _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
            _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
            _result.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
            _result.setIntroduction(_cursor.getString(_cursorIndexOfIntroduction));
            _result.setBackgroundUrl(_cursor.getString(_cursorIndexOfBackgroundUrl));
            _result.setCity(_cursor.getString(_cursorIndexOfCity));
            // registerDate is read without a NULL check, matching its non-null binding in bind.
            _result.setRegisterDate(_cursor.getLong(_cursorIndexOfRegisterDate));
            final Long _tmp;
            // The NULL check keeps a missing createDate as null, where getLong alone would produce
            // a number.
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
            }
            _result.setCreateDate(_tmp);
            _result.setRegisterIp(_cursor.getString(_cursorIndexOfRegisterIp));
            _result.setVistor(_cursor.getString(_cursorIndexOfVistor));
            _result.setWechat(_cursor.getString(_cursorIndexOfWechat));
            _result.setWechatName(_cursor.getString(_cursorIndexOfWechatName));
            _result.setMiniProgram(_cursor.getString(_cursorIndexOfMiniProgram));
            _result.setQq(_cursor.getString(_cursorIndexOfQq));
            _result.setQqName(_cursor.getString(_cursorIndexOfQqName));
            _result.setWeibo(_cursor.getString(_cursorIndexOfWeibo));
            _result.setWeiboName(_cursor.getString(_cursorIndexOfWeiboName));
            _result.setEnabled(_cursor.getString(_cursorIndexOfEnabled));
            // Int fields are read with getInt, the reverse of the bindLong widening in bind.
            _result.setUserTypeId(_cursor.getInt(_cursorIndexOfUserTypeId));
            _result.setPlatformSystem(_cursor.getString(_cursorIndexOfPlatformSystem));
            _result.setVersionNumber(_cursor.getString(_cursorIndexOfVersionNumber));
            _result.setGender(_cursor.getInt(_cursorIndexOfGender));
            _result.setCoursePlan(_cursor.getInt(_cursorIndexOfCoursePlan));
            _result.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
            _result.setMusicStatus(_cursor.getInt(_cursorIndexOfMusicStatus));
            _result.setHasVip(_cursor.getInt(_cursorIndexOfHasVip));
            _result.setVipExpirationTime(_cursor.getString(_cursorIndexOfVipExpirationTime));
            _result.setVipLevel(_cursor.getInt(_cursorIndexOfVipLevel));
            _result.setIds(_cursor.getString(_cursorIndexOfIds));
            _result.setPageParameter(_cursor.getString(_cursorIndexOfPageParameter));
            _result.setColumn(_cursor.getString(_cursorIndexOfColumn));
            _result.setVerificationCode(_cursor.getString(_cursorIndexOfVerificationCode));
            _result.setInvitationCode(_cursor.getString(_cursorIndexOfInvitationCode));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setSignCode(_cursor.getString(_cursorIndexOfSignCode));
            _result.setHasVipExpiration(_cursor.getInt(_cursorIndexOfHasVipExpiration));
            _result.setVipExpirationDays(_cursor.getInt(_cursorIndexOfVipExpirationDays));
            _result.setCode(_cursor.getString(_cursorIndexOfCode));
            _result.setAuthToken(_cursor.getString(_cursorIndexOfAuthToken));
            final String _tmp_1;
            // The stored text is handed back to the same converter type that wrote it. How NULL
            // text is treated depends on stringToObject.
            _tmp_1 = _cursor.getString(_cursorIndexOfAppBabyVO);
            final BabyInfoBean _tmp_2;
            _tmp_2 = userBabyInfoBean.stringToObject(_tmp_1);
            _result.setAppBabyVO(_tmp_2);
            final String _tmp_3;
            // The wallet column is parsed back by the wallet converter.
            _tmp_3 = _cursor.getString(_cursorIndexOfMmUserWalletVO);
            final UserWalletBean _tmp_4;
            _tmp_4 = userWalletBean.stringToObject(_tmp_3);
            _result.setMmUserWalletVO(_tmp_4);
            final String _tmp_5;
            // The family column is parsed back by the family converter.
            _tmp_5 = _cursor.getString(_cursorIndexOfAppFamilyUserVO);
            final UserFamilyBean _tmp_6;
            _tmp_6 = userFamilyBean.stringToObject(_tmp_5);
            _result.setAppFamilyUserVO(_tmp_6);
            _result.setAttentionPersonNum(_cursor.getInt(_cursorIndexOfAttentionPersonNum));
            _result.setFanPersonNum(_cursor.getInt(_cursorIndexOfFanPersonNum));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setPayPassword(_cursor.getInt(_cursorIndexOfPayPassword));
            final Integer _tmp_7;
            // planStatus uses an isNull check so that a NULL stored by bind round-trips to null.
            if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfPlanStatus);
            }
            _result.setPlanStatus(_tmp_7);
            final Integer _tmp_8;
            // planId follows the same NULL rule as planStatus.
            if (_cursor.isNull(_cursorIndexOfPlanId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfPlanId);
            }
            _result.setPlanId(_tmp_8);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor after mapping, whether or not an exception was thrown.
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is garbage-collected, not after each
      // query. This lets the same Maybe be subscribed again with the statement still bound.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
