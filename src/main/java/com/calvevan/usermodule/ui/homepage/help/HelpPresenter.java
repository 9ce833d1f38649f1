/*
 * Help screen presenter with no logic of its own; getInstance makes a new one per call and
 * attaches the given view.
 */
package com.calvevan.usermodule.ui.homepage.help;

import com.calvevan.corecomponent.base.presenter.RxPresenter;

public class HelpPresenter extends RxPresenter<HelpContract.View> implements HelpContract.Presenter {

  public HelpPresenter(HelpContract.View view) {
    attachView(view);
  }


  public static HelpPresenter getInstance(HelpContract.View view) {
    return new HelpPresenter(view);
  }
}
