package com.jalmetro.cityapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each starts from the stand-in server's seed data, runs AsyncTasks
 * inline, and drives screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetServer() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        control("{\"reset\": true}");
    }

    private static final ProxySelector NETWORK = ProxySelector.getDefault();

    /** Takes the network away (every request then fails to connect, as with no signal) or gives it
     * back; each test ends with it back. */
    protected static void network(boolean up) {
        ProxySelector.setDefault(up ? NETWORK : new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }
            @Override public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    private static NetworkInfo online;

    /** Takes the device's connection away, as the app's own connectivity check sees it, or gives
     * it back. */
    protected static void connected(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            online = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(on ? online : null);
    }

    @After
    public void networkBack() {
        network(true);
    }

    /** Sends a JSON change of the stand-in server's seed settings (POST /_control). */
    protected static void control(String json) throws Exception {
        http("POST", "/_control", json);
    }

    /** What the stand-in server holds now. */
    protected static JSONObject serverState() throws Exception {
        return new JSONObject(http("GET", "/_state", null));
    }

    protected static String http(String method, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("cityapp.server") + path).openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        }
    }

    /** Signs the user in at the server and keeps the session as LoginActivity does; answers the token. */
    protected static String signIn(String email, String password) throws Exception {
        JSONObject data = new JSONObject(http("POST", "/sso/login",
                "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}")).getJSONObject("data");
        AppPreferences.INSTANCE.setSSOId(data.getString("id"));
        AppPreferences.INSTANCE.setUserId(data.getString("user_id"));
        AppPreferences.INSTANCE.setAccessToken(data.getString("token"));
        AppPreferences.INSTANCE.setUserName(data.getString("first_name"));
        AppPreferences.INSTANCE.setEmail(email);
        AppPreferences.INSTANCE.setLoginType("normal");
        AppPreferences.INSTANCE.setPassword(password);
        return data.getString("token");
    }

    protected static void signIn() throws Exception {
        signIn("asha@example.com", "asha1234");
    }

    /** Lets the main looper run what is due within the next seconds (answers, delayed posts). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens uCrop's screen with the crop the app asked for, presses its crop action, waits while it
     * crops and hands its result back to the app. uCrop decodes and crops real pixels, so the test
     * runs with GraphicsMode NATIVE. */
    protected static void crop(Activity app, Intent crop) throws Exception {
        UCropActivity ucrop = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(ucrop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        for (int i = 0; i < 400 && !ucrop.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity done = shadowOf(ucrop);
        shadowOf(app).receiveResult(crop, done.getResultCode(), done.getResultIntent());
        idle();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Whether a visible TextView under the view shows the text. */
    protected static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The holder of the row of the list that shows the text. */
    protected static RecyclerView.ViewHolder holder(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildViewHolder(list.getChildAt(i));
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Binds the holder to the position as the list does when it reuses a row, here after it has
     * asked the view type of the row at asked (layout and prefetch ask ahead). */
    @SuppressWarnings("unchecked")
    protected static void rebind(RecyclerView list, RecyclerView.ViewHolder holder, int position, int asked) {
        list.getAdapter().getItemViewType(asked);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, position);
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
