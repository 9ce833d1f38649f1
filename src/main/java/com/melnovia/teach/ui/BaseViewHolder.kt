/*
 * An open base holder that only keeps the item's root view for subclasses.
 */
package com.melnovia.teach.ui

import android.view.View

open class BaseViewHolder(val view: View)
