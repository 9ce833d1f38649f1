/*
 * A Dialog whose Builder collects a title, a message or a custom view, and two buttons with texts,
 * listeners and styles. create() then inflates a fixed layout and applies each setting. A button
 * with no text is hidden, a message takes precedence over a custom view, and the window is sized
 * to 85% of the screen width. create() detaches the custom view from any earlier parent before
 * adding it.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.ScreenUtils;
import com.melnovia.teach.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * 1.设置ContentView
     * 2.设置取消/确定按钮
     * 3.设置消息内容（可以是文字，也可以是View）
     * 4.设置标题栏
     */
    public static class Builder {
        private Context    context;

        private String         title;
        /**
         * Defaults to false. Unless setCancelable(true) is called, the dialog ignores Back and
         * outside taps.
         */
        private boolean        isCancelable;
        private String message;
        public View contentView;

        /**
         * Applies to the message text only, not to a custom content view.
         */
        private int gravity = Gravity.CENTER;
        /**
         * 0 means no window animation.
         */
        private int animRes = 0;

        /*自定义按钮相关*/
        private String                                                   positiveButtonText;
        private String                                                   negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        /**
         * 1 marks a color as unset. Opaque ARGB colors such as 0xFF000000 are negative as Java
         * ints, so create() applies a color only when it is <= 0 and skips the default 1.
         */
        private int negativeButtonTextColor = 1;//文字颜色初始值为已知值
        private int positiveButtonTextColor = 1;//文字颜色初始值为已知值
        /**
         * 0 means no background. create() applies only positive resource ids.
         */
        private int negativeButtonBgRes;
        private int positiveButtonBgRes;
        private int titleTextColor = 1;//文字颜色初始值为已知值

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder setTitle(int titleId) {
            this.title = (String) context.getText(titleId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.message = (String) context.getText(messageId);
            return this;
        }

        /**
         * 设置message展示位置
         *
         * @param gravity {@link Gravity#CENTER} etc.
         */
        public Builder setMessageGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 设置动画
         */
        public Builder setAnim(int anim) {
            this.animRes = anim;
            return this;
        }

        public boolean isCancelable() {
            return isCancelable;
        }

        /**
         * Returns void, so unlike the other setters it cannot be chained. Call it on its own
         * before create().
         */
        public void setCancelable(boolean cancelable) {
            isCancelable = cancelable;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(textId);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(textId);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 设置确定按钮样式
         *
         * @param buttonTextColor 字体颜色
         * @param buttonBgRes     背景资源
         */
        public Builder setPositiveButtonStyle(int buttonTextColor, int buttonBgRes) {
            positiveButtonTextColor = buttonTextColor;
            positiveButtonBgRes = buttonBgRes;
            return this;
        }

        /**
         * 设置取消按钮样式
         *
         * @param buttonTextColor 字体颜色
         * @param buttonBgRes     背景资源
         */
        public Builder setNegativeButtonStyle(int buttonTextColor, int buttonBgRes) {
            negativeButtonTextColor = buttonTextColor;
            negativeButtonBgRes = buttonBgRes;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.coreCustomDialog);
            dialog.setContentView(R.layout.core_dialog_custom);

            // isCancelable controls both Back cancellation and outside-touch cancellation.
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);

            //设置确定按钮
            Button btnOk     = dialog.findViewById(R.id.ok_button);
            Button btnCancel = dialog.findViewById(R.id.cancel_button);
            // A null text hides the button. A button with text but no listener is shown, but taps
            // on it do nothing here.
            if (positiveButtonText != null) {
                btnOk.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener receives the dialog and BUTTON_POSITIVE. The button
                            // does not dismiss the dialog itself, so the listener must call
                            // dismiss if the dialog should close.
                            positiveButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                        }
                    });
                }
                // Example: setPositiveButtonStyle(0xFFFF0000, 0) stores -65536, which passes the
                // <= 0 test and is applied. The default 1 fails the test and keeps the layout's
                // color.
                if (positiveButtonTextColor <= 0) {
                    btnOk.setTextColor(positiveButtonTextColor);
                }
                if (positiveButtonBgRes > 0) {
                    btnOk.setBackgroundResource(positiveButtonBgRes);
                }
            } else {
                btnOk.setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                btnCancel.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same contract as the positive button, but with BUTTON_NEGATIVE.
                            negativeButtonClickListener.onClick(dialog, BUTTON_NEGATIVE);
                        }
                    });
                }
                if (negativeButtonTextColor <= 0) {
                    btnCancel.setTextColor(negativeButtonTextColor);
                }
                if (negativeButtonBgRes > 0) {
                    btnCancel.setBackgroundResource(negativeButtonBgRes);
                }
            } else {
                btnCancel.setVisibility(View.GONE);
            }

            // The title view stays as the layout defines it unless a non-empty title was set.
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = dialog.findViewById(R.id.title);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
                if (titleTextColor <= 0) {
                    tvTitle.setTextColor(titleTextColor);
                }
            }
            // A non-empty message wins. contentView is used only when message is null or empty.
            if (!TextUtils.isEmpty(message)) {
                TextView tvMsg = dialog.findViewById(R.id.message);
                tvMsg.setVisibility(View.VISIBLE);
                // The scrolling movement method lets a long message scroll inside its text view.
                tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
                tvMsg.setText(message);
                tvMsg.setGravity(gravity);
            } else if (contentView != null) {
                FrameLayout flContent = dialog.findViewById(R.id.content);
                flContent.setVisibility(View.VISIBLE);
                flContent.removeAllViews();
                // A view can have only one parent. Removing it from the old one first keeps
                // addView from throwing IllegalStateException when the same Builder creates a
                // second dialog.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                // The view is added at wrap_content in both directions. The FrameLayout converts
                // these params into its own type.
                flContent.addView(contentView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Example: a screen 1080 px wide gives (int)(1080 * 0.85) = 918 px. The height keeps
            // the window's current value.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.85); // 宽度
            dialogWindow.setAttributes(lp);

            // Any nonzero animRes switches on the coreCustomDialogAnimStyle window animation.
            if (animRes != 0) {
                dialogWindow.setWindowAnimations(R.style.coreCustomDialogAnimStyle);
            }

            return dialog;
        }
    }
}
