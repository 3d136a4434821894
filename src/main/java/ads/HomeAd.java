/*
 * Shows an in-house ad. show() puts an empty ImageView into the container. load() picks a package
 * from a fixed set of nine, sets its drawable as the image, makes a click open that package's
 * store page, and reports success at once. A Handler posts a refresh every 30 seconds;
 * refreshCallback then either loads another package or, when connected and hasFailedTooOften is
 * true, asks the manager to reload the whole rotation. The last few picks are saved in default
 * SharedPreferences and excluded from later picks, including after a restart.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.applovin.init.DrawableRes;
import app.applovin.init.IdRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import androidx.core.view.ViewCompat;

public class HomeAd extends BaseAd
{
    public List<String>    recentPackages;
    public Random          random;
    public ImageView       imageView;
    public Handler         handler;

    public HomeAd(Activity activity, AdManager manager)
    {
        super(activity, manager);
        random = new Random(System.currentTimeMillis());
        // refreshCallback is assigned in the instance initializer, which runs before this
        // constructor body, so the Handler receives a non-null callback.
        this.handler = new Handler(refreshCallback);
    }

    @Override
    public void load()
    {
        String packageName = pickRandomPackage();

        // load() depends on show() having created imageView, which pickRandomPackage also uses.
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    String source = manager.getSource();
                    String medium = manager.getMedium();
                    // Example referrer: source "app" with an empty medium gives "utm_source=app";
                    // medium "banner" gives "utm_source=app&utm_medium=banner", encoded as one
                    // parameter value.
                    Uri uri = Uri.parse("market://details?id=" + packageName + "&referrer=" + Uri.encode((!TextUtils.isEmpty(medium) ? "utm_source=" + source + "&utm_medium=" + medium : "utm_source=" + source)));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    activity.startActivity(intent);
                }
                catch (Exception e)
                {
                    // If the market intent cannot be started, the same package is opened on the
                    // web store page instead.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    activity.startActivity(intent);
                }
            }
        });
        // Replaces any pending refresh so that only one is queued.
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessageDelayed(0, 30000L);

        onLoadSucceeded(null);
        onLoadCompleted();
    }

    @Override
    public void show(ViewGroup container)
    {
        imageView = new ImageView(activity);
        imageView.setId(IdRes.mopub_id1);
        container.removeAllViews();
        container.addView(imageView);
    }

    @Override
    public void destroy()
    {
        this.handler.removeMessages(0);
        if (imageView != null)
        {
            ViewCompat.setBackground(imageView, null);
        }
    }

    @Override
    public boolean canShow(AdManager.ElapsedTimer timer)
    {
        return true;
    }

    @Override
    public String getName()
    {
        return "HomeAd";
    }

    // Periodically reloads the house ad, or retries the other ads once connected
    public Handler.Callback refreshCallback;
    {
        refreshCallback = new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                AdManager.ConnectivityHandler connectivity = manager.handler;

                // With no connectivity handler, the device is assumed to be connected.
                boolean hasConnection = (connectivity == null || connectivity.hasConnection());

                // failCount is reset to 0 when the manager selects this ad, and each load() adds
                // one through onLoadCompleted. So the refresh at 30 s sees 1 and loads again, and
                // the one at 60 s sees 2 and, if connected, calls reloadAds.
                if (hasConnection && hasFailedTooOften())
                {
                    manager.reloadAds();
                }
                else
                {
                    load();
                }
                return true;
            }
        };
    }

    /**
     * Chooses a package that is neither this app nor among the recent picks, records it, and sets
     * its drawable on imageView; it retries by recursion until a choice qualifies.
     */
    public String pickRandomPackage()
    {
        // The recent list is read from preferences once per instance; an empty saved string yields
        // an empty list.
        if (recentPackages == null)
        {
            String saved = PreferenceManager.getDefaultSharedPreferences(activity).getString(" cx_ads_lastHomeAds", "");
            ArrayList<String> packages = new ArrayList<String>();
            if (saved != null && saved.length() != 0)
            {
                String[] parts = saved.split("#");
                if (parts != null && parts.length != 0) {
                    for (int i = 0; i < parts.length; i++) {
                        packages.add(parts[i].trim());
                    }
                }
            }
            recentPackages = packages;
        }

        String picked;
        int drawable;
        // nextInt(9) gives 0..8, so 1..9 mod 9 covers 0..8 once each, an even chance per entry;
        // for example, 8 becomes 9 % 9 = 0.
        int pick = (1 + random.nextInt(9)) % 9;

        if (pick == 0)
        {
            picked = "com.example.a6w";
            drawable = DrawableRes.ad_a6w;
        }
        else if (pick == 1)
        {
            picked = "com.example.abs.ii";
            drawable = DrawableRes.ad_absii;
        }
        else if (pick == 2)
        {
            picked = "com.example.hiit";
            drawable = DrawableRes.ad_hiit;
        }
        else if (pick == 3)
        {
            picked = "com.example.hourlychime";
            drawable = DrawableRes.ad_hourlychime;
        }
        else if (pick == 4)
        {
            picked = "com.example.alarmclock";
            drawable = DrawableRes.ad_alarmclock;
        }
        else if (pick == 5)
        {
            picked = "com.example.home.workouts";
            drawable = DrawableRes.ad_homeworkouts;
        }
        else if (pick == 6)
        {
            picked = "com.example.gardener.calendar.notebook";
            drawable = DrawableRes.ad_cgc;
        }
        else if (pick == 7)
        {
            picked = "com.example.dailymeasurements";
            drawable = DrawableRes.ad_bm;
        }
        else
        {
            picked = "com.example.sportstracker";
            drawable = DrawableRes.ad_sportstracker;
        }

        // The app never advertises itself.
        if (picked.equals(activity.getPackageName()))
        {
            return pickRandomPackage();
        }

        boolean found = false;
        for (int i = 0; i < recentPackages.size(); i++)
        {
            if (picked.equals(recentPackages.get(i)))
            {
                found = true;
                break;
            }
        }

        if (found)
        {
            return pickRandomPackage();
        }
        // Drops the oldest entry before adding, so a list built here holds at most three recent
        // picks.
        if (recentPackages.size() >= 3)
        {
            recentPackages.remove(0);
        }

        recentPackages.add(picked);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        List<String> recent = recentPackages;

        // Stored as '#'-joined names, the format the split above reads back.
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < recent.size(); j++)
        {
            if (sb.length() > 0)
            {
                sb.append("#");
            }
            sb.append(recent.get(j));
        }

        // commit() writes synchronously on the calling thread.
        editor.putString(" cx_ads_lastHomeAds", sb.toString()).commit();

        int id = drawable;
        imageView.setBackgroundResource(id);

        return picked;
    }

}
