package ads.compat;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdSize;

/**
 * SMART_BANNER passes -1 and -2, the AdSize markers for full width and automatic height. The other
 * constants use fixed sizes.
 */
@Deprecated
public final class AdSizeCompat {
    /** Banner smart o wysokości zależnej od urządzenia. */
    @RecentlyNonNull
    public static final AdSizeCompat SMART_BANNER = new AdSizeCompat(-1, -2, "mb");
    /** Banner o wymiarach 320 x 50. */
    @RecentlyNonNull
    public static final AdSizeCompat BANNER = new AdSizeCompat(320, 50, "mb");
    /** Ad unit o wielkości 300x250. */
    @RecentlyNonNull
    public static final AdSizeCompat MEDIUM_RECTANGLE = new AdSizeCompat(300, 250, "as");
    /** Ad unit o wielkości 468x60. */
    @RecentlyNonNull
    public static final AdSizeCompat FULL_BANNER = new AdSizeCompat(468, 60, "as");
    /** Ad unit o wielkości 728x90. */
    @RecentlyNonNull
    public static final AdSizeCompat LEADERBOARD = new AdSizeCompat(728, 90, "as");
    /** Ad unit o wielkości 160x600. */
    @RecentlyNonNull
    public static final AdSizeCompat WIDE_SKYSCRAPER = new AdSizeCompat(160, 600, "as");

    public final AdSize adSize;

    /**
     * Tworzy nową instancję wartości AdSize o podanej szerokości i wysokości.
     *
     * @param width szerokość w pikselach.
     * @param height wysokość w pikselach.
     * @param ignoreThisValue nieużywany
     */
	public AdSizeCompat(int width, int height, String ignoreThisValue) {
        this.adSize = new AdSize(width, height);
    }

    public AdSizeCompat(@RecentlyNonNull AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Equality and hash delegate to the wrapped AdSize, so two wrappers of equal sizes are equal
     * however they were built.
     */
    @Override
    public boolean equals(@RecentlyNonNull Object object) {
        // Also returns false for null, since instanceof is false for null.
        if (!(object instanceof AdSizeCompat)) {
            return false;
        }

        AdSizeCompat other = (AdSizeCompat) object;

        return adSize.equals(other.adSize);
    }

    @Override
    public int hashCode() {
        return adSize.hashCode();
    }

    @Override
    @RecentlyNonNull
    public String toString() {
    	return adSize.toString();
    }
}
