/*
 * Passes the fragment manager, context and page list straight to DynamicAdapter, with null as the
 * fourth argument, and adds no behaviour of its own.
 */
package com.calvevan.usermodule.ui.me.message.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calvevan.usermodule.ui.dynamic.DynamicAdapter;

import java.util.List;

/**
 * Pager of the message pages; like DynamicAdapter, without titles.
 */
public class MessageAdapter extends DynamicAdapter {

    public MessageAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList) {
        super(fm, context, fragmentList, null);
    }
}
