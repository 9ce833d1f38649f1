/*
 * Hosts the help screen as a single HelpFragment inside a common container layout. enterActivity
 * records a click event, then starts this activity with the caller's source name as an extra,
 * which initView forwards into the fragment's arguments.
 */
package com.calvevan.usermodule.ui.homepage.help;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class HelpActivity extends BaseActivity {

  public static void enterActivity(Context context, String sourceName) {
    ClickUtils.umengClickEvent(context, UmengClicks.EVENT_USE_HELP);
    Intent intent = new Intent(context, HelpActivity.class);
    intent.putExtra("sourceName", sourceName);
    context.startActivity(intent);
  }


  @Override
  public void initView() {
    /**添加Fragment**/
    if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
      ActivityUtil.addFragmentToActivity(
          getSupportFragmentManager(),
          HelpFragment.newInstance(getIntent().getStringExtra("sourceName")),
          R.id.fl_content);
    }
  }

  /**
   * 隐藏软键盘
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    KeyboardUtils.hideActivityInput(this, getCurrentFocus(), ev);
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public int getLayoutId() {
    // This layout must contain fl_content, the container that initView fills.
    return R.layout.core_activity_common;
  }
}
