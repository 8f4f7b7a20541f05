/*
 * Runs the app's real start sequence against a live server on port 8080 and saves a screenshot of
 * each screen: the splash NavigUI, then every tab of TabUI. The idle loops let the splash
 * countdown run out, and the intent it starts is taken and used to build TabUI. This follows the
 * hand-off without the AppTest helpers, calling only its static shot and settle.
 */
package com.elsanix.myframe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elsanix.myframe.enums.EnumTAB;
import com.elsanix.myframe.ui.NavigUI;
import com.elsanix.myframe.ui.TabUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import shopserver.ShopServer;

/**
 * The README's start command: the stand-in server on the app's own default address
 * (service_host_address, port 8080), then the launcher screen as a user sees it, each screen
 * written to target/screens/*.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is up before the first activity starts, and the finally block stops it even
        // when a step fails.
        ShopServer server = ShopServer.start(8080);
        try {
            // Granting the permissions first keeps the splash from waiting on a permission answer,
            // as StartTest shows.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity navig = Robolectric.buildActivity(NavigUI.class).setup().get();
            AppTest.shot(navig, "1-navig");
            // Each round runs due tasks and then advances one second, and three rounds cover the
            // countdown.
            for (int i = 0; i < 3; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            Intent intent = shadowOf(navig).getNextStartedActivity();
            System.out.println("NavigUI counted down and opened " + intent.getComponent().getShortClassName());
            TabUI tab = Robolectric.buildActivity(TabUI.class, intent).setup().get();
            EnumTAB[] tabs = EnumTAB.values();
            for (int i = 0; i < tabs.length; i++) {
                tab.findViewById(tabs[i].getId()).performClick();
                // Settling twice lets the work started by the click, and the work that it posts in
                // turn, finish before the shot.
                AppTest.settle();
                AppTest.settle();
                AppTest.shot(tab, "2-tab-" + i);
                System.out.println("TabUI shows tab " + tabs[i].getTitle());
            }
            System.out.println("Screens written to target/screens/");
        } finally {
            server.stop();
        }
    }
}
