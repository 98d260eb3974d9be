/*
 * Builds an Inventory from two kinds of billing service query: details for the configured product
 * ids, then the purchases the user owns. Product ids are sent in slices of at most
 * MAX_PRODUCT_DETAILS_PER_QUERY. Owned purchases are read page by page, following the continuation
 * token until none is returned. Each owned purchase has its signature checked before it is parsed
 * and added, and a bad code, a missing list or a failed check aborts the whole call with an
 * exception.
 */
package de.valmevan.android.billing.operation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;

import de.valmevan.android.App;
import de.valmevan.android.billing.Inventory;
import de.valmevan.android.billing.ProductDetails;
import de.valmevan.android.billing.PurchaseDetails;
import de.valmevan.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QueryInventoryOperation extends AbstractBindingBillingOperation<Inventory> {

    private static final Logger LOGGER = Logger.get(QueryInventoryOperation.class);

    /**
     * Upper bound on ids per getSkuDetails request; longer id lists are split by
     * getSliceOfProductIds.
     */
    private static final int MAX_PRODUCT_DETAILS_PER_QUERY = 20;

    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    private static final String ITEM_ID_LIST = "ITEM_ID_LIST";
    private static final String DETAILS_LIST = "DETAILS_LIST";
    private static final String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    private static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    @Inject
    Gson gson;

    private final List<String> productIds;

    public QueryInventoryOperation(final List<String> productIds) {
        this.productIds = productIds;
        App.getComponent().inject(this);
    }

    @Override
    public Inventory execute(final IInAppBillingService iInAppBillingService) throws Exception {
        final Inventory inventory = new Inventory();
        // An empty id list skips only the details query; owned purchases are queried either way.
        if (!productIds.isEmpty()) {
            queryProductDetails(iInAppBillingService, inventory);
        } else {
            LOGGER.d("no product ids to query");
        }

        queryPurchsedProducts(iInAppBillingService, inventory);

        return inventory;
    }

    private void queryPurchsedProducts(final IInAppBillingService iInAppBillingService,
            final Inventory inventory) throws Exception {
        // Null asks for the first page; later passes send the token from the previous reply.
        String inAppContinuationToken = null;
        do {
            LOGGER.d("using continuation token %s", inAppContinuationToken);
            final Bundle ownedItems = iInAppBillingService.getPurchases(3, context.getPackageName(),
                    "inapp", inAppContinuationToken);
            final int responseCode = getResponseCodeFromBundle(ownedItems);
            LOGGER.d("response code is %s", responseCode);
            if (responseCode != BILLING_RESPONSE_RESULT_OK) {
                throw new Exception("querying purchased products failed with " + responseCode);
            }
            final List<String> itemIds = getStringArrayListFromBundleOrThrow(ownedItems,
                    INAPP_PURCHASE_ITEM_LIST);
            final List<String> inAppPurchaseDataList = getStringArrayListFromBundleOrThrow(
                    ownedItems, INAPP_PURCHASE_DATA_LIST);
            final List<String> inAppDataSignatures = getStringArrayListFromBundleOrThrow(ownedItems,
                    INAPP_DATA_SIGNATURE_LIST);

            LOGGER.d("found %s purchased product(s)", inAppPurchaseDataList.size());
            // The three lists are read by the same index, bounded by the data list's size, so the
            // item id and signature lists must be at least as long or get throws.
            for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                LOGGER.d("owning product '%s' with signature '%s'", inAppPurchaseDataList.get(i),
                        inAppDataSignatures.get(i));
                // One failed signature throws out of the whole query, so the inventory built so
                // far, including earlier pages, is never returned.
                verifySignature(itemIds.get(i), inAppPurchaseDataList.get(i),
                        inAppDataSignatures.get(i));
                inventory.addPurchaseDetails(gson.fromJson(inAppPurchaseDataList.get(i),
                        PurchaseDetails.class));
            }
            // A null or empty token ends the loop.
            inAppContinuationToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(inAppContinuationToken));
    }

    private List<String> getStringArrayListFromBundleOrThrow(final Bundle bundle, final String key)
            throws Exception {
        final List<String> value = bundle.getStringArrayList(key);
        if (value == null) {
            throw new Exception(String.format("missing required key in bundle: %s", key));
        }
        return value;
    }

    private void queryProductDetails(final IInAppBillingService iInAppBillingService,
            final Inventory inventory) throws Exception {
        int slice = 0;
        List<String> productIdSlice = getSliceOfProductIds(slice);
        while (productIdSlice != null) {
            LOGGER.d("querying product details for %s product id(s) %s", productIdSlice.size(),
                    productIdSlice);
            final Bundle querySkus = new Bundle();
            // The sublist is copied because putStringArrayList takes an ArrayList, while
            // getSliceOfProductIds returns a view backed by productIds.
            querySkus.putStringArrayList(ITEM_ID_LIST, new ArrayList<>(productIdSlice));
            final Bundle skuDetails = iInAppBillingService.getSkuDetails(3, context.getPackageName(),
                    "inapp", querySkus);

            final List<String> productDetailsList = skuDetails.getStringArrayList(DETAILS_LIST);
            // When DETAILS_LIST is present, the response code is not read at all. When it is
            // absent, a success or missing code lets the slice pass with no details added.
            if (productDetailsList != null) {
                LOGGER.d("found %s product detail(s)", productDetailsList.size());
                for (final String productDetailsString : productDetailsList) {
                    LOGGER.d(productDetailsString);
                    inventory.addProductDetails(gson.fromJson(productDetailsString, ProductDetails.class));
                }
            } else {
                final int responseCode = getResponseCodeFromBundle(skuDetails);
                LOGGER.d("response code is %s", responseCode);
                if (responseCode != BILLING_RESPONSE_RESULT_OK) {
                    throw new Exception("querying product details failed with " + responseCode);
                }
            }
            // Pre-increment moves to the next slice; a null slice ends the loop.
            productIdSlice = getSliceOfProductIds(++slice);
        }
    }

    @Nullable
    private List<String> getSliceOfProductIds(final int slice) {
        final List<String> productIdsSlice;
        // With 45 ids, slices 0, 1 and 2 cover indexes 0–20, 20–40 and 40–45, the last holding 5.
        // Slice 3 would start at 60, past the end, so it gives null.
        final int startIndex = slice * MAX_PRODUCT_DETAILS_PER_QUERY;
        if (startIndex < productIds.size()) {
            final int sliceSize = Math.min(productIds.size() - startIndex,
                    MAX_PRODUCT_DETAILS_PER_QUERY);
            final int endIndex = startIndex + sliceSize;
            productIdsSlice = productIds.subList(startIndex, endIndex);
        } else {
            productIdsSlice = null;
        }
        return productIdsSlice;
    }

}
