/*
 * Creates and shows the app's dialogs and toasts through one FragmentManager given at
 * construction, and lets callers check for or close a shown dialog by its tag string. Most show
 * methods follow the same path: look up any fragment under the dialog's tag, remove it, show a new
 * instance under that tag, then call executePendingTransactions so the change is applied before
 * the call returns. Some builders create plain Dialog or toast objects from a Context instead and
 * show them directly, so the manager does not hold them. When the manager is null, every method
 * does nothing and hasShowDialog returns false.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.calvevan.corecomponent.model.entities.VersionBean;
import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.calvevan.corecomponent.widget.dialog.base.ResultListener;
import com.calvevan.corecomponent.widget.dialog.train.WelcomeTrainDialog;
import com.melnovia.teach.R;

/**
 * Dialog 工厂
 */

public class DialogFactory {

    // 加载弹框 TAG
    private static final String DIALOG_PROGRESS_TAG = "loading";
    // InfoDialog 自定义 TAG
    private static final String DIALOG_CUSTOM_TAG = "custom";

    /**
     * Every lookup, removal and show goes through this manager. It may be null.
     */
    private FragmentManager mFragmentManager;

    /**
     * Tag strings under which dialogs are registered. hasShowDialog and dismiss find a dialog only
     * by the exact string it was shown with.
     */
    private static final String TEXT_TOAST = "caution_toast";
    private static final String CAUTION_TOAST = "caution_toast";
    private static final String EDIT_DIALOG = "edit_dialog";
    private static final String IMAGE_VIDEO_DIALOG = "image_video_dialog";
    private static final String MESSAGE_DIALOG = "message_dialog";
    private static final String DIALOG_bg_music_course = "bg_music_course";
    private static final String DIALOG_bg_dialog_course = "DIALOG_bg_dialog_course";
    private static final String DIALOG_COURSE_SHARE = "course_share";
    /**
     * Public tags let callers pass the same string to hasShowDialog or dismiss for dialogs shown
     * from here.
     */
    public static final String DIALOG_COURSE_QUIT_DIALOG = "course_quit_dialog";
    private static final String DIALOG_FINISH_DIALOG = "finish_dialog";
    public static final String DIALOG_COURSE_LOADING = "course_login";
    private static final String DIALOG_QUIT_DIALOG = "quit_dialog";
    public static final String DIALOG_LOGIN_DIALOG = "login_dialog";
    private static final String DIALOG_GO_ON = "go_on";
    private static final String DIALOG_UPDATE_AVATAR = "update_avatar";
    private static final String DIALOG_FOCUS_ON = "focus_on";
    private static final String DIALOG_MEMBERTIP = "member_tip";
    private static final String DIALOG_VERSION_UPDATE = "version_update";
    private static final String DIALOG_WELCOME_TRAIN = "welcome_train";
    private static final String DIALOG_DYNAMIC_RECOMMEND = "dynamic_recommend";
    public static final String DIALOG_HOMEPAGER_TIP = "homepager_tip_dialog";
    private static final String DIALOG_SHOW_OTHER_USERINFO = "show_other_userinfo";
    private static final String DIALOG_AGE_GROUP_DIALOG = "age_group_dialog";

