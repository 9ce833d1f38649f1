/*
 * Keeps the signed-in login and its baby record in memory, mirrors changes into LiveData and
 * derives a VIP status from the user fields. saveUser, saveBaby and logout return Completables
 * that touch the user table first and change in-memory state only in a later concatenated step, so
 * a failed database call publishes nothing. The init block restores the stored session on first
 * access, and the setters compare before posting.
 */
package com.melnovia.teach.account

import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils

import com.calvevan.corecomponent.base.baserx.RxBus
import com.melnovia.teach.data.local.db.AppDatabase
import com.melnovia.teach.data.net.TeachException
import com.melnovia.teach.model.BabyInfoBean
import com.melnovia.teach.model.LoginBean
import com.melnovia.teach.model.TabLayoutBean
import com.melnovia.teach.model.UserInfo
import com.melnovia.teach.utils.PreferencesUtil
import com.melnovia.teach.utils.stats.StatsHelper

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.calvevan.corecomponent.constants.EventConstant

object AccountManager {
    /**
     * Skips the same instance or a deepEquals-equal login, so an unchanged login is neither posted
     * nor re-rated.
     */
    private var _self: LoginBean = LoginBean()
        set(value) {
            if (_self !== value && !_self.deepEquals(value)) {
                field = value
                // Reads the field just assigned, so the new user decides: hasVip 1 with expiration
                // 0 is validVip, hasVip 1 with any other or null expiration is overdueVip, hasVip
                // 0 is commonVip, and a null user is noLogin.
                stats = when {
                    _self.userInfo?.hasVip == 1 -> {
                        when (_self.userInfo?.hasVipExpiration) {
                            0 -> VipType.validVip
                            else -> VipType.overdueVip
                        }
                    }
                    _self.userInfo?.hasVip == 0 -> VipType.commonVip
                    else -> VipType.noLogin
                }
                self.postValue(value)
            }
        }
    val self = MutableLiveData<LoginBean>()

    /**
     * Identity check only, so a separate but equal baby object is still posted.
     */
    private var _baby: BabyInfoBean? = BabyInfoBean()
        set(value) {
            if (_baby !== value) {
                field = value
                baby.postValue(value)
            }
        }
    val baby = MutableLiveData<BabyInfoBean>()

    val loggedIn: Boolean
        get() = _self.userInfo != null

    val uid: Long?
        get() = _self.userInfo?.id

    val name: String?
        get() = _self.userInfo?.nickName

    val token: String?
        get() = _self.id_token

    /**
     * 判断当前用户是否为vip
     * @return true 为Vip状态，否则为 false
     */
    val isVip: Boolean
        get() = _self.userInfo?.hasVip == 1

    /**
     * True for any hasVipExpiration but 1, including null when nobody is logged in.
     */
    val isVipExpiration: Boolean
        get() = _self.userInfo?.hasVipExpiration != 1

    val hasBodyInfo: Boolean
        get() = if (_self.userInfo?.appBabyVO != null && !TextUtils.isEmpty(_self.userInfo?.appBabyVO?.birthday)) {
            true
        } else false

    /**
     * 保存用户个人信息
     */
    fun saveUser(info: UserInfo?): Completable {
        // Pairs the token already held with the new user info.
        return saveUser(LoginBean(token, info))
    }

