/*
 * Declares an activity that adds nothing of its own and inherits all its behavior from Umeng's
 * WXCallbackActivity.
 */
package com.melnovia.teach.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
