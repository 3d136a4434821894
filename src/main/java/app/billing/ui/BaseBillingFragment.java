/*
 * Shows a list of purchasable items in a RecyclerView, swapping it with a loading view or an error
 * text view as state changes. onCreateView builds the views and the ItemListAdapter, and onCreate
 * registers a connectivity receiver that reloads products when the network comes back. onDestroy
 * disconnects the billing session and unregisters that receiver. loadProducts asks subclasses for
 * the SKU lookup and SKU types, queries the first type, and then queries the second type through
 * RetryQueryTask. If the first type has no SKUs, it queries the second type directly.
 * billingSession is assigned by subclasses and is cast to PurchaseManager here, so it must be one.
 */
package app.billing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.res.DimenIds;
import app.billing.res.LayoutIds;
import app.billing.res.ViewIds;
import app.billing2.BillingHelper;
import app.billing2.PurchaseManager;
import app.device.NetworkType;
import billing.ui.Product;
import billing.ui.PurchaseItemBinder;
import billing.ui.PurchaseItemRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A Fragment for InApp Billing that presents a list of items which can be bought.
 **/
public abstract class BaseBillingFragment extends Fragment {
    /**
     * Created in onCreateView; each loadProducts call replaces its config with a fresh registry.
     */
    public ItemListAdapter adapter;
    /**
     * Assigned by a subclass and null until then, which is why onResume, the connectivity receiver
     * and onDestroy test it first.
     */
    public BillingSession billingSession;
    public TextView errorView;
    public RecyclerView productList;
    public View loadingView;
    public BillingHelper billingHelper ;


    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only when the session's last response code was 0; the cast requires the
        // session to be a PurchaseManager.
        if (billingSession != null && ((PurchaseManager) billingSession).lastResponseCode == 0)
            billingSession.reconnect();
    }

    /**
     * The returned map is wrapped in a new PurchaseItemRegistry on every load.
     */
    public abstract LinkedHashMap<String, PurchaseItemBinder> getSkuLookup(BillingSession billingSession);

    /**
     * Must have at least two entries, because index 1 is read here when the first type has no SKUs
     * and again by RetryQueryTask.
     */
    public abstract String[] getSkuTypes();

    /**
     * Keys are group keys and values are member SKUs; the default empty map makes every SKU a
     * standalone row.
     */
    public LinkedHashMap<String, String[]> getSkuGroups() {
        return new LinkedHashMap<String, String[]>();
    }

    /**
     * Implementations append rows to productList and run onReceived, which may be null, once the
     * result has been handled.
     */
    public abstract void queryType(List<Product> productList, List<String> skusToQuery, String queryType,
                            Runnable onReceived);

    public final void loadProducts() {
        showLoading(true);
        if (!isActive()) {
            return;
        } else {
            ArrayList products = new ArrayList();
            // Setting the registry as the adapter's config makes the list rows and this query
            // share the same binders.
            PurchaseItemRegistry billingQuery = new PurchaseItemRegistry(adapter, getSkuLookup(billingSession));
            adapter.config = billingQuery;
            List firstTypeSkus;
            if ((firstTypeSkus = billingQuery.binders.getItems(getSkuTypes()[0])).size() > 0) {
                // RetryQueryTask runs after the first type's response and queries the second type
                // into the same products list, so both sections build up in one list.
                queryType(products, firstTypeSkus, getSkuTypes()[0], new RetryQueryTask(this, billingQuery, products));
            } else {
                List secondTypeSkus;
                if ((secondTypeSkus = billingQuery.binders.getItems(getSkuTypes()[1])).size() > 0) {
                    // Only the second type has SKUs, so no follow-up query is needed.
                    queryType(products, secondTypeSkus, getSkuTypes()[1], null);
                } else {
                    if (isActive()) {
                        getActivity().runOnUiThread(new ErrorMessageTask(this, "No products to show."));
                    }

                    showLoading(false);
                }
            }
        }
    }

    public boolean isActive() {
        // Billing callbacks can arrive late; this returns false once the activity is finishing or
        // destroyed, or the fragment is being removed.
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !this.isRemoving();
    }

    /**
     * Posted to the UI thread so billing callbacks can call it, and it always hides the error
     * view.
     */
    public void showLoading(final boolean loading) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                errorView.setVisibility(View.GONE);
                productList.setVisibility(loading ? View.GONE : View.VISIBLE);
                loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Reloads products when connectivity changes, but only while a network is available and the
     * session's last response code is 0.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (BaseBillingFragment.this.isActive() && NetworkType.isNetworkAvailable(context)) {
                BillingSession session = BaseBillingFragment.this.billingSession;
                if (session != null && ((PurchaseManager) session).lastResponseCode == 0) {
                    BaseBillingFragment.this.showLoading(true);
                    BaseBillingFragment.this.loadProducts();
                }
            }

        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (this.isActive()) {
            // Registration failures are logged and swallowed, so the fragment still works, just
            // without automatic reloads.
            try {
                getActivity().registerReceiver(this.connectivityReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_billing, container, false);
        this.errorView = (TextView) view.findViewById(ViewIds.error_textview);
        this.productList = (RecyclerView) view.findViewById(ViewIds.list);
        this.loadingView = view.findViewById(ViewIds.screen_wait);
        this.adapter = new ItemListAdapter();
        this.productList.setAdapter(this.adapter);
        Resources resources = this.getContext().getResources();
        // Both dimensions are truncated to whole pixels by the int cast.
        this.productList.addItemDecoration(new SpacingDecoration(this.adapter, (int) resources.getDimension(DimenIds.header_gap), (int) resources.getDimension(DimenIds.row_gap)));
        this.productList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.billingSession != null) {
            this.billingSession.disconnect();
        }

        if (this.connectivityReceiver != null) {
            try {
                // If onCreate skipped registration because the fragment was inactive,
                // unregisterReceiver throws; that exception is logged and ignored.
                getActivity().unregisterReceiver(this.connectivityReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
