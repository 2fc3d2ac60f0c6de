package com.jalmetro.cityapp;

import android.Manifest;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Map;

import io.branch.referral.Branch;

/**
 * The application under test: starts the stand-in server once per run and points the setting
 * cityapp.server at it, grants the manifest's permissions and signs the package as an install
 * would, mounts the storage, and drops the Branch singleton and FileProvider folders of the
 * previous test.
 */
public class TestCityApp extends JalmeTroApplication {

    static {
        startServer();
    }

    static synchronized void startServer() {
        if (System.getProperty("cityapp.server") != null) {
            return;
        }
        try {
            final Process server = new ProcessBuilder("python3", "stubs/server/server.py", "0")
                    .directory(new File(System.getProperty("user.dir")))
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            String url = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            System.setProperty("cityapp.server", url.trim());
        } catch (Exception e) {
            throw new IllegalStateException("the stand-in server did not start", e);
        }
    }

    @Override
    public void onCreate() {
        Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An installed app is signed; Robolectric's package has no certificate.
        Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName())
                .signatures = new Signature[]{new Signature("0123456789abcdef")};
        // A device has its storage mounted; Robolectric reports it unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            Field instance = Branch.class.getDeclaredField("branchReferral_");
            instance.setAccessible(true);
            instance.set(null, null);
            // FileProvider keeps the folders of the first test's app; each test's app has its own.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
