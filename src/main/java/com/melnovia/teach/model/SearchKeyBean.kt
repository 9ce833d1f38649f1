/*
 * Serializable pair of a SearchKeyWordBean hot-keyword list and a plain string list, both null by
 * default.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class SearchKeyBean(var keywordsHotList: List<SearchKeyWordBean>? = null,
                         var searchList: List<String>? = null):Serializable
