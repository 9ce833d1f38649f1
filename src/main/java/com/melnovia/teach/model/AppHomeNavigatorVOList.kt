/*
 * Home navigator entry with id, icon name, icon URL and type.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class AppHomeNavigatorVOList(
        var id: Int,
        var iconName: String?,
        var iconUrl: String?,
        var type: Int
) : Serializable
