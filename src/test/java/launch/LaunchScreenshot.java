/*
 * Launches the app's launcher activity, follows every activity it starts, and renders the result.
 * start builds each activity through its lifecycle and drains the main looper, so work it posted,
 * such as starting the next activity or showing a dialog, has already happened. draw lays a view
 * out in a box and paints it centred on the shared 480 by 800 canvas: first the activity, then a
 * dim layer and the latest dialog if one is showing.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (not a test): run only when named with -Dtest.
 * Starts the app as a device's launcher does (the manifest's Application, then its MAIN/LAUNCHER
 * activity), lets the main looper idle, follows the activities the app starts, writes the screen
 * with any dialog on it to target/launch.png and prints the foreground activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreenshot {
    static final int W = 480, H = 800;

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = start(intent);
        // Only the first intent each activity started is followed, because the loop then moves on
        // to the new activity. An app that keeps starting activities keeps this loop going.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = start(next);
        }
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(activity.getWindow().getDecorView(), canvas, W, H, false);
        // The latest dialog created anywhere, not necessarily by the foreground activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            // The dialog gets a box exactly 432 wide and at most 704 high.
            draw(dialog.getWindow().getDecorView(), canvas, W - 48, H - 96, true);
        }
        File out = new File("target/launch.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Foreground activity: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "") + "; screen: " + out.getAbsolutePath());
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent: for an intent with no component, getComponent() is null and
        // this line throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lays the view out in the given box (a dialog wraps its height) and draws it centred. */
    static void draw(View root, Canvas canvas, int width, int height, boolean wrap) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, wrap ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        canvas.save();
        // Centres on the full W by H screen, not on the given box: a dialog measured 432 by 300 is
        // drawn at (24, 250).
        canvas.translate((W - root.getMeasuredWidth()) / 2f, (H - root.getMeasuredHeight()) / 2f);
        root.draw(canvas);
        canvas.restore();
    }
}
