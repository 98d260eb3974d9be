/*
 * Tests three billing operations against InAppBillingStandIn. QueryInventoryOperation asks for
 * product details in batches of at most twenty ids. Response codes are read from a bundle or an
 * intent whether they are stored as int or long, and a string code fails. Purchase intents that
 * are refused, carry an unverified signature or hold a non-zero code all end in an exception.
 */
package de.valmevan.android.billing.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Bundle;

import de.valmevan.android.billing.Inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.InAppBillingStandIn;

@RunWith(RobolectricTestRunner.class)
public class BillingOperationTest {

    /** The unpaid stand-in, counting the product ids of each details query. */
    static class CountingService extends InAppBillingStandIn {
        /**
         * One entry per getSkuDetails call: the size of its ITEM_ID_LIST.
         */
        final List<Integer> slices = new ArrayList<>();

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            slices.add(skus.getStringArrayList("ITEM_ID_LIST").size());
            return super.getSkuDetails(apiVersion, packageName, type, skus);
        }
    }

    @Test
    public void inventoryIsQueriedInSlicesOfTwenty() throws Exception {
        // 0 ids make no query, 20 make exactly one, and 45 split into 20 + 20 + 5.
        for (int count : new int[] {0, 20, 45}) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ids.add("product." + i);
            }
            CountingService service = new CountingService();
            Inventory inventory = new QueryInventoryOperation(ids).execute(service);
            assertEquals(count == 0 ? Collections.emptyList() : count == 20 ? Arrays.asList(20)
                    : Arrays.asList(20, 20, 5), service.slices);
            // Every id yields product details. The unpaid service reports no purchases.
            assertEquals(count, inventory.getProductDetails().size());
            assertTrue(inventory.getPurchaseDetails().isEmpty());
        }
    }

    @Test
    public void responseCodesAreReadAndOnlyAVerifiedPurchaseCounts() throws Exception {
        QueryInventoryOperation operation = new QueryInventoryOperation(Collections.<String>emptyList());
        Bundle bundle = new Bundle();
        // An empty bundle reads as 0, the same code the paid intent below carries.
        assertEquals(0, operation.getResponseCodeFromBundle(bundle));
        bundle.putInt("RESPONSE_CODE", 5);
        assertEquals(5, operation.getResponseCodeFromBundle(bundle));
        // The long replaces the int under the same key and is still read as the int 7, from a
        // bundle or from an intent's extras.
        bundle.putLong("RESPONSE_CODE", 7L);
        assertEquals(7, operation.getResponseCodeFromBundle(bundle));
        assertEquals(7, operation.getResponseCodeFromIntent(new Intent().putExtras(bundle)));
        // A string under RESPONSE_CODE fails instead of being parsed.
        bundle.putString("RESPONSE_CODE", "7");
        assertFails(() -> operation.getResponseCodeFromBundle(bundle));
        assertFails(() -> operation.getResponseCodeFromIntent(new Intent().putExtras(bundle)));

        // The stand-in refuses to sell; a paid answer needs a signature no key here verifies.
        assertFails(() -> new ProvidePurchaseIntentOperation("product.1", null).execute(new InAppBillingStandIn()));
        Intent paid = new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"product.1\",\"purchaseToken\":\"t\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        assertFails(() -> new HandlePurchaseResultOperation(paid).execute());
        // A non-zero response code fails even though no purchase data is present.
        assertFails(() -> new HandlePurchaseResultOperation(new Intent().putExtra("RESPONSE_CODE", 1)).execute());
    }

    /**
     * A lambda that throws checked exceptions doesn't fit Runnable, so this interface lets
     * assertFails take one.
     */
    interface Call {
        Object run() throws Exception;
    }

    /**
     * Any Exception counts as a pass. fail throws an AssertionError, which is not an Exception, so
     * a call that returns normally escapes the catch and fails the test.
     */
    private static void assertFails(Call call) {
        try {
            call.run();
            fail("no exception");
        } catch (Exception expected) {
            // reported as an error, never as a purchase
        }
    }
}
