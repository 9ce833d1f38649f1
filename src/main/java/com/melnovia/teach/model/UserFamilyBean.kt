/*
 * Links a user to a family and a baby with a relation label, and carries paging and selection
 * fields as strings.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class UserFamilyBean (
    var id: Long = 0,
    var familyId: Long = 0,
    var userId: Long = 0,
    var babyId: Long = 0, //宝宝id
    var familyRelation: String? = null,
    var ids: String? = null,
    var page: String? = null,
    var rows: String? = null,
    var pageParameter: String? = null,
    var column: String? = null
) : Serializable{}
