/*
 * Shows one promoted app in a list row, either as a downloaded image or as a text row with icon,
 * rating and download count. The download result arrives through onSuccess or onError. Both post
 * their view changes through the activity's UI thread, as views must be touched there, and both do
 * nothing once the activity is null or finishing. A missing file or an error falls back to
 * bindPromo, which fills the control layout from a hard-coded table keyed by app id. promoApp must
 * be set before a result arrives or the image is tapped, since all three paths read it.
 */
package app.promo2;

import referral.AppWallParamsBuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppSupport;
import androidx.fragment.app.FragmentActivity;

import app.appwall.model.FileLockHandle;
import app.config.AppEntry;
import app.download.ResultCallback;
import app.promo.PromoApp;
import app.promo.PromoAppRow;
import app.promolist.PromoCallbacks;

import java.io.File;

import res.ResDrawable;
import res.ResId;
import res.ResString;

public class PromoAppCard extends PromoViewHolderBase implements ResultCallback, View.OnClickListener {

    /**
     * Looks up the image, the progress bar and the two layouts once, and makes the image tappable.
     * The activity comes from callbacks, which must not be null.
     */
    public PromoAppCard(View itemView, PromoCallbacks callbacks) {
        super(itemView);
        activity = callbacks.getActivity();
        this.callbacks = callbacks;
        this.imageView = itemView.findViewById(ResId.image);
        this.imageView.setOnClickListener(this);
        this.progressBar = itemView.findViewById(ResId.progress);
        controlLayout = itemView.findViewById(ResId.promo_control_layout);
        imageLayout = itemView.findViewById(ResId.promo_image_layout);
    }

    /**
     * Tapping the image builds referrer parameters, tags them with a fixed label in lock, and
     * opens the store listing for promoApp's id.
     */
    @Override
    public void onClick(View v) {
        FileLockHandle i = new AppWallParamsBuilder().build(activity);
        i.lock = "imageappwall";

        AppSupport.openStoreListing(promoApp.id, i.buildReferrer(), activity);
    }

