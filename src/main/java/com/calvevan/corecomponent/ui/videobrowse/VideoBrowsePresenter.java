/*
 * Presenter for the video browser that attaches its view at construction; getInstance builds a new
 * presenter on each call rather than sharing one instance.
 */
package com.calvevan.corecomponent.ui.videobrowse;

import com.calvevan.corecomponent.base.presenter.RxPresenter;

public class VideoBrowsePresenter extends RxPresenter<VideoBrowseContract.View> implements VideoBrowseContract.Presenter {

    public VideoBrowsePresenter(VideoBrowseContract.View view) {
        attachView(view);
    }

    public static VideoBrowsePresenter getInstance(VideoBrowseContract.View view) {
        return new VideoBrowsePresenter(view);
    }
}
