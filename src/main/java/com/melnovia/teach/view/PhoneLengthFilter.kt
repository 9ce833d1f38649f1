/*
 * Reuses the platform length filter to cap phone-number input length.
 */
package com.melnovia.teach.view

import android.text.InputFilter

class PhoneLengthFilter(l: Int) : InputFilter.LengthFilter(l)
