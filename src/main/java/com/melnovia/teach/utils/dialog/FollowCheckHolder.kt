/*
 * A BaseViewHolder for the given view that adds no members of its own.
 */
package com.melnovia.teach.utils.dialog

import android.view.View
import com.melnovia.teach.ui.BaseViewHolder

class FollowCheckHolder(view: View): BaseViewHolder(view)
