package com.melnovia.teach.utils

/**
 * Size帮助类
 */
data class Size(val width: Int, val height: Int)
