package com.melnovia.teach.model

import java.io.Serializable

/**
 * Has no members, so instances carry no data and equal only themselves. Serializable, because
 * SpellListBean holds one.
 */
class PageParameter : Serializable {
}
