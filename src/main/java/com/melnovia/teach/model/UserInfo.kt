/*
 * Holds one user's profile as a Room entity that is also Serializable. Every constructor property
 * has a default, so an instance can be built with no arguments. Identity is by primary key alone:
 * equals and hashCode read only id, so two copies of the same row compare equal and hash alike
 * even when their other fields differ. deepEquals is the field-by-field check for telling whether
 * a user's details actually changed.
 */
package com.melnovia.teach.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters
import java.io.Serializable

/**
 * Room uses the listed converter classes for columns it cannot store directly, such as the three
 * nested bean fields declared with explicit column names below.
 */
@Entity
@TypeConverters(
    UserBabyInfoBean::class,
    UserUserWalletBean::class,
    UserUserFamilyBean::class)
/**
 * As a data class it still gets copy, toString and componentN from every constructor property, but
 * the equals and hashCode written in the body replace the generated ones.
 */
data class UserInfo (
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0L,
        var familyId: Long = 0L,
        var nickName: String? = null,
        var phone: String? = null,
        var password: String? = null,
        var imageUrl: String? = null,
        var introduction: String? = null,
        var backgroundUrl: String? = null,
        var city: String? = null,
        var registerDate: Long = 0L,
        var createDate: Long? = null,
        var registerIp: String? = null,
        var vistor: String? = null,
        var wechat: String? = null,
        var wechatName: String? = null,
        var miniProgram: String? = null,
        var qq: String? = null,
        var qqName: String? = null,
        var weibo: String? = null,
        var weiboName: String? = null,
        var enabled: String? = null,
        var userTypeId: Int = 0,
        var platformSystem: String? = null,
        var versionNumber: String? = null,
        var gender: Int = -1,//性别//0女1男
        var coursePlan: Int = 0,//测评结果
        var deviceId: String? = null,
        var musicStatus: Int = 0,//音乐指数
        var hasVip: Int = 0,
        var vipExpirationTime: String? = null,
        var vipLevel: Int = 0,
        var ids: String? = null,
        var pageParameter: String? = null,
        var column: String? = null,
        var verificationCode: String? = null,
        var invitationCode: String? = null,
        var type: String? = null,
        var signCode: String? = null,
        var hasVipExpiration: Int = -1, //vip是否到期 -1 未知 0 否 1 是
        var vipExpirationDays: Int = 0, //vip到期还有几天
        var code: String? = null,
        var authToken: String? = null,
        @ColumnInfo(name = "appBabyVO")
        var appBabyVO: BabyInfoBean? = null,
        @ColumnInfo(name = "mmUserWalletVO")
        var mmUserWalletVO: UserWalletBean? = null,
        @ColumnInfo(name = "appFamilyUserVO")
        var appFamilyUserVO: UserFamilyBean? = null,
        var attentionPersonNum: Int = 0,
        var fanPersonNum: Int = 0,
        var state: Int = -1,//是否有评测中途未完成的测评 -1 未知无评测 0 有未完成评测
        var payPassword: Int = 0,
        var planStatus: Int? = 0,
        var planId: Int? = 0
) : Serializable {

    // Compares properties one at a time and returns false at the first mismatch, so a caller can
    // detect edits that equals ignores. For example, two objects with id 5 but nickNames "A" and
    // "B" are equal under equals yet not under deepEquals.
    fun deepEquals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class here, which never matches, so null returns false before
        // the cast.
        if (javaClass != other?.javaClass) return false

        // Cannot throw, because the class check above guarantees other is a UserInfo; the cast
        // smart-casts it for the comparisons below.
        other as UserInfo

        if (id != other.id) return false
        if (familyId != other.familyId) return false
        if (nickName != other.nickName) return false
        if (phone != other.phone) return false
        if (password != other.password) return false
        if (imageUrl != other.imageUrl) return false
        if (introduction != other.introduction) return false
        if (backgroundUrl != other.backgroundUrl) return false
        if (city != other.city) return false
        if (registerDate != other.registerDate) return false
        // createDate is a nullable Long, so two nulls count as equal and null never equals 0.
        if (createDate != other.createDate) return false
        if (registerIp != other.registerIp) return false
        if (vistor != other.vistor) return false
        if (wechat != other.wechat) return false
        if (wechatName != other.wechatName) return false
        if (miniProgram != other.miniProgram) return false
        if (qq != other.qq) return false
        if (qqName != other.qqName) return false
        if (weibo != other.weibo) return false
        if (weiboName != other.weiboName) return false
        if (enabled != other.enabled) return false
        if (userTypeId != other.userTypeId) return false
        if (platformSystem != other.platformSystem) return false
        if (versionNumber != other.versionNumber) return false
        if (gender != other.gender) return false
        if (coursePlan != other.coursePlan) return false
        if (deviceId != other.deviceId) return false
        if (musicStatus != other.musicStatus) return false
        if (hasVip != other.hasVip) return false
        if (vipExpirationTime != other.vipExpirationTime) return false
        if (vipLevel != other.vipLevel) return false
        if (ids != other.ids) return false
        if (pageParameter != other.pageParameter) return false
        if (column != other.column) return false
        if (verificationCode != other.verificationCode) return false
        if (invitationCode != other.invitationCode) return false
        if (type != other.type) return false
        if (signCode != other.signCode) return false
        // Uses the equals of the nested family bean's type, so how deep this comparison goes
        // depends on that class.
        if (appFamilyUserVO != other.appFamilyUserVO) return false
        if (hasVipExpiration != other.hasVipExpiration) return false
        if (vipExpirationDays != other.vipExpirationDays) return false
        if (code != other.code) return false
        if (authToken != other.authToken) return false
        if (attentionPersonNum != other.attentionPersonNum) return false
        if (fanPersonNum != other.fanPersonNum) return false
        if (state != other.state) return false
        if (payPassword != other.payPassword) return false
        // planStatus and planId are nullable Ints defaulting to 0, so a null and a 0 differ here.
        if (planStatus != other.planStatus) return false
        if (planId != other.planId) return false
        return true
    }

    // Only id decides equality, matching hashCode, so sets and maps keyed by UserInfo hold one
    // entry per id. With autoGenerate, instances not yet inserted all keep id 0 and therefore all
    // compare equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserInfo

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the Long id alone, so objects that are equal always share a hash, as the equals
        // contract requires.
        return id.hashCode()
    }
}
