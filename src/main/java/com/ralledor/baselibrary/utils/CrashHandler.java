/*
 * A process-wide singleton installed by init(), which keeps the application context and the
 * handler it replaces. On an uncaught exception it logs one line, writes the stack trace to a new
 * file named after the current milliseconds, and then hands the exception to the saved handler.
 * Write errors are ignored, so the hand-off still happens.
 */
package com.ralledor.baselibrary.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception to files/crash/ and then hands it to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeping the application context means no activity is held past its life.
        this.context = context.getApplicationContext();
        // This check stops a second init() from saving this handler as its own predecessor, which
        // would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtil.log(LogUtil.LOG_ENUM.ERROR, "crash: " + e);
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        try (PrintWriter w = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
            e.printStackTrace(w);
        } catch (IOException ignored) {
        }
        if (defaultHandler != null) defaultHandler.uncaughtException(t, e);
    }
}
