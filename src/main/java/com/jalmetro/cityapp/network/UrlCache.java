package com.jalmetro.cityapp.network;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches registered URLs over HTTP and keeps each successful answer in the cache folder. When the
 * server can't be reached, a copy younger than its registered age is answered instead.
 */
public class UrlCache {

    private final Map<String, Long> maxAges = new HashMap<>();
    private final Map<String, String> encodings = new HashMap<>();
    private final File folder;

    public UrlCache(Context context) {
        folder = new File(context.getCacheDir(), "urlcache");
    }

    public void register(String url, String mimeType, String encoding, long maxAgeMillis, boolean isHtml) {
        maxAges.put(url, maxAgeMillis);
        encodings.put(url, encoding);
    }

    public String mimetype(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "application/json" : type;
    }

    /**
     * Answers the body of the URL: fresh from the server (any status), else the cached copy while
     * it is young enough; throws when neither can be had.
     */
    public String load(String url) throws IOException {
        String encoding = encodings.containsKey(url) ? encodings.get(url) : "UTF-8";
        long maxAge = maxAges.containsKey(url) ? maxAges.get(url) : 0;
        File file = new File(folder, Integer.toHexString(url.hashCode()));
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            byte[] body = response.body().bytes();
            if (response.isSuccessful() && (folder.isDirectory() || folder.mkdirs())) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(body);
                }
            }
            return new String(body, encoding);
        } catch (IOException e) {
            if (file.exists() && System.currentTimeMillis() - file.lastModified() < maxAge) {
                byte[] body = new byte[(int) file.length()];
                try (FileInputStream in = new FileInputStream(file)) {
                    int read = 0;
                    while (read < body.length) {
                        read += in.read(body, read, body.length - read);
                    }
                }
                return new String(body, encoding);
            }
            throw e;
        }
    }
}
