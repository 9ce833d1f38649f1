/*
 * Hides the soft keyboard through the input method service, either when a touch lands outside the
 * focused text field or on request. It also guesses whether the keyboard is up from how far the
 * visible window frame falls short of the root view's bottom.
 */
package com.ralledor.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * From dispatchTouchEvent: a touch down outside the focused EditText hides the keyboard.
     */
    public static void hideActivityInput(Activity activity, View currentFocus, MotionEvent ev) {
        // Only a touch-down is checked, and only while an EditText holds focus, so moves, lifts
        // and other focused views leave the keyboard alone.
        if (ev.getAction() != MotionEvent.ACTION_DOWN || !(currentFocus instanceof EditText)) return;
        int[] l = new int[2];
        currentFocus.getLocationOnScreen(l);
        float x = ev.getRawX(), y = ev.getRawY();
        // Raw screen coordinates are compared with the field's on-screen box. For a field at left
        // 0, top 200, 300 wide and 50 high, a touch at (150, 220) keeps the keyboard and a touch
        // at (150, 260) hides it. Edges count as inside.
        if (x < l[0] || x > l[0] + currentFocus.getWidth() || y < l[1] || y > l[1] + currentFocus.getHeight()) {
            hide(activity, currentFocus);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used, so the window's keyboard
        // can still be closed.
        hide(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    /**
     * The keyboard counts as shown when it covers more than 100dp of the root view's window.
     */
    public static boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > 100 * rootView.getResources().getDisplayMetrics().density;
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input method service is skipped rather than failing.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
