/*
 * Holds one purchasable item for the billing list. The ProductDetails constructor copies its SKU,
 * texts and price, and PurchaseItemBinder and TrialTracker read these fields. The variants list
 * lets one row offer several related items, and priceAmount decides the sort order.
 */
package billing.ui;

import app.billing.ui.ProductDetails;

import java.util.ArrayList;
import java.util.List;

public class Product implements Comparable {
    public String productId;
    public String title;
    public String priceLabel;
    public String description; // A "cx:" prefix is stripped before display
    public String billingPeriod;
    public String productType;
    public List<Product> variants;

    public long priceAmount;
    public int index;

    public Product(ProductDetails details, int index, String productType) {
        this.productId     = details.getSku();
        this.title         = details.getTitle();
        this.priceLabel    = details.getPrice();
        this.description   = details.getDescription();
        this.priceAmount   = details.getPriceMicros();
        this.billingPeriod = details.getPriceCurrencyCode();
        this.index         = index;
        this.productType   = productType;
        this.variants      = new ArrayList<Product>();
    }

    @Override
    public int compareTo(Object o) {
        Product another = (Product) o;
        // Returns 1 when this priceAmount is larger and -1 otherwise, which sorts by ascending
        // price: 5 against 3 gives 1, and 3 against 5 gives -1.
        return priceAmount > another.priceAmount ? 1 : -1;
    }

    public Product (Product original) {
        this.productId   = original.productId;
        this.title       = original.title;
        this.priceLabel  = original.priceLabel;
        this.description = original.description;
        this.priceAmount = original.priceAmount;
        this.billingPeriod = original.billingPeriod;
        this.index       = original.index;
        this.productType = original.productType;
        // The copy gets its own empty variants list instead of sharing the original's list.
        this.variants    = new ArrayList<Product>();
    }

    /**
     * Only title and index are set here; every other reference field, variants included, stays
     * null.
     */
    public Product (String title) {
        this.title = title;
        this.index = 0;
    }
}
