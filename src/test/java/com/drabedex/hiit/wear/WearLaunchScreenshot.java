/*
 * Shows the watch app's launch screen under Robolectric, with the WearPhone doubles playing the
 * phone, and saves it as a PNG. The order of steps is required. reset(true) clears the shared
 * static state and pairs one node before the activity exists. Only after setup can
 * WearPhone.connect() answer the clients left in their connecting state, and the data item that
 * follows reaches only the listeners registered by then. The screen is drawn twice, and only the
 * second drawing, made after the workouts arrived, is written out.
 */
package com.drabedex.hiit.wear;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Starts the watch app from its launcher intent, with a phone (WearPhone) that sends two workouts,
 * and draws the screen to target/wear-launch.png. The watch app's start command (not a test), run only when named:
 * mvn -B test -Dtest=WearLaunchScreenshot
 */
@RunWith(WearTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w320dp-h320dp",
        shadows = {WearPhone.ShadowBuilder.class, WearPhone.ShadowNodeApi.class, WearPhone.ShadowMessageApi.class, WearPhone.ShadowDataApi.class},
        instrumentedPackages = {"com.google.android.gms.common.api", "com.google.android.gms.wearable.internal"})
public class WearLaunchScreenshot
{
    @Test
    public void start() throws Exception
    {
        WearPhone.reset(true);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(WorkoutsListActivity.class, launcher).setup().get();
        draw(activity);
        WearPhone.connect();
        ArrayList<DataMap> workouts = new ArrayList<>();
        // Each row holds a title, a round count as text and a time. Row i gets id i + 1, so
        // "Sprint" becomes id 2, with rounds 10 from parseInt and time "12:30".
        String[][] rows = {{"Tabata", "8", "4:00"}, {"Sprint", "10", "12:30"}};
        for (int i = 0; i < rows.length; i++)
        {
            DataMap map = new DataMap();
            map.putLong("id", i + 1);
            map.putString("title", rows[i][0]);
            map.putInt("rounds", Integer.parseInt(rows[i][1]));
            map.putString("time", rows[i][2]);
            workouts.add(map);
        }
        DataMap list = new DataMap();
        list.putDataMapArrayList("workouts", workouts);
        // Delivered synchronously inside this call to every registered data listener, so any view
        // changes those listeners make at once are in place before the redraw.
        WearPhone.putDataItem("/hiit-workouts-list", list);
        Bitmap bitmap = draw(activity);
        new java.io.File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/wear-launch.png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // Measures and lays out the decor view as an exact 320 by 320 box, then paints it into a new
    // ARGB bitmap of the same size.
    private static Bitmap draw(Activity activity)
    {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 320);
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
