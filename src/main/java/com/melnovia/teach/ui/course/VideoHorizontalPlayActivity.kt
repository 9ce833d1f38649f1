/*
 * An empty screen that only inflates activity_video_horizontal_play, because initView does
 * nothing.
 */
package com.melnovia.teach.ui.course

import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseActivity

class VideoHorizontalPlayActivity :BaseActivity(){

    override fun initView() {

    }

    override fun getLayoutId(): Int  = R.layout.activity_video_horizontal_play


}
