/*
 * Builds a row that shows one promoted app with its icon, title, description, numeric rating,
 * download count and five rating stars, and opens the app's store listing when tapped. The
 * constructor inflates the layout into this view and caches its child views. setAppInfo fills
 * those views from a PromoApp, sets the click listener and then calls updateRatingStars.
 * updateRatingStars reads promoAppInfo and darkTheme, so darkTheme must be set before setAppInfo,
 * or the stars redrawn afterwards, for the images to match the theme.
 */
package app.promo;

import app.appwall.AppWallParamsBuilder;
import app.appwall.model.FileLockHandle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppSupport;

import app.resources.ResDrawable;
import app.resources.ResId;
import app.resources.ResLayout;
import app.resources.ResString;

public class PromoAppRow extends PromoLinearLayout {

    public PromoAppRow(Context context, AttributeSet attrs) {
        // The superclass receives null instead of attrs, so XML attributes on this view are not
        // passed to LinearLayout.
        super(context, null);
        LayoutInflater.from(context).inflate(ResLayout.row_promo_apps, this);
        container = findViewById(ResId.rowPromo_layMain);
        icon = findViewById(ResId.rowPromo_imgIcon);
        appName = findViewById(ResId.rowPromo_txtAppName);
        description = findViewById(ResId.rowPromo_txtAppDescription);
        ratingText = findViewById(ResId.rowPromo_txtRating);
        // ratingStar is the fifth star, the only one whose image depends on the rating value.
        // Below, all five stars start with the light full image until updateRatingStars runs.
        ratingStar = findViewById(ResId.rowPromo_imgRating5);
        downloadsText = findViewById(ResId.rowPromo_txtDownloads);
        ((ImageView) findViewById(ResId.rowPromo_imgRating1)).setImageResource(ResDrawable.rate_star_small_on_holo_light);
        ((ImageView) findViewById(ResId.rowPromo_imgRating2)).setImageResource(ResDrawable.rate_star_small_on_holo_light);
        ((ImageView) findViewById(ResId.rowPromo_imgRating3)).setImageResource(ResDrawable.rate_star_small_on_holo_light);
        ((ImageView) findViewById(ResId.rowPromo_imgRating4)).setImageResource(ResDrawable.rate_star_small_on_holo_light);
        ((ImageView) findViewById(ResId.rowPromo_imgRating5)).setImageResource(ResDrawable.rate_star_small_on_holo_light);
    }

    public ViewGroup container;
    public ImageView icon;
    public TextView appName;
    public TextView description;
    public TextView ratingText;
    public ImageView ratingStar;
    public TextView downloadsText;

    /**
     * Chooses between the dark and light star drawables; only updateRatingStars reads it.
     */
    public boolean darkTheme;
    public PromoApp promoAppInfo;

    /**
     * Does nothing until promoAppInfo is set. Stars one to four are either all empty (rating 0.0)
     * or all full, and only the fifth varies. Examples: 4.8 gives five full stars, 4.5 gives four
     * full and one half, and 3.0 gives four full and an empty fifth.
     */
    public final void updateRatingStars() {
        if (this.promoAppInfo != null && this.ratingStar != null) {
            double rating = this.promoAppInfo.rating;
            int starRatingOffSmallResId;
            // Only an exact 0.0 counts as unrated. Any other value, even 1.0, fills stars one to
            // four.
            if (rating == 0.0) {
                if (this.darkTheme) {
                    starRatingOffSmallResId = ResDrawable.rate_star_small_off_holo_dark;
                } else {
                    starRatingOffSmallResId = ResDrawable.rate_star_small_off_holo_light;
                }

                ((ImageView) findViewById(ResId.rowPromo_imgRating1)).setImageResource(starRatingOffSmallResId);
                ((ImageView) findViewById(ResId.rowPromo_imgRating2)).setImageResource(starRatingOffSmallResId);
                ((ImageView) findViewById(ResId.rowPromo_imgRating3)).setImageResource(starRatingOffSmallResId);
                ((ImageView) findViewById(ResId.rowPromo_imgRating4)).setImageResource(starRatingOffSmallResId);
                ((ImageView) findViewById(ResId.rowPromo_imgRating5)).setImageResource(starRatingOffSmallResId);
            } else {
                int starSmallResId;
                int starRatingOnSmallResId;
                int starRatingHalfSmallResId;
                if (this.darkTheme) {
                    starRatingOnSmallResId = ResDrawable.rate_star_small_on_holo_dark;
                    starRatingOffSmallResId = ResDrawable.rate_star_small_off_holo_dark;
                    starRatingHalfSmallResId = ResDrawable.rate_star_small_half_holo_dark;
                } else {
                    starRatingOnSmallResId = ResDrawable.rate_star_small_on_holo_light;
                    starRatingOffSmallResId = ResDrawable.rate_star_small_off_holo_light;
                    starRatingHalfSmallResId = ResDrawable.rate_star_small_half_holo_light;
                }

                // Only the fifth star varies: full, half or empty depending on the rating.
                if (this.promoAppInfo.rating > 4.75) {
                    starSmallResId = starRatingOnSmallResId;
                } else if (this.promoAppInfo.rating <= 4.75 && this.promoAppInfo.rating >= 4.25) {
                    starSmallResId = starRatingHalfSmallResId;
                } else {
                    starSmallResId = starRatingOffSmallResId;
                }

                // ratingStar is the same view as rowPromo_imgRating5, so stars one to four are set
                // by lookup and the fifth through the cached field.
                ratingStar.setImageResource(starSmallResId);
                ((ImageView) findViewById(ResId.rowPromo_imgRating1)).setImageResource(starRatingOnSmallResId);
                ((ImageView) findViewById(ResId.rowPromo_imgRating2)).setImageResource(starRatingOnSmallResId);
                ((ImageView) findViewById(ResId.rowPromo_imgRating3)).setImageResource(starRatingOnSmallResId);
                ((ImageView) findViewById(ResId.rowPromo_imgRating4)).setImageResource(starRatingOnSmallResId);
            }
        }
    }

    public PromoApp getPromoAppInfo() {
        return promoAppInfo;
    }

    public void setAppInfo(final PromoApp appInfo) {
        this.promoAppInfo = appInfo;
        // appInfo must not be null, because its fields are read right away.
        this.icon.setImageResource(appInfo.iconResId);
        this.appName.setText(appInfo.title);
        this.description.setText(appInfo.description);
        // Double.toString shows 4.0 as "4.0" and 4.5 as "4.5".
        this.ratingText.setText(Double.toString(appInfo.rating));

        // downloadCount is shown unchanged, followed by a space and the downloads string resource.
        this.downloadsText.setText(appInfo.downloadCount + " " + getContext().getString(ResString.downloads));

        // Each call replaces the previous listener. The new one captures the appInfo passed in
        // this call.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppWallParamsBuilder paramsBuilder = new AppWallParamsBuilder();

                FileLockHandle fileLockHandle = paramsBuilder.build(getContext());

                // The lock field is set before buildReferrer is called, so the referrer is built
                // from the handle with this value.
                fileLockHandle.lock = "appwall";

                String referrer = fileLockHandle.buildReferrer();

                AppSupport.openStoreListing(appInfo.link, referrer, PromoAppRow.this.getContext());
            }
        });

        // Runs last, so the stars reflect the new promoAppInfo and the current darkTheme.
        this.updateRatingStars();
    }
}
