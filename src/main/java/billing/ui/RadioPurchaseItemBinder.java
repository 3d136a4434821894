/*
 * Extends the basic row with a radio group of the product's variants and buys whichever variant is
 * checked. bind runs the base binding first, then rebuilds the options area with one button per
 * variant: owned ones are disabled and labelled, the others show any trial savings. Checking a
 * button updates selectedProduct through its listener, and startPurchase sends that product's id
 * instead of the row's. products and selectedProduct live on the binder, so they persist across
 * binds.
 */
package billing.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.attrs.AttrIds;
import app.billing.ui.BillingSession;
import app.billing2.PurchaseManager;
import app.billing2.PurchaseTask;
import app.helper.AppHelper;
import app.billing.AnalyticsWrapper;
import app.strings.StringIds;

import java.util.List;

public abstract class RadioPurchaseItemBinder extends PurchaseItemBinder {
    public List<Product> products;
    public RadioPurchaseItemBinder(BillingSession context) { super(context); }

    /**
     * Null until the first bind, which seeds it with the row's product itself; after that only the
     * radio listener changes it.
     */
    public Product selectedProduct;
    public AppCompatRadioButton[] radioButtons;

    @Override
    public void bind(final Product product, final PurchaseViewHolder holder) {
        super.bind(product, holder);

        // Clearing first keeps a rebound row from stacking a second set of options.
        holder.optionsContainer.removeAllViews();

        // Later binds keep the products list and selection from the first bind.
        if (selectedProduct == null) {
            products = product.variants;
            selectedProduct = product;
        }

        RadioGroup radioGroup = new RadioGroup(context.activity);
        this.radioButtons = new AppCompatRadioButton[product.variants.size()];

        for (int i = 0; i < product.variants.size(); i++) {
            final Product variant = product.variants.get(i);

            radioButtons[i] = new AppCompatRadioButton(context.activity, null, AttrIds.radioButtonStyle);
            radioButtons[i].setClickable(true);
            radioButtons[i].setGravity(Gravity.CENTER_VERTICAL|Gravity.START);
            // Converts 48dp with the screen density, so at density 2.0 this is 96 px.
            int minHeightDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.activity.getResources().getDisplayMetrics());
            radioButtons[i].setMinHeight(minHeightDp);
            radioButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            TypedValue outValue = new TypedValue();
            // Uses the theme's selectableItemBackground so the button shows pressed feedback.
            context.activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            radioButtons[i].setBackgroundResource(outValue.resourceId);

            // Owned variants are disabled so they can't be checked. Subscriptions get an empty "
            // ()" suffix, and other types get a lowercased string in brackets.
            if (isOwned(variant.productId)) {
                if ("subs".equals(product.productType) || "2".equals(product.productType)) {
                    String title = getDisplayTitle(variant);
                    getBilling();
                    radioButtons[i].setText(title + " ()");
                } else {
                    String title = getDisplayTitle(variant);
                    AnalyticsWrapper billing = (AnalyticsWrapper) getBilling();
                    radioButtons[i].setText(title + " (" + AppHelper.getString(StringIds.ih_axj_vmkbirazm, (Context) billing.target).toLowerCase() + ")");
                }
                radioButtons[i].setEnabled(false);
            } else {
                String title = getDisplayTitle(variant);
                TrialTracker trackier = new TrialTracker(variant, context.activity);
                // While a trial runs, the savings are appended: with a best seen price of 100 and
                // a current price of 80, the title gets " (-20%)".
                if (trackier.isTrialActive())
                    title += " (" + trackier.getSavingsLabel() + ")";
                radioButtons[i].setText(title);
            }

            // The tag carries the productId so the listener can find the matching variant.
            radioButtons[i].setTag(variant.productId);
            radioButtons[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A RadioGroup also reports the button that becomes unchecked; only the newly
                    // checked one is handled.
                    if (!isChecked) {
                        return;
                    }

                    String productId = (String) buttonView.getTag();
                    // The match is looked up in products, the list saved on the first bind, and
                    // the price view gets the raw priceLabel without the "/" suffix.
                    for(int c = 0; c < products.size(); c++) {
                        if(products.get(c).productId.equals(productId)) {
                            selectedProduct = products.get(c);
                            holder.priceView.setText(products.get(c).priceLabel);
                            break;
                        }
                    }
                }
            });

            radioGroup.addView(radioButtons[i], i, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }

        // Check the previously selected variant if it can still be bought.
        boolean setSelected = false;
        // Checking a button fires its listener, which sets selectedProduct. On the first bind
        // selectedProduct is the row's product, so it matches only if that id is also among the
        // variants.
        for (int i = 0; i < product.variants.size(); i++) {
            Product variant = product.variants.get(i);
            if (!isOwned(variant.productId) &&
                selectedProduct.productId.equals(variant.productId)) {
                radioButtons[i].setChecked(true);
                setSelected = true;
            }
        }

        // Otherwise check the first variant that isn't owned.
        if (!setSelected) {
            // If every variant is owned, nothing is checked and selectedProduct stays as it was.
            for (int i = 0; i < product.variants.size(); i++) {
                Product variant = product.variants.get(i);
                if (!isOwned(variant.productId)) {
                    radioButtons[i].setChecked(true);
                    break;
                }
            }
        }

        // One-time products may show an extra note above the options.
        AnalyticsWrapper billing = (AnalyticsWrapper) getBilling();
        // The note appears only when its string is non-empty and the type is "inapp", "0" or "1".
        if (!TextUtils.isEmpty(AppHelper.getString(StringIds.ih_axj_sstAmMbxqAcYgrWdql, (Context) billing.target)) &&
                ("inapp".equals(product.productType) || "0".equals(product.productType) || "1".equals(product.productType))) {
            TextView perkView = new TextView(context.activity);
            perkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            perkView.setText(AppHelper.getString(StringIds.ih_axj_sstAmMbxqAcYgrWdql, (Context) ((AnalyticsWrapper) getBilling()).target));
            int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.activity.getResources().getDisplayMetrics());
            perkView.setPadding(0, paddingPx, 0, 0);
            holder.optionsContainer.addView(perkView);
        }

        // Replaces the button text set by the base bind.
        holder.actionButton.setText(AppHelper.getString(StringIds.ih_axj_vmkbira, (Context) ((AnalyticsWrapper) getBilling()).target));
        holder.optionsContainer.addView(radioGroup);
        // INVISIBLE rather than GONE keeps the price view's space in the layout.
        holder.priceView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startPurchase(Product product) {
        // The argument is ignored; the id of the checked variant is bought.
        String productId = selectedProduct.productId;
        PurchaseManager manager = (PurchaseManager) context;
        PurchaseTask task = new PurchaseTask(manager, productId);
        if (manager.setupFinished) {
            task.run();
        } else {
            manager.startConnection(task);
        }
    }
}
