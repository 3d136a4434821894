/*
 * Presents one SkuDetails through the ProductDetails interface. getSku calls its a() method, and
 * each other getter reads a value by key through optString or optLong on its b member, so every
 * call reads afresh.
 */
package app.billing.ui;

import com.android.billingclient.api.SkuDetails;

public class IapProductInfo implements ProductDetails
{
    public SkuDetails skuDetails;

    public IapProductInfo(SkuDetails skuDetails)
    {
        this.skuDetails = skuDetails;
    }

    @Override
    public String getPrice()
    {
        return skuDetails.b.optString("price");
    }

    @Override
    public String getPriceCurrencyCode()
    {
        return skuDetails.b.optString("subscriptionPeriod");
    }

    @Override
    public long getPriceMicros()
    {
        // Reads the price in micro-units, so a price of 1.99 comes back as 1990000.
        return skuDetails.b.optLong("price_amount_micros");
    }

    @Override
    public String getSku()
    {
        return skuDetails.a();
    }

    @Override
    public String getDescription()
    {
        return skuDetails.b.optString("description");
    }

    @Override
    public String getTitle()
    {
        return skuDetails.b.optString("title");
    }

    @Override
    public String toString()
    {
        return "IapProductInfo{" +
                "skuDetails=" + skuDetails +
                '}';
    }
}
