/*
 * Exposes the feed's current list of AuthorDataBean items to its callers.
 */
package com.calvevan.usermodule.authordynamic;

import com.calvevan.corecomponent.model.entities.AuthorDataBean;

import java.util.List;

public interface AuthorDynamicPlayerListener {
    List<AuthorDataBean> getListData();
}
