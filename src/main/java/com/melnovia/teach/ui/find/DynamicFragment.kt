/*
 * Hosts the two-tab feed page, with a ViewPager of SelectionFragment and FollowFragment linked to
 * a tab strip. onLazyLoad builds those pages, sets up the adapter and wires the search, post and
 * follow buttons. Posting needs a login and the storage and camera permissions. A picker dialog
 * then sends the user to photo or video capture or selection, and mediaSelectResult takes the
 * picked media on to ReleaseDynamicActivity. When the user is not logged in, the post and follow
 * buttons open the login dialog instead.
 */
package com.melnovia.teach.ui.find

import android.Manifest
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.ralledor.baselibrary.utils.ToastUtil
import com.ralledor.opensourcelibrary.pojo.LocalMedia
import com.ralledor.opensourcelibrary.sdk.media.PhotosAlbumHelper
import com.calvevan.corecomponent.widget.dialog.DialogFactory
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack
import com.calvevan.usermodule.ui.dynamic.DynamicAdapter
import com.calvevan.usermodule.ui.dynamic.releasedynamic.ReleaseDynamicActivity
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.search.SearchActivity
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.stats.StatsHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_find.*

/**
 * 动态
 */
class DynamicFragment :BaseFragment(){

    // Shared by every instance of this fragment; onLazyLoad puts a new list of exactly two pages
    // here, and onDestroy lets go of it if it is still this instance's.
    companion object {
        val mTitleArray = arrayListOf("精选","关注")
        var fragmentLists = ArrayList<Fragment>()

    }
    // The list this instance's pager uses, so another instance's onDestroy never empties it.
    private var pages: ArrayList<Fragment>? = null

    override fun onLazyLoad() {
        super.onLazyLoad()
        // A fresh list on each lazy load means a second instance never adds its pages to the first
        // instance's list.
        fragmentLists = ArrayList()
        fragmentLists.add(SelectionFragment.newInstance("Forum03PV"))
        fragmentLists.add(FollowFragment.newInstance("Forum03PV"))
        pages = fragmentLists
        // Hidden at the start because onPageSelected is not called for the page shown first, which
        // is page 0.
        addFollow.visibility = View.GONE
        vp.adapter = DynamicAdapter(childFragmentManager,baseActivity,fragmentLists,mTitleArray)
        tab_layout.setViewPager(vp)
        vp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {  }

            override fun onPageSelected(position: Int) {
                StatsHelper.onDynamicOnClick(position)
                // Position 1 is FollowFragment, the second page added above, so the follow button
                // shows only on that tab.
                addFollow.visibility = if (position==1){View.VISIBLE}else{View.GONE}
            }

        })

        search.setOnClickListener {
            StatsHelper.onClick("Forum02UV")
            SearchActivity.start(activity,"Forum02PV")
        }
        sendDynamic.setOnClickListener {
            if(AccountManager.loggedIn){
                addDisposable(baseActivity.requestPermissions(arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)
                ).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    // indexOfFirst gives -1 when no entry equals -1. For example, [0,0,0] gives -1
                    // and opens the picker, while [0,-1,0] gives 1 and shows the toast instead.
                    var isSuccess = it.toMutableList().indexOfFirst {
                        return@indexOfFirst it==-1
                    }
                    if (isSuccess<0){
                        DialogFactory(childFragmentManager).showImageVideoSelect(2,
                            object :ResultCallBack{
                                override fun result(value: Any?) {
                                    if (value is Int){
                                        // 1 takes a photo, 2 records a video, 3 selects photos,
                                        // and any other Int selects a video; a value that is not
                                        // an Int does nothing.
                                        if (value == 1){ PhotosAlbumHelper.createTakePhoto(baseActivity)
                                        }else if (value == 2){ PhotosAlbumHelper.createTakeVideo(baseActivity)
                                        }else if (value == 3){ PhotosAlbumHelper.createSelectPhoto(activity, 9)
                                        }else{ PhotosAlbumHelper.createSelectVideo(baseActivity,1)
                                        } }
                                }
                            })
                    }else{
                        ToastUtil.showShort("请打开照相机权限")
                    }
                },Consumer<Throwable> {ToastUtil.showShort("请打开照相机权限")}))
            }else{
                DialogUtils.showLogin(baseActivity)
            }
        }

        addFollow.setOnClickListener {
            if(AccountManager.loggedIn){
                RecommendedDialog(baseActivity).show()
            }else{
                DialogUtils.showLogin(baseActivity)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_find
    override fun initView() {}
    // A non-empty imagePath wins and is sent with 0 as the third argument; otherwise localMedia is
    // sent with 1, even if it is also empty.
    fun mediaSelectResult(imagePath: ArrayList<LocalMedia>, localMedia: ArrayList<LocalMedia>) {
        if (imagePath.size>0){
            ReleaseDynamicActivity.enterActivity(activity,imagePath,0,1)
        }else{
            ReleaseDynamicActivity.enterActivity(activity,localMedia,1,1)
        }
    }


    override fun onResume() {
        super.onResume()
        // Sends one exposure event on every resume, not just the first.
        StatsHelper.onExposure("Forum01PV")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared list only when it still holds this instance's pages, so a newer
        // instance's pager list is left untouched.
        if (fragmentLists === pages) fragmentLists = ArrayList()
    }
}
