// Stand-in for AppLovin MAX (com.applovin.mediation.MaxAdFormat): ad formats and the adaptive
// banner size for the current screen (full width; height 15 % of it, 50 to 90 dp).
package com.applovin.mediation;

import android.content.Context;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50);

    private final String label;
    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(String label, int width, int height) {
        this.label = label;
        this.size = new AppLovinSdkUtils.Size(width, height);
    }

    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        int height = Math.min(90, Math.max(size.getHeight(), Math.round(widthDp * 0.15f)));
        return new AppLovinSdkUtils.Size(widthDp, height);
    }
}
