/*
 * Pairs the video browser's presenter and view interfaces, each typed against the other through
 * the base contracts.
 */
package com.calvevan.corecomponent.ui.videobrowse;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

public class VideoBrowseContract {

    public interface Presenter extends BasePresenter<View> {}

    public interface View extends BaseView<Presenter> {}
}
