/*
 * Shows a cancelable popup with an image loaded from a URL and a close icon. getInstance stores
 * the context, URL and listener. onCreateDialog inflates the layout, and initView wires both views
 * and starts the image load. Tapping the image only notifies the listener and leaves the popup
 * open. The close icon dismisses the fragment, and back presses and outside touches also close it.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ralledor.baselibrary.widget.roundedimage.RoundedImageView;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.melnovia.teach.R;

/**
 * 首页提醒
 */
public class HomePageTipDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView ivClose;
    private RoundedImageView ivContent;
    /**
     * Optional; when it is null, tapping the image does nothing.
     */
    private OnImageContentClickListener listener;
    private String coverUrl;
    /**
     * Context passed to ImageLoader; it is taken from the caller of getInstance, not from the
     * fragment.
     */
    private Context mContext;

    public static HomePageTipDialog getInstance(Context context, String url, OnImageContentClickListener listener) {
        HomePageTipDialog fragment = new HomePageTipDialog();
        fragment.listener = listener;
        fragment.coverUrl = url;
        fragment.mContext = context;
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.basicLibDialogMask);
        View view = View.inflate(getContext(), R.layout.core_dialog_homepage_tip, null);
        initView(view);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.coreDialogAnim);
        return dialog;
    }

    private void initView(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        ivContent = view.findViewById(R.id.iv_image_content);
        ivContent.setOnClickListener(this);
        // Only a non-empty, non-null URL starts a load, with user_deteil_default passed to the
        // loader. Otherwise the view keeps whatever the layout gives it.
        if (!"".equals(coverUrl) && coverUrl != null) {
            ImageLoader.with(mContext, ivContent, coverUrl, R.drawable.user_deteil_default);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_image_content) {
            if (listener != null) {
                listener.onClick();
            }
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    public interface OnImageContentClickListener {
        void onClick();
    }

}
