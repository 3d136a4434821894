/*
 * Plain data for one promoted app shown in a promo row.
 */
package app.promo;

public class PromoApp {

    public int iconResId;

    public String downloadCount;

    public double rating;

    public String title;
    public String description;

    public String link;
}
