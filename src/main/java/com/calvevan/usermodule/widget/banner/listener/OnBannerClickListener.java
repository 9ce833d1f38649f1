/*
 * Callback, marked deprecated, that receives the position of a clicked banner item.
 */
package com.calvevan.usermodule.widget.banner.listener;

@Deprecated
public interface OnBannerClickListener {
  /**
   * banner click
   */
  void OnBannerClick(int position);
}
