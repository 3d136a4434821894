/*
 * Test helpers that run the real main activity under Robolectric, plus a local HTTP server.
 * start() first sets up a connected Wi-Fi network, then builds AdsActivity, runs the main looper
 * and discards the activities that launch opened. idle, waitFor, shown and drawer all flush the
 * main looper, which lets fragment transactions and posted work complete between steps. A Server
 * is started in a test's setup and must be stopped with stop().
 */
package app.hiit.screens;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.hiit.R;
import com.drabedex.hiit.free.AdsActivity;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The running main activity for screen tests (started behind the EULA gate), a Wi-Fi network, and
 * a local HTTP server standing for the app's servers.
 */
public final class MainScreen
{
    private MainScreen()
    {
    }

    /** The main activity as it starts after the gate; on a first start it shows screen 6. */
    public static FragmentActivity start()
    {
        online();
        FragmentActivity main = Robolectric.buildActivity(AdsActivity.class).setup().get();
        idle();
        // what the start opened over it (the intro tutorial) is left aside
        while (shadowOf(main).getNextStartedActivity() != null)
        {
        }
        return main;
    }

    /** Wi-Fi connected, with the permissions the network check asks for. */
    public static void online()
    {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the detailed and the plain state are CONNECTED and the network is marked available,
        // so either kind of check finds it online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Up to 500 tries 10 ms apart, about five seconds, flushing the looper each time so
        // main-thread results of background work can land.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
        {
            idle();
            Thread.sleep(10);
        }
        // One last flush and check after the loop, so a condition met during the final sleep still
        // passes; otherwise the test fails with "timed out".
        idle();
        if (!condition.getAsBoolean())
            throw new AssertionError("timed out");
    }

    public static Fragment shown(FragmentActivity main)
    {
        // Idling first commits pending fragment transactions, so the fragment returned is the one
        // now in the content container.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.skgf_fdbDzfuisn);
    }

    /** Taps a drawer item, as a user would. */
    public static void drawer(FragmentActivity main, int itemId)
    {
        DrawerLayout drawer = main.findViewById(R.id.jbyobl_ostaot);
        NavigationView navigation = main.findViewById(R.id.rodl_xudozd);
        drawer.openDrawer(navigation, false);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        // the drawer's closing animation is not drawn here: it is closed at once
        drawer.closeDrawer(navigation, false);
        idle();
    }

    public static List<String> texts(View view)
    {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts)
    {
        // isShown is false for hidden views and views under a hidden parent, so only visible text
        // is collected; parents come before children, making get(0) the first visible text in
        // layout order.
        if (view instanceof TextView && view.isShown())
            texts.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** A server on this machine answering each path with its body (404 for others); it records the POST bodies. */
    public static final class Server
    {
        /**
         * Requests are answered on the server's threads while tests read these lists, hence the
         * concurrent collections; files maps a path to the body served for it.
         */
        public final HttpServer http;
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();
        public final List<String> posted = new java.util.concurrent.CopyOnWriteArrayList<>();
        public final List<String> requested = new java.util.concurrent.CopyOnWriteArrayList<>();

        public Server() throws java.io.IOException
        {
            // Port 0 lets the system pick a free port on the loopback interface; url() reads it
            // back.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                if ("POST".equals(exchange.getRequestMethod()))
                    posted.add(exchange.getRequestURI().getPath() + "?" + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
                else
                    requested.add(exchange.getRequestURI().getPath());
                byte[] body = files.get(exchange.getRequestURI().getPath());
                if (body == null && "POST".equals(exchange.getRequestMethod()))
                    body = new byte[0];
                // A length of -1 tells HttpServer to send no body, used for the 404 and for the
                // empty 200 given to a POST with no file.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
                if (body != null && body.length > 0)
                    try (OutputStream out = exchange.getResponseBody())
                    {
                        out.write(body);
                    }
                exchange.close();
            });
            http.start();
        }

        public String url()
        {
            return "http://127.0.0.1:" + http.getAddress().getPort();
        }

        public void stop()
        {
            http.stop(0);
        }
    }
}
