/*
 * Callback that receives the position of a clicked banner item.
 */
package com.calvevan.usermodule.widget.banner.listener;

public interface OnBannerListener {
  /**
   * banner click
   */
  void OnBannerClick(int position);
}
