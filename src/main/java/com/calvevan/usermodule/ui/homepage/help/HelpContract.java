/*
 * Pairs the help screen's view and presenter interfaces; neither adds methods beyond the base
 * types.
 */
package com.calvevan.usermodule.ui.homepage.help;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

public class HelpContract {

  public interface View extends BaseView<HelpPresenter> {

  }

  public interface Presenter extends BasePresenter<View> {

  }
}
