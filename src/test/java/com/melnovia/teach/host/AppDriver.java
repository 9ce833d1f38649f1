package com.melnovia.teach.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import server.ServerWatch;

/** Drives the app under Robolectric as a user's hand would: launches activities and follows the ones they start. */
public class AppDriver {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) {
        ComponentName component = intent.getComponent();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            if (!stack.isEmpty()) stack.peek().pause().stop();
            stack.push(controller);
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Lets the main looper and the app's background work run for about ms milliseconds. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end || !ServerWatch.quiet(150) && System.currentTimeMillis() < end + 10000);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Settles until the condition holds, for at most ms milliseconds (for slow machines). */
    public void settleUntil(java.util.function.BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        do settle(100); while (!holds(done) && System.currentTimeMillis() < end);
    }

    private static boolean holds(java.util.function.BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) launch(next);
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().restart().resume();
        }
    }

    /** The window on top: a showing dialog, else the current activity's. */
    public View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        Activity activity = current();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View root = root();
        View view = id == 0 || root == null ? null : root.findViewById(id);
        if (view == null && current() != null && id != 0) view = current().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on screen");
        return view;
    }

    public void click(String idName) {
        find(idName).performClick();
        settle(300);
    }

    public void type(String idName, String text) {
        View view = find(idName);
        TextView field = view instanceof TextView ? (TextView) view : firstEditText(view);
        field.setText(text);
        settle(100);
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else if (current() != null) current().onBackPressed();
        settle(300);
    }

    /** The texts and ids of the visible views on screen, a line each. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("== ").append(activity == null ? "(no activity)" : activity.getClass().getName()).append('\n');
        View root = root();
        if (root != null) describe(root, 0, out);
        return out.toString();
    }

    private void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() > 0) {
            try {
                id = app.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = "";
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (!text.isEmpty() || (!id.isEmpty() && view.isClickable())) {
            for (int i = 0; i < depth; i++) out.append("  ");
            out.append(view.getClass().getSimpleName());
            if (!id.isEmpty()) out.append(" #").append(id);
            if (!text.isEmpty()) out.append(" \"").append(text.replace('\n', ' ')).append('"');
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), depth + 1, out);
        }
    }

    /** Draws the window on top into a PNG file. */
    public File shot(File file) throws IOException {
        View root = root();
        int width = Math.max(1, root.getWidth()), height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }
}
