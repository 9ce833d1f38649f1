/*
 * Holds one nullable search keyword; @JvmOverloads gives Java callers a no-argument constructor.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class SearchKeyWordBean @JvmOverloads constructor(

        var content: String? = null

) : Serializable
