/*
 * Callbacks the host app implements and hands to CoreManager.initCore; CoreManager forwards its
 * screen-opening calls to them.
 */
package com.calvevan.corecomponent;

import android.content.Context;

import com.calvevan.corecomponent.model.entities.WelcomeExistBean;

public interface CoreContract {

    void enterMainActivity(Context context, String type, WelcomeExistBean bean);

    int getAppLauncherIcon();

    void enterBindPhoneActivity(Context context, String mobile, String openId, String unity_id, String headImgUrl, String nickName);
}
