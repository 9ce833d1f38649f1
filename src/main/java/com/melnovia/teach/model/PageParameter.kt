package com.melnovia.teach.model

/**
 * Has no members, so instances carry no data and equal only themselves.
 */
class PageParameter {
}
