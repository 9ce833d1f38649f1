/*
 * Shows a course's act group list in a full-screen dialog and reports the row the user picks.
 * getInstance keeps the course, selected position and plan flag in the fragment arguments and the
 * callback in a field. onCreateDialog reads the arguments back, inflates the layout and calls
 * initView, which sets up the list and leaves initAndUpDate to build the adapter and title. A row
 * tap or a tap on the root view dismisses the dialog, then gives the callback the row position or
 * null.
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
import com.calvevan.usermodule.ui.coursedetail.course.ShowCoursePlanListDialogAdapter;
import com.calvevan.usermodule.ui.coursedetail.course.VideoPkg_BottomListAdapter;
import com.melnovia.teach.R;

/*
 * 展示课程节数的弹窗
 * */
public class ShowCourseActionListDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set through getInstance, before the dialog is created, so initView can read them in
     * onCreateDialog. The course, position and plan flag are also kept in the arguments, which a
     * dialog the system recreates gets back; the callback is not, and is then null.
     */
    private ResultCallBack callBack;
    boolean isMyMainPlan = false;
    RecyclerView rView_musice;
    /**
     * Selected row; onCreateDialog sets it from the "position" argument before initView passes it
     * to the adapter.
     */
    public int currentPosition;
    /**
     * Content root inflated in onCreateDialog; initView finds the title and list through it, so it
     * has to exist before initView runs.
     */
    View root_musice_right;
    TextView tv_coursePkg_title;
    CoursesDetailBean mCoursesDetailBean;


    /**
     * The position marks the selected row in the list.
     */
    public static ShowCourseActionListDialog getInstance(boolean isMyMainPlan, CoursesDetailBean mCoursesDetailBean, int position, ResultCallBack callBack) {
        ShowCourseActionListDialog dialog = new ShowCourseActionListDialog();
        dialog.callBack = callBack;
        Bundle args = new Bundle();
        // These keys must match the ones onCreateDialog reads back.
        args.putSerializable("course", mCoursesDetailBean);
        args.putInt("position", position);
        args.putBoolean("isMyMainPlan", isMyMainPlan);
        dialog.setArguments(args);
        return dialog;
    }

    // 全屏显示
    private void fullScreenImmersive(View view) {
        // IMMERSIVE_STICKY exists from API 19, so below that no flags are set and the system bars
        // stay.
        if (Build.VERSION.SDK_INT >= 19) {
            // Hides the status and navigation bars and lays the content out under them; with the
            // sticky flag a swipe shows the bars only for a moment.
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
        // Needs the bundle getInstance sets; an instance built with the bare constructor has no
        // arguments here.
        mCoursesDetailBean = (CoursesDetailBean) getArguments().getSerializable("course");
        currentPosition = getArguments().getInt("position");
        isMyMainPlan = getArguments().getBoolean("isMyMainPlan");
        Dialog dialog = new Dialog(getActivity(), R.style.basicLibDialogMask_fullScreen);
        root_musice_right = View.inflate(getContext(), R.layout.view_bottom_musice_list_hor, null);
        dialog.setContentView(root_musice_right);
        // Runs after the inflate and the three reads, since initView uses root_musice_right,
        // mCoursesDetailBean and currentPosition.
        initView();
        // The back key is taken by the key listener below, while a touch outside the window still
        // closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Returning true marks BACK as handled, so it never closes the dialog; any other
                // key returns false and gets normal handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.coreRightDialogAnimation);//设置窗口弹出动画
        // The window starts unfocusable so it does not take focus before onShow has put the
        // immersive flags on its decor view.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog02) {
                // Clears the flag once the window is up, so it can take key focus again, then
                // hides the system bars.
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
        // A tap on the root view reaches onClick, which closes the dialog.
        root_musice_right.findViewById(R.id.root_musice).setOnClickListener(this);
        initAndUpDate(mCoursesDetailBean,currentPosition);
    }

    /**
     * On the first call builds the adapter with the given row selected, wires row taps and sets
     * the title. On later calls, with an adapter already set, only the selection is passed on and
     * the course argument is not read.
     */
    public void initAndUpDate(CoursesDetailBean mCoursesDetailBean, int currentPosition) {
        int num=0;
        if(rView_musice.getAdapter()==null) {
            // num counts the course's act group entries and feeds the title below.
            num=mCoursesDetailBean.getMmCourseSubActGroupCourseList().size();
            ShowCoursePlanListDialogAdapter showCourseListDialogAdapter=new ShowCoursePlanListDialogAdapter(getActivity());
            showCourseListDialogAdapter.setSelectItem(currentPosition);
            showCourseListDialogAdapter.setData(mCoursesDetailBean.getMmCourseSubActGroupCourseList());
            showCourseListDialogAdapter.setItemClickListener(new RecyclerViewItemClickListener<SimpleCourseActBean>() {
                @Override
                public void onItemClick(View view, int position, SimpleCourseActBean properties) {
                    // The dialog is dismissed first, then the callback gets the tapped row's
                    // position as the adapter passes it.
                    dismiss();
                    if (callBack != null) callBack.result(position);
                }
            });
            rView_musice.setAdapter(showCourseListDialogAdapter);
            // Example: a title "Piano" with 12 entries gives "Piano.12节"; with no entries it is
            // "Piano." with nothing after the dot.
            tv_coursePkg_title.setText(mCoursesDetailBean.getTitle()+"."+(num==0?"":num+"节"));
        }else{
            ((VideoPkg_BottomListAdapter)rView_musice.getAdapter()).setSelectItem(currentPosition);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the dialog. Only root_musice reports null to callBack, when there
        // is one.
        dismiss();
        if(v.getId()==R.id.root_musice && callBack != null){
            callBack.result(null);
        }
    }
}
