/*
 * Robolectric tests that drive the wheel screen and the redeem form through real clicks. Each test
 * seeds the saved total in the "mytotal" preferences before an activity is created, then checks
 * the saved total, the on-screen text, toasts and dialogs. The database file that redeem requests
 * are written to is deleted before each test, so a test can check that nothing was sent. Spins are
 * made repeatable by swapping the activity's Random before each click.
 */
package com.jalvivik.cashking.winllc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    // The wheel's segments from 15 degrees on, 30 degrees each; below 15 and from 345 on it is 0
    private static final int[] SEGMENTS = {2, 3, 10, 5, 6, 7, 8, 9, 100, 11, 12};
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The test run must set the firebase.database.file system property; if it is missing, new
     * File(null) throws a NullPointerException and every test fails while the class is being
     * built.
     */
    private final File database = new File(System.getProperty("firebase.database.file"));

    @Before
    public void setUp() {
        // Registers each raw sound URI with Robolectric's shadow player, at 200 ms long with no
        // prepare delay, so the activity can load these sounds during the tests.
        for (int sound : new int[]{R.raw.start, R.raw.alert, R.raw.coin}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(200, 0));
        }
        database.delete();
    }

    private Activity_Spin_Wheel launch(int total) {
        // commit() writes the value synchronously, so onCreate already reads this total.
        prefs().edit().putInt("totall", total).commit();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the app's launcher intent opens the wheel screen, then runs create, start
        // and resume with that intent.
        assertEquals(Activity_Spin_Wheel.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_Spin_Wheel.class, launch).setup().get();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("mytotal", Context.MODE_PRIVATE);
    }

    private int savedTotal() {
        return prefs().getInt("totall", -1);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsSavedTotalWithoutActionBarAndBackClosesIt() {
        Activity_Spin_Wheel activity = launch(1234);
        assertEquals("1234", ((TextView) activity.findViewById(R.id.total)).getText().toString());
        assertFalse(activity.getSupportActionBar().isShowing());
        // The ad libraries used in the tests never serve an ad, so the ad's "No fill" error is the
        // latest toast.
        assertEquals("Error: No fill", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void spinAddsTheLandedSegmentsPoints() {
        Activity_Spin_Wheel activity = launch(1000);
        View button = activity.findViewById(R.id.button);
        int total = 1000;
        // landed angle 360 - degree % 360, the wrap-around segment 0 at both ends
        for (final int landed : new int[]{360, 10, 15, 44, 270, 344, 345}) {
            // With nextInt fixed at 3600 - landed, 3600 - landed is the degree and 360 - degree %
            // 360 gives back landed. For example, landed 44 gives 3556, 3556 % 360 = 316, 360 -
            // 316 = 44. For landed 360 the degree is 3240, 3240 % 360 = 0, so the angle is 360,
            // which falls in the wrap-around segment.
            activity.random = new Random() {
                @Override
                public int nextInt(int bound) {
                    return 3600 - landed;
                }
            };
            button.performClick();
            // Runs main-looper tasks one at a time until the spin starts, so the duration and the
            // hidden button are checked mid-spin and not after the spin ends.
            while (!activity.rotateAnimation.hasStarted()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertEquals(3600, activity.rotateAnimation.getDuration());
            assertEquals(View.GONE, button.getVisibility());
            // Running every pending task lets the spin finish. That shows the button again, saves
            // the points and opens the score dialog.
            idle();
            assertEquals(View.VISIBLE, button.getVisibility());
            // For example, landed 270 gives (270 - 15) / 30 = 8, which is 100 points. Landed 344
            // gives 329 / 30 = 10, which is 12 points. Landed 15 gives index 0, which is 2 points.
            int points = landed < 15 || landed >= 345 ? 0 : SEGMENTS[(landed - 15) / 30];
            total += points;
            assertEquals(total, savedTotal());
            assertEquals(String.valueOf(total), ((TextView) activity.findViewById(R.id.total)).getText().toString());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(points + " Points", ((TextView) dialog.findViewById(R.id.dialog_score_id)).getText().toString());
            // Dismisses the dialog so the next round's getLatestDialog and isShowing checks are
            // about a new dialog.
            dialog.findViewById(R.id.cool_id).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void spinOfflineKeepsTheTotal() {
        Activity_Spin_Wheel activity = launch(700);
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.button).performClick();
        idle();
        assertEquals(700, savedTotal());
        assertEquals("Error: No network connection", ShadowToast.getTextOfLatestToast());
        // No score dialog is ever created when offline, not even a hidden one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void redeemBelow50000ShowsTheDialog() {
        // One point below the 50000 redeem threshold, so no form opens.
        Activity_Spin_Wheel activity = launch(49999);
        activity.findViewById(R.id.redeem).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cool_id1).performClick();
        assertFalse(dialog.isShowing());
    }

    private Activity_Redeem openRedeem(int total) {
        Activity_Spin_Wheel wheel = launch(total);
        wheel.findViewById(R.id.redeem).performClick();
        // A started redeem activity shows that the total met the threshold.
        Intent intent = shadowOf(wheel).getNextStartedActivity();
        assertEquals(Activity_Redeem.class.getName(), intent.getComponent().getClassName());
        assertEquals("Fill Correct Details", ShadowToast.getTextOfLatestToast());
        return Robolectric.buildActivity(Activity_Redeem.class, intent).setup().get();
    }

    private void submit(Activity_Redeem activity, String name, String number, String mail) {
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        ((EditText) activity.findViewById(R.id.number)).setText(number);
        ((EditText) activity.findViewById(R.id.mail)).setText(mail);
        activity.findViewById(R.id.redeem_submit).performClick();
    }

    @Test
    public void redeemSendsTheRequestAndResetsTheTotal() throws Exception {
        // Covers the threshold exactly and a total above it.
        for (int total : new int[]{50000, 100000}) {
            Activity_Redeem activity = openRedeem(total);
            // An empty number is refused before anything is written.
            submit(activity, "Ann", "", "ann@example.com");
            assertEquals("Fill The Details", ShadowToast.getTextOfLatestToast());
            assertFalse(database.exists());

            submit(activity, "Ann", "9876543210", "ann@example.com");
            // Each round deletes the file first, so the Redeem node holds exactly one pushed
            // request.
            JSONObject requests = new JSONObject(new String(Files.readAllBytes(database.toPath()))).getJSONObject("Redeem");
            JSONObject request = requests.getJSONObject(requests.keys().next());
            assertEquals("Ann", request.getString("name"));
            assertEquals("9876543210", request.getString("number"));
            assertEquals("ann@example.com", request.getString("mail"));
            assertEquals(String.valueOf(total), request.getString("points"));
            assertEquals(0, savedTotal());
            // The wheel's static total view is also reset while the wheel screen is still alive.
            assertEquals("0", Activity_Spin_Wheel.total.getText().toString());

            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Congratulation!,PayTm/PayPal Money ", shadowOf(alert).getTitle().toString());
            assertEquals("Your Money Credited Within 72 Hours", shadowOf(alert).getMessage().toString());
            // the request is sent: back on the alert must not leave the form to send it again
            assertFalse(activity.findViewById(R.id.redeem_submit).isEnabled());
            // Runs the posted work after OK, which shows the final toast and closes the form.
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("Congrets..", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
            // Clears the request so the next round starts with no file.
            database.delete();
        }
    }

    // Opened alone, as Android restores it in a new process: the wheel screen is not created yet
    @Test
    public void redeemFormOpenedAloneRefusesFewerThan50000PointsAndRedeems() {
        // A null static view stands in for a wheel screen that does not exist yet.
        Activity_Spin_Wheel.total = null;
        prefs().edit().putInt("totall", 49999).commit();
        // Built with no intent, so the form reads the total only from the preferences.
        Activity_Redeem activity = Robolectric.buildActivity(Activity_Redeem.class).setup().get();
        submit(activity, "Ann", "9876543210", "ann@example.com");
        assertEquals("You need minimum 50000 points", ShadowToast.getTextOfLatestToast());
        assertFalse(database.exists());
        assertEquals(49999, savedTotal());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Raised to exactly 50000 on a fresh form, which this time is accepted and resets the
        // total.
        prefs().edit().putInt("totall", 50000).commit();
        submit(Robolectric.buildActivity(Activity_Redeem.class).setup().get(), "Ann", "9876543210", "ann@example.com");
        assertTrue(database.exists());
        assertEquals(0, savedTotal());
    }
}
