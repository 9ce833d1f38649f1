/*
 * States of a load operation, with NOT_SET before any request and CANCEL apart from FAIL.
 */
package com.melnovia.teach.ui

enum class LoadingState {
    NOT_SET, LOADING, SUCCESS, FAIL, CANCEL
}
