/*
 * Marks a login the user cancelled, apart from other login failures.
 */
package com.melnovia.teach.ui.login

class LoginCancelled : LoginException()
