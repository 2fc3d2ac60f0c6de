/*
 * Checks the splash and city screens through AppTest's helpers, judging each case by what ends up
 * in DatabaseHelper and AppPreferences, by which activity is started next, and by which dialog
 * shows. Some tests pass a JSON setting to control before launching, such as a city count or an
 * app_version block with status, min and max. The default case expects three cities. nextStarted
 * consumes one started intent per call, so a test that opens a second screen first discards the
 * splash's intent.
 */
package com.jalmetro.cityapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1, 2 and 5: the start with its city list and update check, and choosing a city.
 */
public class StartTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void startStoresTheCitiesAndOpensSignIn() {
        launch(SplashActivity.class);
        // With three cities stored, none is chosen, and sign-in opens because no SSO id is set.
        assertEquals(3, new DatabaseHelper(app()).getCityListResponse().size());
        assertFalse(AppPreferences.INSTANCE.isCitySelected());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void startWithOneCityChoosesIt() throws Exception {
        // With a single city, the splash chooses it itself: Lucknow with e-paper id 101.
        control("{\"cities\": 1}");
        launch(SplashActivity.class);
        assertTrue(AppPreferences.INSTANCE.isCitySelected());
        assertEquals("Lucknow", AppPreferences.INSTANCE.getCity());
        assertEquals("101", AppPreferences.INSTANCE.getEpaperId());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSingleStoredCityIsChosenOnTheCityScreen() throws Exception {
        control("{\"cities\": 1}");
        launch(SplashActivity.class);
        // Discards the splash's LoginActivity intent, so the next nextStarted call sees what
        // SelectCityActivity starts.
        nextStarted();
        AppPreferences.INSTANCE.clearPreferences(); // a log-out keeps the city but drops its e-paper
        SelectCityActivity select = launch(SelectCityActivity.class);
        assertEquals("lucknow", AppPreferences.INSTANCE.getEpaperSlug());
        assertEquals(MainActivityCityApp.class.getName(), nextStarted().getComponent().getClassName());
        // The stored single city is chosen without showing the list, so the list never gets an
        // adapter.
        assertNull(((ListView) select.findViewById(R.id.lv_city)).getAdapter());
    }

    @Test
    public void signedInUserGoesToTheMainScreen() {
        // Preferences are initialised before the launch so that the SSO id is in place when
        // SplashActivity runs; with the id set, sign-in is skipped.
        AppPreferences.INSTANCE.initAppPreferences(app());
        AppPreferences.INSTANCE.setSSOId("sso-1");
        launch(SplashActivity.class);
        assertEquals(MainActivityCityApp.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateCannotBeSkipped() throws Exception {
        // min 2 and max 3 make the update forced: the negative button is not shown and no activity
        // starts.
        control("{\"app_version\": {\"status\": \"enable\", \"min\": 2, \"max\": 3}}");
        launch(SplashActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.update_forced), shadowOf(dialog).getMessage().toString());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        assertNull(nextStarted());
    }

    @Test
    public void optionalUpdateLetsTheUserGoOn() throws Exception {
        control("{\"app_version\": {\"status\": \"enable\", \"min\": 1, \"max\": 2}}");
        launch(SplashActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.update_optional), shadowOf(dialog).getMessage().toString());
        assertNull(nextStarted());
        // Declining the optional update and idling the looper lets the splash carry on to sign-in.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void disabledUpdateCheckGoesOn() throws Exception {
        // Same min and max as the forced case, but status disable skips the version check, so no
        // dialog shows.
        control("{\"app_version\": {\"status\": \"disable\", \"min\": 2, \"max\": 3}}");
        launch(SplashActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineWithoutACityShowsTheAlert() {
        // Offline with no city stored, the connection error alert replaces navigation.
        connected(false);
        launch(SplashActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.toast_internet_connection_error), shadowOf(dialog).getMessage().toString());
        assertNull(nextStarted());
    }

    @Test
    public void pickingACityStoresItAndOpensTheMainScreen() {
        launch(SplashActivity.class);
        nextStarted();
        SelectCityActivity select = launch(SelectCityActivity.class);
        ListView list = select.findViewById(R.id.lv_city);
        assertEquals(3, list.getCount());
        // Index 1 is the second of the three rows, Kanpur with e-paper id 102.
        shadowOf(list).performItemClick(1);
        assertEquals("Kanpur", AppPreferences.INSTANCE.getCity());
        assertEquals("102", AppPreferences.INSTANCE.getEpaperId());
        assertTrue(AppPreferences.INSTANCE.isCitySelected());
        assertEquals(MainActivityCityApp.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nextWithoutAPickAsksForACity() {
        launch(SplashActivity.class);
        nextStarted();
        SelectCityActivity select = launch(SelectCityActivity.class);
        select.findViewById(R.id.tv_next).performClick();
        // The dialog's text is searched in its decor view, since latestDialog returns a plain
        // Dialog whose message cannot be read the way an AlertDialog's can.
        Dialog dialog = latestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), string(R.string.please_select_a_City)));
        assertNull(nextStarted());
        // The screen stays open so the user can still pick a city.
        assertFalse(select.isFinishing());
    }
}
