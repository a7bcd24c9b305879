/*
 * Builds one fully started MainActivity per test and drives it through the drawer menu and the
 * back button. select() fires a menu item as if it were tapped. shown() idles the main looper so
 * queued fragment transactions finish before the container's fragment is read. exitDialog()
 * fetches the last AlertDialog Robolectric saw and requires it to be showing.
 */
package com.ixmeza.hariomvidhyalay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's frame: start, drawer and exit, through MainActivity as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Field initializers run for each test instance, so every test gets its own activity, already
     * created, started and resumed by setup().
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final NavigationView navigation = activity.findViewById(R.id.navigation_view);
    private final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

    private Object shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    private void select(int id) {
        // Runs the item's action through the menu, which reaches the NavigationView's selection
        // listener without a touch.
        navigation.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void startShowsTitleHeaderAndStandards() {
        String appName = activity.getString(R.string.app_name);
        assertEquals(appName, ((TextView) activity.findViewById(R.id.title)).getText().toString());
        TextView header = navigation.getHeaderView(0).findViewById(R.id.txtUserName);
        assertEquals(appName, header.getText().toString());
        // The first menu item, which shows MainFragment, starts checked.
        assertTrue(navigation.getMenu().getItem(0).isChecked());
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void drawerSwapsFragmentsAndResumeKeepsShownItemChecked() {
        select(R.id.aboutus);
        assertTrue(shown() instanceof About);
        // Checked by hand, so the assertion after resume tests only what a pause and resume keep.
        navigation.setCheckedItem(R.id.aboutus);
        controller.pause().resume();
        assertTrue(navigation.getMenu().findItem(R.id.aboutus).isChecked());
        select(R.id.ebooks);
        assertTrue(shown() instanceof MainFragment);
    }

    private AlertDialog exitDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void backAndExitAskBeforeFinishing() {
        // Opened without animation, so it is fully open at once.
        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, back closes it instead of asking to exit.
        activity.onBackPressed();
        // Closing animates, so each pass advances the looper one 16 ms frame and calls
        // computeScroll to step the drag helper, giving up after 100 frames.
        for (int i = 0; i < 100 && drawer.isDrawerOpen(Gravity.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // No dialog has appeared yet, so the first back only closed the drawer.
        assertTrue(ShadowAlertDialog.getLatestDialog() == null);

        activity.onBackPressed();
        // The negative button dismisses the dialog and the activity keeps running.
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // The drawer's exit item opens the same dialog as back.
        select(R.id.exit);
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
