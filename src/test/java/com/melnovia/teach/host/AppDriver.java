package com.melnovia.teach.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import com.liulishuo.filedownloader.util.FileDownloadProperties;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import server.ServerWatch;

/** Drives the app under Robolectric as a user's hand would: launches activities and follows the ones they start. */
public class AppDriver {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For each activity started for a result: the activity that started it and the intent it was started with. */
    private final Map<ActivityController<? extends Activity>, Object[]> requests = new HashMap<>();
    /** The system pick or capture started for a result and not answered yet: the activity that started it and its intent. */
    private Object[] picking;
    /**
     * The permission request, or the install-unknown-apps screen, the app started and no one answered yet: the activity
     * that started it and its intent.
     */
    private Object[] asking;
    /** The intents sent to other apps without a result (an install, a share) not printed yet: ACTION TYPE-or-DATA. */
    private final List<String> sent = new ArrayList<>();
    private int toastsSeen;
    /** The activity last resumed; the others in the stack are stopped. */
    private ActivityController<? extends Activity> resumed;

    /** The services the app started, by class name, each created once as a device does. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int serviceStarts;

    /**
     * Sets up what a device has from the start: the camera folder (the app saves its posters there). Robolectric runs
     * one process, so FileDownloader's service shares the app's (its process.non-separate setting); on a device it runs
     * in a process of its own.
     */
    public AppDriver() {
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera").mkdirs();
        ReflectionHelpers.setField(FileDownloadProperties.getImpl(), "processNonSeparate", true);
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Launches the intent's screen, then lets it settle. */
    public Activity open(Intent intent) {
        launch(intent);
        settle(1500);
        return current();
    }

    /** Starts a screen the way its own start method does, from outside any activity (a new task), then lets it settle. */
    public Activity openVia(Consumer<Context> start) {
        start.accept(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        settle(3000);
        return current();
    }

    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) {
        ComponentName component = intent.getComponent();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            if (resumed != null) resumed.pause().stop();
            stack.push(controller);
            controller.setup();
            resumed = controller;
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Ends a test: dismisses the dialogs still shown, pauses, stops and destroys every activity this driver started
     * (which takes their windows away, so no frame of theirs runs into the next test), and settles while the stand-in
     * is still answering; screens started meanwhile are closed the same way.
     */
    public void close() {
        for (int round = 0; round < 5 && (!stack.isEmpty() || ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing)); round++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) dialog.dismiss();
            }
            if (resumed != null) resumed.pause().stop();
            resumed = null;
            while (!stack.isEmpty()) stack.pop().destroy();
            requests.clear();
            settle(0);
        }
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

