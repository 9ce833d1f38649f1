/*
 * Serializable page response holding a count and its learning plan items.
 */
package com.melnovia.teach.ui.plan

import java.io.Serializable

data class LearningPlanBean(
        val count: Int,
        val list: ArrayList<LearningPlanItemBean>
) : Serializable
