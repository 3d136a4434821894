/*
 * Read-only store listing data that queryType filters and groups into rows.
 */
package app.billing.ui;

public interface ProductDetails {

  String getTitle();

  String getPrice();

  long getPriceMicros();

  String getPriceCurrencyCode();

  String getDescription();

  String getSku() ;
}
