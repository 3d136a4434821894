/*
 * Fetches a JSON resource by key, parses it into an object with JsonMapper.fromJson and can keep
 * the raw text on disk. load tries the cache file first, then each configured source in order. It
 * returns the first result that parses and writes that text back to the cache. The public fields
 * are read at call time, so set them before calling load. binary and useHash decide the cache file
 * name, so changing either between calls points at a different file.
 */
package app.json.cache;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Loads a JsonClass object by key from its sources in the order given: HTTP (baseUrl + "/" + key
 * + ".json") or the app's assets (key + ".json"). With the disk cache on, a cached copy younger
 * than maxAge ms is used first and each fresh load is written back; binary keeps the cached copy
 * gzip-compressed and useHash names its file by the key's hash.
 */
public class ResourceLoader {
    public enum Source {
        HTTP, ASSETS
    }

    public final Context context;
    public final Source[] sources;
    public String baseUrl;
    /**
     * Used as both the connect timeout and the read timeout in fetch.
     */
    public int timeoutMillis = 10000;
    public boolean binary;
    public boolean useHash;
    /**
     * In milliseconds. With the default 0, a cached file passes only if its timestamp lies in the
     * future, so in practice the cache is written but not read.
     */
    public int maxAge;
    public boolean cacheEnabled;

    public ResourceLoader(Context context, Source... sources) {
        this.context = context;
        this.sources = sources;
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    /** Whether a source may be asked now; every source may unless a subclass says otherwise. */
    public boolean isAvailable(Source source) {
        return true;
    }

    /** 64-bit FNV-1a hash of the text. */
    public static long hashString(String text) {
        // FNV-1a offset basis and prime. Each UTF-16 char is mixed in whole rather than byte by
        // byte, and the multiplication wraps modulo 2^64.
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < text.length(); i++) {
            hash ^= text.charAt(i);
            hash *= 0x100000001b3L;
        }
        return hash;
    }

    File cacheFile(String key) {
        // With useHash the name is the unsigned hex form of the hash, at most 16 digits. Without
        // it the key is used as is, so a key containing '/' points into a subdirectory of the
        // cache directory.
        String name = useHash ? Long.toHexString(hashString(key)) : key;
        return new File(context.getCacheDir(), name + (binary ? ".json.gz" : ".json"));
    }

    public void evict(String key) {
        // The result of delete is ignored, so evicting a key with no cached file does nothing.
        cacheFile(key).delete();
    }

    /** The object, or null when no source gives valid JSON for it. */
    public <T> T load(Class<T> type, String key) {
        // The cache file is resolved once here and reused for both the cache read and the
        // write-back.
        File cached = cacheFile(key);
        // Example: with maxAge 60000, a file written 30 s ago is used, while one written 90 s ago
        // falls through to the sources and is left in place.
        if (cacheEnabled && cached.exists() && System.currentTimeMillis() - cached.lastModified() < maxAge) {
            try {
                return JsonMapper.fromJson(type, new JSONObject(readFile(cached)));
            } catch (IOException | JSONException | RuntimeException e) {
                // An unreadable or unparsable cached copy is deleted, so the next load does not
                // try it again, and the sources are asked instead.
                cached.delete();
            }
        }
        for (Source source : sources) {
            if (!isAvailable(source)) {
                continue;
            }
            try {
                // Every source other than HTTP is read from the assets.
                String text = source == Source.HTTP ? fetch(key) : readAsset(key);
                T object = JsonMapper.fromJson(type, new JSONObject(text));
                // Text is cached only after it has parsed into an object, so invalid JSON never
                // reaches the cache.
                if (cacheEnabled) {
                    writeFile(cached, text);
                }
                return object;
            } catch (IOException | JSONException | RuntimeException e) {
                // try the next source
            }
        }
        // Reached when every source failed or was unavailable, and also when sources is empty.
        return null;
    }

    String fetch(String key) throws IOException {
        if (baseUrl == null) {
            throw new IOException("No base URL");
        }
        // Adds exactly one slash between the base and the key: base "x" with key "a" gives
        // "x/a.json", and base "x/" gives the same. The key is not URL-encoded.
        URL url = new URL(baseUrl.endsWith("/") ? baseUrl + key + ".json" : baseUrl + "/" + key + ".json");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        try {
            // Any status other than 200 becomes an IOException, so load moves on to the next
            // source.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs after the stream has been closed, on success and on error alike.
            connection.disconnect();
        }
    }

    String readAsset(String key) throws IOException {
        try (InputStream in = context.getAssets().open(key + ".json")) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    String readFile(File file) throws IOException {
        // binary must match its value at the time the file was written. A plain file read with
        // binary on fails in GZIPInputStream, and load then deletes it.
        try (InputStream in = binary ? new GZIPInputStream(new FileInputStream(file)) : new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    void writeFile(File file, String text) throws IOException {
        try (OutputStream out = binary ? new GZIPOutputStream(new FileOutputStream(file)) : new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1. The buffer is never empty, so read
     * does not return 0 before the end of the stream.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
