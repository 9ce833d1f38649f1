/*
 * Starts the app through its launcher intent with the first-start preference preset, then checks
 * which screen ends up on top. On a first start the guide appears and the flag is cleared, so it
 * shows only once. On a later start the main tabs open and the user can switch to the mine tab.
 */
package com.melnovia.teach.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvevan.usermodule.ui.newguide.startguide.StartGuideActivity;
import com.melnovia.teach.host.AppDriver;
import com.melnovia.teach.host.TestServer;
import com.melnovia.teach.ui.main.MainActivity;
import com.melnovia.teach.utils.PreferencesUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start through the real AppApplication and manifest: the guide on a first run, the main tabs later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void closeScreens() {
        driver.close();
    }

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void firstStartShowsTheGuideOnce() {
        // Set before launch, because the start path reads this flag to pick the first screen.
        PreferencesUtil.INSTANCE.setFirstStart(true);
        driver.launch();
        driver.settle(500);
        // After a fixed settle, waits up to 10 s for the guide to be on top; a timeout is caught
        // by the assert.
        driver.settleUntil(() -> driver.current().getClass() == StartGuideActivity.class, 10000);
        assertEquals(StartGuideActivity.class, driver.current().getClass());
        // Showing the guide turns the flag off, so a following start would skip it.
        assertFalse(PreferencesUtil.INSTANCE.getFirstStart());
    }

    @Test
    public void laterStartOpensTheHomeTabAndSwitchesTabs() {
        // With the flag off, the start must go straight to MainActivity.
        PreferencesUtil.INSTANCE.setFirstStart(false);
        driver.launch();
        driver.settle(3500);
        driver.settleUntil(() -> driver.current().getClass() == MainActivity.class, 10000);
        assertEquals(MainActivity.class, driver.current().getClass());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("首页"));
        driver.tap("我的");
        screen = driver.screen();
        // After the tap, the screen must hold the mine tab's text and no longer the home content.
        assertTrue(screen, screen.contains("我的订单") && !screen.contains("亲子运动"));
    }
}