    /**
     * Destroys every finishing activity, handing its result back to the activity that started it for one, launches
     * what the app started, and resumes the top one if it is not the one resumed, as a device does. A finishing
     * activity goes before the next one starts, so its listeners don't answer what that one does.
     */
    private void follow() {
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) run(service);
        Intent next;
        do {
            destroyFinishing();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) continue;
            ActivityController<? extends Activity> caller = stack.peek();
            boolean forResult = takeRequestCode(next) >= 0;
            if (next.getComponent() == null) {
                if (!forResult) {
                    sent.add(next.getAction() + (next.getType() != null ? " " + next.getType() : next.getData() != null ? " " + next.getData() : ""));
                } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    asking = new Object[] {caller, next};
                    if (grantedBefore()) answerPermissions(true);
                } else if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(next.getAction())) {
                    asking = new Object[] {caller, next};
                } else {
                    picking = new Object[] {caller, next};
                }
                continue;
            }
            launch(next);
            if (forResult && caller != null) requests.put(stack.peek(), new Object[] {caller, next});
        } while (next != null);
        if (!stack.isEmpty() && stack.peek() != resumed) {
            resumed = stack.peek();
            resumed.restart().resume();
        }
    }

    /** Runs a service the app started, as a device does: created on its first start, then handed each start. */
    @SuppressWarnings("unchecked")
    private void run(Intent intent) {
        if (intent.getComponent() == null) return;
        ServiceController<? extends Service> service = services.get(intent.getComponent().getClassName());
        try {
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).create();
                services.put(intent.getComponent().getClassName(), service);
            }
        } catch (ClassNotFoundException e) {
            return;
        }
        service.withIntent(intent).startCommand(0, ++serviceStarts);
    }

    private void destroyFinishing() {
        for (ActivityController<? extends Activity> finished : new ArrayList<>(stack)) {
            if (!finished.get().isFinishing()) continue;
            stack.remove(finished);
            if (finished == resumed) {
                finished.pause().stop();
                resumed = null;
            }
            Object[] request = requests.remove(finished);
            if (request != null && stack.contains(request[0])) {
                ShadowActivity result = shadowOf(finished.get());
                shadowOf(((ActivityController<?>) request[0]).get()).receiveResult((Intent) request[1], result.getResultCode(), result.getResultIntent());
            }
            finished.destroy();
        }
    }

    /** Takes the started intent off Robolectric's started-for-result list; its request code, else -1. */
    private static int takeRequestCode(Intent intent) {
        Object instrumentation = Shadow.extract(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        List<ShadowActivity.IntentForResult> started = ReflectionHelpers.getField(instrumentation, "startedActivitiesForResults");
        for (Iterator<ShadowActivity.IntentForResult> it = started.iterator(); it.hasNext(); ) {
            ShadowActivity.IntentForResult request = it.next();
            if (request.intent == intent) {
                it.remove();
                return request.requestCode;
            }
        }
        return -1;
    }

    /** The most recent dialog still showing over the current activity, if any. */
    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context context = dialog.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            if (dialog.isShowing() && (!(context instanceof Activity) || context == current())) return dialog;
        }
        return null;
    }

    /** The window on top: the most recent showing dialog, else the current activity's. */
    public View root() {
        Dialog dialog = topDialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        Activity activity = current();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** The first view on screen with that id, else the first one in the window. */
    public View find(String idName) {
        List<View> shown = shownWithId(idName);
        if (!shown.isEmpty()) return shown.get(0);
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View root = root();
        View view = id == 0 || root == null ? null : root.findViewById(id);
        if (view == null && current() != null && id != 0) view = current().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on screen");
        return view;
    }

    /** The nth (from 1) view on screen with that id. */
    public View find(String idName, int n) {
        List<View> shown = shownWithId(idName);
        if (n < 1 || n > shown.size()) throw new IllegalArgumentException("no view " + idName + " " + n + " on screen (" + shown.size() + ")");
        return shown.get(n - 1);
    }

    private List<View> shownWithId(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        return id == 0 ? new ArrayList<>() : visible(v -> v.getId() == id);
    }

    /** The first view on screen showing exactly that text. */
    public View findText(String text) {
        List<View> shown = shownWithText(text);
        if (shown.isEmpty()) throw new IllegalArgumentException("no text " + text + " on screen");
        return shown.get(0);
    }

    private List<View> shownWithText(String text) {
        return visible(v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text));
    }

    private List<View> visible(Predicate<View> match) {
        List<View> found = new ArrayList<>();
        View root = root();
        if (root != null) collect(root, true, match, found);
        return found;
    }

    private static void collect(View view, boolean onScreen, Predicate<View> match, List<View> found) {
        if (view.getVisibility() != View.VISIBLE || onScreen && !onScreen(view)) return;
        if (match.test(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), onScreen, match, found);
        }
    }

    /** Whether some of the view shows: not clipped away by its parents (paged or scrolled out of them) or its window. */
    private static boolean onScreen(View view) {
        return view.getGlobalVisibleRect(new Rect());
    }

    public void click(String idName) {
        land(find(idName));
    }

    public void click(String idName, int n) {
        land(find(idName, n));
    }

    public void tap(String text) {
        List<View> shown = shownWithText(text);
        if (!shown.isEmpty()) land(shown.get(0));
        else if (!tapLink(text)) throw new IllegalArgumentException("no text " + text + " on screen");
    }

    /** Taps the link (a clickable span, such as a #topic#) where that text appears inside a text on screen; false if none. */
    private boolean tapLink(String text) {
        for (View view : visible(v -> v instanceof TextView && ((TextView) v).getText() instanceof Spanned)) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            int at = spanned.toString().indexOf(text);
            if (at < 0) continue;
            for (ClickableSpan link : spanned.getSpans(at, at + text.length(), ClickableSpan.class)) {
                link.onClick(view);
                settle(300);
                return true;
            }
        }
        return false;
    }

    /**
     * Clicks as a finger on the view's centre would: the view if it is clickable, else the clickable view under that
     * point inside it, else its nearest clickable parent. A disabled view takes the touch and does nothing.
     */
    private void land(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View target = view.isClickable() ? view : under(view, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        for (View up = view; target == null && up.getParent() instanceof View; ) {
            up = (View) up.getParent();
            if (up.isClickable()) target = up;
        }
        if (target == null) target = view;
        if (target.isEnabled()) target.performClick();
        settle(300);
    }

    private static View under(View view, int x, int y) {
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            int[] at = new int[2];
            child.getLocationInWindow(at);
            if (child.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + child.getWidth() || y >= at[1] + child.getHeight()) continue;
            View found = under(child, x, y);
            if (found != null) return found;
            if (child.isClickable()) return child;
        }
        return null;
    }

    /** Opens the link as the system does: a VIEW intent with that data, to the activity whose manifest filter takes it. */
    public Activity link(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo taker = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (taker == null) throw new IllegalArgumentException("no activity takes " + uri);
        return open(intent.setClassName(taker.activityInfo.packageName, taker.activityInfo.name));
    }

    /** Turns the nth (from 1) wheel on screen to the entry showing that text, telling its listeners as a fling does. */
    public void wheel(int n, String text) {
        List<View> wheels = visible(v -> v instanceof NumberPicker);
        if (n < 1 || n > wheels.size()) throw new IllegalArgumentException("no wheel " + n + " on screen (" + wheels.size() + ")");
        NumberPicker wheel = (NumberPicker) wheels.get(n - 1);
        String[] shown = wheel.getDisplayedValues();
        for (int value = wheel.getMinValue(); value <= wheel.getMaxValue(); value++) {
            String entry = shown != null ? shown[value - wheel.getMinValue()] : ReflectionHelpers.callInstanceMethod(wheel, "formatNumber", ClassParameter.from(int.class, value));
            if (!text.equals(entry)) continue;
            ReflectionHelpers.callInstanceMethod(wheel, "onScrollStateChange", ClassParameter.from(int.class, NumberPicker.OnScrollListener.SCROLL_STATE_FLING));
            ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal", ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
            ReflectionHelpers.callInstanceMethod(wheel, "updateInputTextView");
            ReflectionHelpers.callInstanceMethod(wheel, "onScrollStateChange", ClassParameter.from(int.class, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE));
            settle(300);
            return;
        }
        throw new IllegalArgumentException("wheel " + n + " has no " + text);
    }

    /**
     * Scrolls as a swipe does, n screens (its height) down, negative up: the view with that id if it scrolls, else its
     * nearest scrolling parent. New rows are laid out as it moves.
     */
    public void scroll(String idName, int n) {
        View view = find(idName, 1);
        while (!scrolls(view)) {
            if (!(view.getParent() instanceof View)) throw new IllegalArgumentException("nothing scrolls at " + idName);
            view = (View) view.getParent();
        }
        boolean list = view instanceof RecyclerView;
        if (list) ReflectionHelpers.callInstanceMethod(view, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        view.scrollBy(0, n * view.getHeight());
        if (list) ReflectionHelpers.callInstanceMethod(view, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        settle(300);
    }

    /** Whether the view can scroll up or down. */
    private static boolean scrolls(View view) {
        return view.canScrollVertically(1) || view.canScrollVertically(-1);
    }

    /** Presses the keyboard's action key on the field: its imeOptions action through onEditorAction. */
    public void submit(String idName) {
        TextView field = field(idName);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        settle(300);
    }

    /** Types the text into the field as a keyboard would, leaving the cursor after it. */
    public void type(String idName, String text) {
        TextView field = field(idName);
        field.setText(text);
        if (field instanceof EditText) ((EditText) field).setSelection(field.length());
        settle(100);
    }

    /** The text field with that id, or the first one inside the view with that id (an included input layout). */
    private TextView field(String idName) {
        View view = find(idName);
        return view instanceof TextView ? (TextView) view : firstEditText(view);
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

    /** The back key as a device sends it, down then up, to the window on top (its onKeyDown and dispatchKeyEvent see it). */
    public void back() {
        View root = root();
        if (root != null) {
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle(300);
    }

    /**
     * Answers the pending permission request as a user tapping "allow" would: all it asked for granted; or the
     * install-unknown-apps screen as a user who switches it on and goes back: the app may request installs, RESULT_OK.
     */
    public void allow() {
        answerPermissions(true);
        settle(300);
    }

    /** Answers the pending permission request as a user tapping "deny" would: all it asked for refused; the install-unknown-apps screen left off. */
    public void deny() {
        answerPermissions(false);
        settle(300);
    }

    /** Hands the system's answer back to the activity that asked, as the system's prompt does when it closes. */
    private void answerPermissions(boolean grant) {
        if (asking == null) throw new IllegalStateException("no permission request pending");
        ActivityController<?> caller = (ActivityController<?>) asking[0];
        Intent asked = (Intent) asking[1];
        asking = null;
        if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(asked.getAction())) {
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(grant);
            if (stack.contains(caller)) shadowOf(caller.get()).receiveResult(asked, grant ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            return;
        }
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (grant) shadowOf(app).grantPermissions(names);
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        if (stack.contains(caller)) shadowOf(caller.get()).receiveResult(asked, Activity.RESULT_OK, result);
    }

    /** Whether the pending request asks only for what was granted before: the system then answers it without asking. */
    private boolean grantedBefore() {
        for (String name : ((Intent) asking[1]).getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) {
            if (app.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Answers the pending system pick or capture as the system would with these files: RESULT_OK with one Uri, or a
     * ClipData for several; a capture writes the file where it was asked to.
     */
    public void pick(File... files) throws IOException {
        if (picking == null) throw new IllegalStateException("no system pick or capture pending");
        Intent asked = (Intent) picking[1];
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (files.length == 0 || files.length > 1 && (output != null || !asked.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)))
            throw new IllegalArgumentException("this " + (output != null ? "capture" : "pick") + " takes " + (files.length == 0 ? "a file" : "one file"));
        for (File file : files) if (!file.isFile()) throw new IllegalArgumentException("no file " + file);
        Intent result = new Intent();
        if (output != null) {
            byte[] bytes = Files.readAllBytes(files[0].toPath());
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(output, () -> new ByteArrayInputStream(bytes));
        } else if (files.length == 1) {
            result.setData(Uri.fromFile(files[0]));
        } else {
            ClipData clip = ClipData.newRawUri(null, Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            result.setClipData(clip);
        }
        ActivityController<?> caller = (ActivityController<?>) picking[0];
        picking = null;
        if (stack.contains(caller)) shadowOf(caller.get()).receiveResult(asked, Activity.RESULT_OK, result);
        settle(300);
    }

    /** The texts and ids of the views on screen, a line each, then the toasts shown since the last call. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("== ").append(activity == null ? "(no activity)" : activity.getClass().getName()).append('\n');
        View root = root();
        if (root != null) describe(root, 0, out);
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) out.append("toast: ").append(text(toasts.get(toastsSeen))).append('\n');
        for (String intent : sent) out.append("system: ").append(intent).append('\n');
        sent.clear();
        Intent asked = asking == null ? null : (Intent) asking[1];
        if (asked != null && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(asked.getAction())) out.append("system screen: ").append(asked.getAction()).append(' ').append(asked.getData()).append(" (allow | deny)\n");
        else if (asked != null) out.append("permission asked: ").append(String.join(" ", asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))).append(" (allow | deny)\n");
        if (picking != null) out.append("system picker: ").append(((Intent) picking[1]).getAction()).append(" (pick FILE...)\n");
        return out.toString();
    }

    private static String text(Toast toast) {
        View view = toast.getView();
        if (view == null) return ReflectionHelpers.getField(Shadow.extract(toast), "text");
        List<View> texts = new ArrayList<>();
        collect(view, false, v -> v instanceof TextView, texts);
        StringBuilder out = new StringBuilder();
        for (View text : texts) out.append(out.length() > 0 ? " " : "").append(((TextView) text).getText());
        return out.toString();
    }

    private void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !onScreen(view)) return;
        String id = "";
        if (view.getId() > 0) {
            try {
                id = app.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = "";
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        // an empty field shows its hint
        CharSequence hint = text.isEmpty() && view instanceof TextView ? ((TextView) view).getHint() : null;
        if (hint != null) text = "(" + hint + ")";
        if (!text.isEmpty() || (!id.isEmpty() && (view.isClickable() || scrolls(view)))) {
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
        Bitmap bitmap = draw();
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }

    /** Draws the window on top, as a device draws each frame: scrolls and page turns move on while it draws. */
    public Bitmap draw() {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The first view of that type in the tree, the root included, or null. */
    public static <T extends View> T findIn(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
    }

    /** The first TextView in the tree showing exactly that text, or null. */
    public static View findText(View root, String text) {
        return first(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** The first view in the tree, the root included, that matches; null if none. */
    private static View first(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        return null;
    }

    /** A list's row at that position, laying the list out first when the row isn't bound yet. */
    public static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            holder = rv.findViewHolderForAdapterPosition(position);
        }
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** The text the view with that id shows. */
    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    /** The text of the latest toast ("null" before any). */
    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the latest toast says that text. */
    public void waitToast(String text) {
        settleUntil(() -> text.equals(toast()), 10000);
        Assert.assertEquals(text, toast());
    }
}