    @Override
    public void onSuccess(final File file) {
        if (activity != null && !activity.isFinishing()) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null file, or a path that no longer exists, is handled like an error and
                    // shows the text row instead.
                    if (file == null || !file.exists()) {
                        bindPromo(promoApp, activity);
                    } else {
                        // A usable file switches the row to image mode: the progress bar and text
                        // row are hidden, the image layout is shown, and the bitmap is decoded
                        // from disk.
                        progressBar.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.GONE);
                        imageLayout.setVisibility(View.VISIBLE);
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        imageView.setImageBitmap(bitmap);
                        // Letting the view adjust its bounds and then requesting layout makes the
                        // row remeasure to the bitmap's proportions.
                        imageView.setAdjustViewBounds(true);
                        imageView.requestLayout();
                    }
                }
            });
        }
    }

    /**
     * Any download error falls back to the text row, under the same activity check as onSuccess.
     */
    @Override
    public void onError(Exception ex) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindPromo(promoApp, activity);
                }
            });
        }
    }

    public PromoCallbacks callbacks;
    public final FrameLayout controlLayout;
    public final ViewGroup imageLayout;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final FragmentActivity activity;
    public AppEntry promoApp;

    /**
     * Switches the row to text mode first, so visibility is right even when the id is unknown and
     * nothing else changes.
     */
    public final void bindPromo(AppEntry item, final Context context) {
        imageLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        controlLayout.setVisibility(View.VISIBLE);

        PromoApp promoApp;
        // Ids are matched, ignoring case, against nine known apps. Each gets an icon, a title and
        // description from string resources, a fixed rating and download-count text, and a store
        // link. An unknown id leaves promoApp null.
        if (item.id.equalsIgnoreCase("com.drabedex.sportstracker")) {
            promoApp = new PromoApp();
            promoApp.iconResId = ResDrawable.icon_st;
            promoApp.title = context.getString(ResString.promo_st_app_name);
            promoApp.description = context.getString(ResString.promo_st_app_name_description);
            promoApp.rating = 4.34;
            promoApp.downloadCount = "350 000+";
            promoApp.link = "com.drabedex.sportstracker";
        } else if (item.id.equalsIgnoreCase("com.drabedex.a6w")) {
            promoApp = new PromoApp();
            promoApp.iconResId = ResDrawable.icon_a6w;
            promoApp.title = context.getString(ResString.promo_a6w_app_name);
            promoApp.description = context.getString(ResString.promo_a6w_app_name_description);
            promoApp.rating = 4.15;
            promoApp.downloadCount = "35 000 000+";
            promoApp.link = "com.drabedex.a6w";
        } else if (item.id.equalsIgnoreCase("com.drabedex.abs.ii")) {
            promoApp = new PromoApp();
            promoApp.iconResId = ResDrawable.icon_abs;
            promoApp.title = context.getString(ResString.promo_abs_app_name);
            promoApp.description = context.getString(ResString.promo_abs_app_name_description);
            promoApp.rating = 4.09;
            promoApp.downloadCount = "2 100 000+";
            promoApp.link = "com.drabedex.abs.ii";
        } else if (item.id.equalsIgnoreCase("com.drabedex.hiit")) {
            promoApp = new PromoApp();
            promoApp.iconResId = ResDrawable.icon_hiit;
            promoApp.title = context.getString(ResString.promo_hiit_app_name);
            promoApp.description = context.getString(ResString.promo_hiit_app_name_description);
            promoApp.rating = 3.82;
            promoApp.downloadCount = "2 800 000+";
            promoApp.link = "com.drabedex.hiit";
        } else if (item.id.equalsIgnoreCase("com.drabedex.dailymeasurements")) {
            promoApp = new PromoApp();
            promoApp.iconResId = ResDrawable.icon_bm;
            promoApp.title = context.getString(ResString.promo_bmi_app_name);
            promoApp.description = context.getString(ResString.promo_bmi_app_name_description);
            promoApp.rating = 4.08;
            promoApp.downloadCount = "2 000+";
            promoApp.link = "com.drabedex.bmicalculator";
        } else if (item.id.equalsIgnoreCase("com.drabedex.alarmclock")) {
            promoApp = new PromoApp();
            promoApp.iconResId = ResDrawable.icon_alarmclock;
            promoApp.title = context.getString(ResString.promo_alarmclock_app_name);
            promoApp.description = context.getString(ResString.promo_alarmclock_app_name_description);
            promoApp.rating = 4.15;
            promoApp.downloadCount = "1 300 000+";
            promoApp.link = "com.drabedex.alarmclock";
        } else if (item.id.equalsIgnoreCase("com.drabedex.hourlychime")) {
            promoApp = new PromoApp();
            promoApp.iconResId = ResDrawable.icon_chime;
            promoApp.title = context.getString(ResString.promo_hourlychime_app_name);
            promoApp.description = context.getString(ResString.promo_hourlychime_app_name_description);
            promoApp.rating = 4.08;
            promoApp.downloadCount = "385 000+";
            promoApp.link = "com.drabedex.hourlychime";
        } else if (item.id.equalsIgnoreCase("com.drabedex.home.workouts")) {
            promoApp = new PromoApp();
            promoApp.iconResId = ResDrawable.icon_hw;
            promoApp.title = context.getString(ResString.promo_hw_app_name);
            promoApp.description = context.getString(ResString.promo_hw_app_name_description);
            promoApp.rating = 4.33;
            promoApp.downloadCount = "1 000 000+";
            promoApp.link = "com.drabedex.home.workouts";
        } else if (item.id.equalsIgnoreCase("com.drabedex.gardener.calendar.notebook")) {
            promoApp = new PromoApp();
            promoApp.iconResId = ResDrawable.icon_cgc;
            promoApp.title = context.getString(ResString.promo_cgc_app_name);
            promoApp.description = context.getString(ResString.promo_cgc_app_name_description);
            promoApp.rating = 3.8;
            promoApp.downloadCount = "1 000+";
            promoApp.link = "com.drabedex.gardener.calendar.notebook";
        } else {
            promoApp = null;
        }

        // A new holder gets a fresh row added to the control layout. A recycled holder reuses its
        // first child, which must be a PromoAppRow, and only that row's content is replaced. For
        // an unknown id, any previous row stays as it was.
        if (promoApp != null) {
            if (controlLayout.getChildCount() == 0) {
                PromoAppRow promoAppRow = new PromoAppRow(context, null);
                promoAppRow.darkTheme = false;
                promoAppRow.updateRatingStars();
                promoAppRow.setAppInfo(promoApp);

                controlLayout.addView(promoAppRow);
            } else {
                PromoAppRow promoAppRow = (PromoAppRow) controlLayout.getChildAt(0);
                promoAppRow.darkTheme = false;
                promoAppRow.updateRatingStars();
                promoAppRow.setAppInfo(promoApp);
            }
        }

    }
}
