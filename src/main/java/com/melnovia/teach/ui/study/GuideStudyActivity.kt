/*
 * Runs a three-step guide, with one fragment per step in a ViewPager that cannot be swiped. The
 * steps move only through toPos, and onBackPressed steps back. A page-change listener keeps
 * selectPos in sync with the shown page. The fragments report answers through setMonth, setSex and
 * setStyle. Each of these changes a copy of the current GuideStudyBean and assigns it to
 * set_guideBean, which publishes it to the guideBean LiveData only when the content differs.
 * setError shows an error layout and returns a Completable that hides it again after a delay.
 */
package com.melnovia.teach.ui.study

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.calvevan.usermodule.widget.ScrollViewPager
import com.melnovia.teach.R
import com.melnovia.teach.model.GuideStudyBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.main.FragmentAdapter
import com.melnovia.teach.utils.DeviceUtil

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_study_guide.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor

class GuideStudyActivity: BaseActivity() {
    companion object {
        fun start(context: Context?){
            context?.startActivity(context?.intentFor<GuideStudyActivity>())
        }
    }

    lateinit var pageAdapter: FragmentAdapter
    lateinit var monthStudyFragment: MonthStudyFragment
    lateinit var sexStudyFragment: SexStudyFragment
    lateinit var styleStudyFragment: StyleStudyFragment
    var fragments = arrayListOf<Fragment>()
    var selectPos = 0

    private var _guideBean = GuideStudyBean()
    var guideBean = MutableLiveData<GuideStudyBean>()

    override fun initView() {
        monthStudyFragment = MonthStudyFragment.newInstance(0)
        sexStudyFragment = SexStudyFragment.newInstance(1)
        styleStudyFragment = StyleStudyFragment.newInstance(2)

        fragments.add(monthStudyFragment)
        fragments.add(sexStudyFragment)
        fragments.add(styleStudyFragment)

        pageAdapter = FragmentAdapter(supportFragmentManager,fragments)
        guideVp.adapter = pageAdapter
        // offscreenPageLimit equals the page count (3), so every step keeps its fragment and any
        // state it holds.
        guideVp.offscreenPageLimit = pageAdapter.count

        guideVp.setCanScroll(false)

        guideVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                selectPos = position
            }

        })

        // Each indicator item is (screen width − 56dp) / 5 wide. For example, on a 1080 px screen
        // at density 3, this is (1080 − 168) / 5 = 182 px.
        indicator.configureIndicator((DeviceUtil.screenSize.width-indicator.dip(56))/5, indicator.dip(3),indicator.dip(4),R.animator.indicator_animation,
                0, R.drawable.shape_bg_radius_30_feca32, R.drawable.shape_bg_radius30_e5e5e5)
        indicator.setViewPager(guideVp)
        titleBack.setOnClickListener { finish();}
    }

    fun toPos(pos: Int){
        guideVp.setCurrentItem(pos,false)
    }

    override fun onBackPressed() {
        // Back leaves the activity only from the first step. From a later step, for example step
        // 2, it goes to step 1 without animation.
        if(selectPos == 0)//点击第一个时,返回页面
            super.onBackPressed()
        else {//返回上一个
            selectPos--
            toPos(selectPos)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_study_guide
    }

    /**
     * The guideBean observers are notified only when the new bean is a different object and also
     * not deepEquals to the current one. Assigning an equal bean changes nothing.
     */
    private var set_guideBean: GuideStudyBean
        get() = _guideBean
        set(value) {
            //与原来的值不等于时才会进行赋值
            if(_guideBean !== value && !_guideBean.deepEquals(value)){
                _guideBean = value
                // postValue hands the value to the main thread, so observers may see it after this
                // call returns.
                guideBean.postValue(_guideBean)
            }
        }

    fun setMonth(num: Int){
        // Editing a copy keeps the old bean intact for the comparison in set_guideBean.
        var bean = _guideBean.copy()
        bean.oneAnswer = num
        set_guideBean = bean
    }

    fun setSex(sex: Int){
        var bean = _guideBean.copy()
        bean.twoAnswer = sex
        set_guideBean = bean
    }

    fun setStyle(num: Long) {
        var bean = _guideBean.copy()
        bean.fiveAnswer = num
        set_guideBean = bean
    }

    /**
     * The error layout is shown as soon as this is called. The hide step is inside
     * Completable.create, so it runs only after the result is subscribed to. It then hides the
     * layout after 1000 ms on the main thread and completes.
     */
    fun setError(): Completable {
        errorLayout.visibility = View.VISIBLE
        //延时隐藏
        return Completable.create { emitter ->
            AndroidSchedulers.mainThread().scheduleDirect({
                errorLayout.visibility = View.GONE
                emitter.onComplete()
            },1000L,TimeUnit.MILLISECONDS)
        }
    }
}
