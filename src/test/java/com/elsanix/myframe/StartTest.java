/*
 * Checks the splash NavigUI and the tabs of TabUI on Robolectric's main looper. grant supplies the
 * permissions up front, and seconds moves the clock one second at a time, idling first so that
 * work already posted runs before time moves. The splash tests read the countdown text and the
 * next started activity after each step. The tab test clicks every tab button and checks the pager
 * page, the button and the fragment.
 */
package com.elsanix.myframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elsanix.myframe.enums.EnumTAB;
import com.elsanix.myframe.ui.NavigUI;
import com.elsanix.myframe.ui.TabUI;

import org.junit.Test;

import java.time.Duration;

/** J1 the splash counts down to the tabs, J2 the tabs switch. */
public class StartTest extends AppTest {

    private void grant() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Idling before each step runs tasks already due, so a countdown that reposts itself every
     * second advances one tick per loop.
     */
    private static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void splashCountsDownThenOpensTabs() {
        grant();
        NavigUI navig = start(NavigUI.class);
        TextView countdown = navig.findViewById(R.id.tv_navig);
        // Two seconds remain at start; after two steps the splash must have started TabUI.
        assertEquals("2S 后跳转", countdown.getText().toString());
        seconds(1);
        assertEquals("1S 后跳转", countdown.getText().toString());
        seconds(1);
        next(navig, TabUI.class);
    }

    @Test
    public void startButtonSkipsTheCountdownOnce() {
        grant();
        NavigUI navig = start(NavigUI.class);
        click(navig, R.id.btn_navig_start);
        next(navig, TabUI.class);
        // Three more seconds with no second activity show that the button's start also ends the
        // countdown.
        seconds(3);
        assertEquals(null, shadowOf(navig).getNextStartedActivity());
    }

    @Test
    public void splashWaitsForThePermissionAnswer() {
        NavigUI navig = start(NavigUI.class);
        // Without granted permissions the splash first asks for them, and the countdown does not
        // run while it waits.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(navig).getNextStartedActivity().getAction());
        seconds(3);
        assertEquals(null, shadowOf(navig).getNextStartedActivity());
        // An answer, even one with empty arrays, resumes the countdown, and TabUI starts two
        // seconds later.
        navig.onRequestPermissionsResult(100, new String[0], new int[0]);
        seconds(2);
        next(navig, TabUI.class);
    }

    @Test
    public void eachTabButtonShowsItsPage() {
        TabUI tab = start(TabUI.class);
        ViewPager pager = tab.findViewById(R.id.mvp_tab);
        EnumTAB[] tabs = EnumTAB.values();
        // Going from the last tab to the first makes every click a real change of selection,
        // including the click on tab 0, the one selected at start.
        for (int i = tabs.length - 1; i >= 0; i--) {
            RadioButton button = tab.findViewById(tabs[i].getId());
            assertEquals(tabs[i].getTitle(), button.getText().toString());
            click(tab, tabs[i].getId());
            assertEquals(i, pager.getCurrentItem());
            assertTrue(button.isChecked());
            assertTrue(tabs[i].getFragment().isResumed());
        }
    }
}
