/*
 * Shows one of two lists of a course in a full-screen dialog and reports the row the user picks.
 * getInstance keeps the course, selected position and plan flag in the fragment arguments and the
 * callback in a field; onCreateDialog reads the arguments back, inflates the layout and calls
 * initView, which sets up the list and hands off to initAndUpDate. That method uses the plan flag
 * to choose between the course's sub list and its act group list, each with its own adapter, and
 * sets a title with the count. A row tap or a tap on the root view dismisses the dialog, then
 * passes the row position or null to the callback.
 */
package com.calvevan.usermodule.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.CoursesDetailBean;
import com.calvevan.corecomponent.model.entities.SimpleCourseActBean;
import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.calvevan.usermodule.ui.course.SpaceItemDecoration;
import com.calvevan.usermodule.ui.coursedetail.course.ShowCourseListDialogAdapter;
import com.calvevan.usermodule.ui.coursedetail.course.ShowCoursePlanListDialogAdapter;
import com.calvevan.usermodule.ui.coursedetail.course.VideoPkg_BottomListAdapter;
import com.melnovia.teach.R;
import com.melnovia.teach.model.SimpleCourseSub;

/*
 * 展示课程节数的弹窗
 * */
public class ShowCourseListDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set through getInstance, before onCreateDialog reads them. The course, position and plan
     * flag are also kept in the arguments, which a dialog the system recreates gets back; the
     * callback is not, and is then null.
     */
    private ResultCallBack callBack;
    /**
     * Picks the list initAndUpDate shows: false for the sub list, true for the act group list. It
     * is set from the arguments in onCreateDialog, before initView needs it.
     */
    boolean isMyMainPlan = false;
    RecyclerView rView_musice;

    /**
     * Row to mark as selected; comes from the "position" argument.
     */
    public int currentPosition;
    /**
     * Inflated content root; initView finds the title and list inside it.
     */
    View root_musice_right;
    TextView tv_coursePkg_title;
    CoursesDetailBean mCoursesDetailBean;

    /**
     * The position is the row to mark as selected.
     */
    public static ShowCourseListDialog getInstance(boolean isMyMainPlan, CoursesDetailBean mCoursesDetailBean, int position, ResultCallBack callBack) {
        ShowCourseListDialog dialog = new ShowCourseListDialog();
        dialog.callBack = callBack;
        Bundle args = new Bundle();
        // Keys here must match the reads in onCreateDialog.
        args.putSerializable("course", mCoursesDetailBean);
        args.putInt("position", position);
        args.putBoolean("isMyMainPlan", isMyMainPlan);
        dialog.setArguments(args);
        return dialog;
    }

    // 全屏显示
    private void fullScreenImmersive(View view) {
        // Below API 19 no flags are set, as IMMERSIVE_STICKY starts there.
        if (Build.VERSION.SDK_INT >= 19) {
            // Bars are hidden and content laid out beneath them; a swipe brings them back only
            // briefly.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Depends on the bundle from getInstance; an instance made with the bare constructor has
        // no arguments here.
        mCoursesDetailBean = (CoursesDetailBean) getArguments().getSerializable("course");
        currentPosition = getArguments().getInt("position");
        isMyMainPlan = getArguments().getBoolean("isMyMainPlan");
        Dialog dialog = new Dialog(getActivity(), R.style.basicLibDialogMask_fullScreen);
        root_musice_right = View.inflate(getContext(), R.layout.view_bottom_musice_list_hor, null);
        dialog.setContentView(root_musice_right);
        // All three argument values and the inflated root must be set first, because initView
        // reads them through initAndUpDate.
        initView();
        // A touch outside still closes the dialog; the back key is caught by the listener below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog03, int keyCode, KeyEvent event) {
                // True for BACK marks the key handled, so the back button leaves the dialog open;
                // other keys return false.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.coreRightDialogAnimation);//设置窗口弹出动画
        // Kept unfocusable while it is shown, so the window does not take focus before onShow sets
        // the immersive flags.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog02) {
                // With the window up it can take key focus again; the bars are then hidden on its
                // decor view.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                fullScreenImmersive(dialog.getWindow().getDecorView());
            }
        });
        return dialog;
    }

    private void initView() {
        tv_coursePkg_title = root_musice_right.findViewById(R.id.tv_coursePkg_title);
        rView_musice = root_musice_right.findViewById(R.id.rView_musice);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(root_musice_right.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rView_musice.setLayoutManager(linearLayoutManager);
        rView_musice.setFocusableInTouchMode(false);
        rView_musice.addItemDecoration(new SpaceItemDecoration(8));
        rView_musice.requestFocus();
        root_musice_right.findViewById(R.id.root_musice).setOnClickListener(this);
        initAndUpDate(mCoursesDetailBean,currentPosition);
    }

    /**
     * Builds the adapter only on the first call, when the list has none; later calls only move the
     * selection to currentPosition and do not read the course argument.
     */
    public void initAndUpDate(CoursesDetailBean mCoursesDetailBean, int currentPosition) {
        int num=0;
        if(rView_musice.getAdapter()==null) {
            // Plan flag false: rows come from the course's SimpleCourseSub list; true: rows come
            // from its act group list. Both adapters report taps the same way.
            if(!isMyMainPlan) {
                // num takes the size of whichever list is shown and feeds the title.
                num=mCoursesDetailBean.getSimpleCourseSubList().size();
                ShowCourseListDialogAdapter showCourseListDialogAdapter=new ShowCourseListDialogAdapter(getActivity());
                showCourseListDialogAdapter.setSelectItem(currentPosition);
                showCourseListDialogAdapter.setData(mCoursesDetailBean.getSimpleCourseSubList());
                showCourseListDialogAdapter.setItemClickListener(new RecyclerViewItemClickListener<SimpleCourseSub>() {
                    @Override
                    public void onItemClick(View view, int position, SimpleCourseSub properties) {
                        // Dismisses first, then gives the callback the tapped row's position as
                        // the adapter passes it.
                        dismiss();
                        if (callBack != null) callBack.result(position);
                    }
                });
                rView_musice.setAdapter(showCourseListDialogAdapter);
            }else{
                num=mCoursesDetailBean.getMmCourseSubActGroupCourseList().size();
                ShowCoursePlanListDialogAdapter showCourseListDialogAdapter=new ShowCoursePlanListDialogAdapter(getActivity());
                showCourseListDialogAdapter.setSelectItem(currentPosition);
                showCourseListDialogAdapter.setData(mCoursesDetailBean.getMmCourseSubActGroupCourseList());
                showCourseListDialogAdapter.setItemClickListener(new RecyclerViewItemClickListener<SimpleCourseActBean>() {
                    @Override
                    public void onItemClick(View view, int position, SimpleCourseActBean properties) {
                        dismiss();
                        if (callBack != null) callBack.result(position);
                    }
                });
                rView_musice.setAdapter(showCourseListDialogAdapter);
            }
            // Example: title "Yoga" with 8 rows gives "Yoga.8节"; an empty list leaves "Yoga." with
            // nothing after the dot.
            tv_coursePkg_title.setText(mCoursesDetailBean.getTitle()+"."+(num==0?"":num+"节"));
        }else{
            if(!isMyMainPlan) {
                ((VideoPkg_BottomListAdapter) rView_musice.getAdapter()).setSelectItem(currentPosition);
            }else{
                ((VideoPkg_BottomListAdapter) rView_musice.getAdapter()).setSelectItem(currentPosition);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any click closes the dialog. Only a click on root_musice returns null, when there is a
        // callback.
        dismiss();
        if(v.getId()==R.id.root_musice && callBack != null){
            callBack.result(null);
        }
    }
}
