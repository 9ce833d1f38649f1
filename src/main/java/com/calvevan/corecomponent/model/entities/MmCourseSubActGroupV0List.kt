/*
 * Mutable Serializable data holder with no logic of its own: four Int fields, a Long creation
 * time, two nullable strings, a nullable list of SimpleCourseActBean and five Any? fields, each
 * starting at zero or null.
 */
package com.calvevan.corecomponent.model.entities

import java.io.Serializable

class MmCourseSubActGroupV0List : Serializable {
    public final var column: Any? = null

    public final var id: Int = 0

    public final var ordinal: Int = 0

    public final var actIds: String? = null

    public final var groupName: String? = null

    public final var page: Any? = null

    public final var subId: Int = 0

    public final var pageParameter: Any? = null

    public final var rows: Any? = null

    public final var ids: Any? = null

    public final var createById: Int = 0

    public final var createTime: Long = 0

    public final var mmCourseActVOList: List<com.calvevan.corecomponent.model.entities.SimpleCourseActBean>? =
        null
}