    /**
     * The manager is kept without checking. A null manager is accepted and turns every later call
     * into a no-op.
     */
    public DialogFactory(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * 是否显示相应的Dialog
     *
     * @param tag dialog tag
     */
    public boolean hasShowDialog(String tag) {
        // Reports whether any fragment is registered under the tag, not only a dialog. Plain
        // Dialog objects shown directly from a Context are never found here.
        if (mFragmentManager != null) {
            return (mFragmentManager.findFragmentByTag(tag)) != null;
        }
        return false;
    }

    /**
     * 移除相应的Dialog
     */
    public void dismiss(String dialogTag) {
        // The image and video select dialog uses DIALOG_UPDATE_AVATAR, and this method does
        // nothing for that tag. Passing DIALOG_UPDATE_AVATAR leaves that dialog open.
        if (mFragmentManager != null && !TextUtils.equals(dialogTag, DIALOG_UPDATE_AVATAR)) {
            // The fragment found under the tag is cast to DialogFragment. A tag held by some other
            // kind of fragment makes this throw ClassCastException.
            DialogFragment loadingDialog = (DialogFragment) mFragmentManager.findFragmentByTag(dialogTag);
            if (loadingDialog != null) {
                // DialogFragment.dismiss commits a fragment transaction, which throws
                // IllegalStateException once the host has saved its state. Here that exception is
                // printed and otherwise ignored.
                try {
                    loadingDialog.dismiss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 移除 加载 Dialog
     */
    public void dismissLoadingDialog() {
        // Closes the dialog shown by showLoadindDialog or showLoadingNoAnimateDialog, which both
        // use DIALOG_PROGRESS_TAG.
        dismiss(DIALOG_PROGRESS_TAG);
    }

    /**
     * Closes whatever fragment was registered under DIALOG_SHOW_OTHER_USERINFO. No method here
     * shows one under that tag.
     */
    public void dismissOtherUserInfoDialog() {
        dismiss(DIALOG_SHOW_OTHER_USERINFO);
    }

    /**
     * 显示 加载 Dialog
     *
     * @param loadingText 加载的文字
     * @param canCancel   点击 Back 取消显示
     */
    public void showLoadingNoAnimateDialog(String loadingText, boolean canCancel) {
        // Same as showLoadindDialog with the animation turned off.
        showLoadindDialog(loadingText, canCancel, false);
    }

    /**
     * 显示 加载 Dialog
     *
     * @param loadingText 加载的文字
     * @param canCancel   点击 Back 取消显示
     * @param isAnimate   加载动画
     */
    public void showLoadindDialog(String loadingText, boolean canCancel, boolean isAnimate) {
        // Null or empty text shows nothing and leaves any existing loading dialog in place. For
        // example, showLoadindDialog("", true, true) returns here.
        if (TextUtils.isEmpty(loadingText)) {
            return;
        }
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // An earlier loading dialog is removed in its own committed transaction. This keeps a
            // single loading dialog under DIALOG_PROGRESS_TAG, and a second call only replaces the
            // text.
            Fragment prev = mFragmentManager.findFragmentByTag(DIALOG_PROGRESS_TAG);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            LoadingDialog loadingDialog = LoadingDialog.getInstance(loadingText, canCancel, isAnimate);
            // show commits a separate transaction. Executing the pending transactions applies both
            // the removal and the add before the method returns, so
            // hasShowDialog(DIALOG_PROGRESS_TAG) is true right after this call.
            loadingDialog.show(mFragmentManager, DIALOG_PROGRESS_TAG);
            mFragmentManager.executePendingTransactions();
        }
    }

    /**
     * 显示 信息 Dialog
     *
     * @param title       标题
     * @param msg         消息
     * @param posListener 正按钮监听器
     * @param negListener 负按钮监听器
     * @param posText     正按钮文字
     * @param negText     负按钮文字
     * @param cancalable  点击 Back 取消显示
     */
    public void showInfoDialog(String title, String msg, final DialogInterface.OnClickListener posListener, final DialogInterface.OnClickListener negListener, String posText, String negText, int posTextColor, int posBackground, int negTextColor, int negBackground, boolean cancalable) {
        // Uses the shared custom tag, so an info dialog shown through this overload replaces any
        // earlier one shown the same way.
        showInfoDialog(title, msg, posListener, negListener, posText, negText, posTextColor, posBackground, negTextColor, negBackground, cancalable, DIALOG_CUSTOM_TAG);
    }

    /**
     * 显示 信息 Dialog
     *
     * @param title       标题
     * @param msg         消息
     * @param posListener 正按钮监听器
     * @param negListener 负按钮监听器
     * @param posText     正按钮文字
     * @param negText     负按钮文字
     * @param cancalable  点击 Back 取消显示
     */
    public void showInfoDialog(String title, String msg, final DialogInterface.OnClickListener posListener, final DialogInterface.OnClickListener negListener, String posText, String negText, int posTextColor, int posBackground, int negTextColor, int negBackground, boolean cancalable, String dialogTag) {
        if (mFragmentManager != null) {
            // Unlike most methods here, the removal and the add go into one transaction. It is
            // committed with commitAllowingStateLoss, so it does not throw after the host has
            // saved its state, but the change may not survive a state restore.
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(dialogTag);
            if (null != prev) {
                transaction.remove(prev);
            }
            DialogFragment infoDialog = InfoDialog.getInstance(title, msg, posListener, negListener, posText, negText, posTextColor, posBackground, negTextColor, negBackground, cancalable);
            transaction.add(infoDialog, dialogTag);
            transaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    /**
     * 显示 信息 Dialog
     *
     * @param title       标题
     * @param msg         消息
     * @param posListener 正按钮监听器
     * @param negListener 负按钮监听器
     * @param posText     正按钮文字
     * @param negText     负按钮文字
     * @param cancalable  点击 Back 取消显示
     */
    public void showInfoDialog(String title, String msg, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener, String posText, String negText, boolean cancalable) {
        // Passes -1 for both text colors, the red background for the positive button and the gray
        // one for the negative button. The tag comes from the custom-tag overload.
        showInfoDialog(title, msg, posListener, negListener, posText, negText, -1, R.drawable.core_btn_bg_red, -1, R.drawable.core_btn_bg_gray, cancalable);
    }

    /**
     * 显示 信息 Dialog
     *
     * @param title       标题
     * @param msg         消息
     * @param posListener 正按钮监听器
     * @param negListener 负按钮监听器
     * @param posText     正按钮文字
     * @param negText     负按钮文字
     * @param cancalable  点击 Back 取消显示
     */
    public void showInfoDialog(String title, String msg, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener, String posText, String negText, boolean cancalable, String dialogTag) {
        // Same defaults as the overload above, but the caller picks the tag. Info dialogs under
        // different tags can therefore be open at once.
        showInfoDialog(title, msg, posListener, negListener, posText, negText, -1, R.drawable.core_btn_bg_red, -1, R.drawable.core_btn_bg_gray, cancalable, dialogTag);
    }

    /**
     * 判断 Dialog 是否已经显示在界面上
     *
     * @param dialogTag tag
     */
    private boolean isFragmentManagerAddDialog(String dialogTag) {
        // Same lookup as hasShowDialog.
        if (mFragmentManager != null) {
            return (mFragmentManager.findFragmentByTag(dialogTag)) != null;
        }
        return false;
    }

    /**
     * FragmentManager 移除 Dialog
     *
     * @param dialogTag tag
     */
    private void fragmentManagerRemoveFragment(String dialogTag) {
        // Removes the fragment under the tag with a plain commit, which runs later. Pending
        // transactions are not executed here, so findFragmentByTag may still return it right after
        // this call.
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(dialogTag);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
        }
    }

    /**
     * 显示提示Toast
     *
     * @param context 上下文
     * @param str     提示字符串
     * @param delay   消失时间
     */
    public void showCautionToast(Context context, String str, long delay) {
        // The removal uses the manager, but the toast itself is built from the Context and shown
        // with its own delay; no fragment is added under CAUTION_TOAST.
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(CAUTION_TOAST);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            CautionToast cautionToast = new CautionToast(context);
            cautionToast.showToast(str, delay);
            mFragmentManager.executePendingTransactions();
        }
    }

    /**
     * 显示提示文字Toast
     *
     * @param context 上下文
     * @param str     提示字符串
     * @param delay   消失时间
     */
    public void showTextToast(Context context, String str, long delay) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(CAUTION_TOAST);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            // Same flow as showCautionToast and the same tag lookup, but it builds a
            // CautionTextToast.
            CautionTextToast cautionToast = new CautionTextToast(context);
            cautionToast.showToast(str, delay);
            mFragmentManager.executePendingTransactions();
        }
    }

    /**
     * 显示 编辑 弹出框
     *
     * @param context                上下文
     * @param title                  标题
     * @param onPosNegClickListener 回调 (内含 positive、negtive 接口)
     */
    public void showEditDialog(Context context, String title, final EditDialog.OnPosNegClickListener onPosNegClickListener) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(EDIT_DIALOG);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            // EditDialog is a plain Dialog shown directly. hasShowDialog and dismiss cannot reach
            // it; it closes itself when either of its buttons is clicked.
            EditDialog editDialog = new EditDialog(context);
            editDialog.setTitle(title);
            editDialog.setOnPosNegClickListener(onPosNegClickListener);
            editDialog.show();
            mFragmentManager.executePendingTransactions();
        }
    }

