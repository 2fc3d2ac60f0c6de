/*
 * Robolectric tests that drive the sign-in, sign-up, password reset, skip, profile and install
 * referrer paths of the app. Each test launches an activity, types into EditText fields and clicks
 * views. It then calls idle() so queued work and server answers are handled before it checks
 * results. Results are read from the shared AppPreferences singleton, the next started intent, the
 * latest toast or dialog, and the server state that the base class exposes. The helpers build on
 * each other: logIn uses type, and started reads the class of whatever intent nextStarted returns
 * next, so repeated calls walk through started screens in order.
 */
package com.jalmetro.cityapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.SignUp.UserRegister;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.utils.LocaleHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6 to 16: signing in every way, signing up, the forgotten password, skipping, signing in
 * for a result, privacy and terms, the profile and the install referrer.
 */
public class SignInTest extends AppTest {

    /**
     * The same singleton the activities write to, so assertions read exactly what a screen stored.
     */
    private static final AppPreferences PREFS = AppPreferences.INSTANCE;

    private static LoginActivity launchLogin() {
        // Most tests start the sign-in screen this way, with login_flag set to 2.
        return launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("login_flag", 2));
    }

    /**
     * The cast throws ClassCastException if the id belongs to a view that is not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void logIn(LoginActivity login, String email, String password) {
        // The email is typed first because typing an email is what makes the password field
        // visible, as emailLoginChecksTheInputAndShowsARefusal asserts.
        type(login, R.id.edittext_login_email, email);
        type(login, R.id.edittext_login_password, password);
        login.findViewById(R.id.btn_au_login).performClick();
        // Without idle() the login answer would not have been handled yet, and callers would see
        // the preferences as they were before the click.
        idle();
    }

    private static String started() {
        // Throws NullPointerException if nothing was started or the intent names no component.
        return nextStarted().getComponent().getClassName();
    }

    private static String toast() {
        // Assumes the latest toast has a TextView as its view; with no toast shown, getLatestToast
        // gives nothing to read and this call throws.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static boolean dialogShows(String text) {
        // Both conditions must hold: a dialog that was dismissed fails even when its message
        // matches.
        return latestDialog().isShowing() && shows(latestDialog().findViewById(R.id.tv_message), text);
    }

    private static JSONObject user(String email) throws Exception {
        // Users are keyed by email; getJSONObject throws JSONException when the server holds no
        // such user.
        return serverState().getJSONObject("users").getJSONObject(email);
    }

    /** A signed-in session as LoginActivity.ParseData stores it after a real server login. */
    private static void signedIn() throws Exception {
        // Builds the session from a real server login, so the stored token is one the server
        // issued and later requests from the screens are accepted.
        JSONObject data = new JSONObject(http("POST", "/sso/login",
                "{\"email\": \"asha@example.com\", \"password\": \"asha1234\"}")).getJSONObject("data");
        PREFS.setSSOId(data.getString("id"));
        PREFS.setUserId(data.getString("user_id"));
        PREFS.setAccessToken(data.getString("token"));
        PREFS.setUserName(data.getString("first_name"));
        PREFS.setUserProfileImage(data.getString("user_pic"));
        // Marks a city as chosen, the same state loginAskedByContentReturnsOkAndBackCancels sets
        // before it launches the main screen.
        PREFS.setCity("lucknow");
        PREFS.setCitySelected(true);
    }

    @Test
    public void emailLoginStoresTheSessionAndGoesOn() throws Exception {
        LoginActivity login = launchLogin();
        logIn(login, "asha@example.com", "asha1234");
        assertEquals("sso-1", PREFS.getSSoId());
        assertEquals("user-1", PREFS.getUserId());
        assertEquals("Asha", PREFS.getUserName());
        assertEquals("normal", PREFS.getLoginType());
        assertEquals("asha1234", PREFS.getPassword());
        // The server's tokens map is keyed by issued token, so looking up the stored token and
        // getting back the email proves the token came from this login.
        assertEquals("asha@example.com", serverState().getJSONObject("tokens").getString(PREFS.getAccessToken()));
        assertEquals(SelectCityActivity.class.getName(), started());
        // The sign-in screen finishes after it hands off to city selection.
        assertTrue(login.isFinishing());
    }

    @Test
    public void emailLoginChecksTheInputAndShowsARefusal() {
        LoginActivity login = launchLogin();
        // Clicking with both fields empty is refused locally with a toast and sends no request.
        login.findViewById(R.id.btn_au_login).performClick();
        assertEquals("Enter your email or mobile for login", toast());
        type(login, R.id.edittext_login_email, "asha@example.com");
        assertEquals(View.VISIBLE, login.findViewById(R.id.edittext_login_password).getVisibility());
        // A one-character password is refused before any request; the expected text, including its
        // leading space, must match exactly.
        logIn(login, "asha@example.com", "a");
        assertEquals(" Email and password length must be greater than one", toast());
        logIn(login, "asha@example.com", "wrong-password");
        assertEquals("Invalid email or password.", toast());
        // After the refusals no session id is stored and no screen is started.
        assertEquals("", PREFS.getSSoId());
        assertNull(nextStarted());
    }

    private static Intent accountKitResult(String token) throws Exception {
        // The first public constructor of the Account Kit result class is called through
        // reflection; the arguments after the access token are filled with null, 0 and false.
        Constructor<?> impl = Class.forName("com.facebook.accountkit.ui.AccountKitLoginResultImpl").getConstructors()[0];
        impl.setAccessible(true);
        // The typed phone number is passed as the token string, so the later server lookup is made
        // with that number.
        Object result = impl.newInstance(new com.facebook.accountkit.AccessToken(token, "ak-1", "app", 0L, new Date()),
                null, null, 0L, null, false);
        // The cast picks the Parcelable overload of putExtra, stored under RESULT_KEY where the
        // result handler looks for it.
        return new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, (Parcelable) result);
    }

    /**
     * A number typed in the email field sends sign-in to Account Kit for a result, and this helper
     * checks the request code. It then answers with RESULT_OK and the built result, as if the
     * number had been verified.
     */
    private static ShadowActivity.IntentForResult phoneLogin(LoginActivity login, String phone) throws Exception {
        type(login, R.id.edittext_login_email, phone);
        login.findViewById(R.id.btn_au_login).performClick();
        ShadowActivity.IntentForResult accountKit = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(AccountKitActivity.class.getName(), accountKit.intent.getComponent().getClassName());
        assertEquals(LoginActivity.APP_REQUEST_CODE, accountKit.requestCode);
        // receiveResult passes the result to the activity's onActivityResult with the original
        // request code.
        shadowOf(login).receiveResult(accountKit.intent, Activity.RESULT_OK, accountKitResult(phone));
        idle();
        return accountKit;
    }

    @Test
    public void phoneLoginSignsInAKnownNumber() throws Exception {
        // A number the server knows signs in to the same account as the email login, giving the
        // same session id.
        phoneLogin(launchLogin(), "+919876543210");
        assertEquals("sso-1", PREFS.getSSoId());
        assertEquals(SelectCityActivity.class.getName(), started());
    }

    @Test
    public void phoneLoginOfANewNumberRegistersTheAccount() throws Exception {
        LoginActivity login = launchLogin();
        // An unknown number stores no session and starts the registration form instead.
        phoneLogin(login, "+919000000001");
        assertEquals("", PREFS.getSSoId());
        Intent register = nextStarted();
        assertEquals(UserRegister.class.getName(), register.getComponent().getClassName());
        // The form is launched with the intent the sign-in screen built, so it carries the
        // verified number.
        UserRegister form = launch(UserRegister.class, register);
        type(form, R.id.fname, "Meena");
        type(form, R.id.email, "meena@example.com");
        type(form, R.id.password, "meena123");
        form.findViewById(R.id.btnRegister).performClick();
        idle();
        // The server stores the number without its plus sign: "+919000000001" becomes
        // "919000000001".
        assertEquals("919000000001", user("meena@example.com").getString("phone"));
        assertEquals(user("meena@example.com").getString("id"), PREFS.getSSoId());
        // After registering, the form returns to the sign-in screen and finishes.
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(form.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static FacebookCallback<LoginResult> facebookCallback(LoginActivity login) throws Exception {
        // Reads the activity's private Facebook callback manager and takes the first entry of its
        // callbacks map. iterator().next() throws NoSuchElementException if no callback was
        // registered.
        Object manager = field(login, "fbCallbackManager");
        Object registered = ((Map<Integer, ?>) field(manager, "callbacks")).values().iterator().next();
        // The field named val$callback holds the callback the activity passed when it registered.
        return (FacebookCallback<LoginResult>) field(registered, "val$callback");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class of owner, not its superclasses, so the
        // field must be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void facebookLoginSignsInWithTheToken() throws Exception {
        LoginActivity login = launchLogin();
        login.findViewById(R.id.btn_fb_login).performClick();
        // The click starts FacebookActivity for a result, but the test never answers it; it calls
        // the registered callback directly instead.
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The token string and the user id "fb-42" are later checked as the stored Facebook token
        // and Facebook id.
        AccessToken token = new AccessToken("ravi@example.com", "app", "fb-42", null, null, null, null, null, null);
        // Granted and declined permission sets are both empty.
        facebookCallback(login).onSuccess(new LoginResult(token, Collections.<String>emptySet(), Collections.<String>emptySet()));
        idle();
        assertEquals("sso-2", PREFS.getSSoId());
        assertEquals("Ravi", PREFS.getUserName());
        assertEquals("facebook", PREFS.getLoginType());
        assertEquals("ravi@example.com", PREFS.getAccessTokenFB());
        assertEquals("fb-42", PREFS.getFacebookID());
        assertEquals(SelectCityActivity.class.getName(), started());
    }

    @Test
    public void googleLoginHandsOffToSignInAndReportsAFailure() {
        LoginActivity login = launchLogin();
        login.findViewById(R.id.btn_gplus_login).performClick();
        // A progress dialog stays up while Google sign-in is running.
        Dialog progress = latestDialog();
        assertTrue(progress.isShowing());
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), google.intent.getComponent().getClassName());
        // The Google sign-in hub is started with request code 0.
        assertEquals(0, google.requestCode);
        // A cancelled result with an empty intent takes the failure path: the progress dialog is
        // dismissed and help text is shown.
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertFalse(progress.isShowing());
        assertTrue(shows(login.getWindow().getDecorView(), "If you are facing problem with Google Sign In"));
    }

    @Test
    public void signUpFillsTheEmailOfTheSignInScreen() throws Exception {
        LoginActivity login = launchLogin();
        // Sign-up is started for a result so that its answer can fill in the sign-in email.
        login.findViewById(R.id.textview_link_signup).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        SignupActivity signup = launch(SignupActivity.class, asked.intent);
        type(signup, R.id.et_fullname, "Meena Rao");
        type(signup, R.id.et_email, "meena@example.com");
        type(signup, R.id.et_password, "meena123");
        signup.findViewById(R.id.tv_register).performClick();
        idle();
        assertTrue(dialogShows("Registration successful"));
        // The second word of the typed full name is stored as the account's last_name.
        assertEquals("Rao", user("meena@example.com").getString("last_name"));
        latestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(signup.isFinishing());
        // The sign-up screen's result code and intent are passed back to the sign-in screen by
        // hand, because the two activities were launched separately.
        shadowOf(login).receiveResult(asked.intent, shadowOf(signup).getResultCode(), shadowOf(signup).getResultIntent());
        assertEquals("meena@example.com", ((EditText) login.findViewById(R.id.edittext_login_email)).getText().toString());
    }

    @Test
    public void signUpChecksTheEmailAndShowsARefusal() {
        SignupActivity signup = launch(SignupActivity.class);
        type(signup, R.id.et_fullname, "Asha Verma");
        type(signup, R.id.et_email, "asha@example");
        type(signup, R.id.et_password, "asha1234");
        signup.findViewById(R.id.tv_register).performClick();
        // An address with no domain suffix is refused locally with an error on the field, before
        // any request is sent.
        assertEquals(string(R.string.err_email_valid), ((EditText) signup.findViewById(R.id.et_email)).getError().toString());
        type(signup, R.id.et_email, "asha@example.com");
        signup.findViewById(R.id.tv_register).performClick();
        idle();
        // A duplicate email is refused by the server, and its message is shown in the dialog.
        assertTrue(dialogShows("The email has already been taken."));
        latestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming a refusal keeps the screen open, unlike confirming a success.
        assertFalse(signup.isFinishing());
    }

    @Test
    public void forgotPasswordAsksTheServerForAReset() throws Exception {
        launchLogin().findViewById(R.id.textview_link_forget).performClick();
        // The reset screen is launched from the intent the sign-in link started.
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class, nextStarted());
        type(forgot, R.id.et_email, "asha@example.com");
        forgot.findViewById(R.id.tv_submit).performClick();
        idle();
        assertTrue(dialogShows("A password reset link has been sent to asha@example.com."));
        // The server records the request as the first entry of its resets array.
        assertEquals("asha@example.com", serverState().getJSONArray("resets").getJSONObject(0).getString("email"));
        latestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void forgotPasswordChecksTheEmailAndShowsARefusal() throws Exception {
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class);
        type(forgot, R.id.et_email, "nobody@");
        forgot.findViewById(R.id.tv_submit).performClick();
        assertEquals(string(R.string.err_email_valid), ((EditText) forgot.findViewById(R.id.et_email)).getError().toString());
        type(forgot, R.id.et_email, "nobody@example.com");
        forgot.findViewById(R.id.tv_submit).performClick();
        idle();
        assertTrue(dialogShows("We can't find a user with that e-mail address."));
        latestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(forgot.isFinishing());
        // An unknown address leaves the resets array empty.
        assertEquals(0, serverState().getJSONArray("resets").length());
    }

    @Test
    public void forgotPasswordAnswerAfterTheScreenIsGoneShowsNoDialog() {
        // setup() takes the activity through create, start and resume, so it is showing when the
        // button is clicked.
        ActivityController<ForgotPasswordActivity> screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        type(screen.get(), R.id.et_email, "asha@example.com");
        screen.get().findViewById(R.id.tv_submit).performClick();
        // The user leaves and the system destroys the screen before the answer arrives.
        screen.pause().stop().destroy();
        // The answer is handled only after destroy; the check is that no dialog is shown for a
        // screen that no longer exists.
        idle();
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void skipIsRememberedForANotificationLaunch() {
        // Skipping is stored in the preferences and goes on to city selection.
        launchLogin().findViewById(R.id.textview_skip).performClick();
        assertTrue(PREFS.isSkipLogin());
        assertEquals(SelectCityActivity.class.getName(), started());
        // A launch from a notification carrying story extras goes to city selection when the skip
        // is remembered.
        launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("fromwhere", "from_gcm").putExtra("storyType", "story").putExtra("storyId", "story-1"));
        assertEquals(SelectCityActivity.class.getName(), started());
    }

    @Test
    public void loginAskedByContentReturnsOkAndBackCancels() {
        // A city is already marked as chosen so the main screen opens without asking for one.
        PREFS.setCitySelected(true);
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        main.findViewById(R.id.button_profile).performClick();
        // Confirming the prompt asks for sign-in with a result request.
        latestDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        // Setting a calling activity makes the sign-in screen return a result to its caller
        // instead of moving on.
        shadowOf(login).setCallingActivity(main.getComponentName());
        logIn(login, "asha@example.com", "asha1234");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // When sign-in was asked for by a caller, a successful login starts no further screen.
        assertNull(nextStarted());
        // Passing RESULT_OK back to the main screen makes it show the login success toast.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(string(R.string.login_success), ShadowToast.getTextOfLatestToast());

        // A second sign-in screen built from the same intent answers RESULT_CANCELED when back is
        // pressed.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        shadowOf(again).setCallingActivity(main.getComponentName());
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    private static String page(Activity activity) {
        // Both the privacy and terms screens load their HTML with loadDataWithBaseURL into the
        // WebView wv_contactus, so one reader serves both.
        return shadowOf((WebView) activity.findViewById(R.id.wv_contactus)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void privacyAndTermsLinksShowTheirPages() {
        LoginActivity login = launchLogin();
        TextView terms = login.findViewById(R.id.tvTerms);
        // The spans come in text order: index 0 opens the terms and index 2 opens the privacy
        // policy, as the loaded pages show.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        links[2].onClick(terms);
        assertTrue(page(launch(PrivacyPolicyActivity.class, nextStarted())).contains("We never sell them."));
        links[0].onClick(terms);
        assertTrue(page(launch(TermsConditionActivity.class, nextStarted())).contains("Posts and comments must be your own"));
    }

    @Test
    public void profileTabOffersItsRowsAndChangesLanguageAndLogsOut() throws Exception {
        // A stored session is needed so the profile tab shows the signed-in user's name.
        signedIn();
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        main.findViewById(R.id.button_profile).performClick();
        idle();
        assertTrue(shows(main.findViewById(R.id.tv_username), "Asha"));
        main.findViewById(R.id.tv_shareapp).performClick();
        // Sharing starts a chooser, and the actual share intent is carried inside it under
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.jalmetro.cityapp"));
        main.findViewById(R.id.tv_rateapp).performClick();
        // Rating opens the store page through a market: URI.
        assertEquals("market://details?id=com.jalmetro.cityapp", nextStarted().getDataString());
        main.findViewById(R.id.tv_mywall).performClick();
        assertEquals(UGCMyWallListActivity.class.getName(), started());
        main.findViewById(R.id.tv_upload_ugc).performClick();
        assertEquals(PopupActivity.class.getName(), started());
        // Choosing Hindi sets the locale to "hi", clears the English flag, restarts the main
        // screen and finishes the current one.
        main.findViewById(R.id.radio_hindi).performClick();
        assertEquals("hi", LocaleHelper.getLanguage(main));
        assertFalse(PREFS.isEnglish());
        assertEquals(MainActivityCityApp.class.getName(), started());
        assertTrue(main.isFinishing());
        // Logging out clears the session id and returns to the sign-in screen.
        main.findViewById(R.id.tv_logout).performClick();
        assertEquals("", PREFS.getSSoId());
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void posterProfileShowsTheNameChangesLanguageAndLogsOutToSignIn() throws Exception {
        signedIn();
        // The profile shows the name passed in the extra, not the name of the signed-in user.
        UserProfileActivity profile = launch(UserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("name", "Ravi Kumar"));
        assertTrue(shows(profile.findViewById(R.id.tv_username), "Ravi Kumar"));
        profile.findViewById(R.id.radio_hindi).performClick();
        assertEquals("hi", LocaleHelper.getLanguage(profile));
        // Changing the language sets RESULT_OK so the caller can react to it.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        profile.findViewById(R.id.tv_logout).performClick();
        assertEquals("", PREFS.getAccessToken());
        // Logging out replaces that result with RESULT_LOGOUT and clears the access token.
        assertEquals(MainActivityCityApp.RESULT_LOGOUT, shadowOf(profile).getResultCode());
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void installReferrerIsTracked() throws Exception {
        JalmeTroApplication app = (JalmeTroApplication) RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's own package and carries the referrer extra that
        // the app's receiver reads.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", "utm_source=friend"));
        idle();
        // The application's private tracker is read through reflection to inspect the last hit it
        // sent.
        Field tracker = JalmeTroApplication.class.getDeclaredField("mTracker");
        tracker.setAccessible(true);
        Map<String, String> hit = ((Tracker) tracker.get(app)).getLastHit();
        // "&ec" and "&ea" are the Analytics event category and event action; the action holds the
        // raw referrer string.
        assertEquals("REFERRER", hit.get("&ec"));
        assertEquals("utm_source=friend", hit.get("&ea"));
    }
}
