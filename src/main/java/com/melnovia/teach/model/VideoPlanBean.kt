/*
 * Immutable pair of total and today durations; both must be given at construction.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class VideoPlanBean (
        val sumDuration: Int,
        val todayDuration: Int
) : Serializable
