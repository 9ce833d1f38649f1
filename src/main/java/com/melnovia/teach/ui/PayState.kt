/*
 * Payment flow states; NOT_SET means no payment started, and the CHECK values are separate from
 * SUCCESS and FAIL.
 */
package com.melnovia.teach.ui

enum class PayState {
    NOT_SET, PAYING, SUCCESS, FAIL, CANCEL,CHECKSUCCESS, CHECKINGFAIL
}
