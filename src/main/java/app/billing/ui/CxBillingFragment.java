/*
 * Billing fragment that queries SKU details through PurchaseManager, turns them into grouped
 * Product rows, and shows errors by response code. onCreate builds the listener, and
 * onActivityCreated creates the PurchaseManager with this fragment as its callback. When setup
 * finishes, onSetupFinished starts loadProducts, which calls queryType for each SKU type. Each
 * response keeps only priced products whose title and description start with "cx:", folds grouped
 * SKUs under their group key, and orders rows by getSkuLookup's keys. Setup failures and purchase
 * updates go to the listener first and are then handled here.
 */
package app.billing.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.billing2.PurchaseManager;
import app.billing2.SkuDetailsQuery;
import codec.TextCodec;
import app.device.NetworkType;
import app.helper.AppHelper;
import app.res.StringIds;
import app.text.StringResources;
import billing.ui.Product;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class CxBillingFragment extends BaseBillingFragment implements PurchaseManager.PurchaseCallback {
    /**
     * Created in onCreate, which runs before onActivityCreated creates the PurchaseManager that
     * triggers the callbacks using it.
     */
    public PurchaseManager.PurchaseCallback listener;


    /**
     * The result is passed to the PurchaseManager constructor in onActivityCreated.
     */
    public abstract PurchaseManager.SignatureVerifier createBillingCallbacks();

    public abstract PurchaseManager.PurchaseCallback createBillingListener();

    @Override
    public void queryType(final List<Product> productList, List<String> skusToQuery, final String queryType, final Runnable onReceived) {
        // Returning here also skips onReceived, so the follow-up second-type query never runs.
        if (!isActive()) {
            return;
        }
        PurchaseManager purchaseManager = (PurchaseManager) billingSession;
        SkuDetailsResponseListener responseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (!isActive()) {
                    return;
                }
                // A nonzero result shows the matching error text and builds no rows; onReceived
                // still runs below.
                if (billingResult.a != 0) {
                    Log.w("cx_iap_BillingFragment", "Unsuccessful query for type: " + queryType + ". Error code: <" + billingResult.a + ">" + billingResult.b);
                    CxBillingFragment.this.showErrorForCode(billingResult.a);
                } else if (skuDetailsList != null && skuDetailsList.size() > 0) {

                    // This is a reference comparison, which matches the "inapp" literal that
                    // getSkuTypes supplies; every other type is labelled "2".
                    String productType = queryType == "inapp" ? "inapp" : "2";
                    ArrayList<ProductDetails> detailsList = new ArrayList<>();

                    for (int i = 0; i < skuDetailsList.size(); ++i) {
                        detailsList.add(new IapProductInfo(skuDetailsList.get(i)));
                    }

                    String header;
                    // productType is only "inapp" or "2" here, so in-app rows get the section
                    // title and subscriptions get an empty header.
                    if (productType != "inapp" && productType != "1") {
                        header = "";
                    } else {
                        AppHelper appHelper = (AppHelper) billingHelper;
                        header = AppHelper.getString(StringIds.inapp_section_title, getActivity());
                    }

                    // The header row is added before any product, even when no product passes the
                    // filter below.
                    productList.add(new Product(header));
                    // products shown in the list, keyed by SKU or group key
                    LinkedHashMap<String, Product> products = new LinkedHashMap<>();
                    // groups whose own SKU has not been seen yet
                    LinkedHashMap<String, Product> pendingGroups = new LinkedHashMap<>();

                    for (ProductDetails details : detailsList) {
                        Log.i("cx_iap_BaseBillingFr", "Adding sku: " + details.toString());
                        // Keeps only products with a nonzero price whose title and description
                        // both carry the case-sensitive "cx:" prefix; all others are dropped.
                        if (details.getPriceMicros() != 0L && CxBillingFragment.this.isCxSku(details.getTitle()) && CxBillingFragment.this.isCxSku(details.getDescription())) {
                            String sku = details.getSku();
                            // First pass: checks whether any group lists this SKU as a member.
                            boolean inGroup = false;
                            if (!TextUtils.isEmpty(sku)) {
                                Map<String, String[]> skuGroups = getSkuGroups();
                                if (skuGroups != null && !skuGroups.isEmpty()) {
                                    search:
                                    for (String[] members : skuGroups.values()) {
                                        for (int i = 0; i < members.length; i++) {
                                            if (sku.equals(members[i])) {
                                                inGroup = true;
                                                break search;
                                            }
                                        }
                                    }
                                }
                            }

                            if (inGroup) {
                                String keySku = details.getSku();
                                Map<String, String[]> keyGroups;
                                boolean isGroupKey;
                                if (!TextUtils.isEmpty(keySku) && (keyGroups = getSkuGroups()) != null && !keyGroups.isEmpty()) {
                                    isGroupKey = keyGroups.containsKey(keySku);
                                } else {
                                    isGroupKey = false;
                                }

                                // The SKU is itself a group key and is also listed among the
                                // group's members.
                                if (isGroupKey) {
                                    // Members that arrived earlier left a placeholder; it takes
                                    // this SKU's own data, gains this SKU as a level-2 variant,
                                    // and moves from pending to shown.
                                    if (pendingGroups.containsKey(details.getSku())) {
                                        Product pending = pendingGroups.get(details.getSku());
                                        pending.productId = details.getSku();
                                        pending.title = details.getTitle();
                                        pending.priceLabel = details.getPrice();
                                        pending.description = details.getDescription();
                                        pending.priceAmount = details.getPriceMicros();
                                        pending.billingPeriod = details.getPriceCurrencyCode();
                                        Product pendingGroup = pendingGroups.get(details.getSku());
                                        Product pendingChild = new Product(details, 2, productType);
                                        pendingGroup.variants.add(pendingChild);
                                        Collections.sort(pendingGroup.variants);
                                        products.put(details.getSku(), pendingGroups.get(details.getSku()));
                                        pendingGroups.remove(details.getSku());
                                        continue;
                                    }
                                    // The key arrived before any member, so it becomes the group
                                    // row and its own first variant.
                                    products.put(details.getSku(), new Product(details, 2, productType));
                                    Product keyGroup = products.get(details.getSku());
                                    Product keyChild = new Product(details, 2, productType);
                                    keyGroup.variants.add(keyChild);
                                    Collections.sort(keyGroup.variants);
                                    continue;
                                }

                                // Second pass: finds the first group that lists the SKU; inGroup
                                // guarantees a match, so groupKey does not stay empty.
                                String memberSku = details.getSku();
                                String groupKey = "";
                                if (!TextUtils.isEmpty(memberSku)) {
                                    Map<String, String[]> memberGroups = getSkuGroups();
                                    if (memberGroups != null && !memberGroups.isEmpty()) {
                                        search:
                                        for (String key : memberGroups.keySet()) {
                                            String[] members = memberGroups.get(key);
                                            for (int i = 0; i < members.length; i++) {
                                                if (memberSku.equals(members[i])) {
                                                    groupKey = key;
                                                    break search;
                                                }
                                            }
                                        }
                                    }
                                }

                                // The group row is already shown, so the member is added as a
                                // level-1 variant.
                                if (products.containsKey(groupKey)) {
                                    Product group = products.get(groupKey);
                                    Product child = new Product(details, 1, productType);
                                    group.variants.add(child);
                                    Collections.sort(group.variants);
                                    continue;
                                }
                                if (pendingGroups.containsKey(groupKey)) {
                                    Product group = pendingGroups.get(groupKey);
                                    Product child = new Product(details, 1, productType);
                                    group.variants.add(child);
                                    Collections.sort(group.variants);
                                    continue;
                                }
                                // With groups {"g": ["a", "g"]} and response order a, g: "a"
                                // creates pending["g"] from its own details; "g" then fills that
                                // placeholder and moves it to products. A group whose key never
                                // arrives stays pending and is not shown.
                                Product newGroup = new Product(details, 2, productType);
                                Product newChild = new Product(newGroup);
                                newGroup.variants.add(newChild);
                                Collections.sort(newGroup.variants);
                                pendingGroups.put(groupKey, newGroup);
                                continue;
                            }
                            // An ungrouped SKU becomes a standalone level-1 row.
                            products.put(details.getSku(), new Product(details, 1, productType));
                        }
                    }

                    // Output follows getSkuLookup's key order; products whose key is not in the
                    // lookup are dropped.
                    for (String key : getSkuLookup(billingSession).keySet()) {
                        Product product = products.get(key);
                        if (product != null) {
                            productList.add(product);
                        }
                    }

                    if (productList.size() == 0) {
                        CxBillingFragment.this.showEmptyState();
                    } else {
                        // productList is shared by both type queries, so the second response posts
                        // one list holding both sections.
                        getActivity().runOnUiThread(new ProductsUpdateTask(CxBillingFragment.this, productList));
                        CxBillingFragment.this.showLoading(false);
                    }
                }

                // For the first type this is the RetryQueryTask; it runs after success, errors and
                // empty results alike.
                if (onReceived != null) {
                    onReceived.run();
                }

            }
        };
        SkuDetailsQuery query = new SkuDetailsQuery(purchaseManager, skusToQuery, queryType, responseListener);
        // The query runs at once if setup is done; otherwise it is handed to startConnection.
        if (purchaseManager.setupFinished) {
            query.run();
        } else {
            purchaseManager.startConnection(query);
        }
    }

    public boolean isCxSku(String text) {
        return text.startsWith("cx:");
    }

    @Override
    public String[] getSkuTypes() {
        // Subscriptions first, then in-app; loadProducts queries types in this order.
        return new String[]{"subs", "inapp"};
    }

    public void showEmptyState() {
        if (!isActive()) {
            return;
        } else {
            this.showErrorForCode(((PurchaseManager) this.billingSession).lastResponseCode);
        }
    }

    /**
     * Each message is stored encoded and decoded with TextCodec; the branches cover codes 0, 2 and
     * 3, code 6 only without a network, and a default for everything else.
     */
    public void showErrorForCode(int responseCode) {
        if (!isActive()) {
            return;
        }
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        String password = "troedrianlejlugi";
        TextCodec cipher = new TextCodec(password);
        if (responseCode == 0) {
            this.errorView.setText(cipher.decrypt("q0eA0QkmElSGRiXtAohhVAUCcY8s3aXIHUDv2ChrPPpHyOi9C5xfLeBC6bCdk2+K"));
        } else if (responseCode == 2) {
            this.errorView.setText(cipher.decrypt("M6qmdLVmG3chvYSP9OoCsb7bAMhSmM1wrG8ShkRfqDKyy/PalkDZdUhwrbUverE2"));
        } else if (responseCode == 3) {
            this.errorView.setText(cipher.decrypt("7hVzCXDIk11EkOiUvGsjrHJFqc8W4All/lyUlWDwoA381TeWYILULp23RlrhNBWj0SRz0c6v8/PYWH9RE4QeZmxM93yGqa7ZvocY05jIGUA="));
        } else if (responseCode == 6 && !NetworkType.isNetworkAvailable(getActivity())) {
            this.errorView.setText(cipher.decrypt("PYNF41YP0RyqTQFGYPKU/DIAuMZl2nMxJHuJ2LlJ89l42BtJJSxlUMxtUShH/uve"));
        } else {
            this.errorView.setText(cipher.decrypt("7hVzCXDIk11EkOiUvGsjrL7bAMhSmM1wrG8ShkRfqDKyy/PalkDZdUhwrbUverE2"));
        }
    }

    @Override
    public void onSetupFinished() {
        if (!isActive()) {
            return;
        }
        // Setup completion starts the first product load.
        this.loadProducts();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        billingSession = new PurchaseManager(getActivity(), createBillingCallbacks(), this);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.listener = createBillingListener();
    }

    @Override
    public void onSetupFailed(int responseCode) {
        if (!isActive()) {
            return;
        }
        // The listener is notified before the error text is shown.
        this.listener.onSetupFailed(responseCode);
        this.showErrorForCode(responseCode);
    }

    @Override
    public void onPurchasesUpdated2(List<Purchase> purchases) {
        if (!isActive()) {
            return;
        }
        this.listener.onPurchasesUpdated2(purchases);
        if (this.adapter != null) {
            // Redraws the rows so they reflect the updated purchases.
            this.getActivity().runOnUiThread(new RefreshTask(this));
        }

    }

}