    /**
     * 显示 信息 Dialog
     *
     * @param context                上下文
     * @param title                  标题
     * @param msg                    内容
     * @param onPosNegClickListener 回调 (内含 positive、negtive 接口)
     */
    public void showMessageDialog(Context context, String title, String msg, final MessageDialog.OnPosNegClickListener onPosNegClickListener) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(MESSAGE_DIALOG);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            // Built from the Context and shown with show(), so the manager holds no fragment under
            // MESSAGE_DIALOG for it. The message is set before the title.
            MessageDialog messageDialog = new MessageDialog(context);
            messageDialog.setMessage(msg);
            messageDialog.setTitle(title);
            messageDialog.setOnPosNegClickListener(onPosNegClickListener);
            messageDialog.show();
            mFragmentManager.executePendingTransactions();
        }
    }

    /**
     * @param type     类型
     * @param listener 回调
     */
    public void showImageVideoSelect(int type, ResultCallBack listener) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // Shown under DIALOG_UPDATE_AVATAR, the one tag dismiss leaves alone. A new call here
            // replaces the previous instance.
            Fragment prev = mFragmentManager.findFragmentByTag(DIALOG_UPDATE_AVATAR);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            DialogFragment imageVideoSelectDialog = ImageAndVideoSelectDialog.getInstance(type, listener);
            imageVideoSelectDialog.show(mFragmentManager, DIALOG_UPDATE_AVATAR);
            mFragmentManager.executePendingTransactions();
        }
    }

    public void showBgMusicAndCourse(boolean isMusic, int courseId, ResultCallBack listener) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(DIALOG_bg_music_course);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            // isMusic, courseId and the callback are handed to the dialog as given.
            SetMusicAndCourseDialog setMusicAndCourseDialog = SetMusicAndCourseDialog.getInstance(isMusic, courseId, listener);
            setMusicAndCourseDialog.show(mFragmentManager, DIALOG_bg_music_course);
            mFragmentManager.executePendingTransactions();
        }
    }

    public void showCourseListDialog(BaseDialogFragment dialog) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // The tag is the dialog's simple class name. A second dialog of the same class
            // replaces the first, while dialogs of different classes can be open together. A null
            // dialog throws NullPointerException here.
            Fragment prev = mFragmentManager.findFragmentByTag(dialog.getClass().getSimpleName());
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            dialog.show(mFragmentManager, dialog.getClass().getSimpleName());
            mFragmentManager.executePendingTransactions();
        }
    }

    public void showIsFocusOn(String content, String focusText, ResultListener listener) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(DIALOG_FOCUS_ON);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            FocusDialog focusDialog = FocusDialog.getInstance(content, focusText, listener);
            focusDialog.show(mFragmentManager, DIALOG_FOCUS_ON);
            mFragmentManager.executePendingTransactions();
        }
    }

    public void showComfirmDialog(String title, String comfirmText, String btnText, ComfirmDialog.OnPosNegClickListener listener) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // Tagged by ComfirmDialog's simple class name rather than a constant. Callers reach it
            // with dismiss(ComfirmDialog.class.getSimpleName()).
            Fragment prev = mFragmentManager.findFragmentByTag(ComfirmDialog.class.getSimpleName());
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            ComfirmDialog comfirmDialog = ComfirmDialog.getInstance(title, comfirmText, btnText, listener);
            comfirmDialog.setListener(listener);
            comfirmDialog.show(mFragmentManager, ComfirmDialog.class.getSimpleName());
            mFragmentManager.executePendingTransactions();
        }
    }

    public void showMemberTipDialog(ResultCallBack listener) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(DIALOG_MEMBERTIP);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            // Only the callback is passed, so the dialog's content is decided inside
            // MemberTipDialog.
            DialogFragment memberTipDialog = MemberTipDialog.getInstance(listener);
            memberTipDialog.show(mFragmentManager, DIALOG_MEMBERTIP);
            mFragmentManager.executePendingTransactions();
        }
    }

    public void showUpdateVersionDialog(VersionBean updateBean, boolean downLoadServer) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(DIALOG_VERSION_UPDATE);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            // The version info and downLoadServer flag are passed to the dialog unchanged; this
            // method does not read them.
            DialogFragment updateVersionDialog = UpdateVersionDialog.getInstance(updateBean, downLoadServer);
            updateVersionDialog.show(mFragmentManager, DIALOG_VERSION_UPDATE);
            mFragmentManager.executePendingTransactions();
        }
    }

    public void showWelcomeTrainDialog(ResultCallBack listener) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(DIALOG_WELCOME_TRAIN);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            // Same remove, show and execute steps, under DIALOG_WELCOME_TRAIN.
            DialogFragment dialog = WelcomeTrainDialog.getInstance(listener);
            dialog.show(mFragmentManager, DIALOG_WELCOME_TRAIN);
            mFragmentManager.executePendingTransactions();
        }
    }

    public void showQuitDialog(Context context, String title, String posBtnText, int posBtnColor, String negBtnText, int negBtnColor, QuitDialog.OnButtonClickListener listener) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(DIALOG_QUIT_DIALOG);
            if (null != prev) {
                transaction.remove(prev);
            }
            // Built from the Context and shown directly. posBtnColor and negBtnColor are handed to
            // the QuitDialog setters as given.
            QuitDialog quitDialog = new QuitDialog(context);
            quitDialog.setListener(listener);
            quitDialog.setTitle(title);
            quitDialog.setPosBtnText(posBtnText);
            quitDialog.setPosBtnColor(posBtnColor);
            quitDialog.setNegBtnText(negBtnText);
            quitDialog.setNegBtnColor(negBtnColor);
            quitDialog.show();
            mFragmentManager.executePendingTransactions();
        }
    }

    public void showCourseFinish(Context context, String msg) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(DIALOG_FINISH_DIALOG);
            if (null != prev) {
                transaction.remove(prev);
            }
            // msg becomes the title. FinishCourseDialog attaches its button handler only when a
            // non-null listener is set, and that handler calls onPos and then dismisses. Setting
            // the listener below is what makes the button close the dialog.
            FinishCourseDialog finishCourseDialog = new FinishCourseDialog(context);
            finishCourseDialog.setListener(new FinishCourseDialog.OnButtonClickListener() {
                @Override
                public void onPos() {
                }
            });
            finishCourseDialog.setTitle(msg);
            finishCourseDialog.show();
            mFragmentManager.executePendingTransactions();
        }
    }

    public void showCourseLoad() {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(DIALOG_COURSE_LOADING);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            // Created with the no-argument constructor, so it carries no text or callback. Close
            // it with disCourseLoad.
            CourseLoadingDialog courseLoadindDialog = new CourseLoadingDialog();
            courseLoadindDialog.show(mFragmentManager, DIALOG_COURSE_LOADING);
            mFragmentManager.executePendingTransactions();
        }
    }

    public void disCourseLoad() {
        // Goes through dismiss, so the same DialogFragment cast and IllegalStateException handling
        // apply.
        dismiss(DIALOG_COURSE_LOADING);
    }

    public void showHomepagerTipDialog(Context context, String courseName, HomePageTipDialog.OnImageContentClickListener listener) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(DIALOG_HOMEPAGER_TIP);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            // Unlike the other fragment dialogs here, this one also receives the Context at
            // creation, along with the course name and click listener.
            DialogFragment singleTipDialog = HomePageTipDialog.getInstance(context, courseName, listener);
            singleTipDialog.show(mFragmentManager, DIALOG_HOMEPAGER_TIP);
            mFragmentManager.executePendingTransactions();
        }
    }

    public void showAgeGroup(ResultCallBack listener) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment prev = mFragmentManager.findFragmentByTag(DIALOG_AGE_GROUP_DIALOG);
            if (null != prev) {
                transaction.remove(prev).commit();
            }
            // Same remove, show and execute steps, under DIALOG_AGE_GROUP_DIALOG.
            DialogFragment ageGroupDialog = AgeGroupDialog.getInstance(listener);
            ageGroupDialog.show(mFragmentManager, DIALOG_AGE_GROUP_DIALOG);
            mFragmentManager.executePendingTransactions();
        }
    }
}