    fun saveUser(login: LoginBean?): Completable {
        if (login == null) return Completable.error(TeachException(""))
        return Completable.create {
            // Runs on the main thread, since the subscribeOn nearest the source wins; a missing id
            // is stored as 0, which init reads as no session.
            PreferencesUtil.uid = login.userInfo?.id ?: 0
            PreferencesUtil.token = login.id_token

            it.onComplete()
        }
                .subscribeOn(AndroidSchedulers.mainThread())
                .concatWith(Completable.create { emitter ->
                    Schedulers.io().scheduleDirect {
                        try {
                        login.userInfo?.let {
                            // 替换头像地址里的http为https
                            if (it.imageUrl?.startsWith("http://") == true) {
                                it.imageUrl = "https${it.imageUrl?.substring(4, it.imageUrl!!.length)}"
                            }
                        }

                        // A null userInfo throws here and is caught as an error, so the in-memory
                        // step never sees a login without a user; zero saved rows also fails.
                        if (AppDatabase.getInstance().userDao().save(login.userInfo!!) > 0) {
                            emitter.onComplete()
                        } else {
                            emitter.onError(TeachException(""))
                        }
                        } catch (e: Exception) {
                            emitter.onError(e)
                        }
                    }
                })
                .concatWith(CompletableSource {
                    // Read before _self changes, so the pull event is posted only when no user was
                    // held.
                    var firstLogin = loggedIn == false
                    _self = login
                    _baby = login.userInfo?.appBabyVO
                    val nickName = login.userInfo?.nickName ?: login.userInfo?.id.toString()
                    StatsHelper.login(nickName)
                    if (firstLogin) {
                        RxBus.getInstance().post(EventConstant.TAG_PULL_NEW_OSS_MESSAGE)
                    }
                    it.onComplete()
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 保存用户宝宝信息
     */
    fun saveBaby(baby: BabyInfoBean?): Completable {
        // Null when nobody is logged in, which fails the call.
        val user = _self.userInfo?.copy()
        // The user and the baby are published only after the database reports a saved row.
        if (user == null || baby == null) return Completable.error(TeachException(""))

        user.appBabyVO = baby
        return Completable.create {
            Schedulers.io().scheduleDirect {
                if (AppDatabase.getInstance().userDao().save(user) > 0) {
                    it.onComplete()
                } else {
                    it.onError(TeachException(""))
                }
            }
        }.concatWith(CompletableSource {
            // Set on the held login and posted here: _self's setter skips a user that differs only in its baby.
            _self.userInfo = user
            // Since _self itself is not reassigned here, stats is not recomputed.
            self.postValue(_self)
            _baby = baby
            it.onComplete()
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 退出登录账号
     */
    fun logout(): Completable {
        // Captures the current login; with nobody logged in, userInfo!! throws inside create, the
        // Completable errors and nothing is reset.
        val login = _self
        return Completable.create {
            if (AppDatabase.getInstance().userDao().delete(login.userInfo!!) > 0) {
                it.onComplete()
            } else {
                it.onError(TeachException(""))
            }
        }
                .subscribeOn(Schedulers.io())
                .concatWith(CompletableSource {
                    // The setter re-rates stats from the empty login and posts it; uid 0 and an
                    // empty token make init's session check fail later.
                    _self = LoginBean()
                    PreferencesUtil.uid = 0L
                    PreferencesUtil.token = ""
                    _baby = null
                    StatsHelper.logout()
                    it.onComplete()
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    enum class VipType {
        overdueVip, //已过期vip
        validVip, // 有效vip
        commonVip,//普通
        noLogin//未登录
    }

    var tabLayoutBean: TabLayoutBean? = null
        set(value) {
            if (field != value) {
                field = value
                tabLayoutData.postValue(value)
            }
        }
    val tabLayoutData = MutableLiveData<TabLayoutBean>()

    /**
     * Posts to vipStats only when the type changes, so a re-login with the same status notifies
     * nobody.
     */
    var stats: VipType? = null
        set(value) {
            if (field != value) {
                field = value
                vipStats.postValue(value)
            }
        }

    val vipStats = MutableLiveData<VipType>()

    /**
     * Must stay after every property: Kotlin initializes object members in text order, and the
     * _self setter used here needs self and stats to exist.
     */
    init {
        PreferencesUtil.uid.let {
            // Restores only with a positive uid and a non-empty token; the user row is read
            // blocking, and a read that throws or finds nothing leaves userInfo null.
            if (it > 0 && !PreferencesUtil.token.isNullOrEmpty()) {
                val login = LoginBean(id_token = PreferencesUtil.token)
                try {
                    AppDatabase.getInstance().userDao().getUser(it)
                            .subscribeOn(Schedulers.io()).blockingGet()?.let {
                                login.userInfo = it
                            }
                } catch (e: Exception) {

                }

                if (login.userInfo != null) {
                    _self = login
                    _baby = login.userInfo?.appBabyVO
                } else {
                    _self = LoginBean()
                    // Posted explicitly so observers get an empty login and a null baby even if
                    // the setters skip them as unchanged.
                    self.postValue(LoginBean())
                    _baby = null
                    baby.postValue(null)
                }
            } else {
                _self = LoginBean()
                self.postValue(LoginBean())
                _baby = null
                baby.postValue(null)
            }
        }
    }
}
