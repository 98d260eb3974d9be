/*
 * Tests the donation flow. Main's donation teaser receives an image and a click listener, then
 * opens DonationActivity for donation 1. There, button_donate_299 is disabled and shows its
 * progress until the unpaid purchase ends. The why popup closes on the first back press and the
 * activity finishes on the second. A second test calls the private isDonationPurchasable by
 * reflection against growing inventories.
 */
package de.valmevan.android.donation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import de.valmevan.android.R;
import de.valmevan.android.activities.Main;
import de.valmevan.android.billing.Inventory;
import de.valmevan.android.billing.ProductDetails;
import de.valmevan.android.billing.PurchaseDetails;
import de.valmevan.android.network.data.Donation;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubEnvironment;

import static de.valmevan.android.kickstarter.KickstarterTest.await;

@RunWith(RobolectricTestRunner.class)
public class DonationTest {

    @Test
    public void teaserOpensDonationWhosePurchaseEndsUnpaidAndWhyPopupClosesOnBack() {
        // sync loads the stub data that the teaser needs for its donation.
        StubEnvironment.sync();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        DonationTeaserView teaser = (DonationTeaserView) main.findViewById(R.id.donation_teaser);
        // The click listener is attached only after background loading, so the test waits for it
        // before clicking.
        await(teaser::hasOnClickListeners);
        assertNotNull(teaser.getDrawable());
        teaser.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The teaser passes the donation's id as the donationId extra; -1 would mean it is
        // missing.
        assertEquals(1L, intent.getLongExtra("donationId", -1));

        DonationActivity donation = Robolectric.buildActivity(DonationActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, donation.findViewById(R.id.regular_donations).getVisibility());
        // The regular donation buttons show, while the default button stays hidden.
        assertEquals(View.GONE, donation.findViewById(R.id.button_donate_default).getVisibility());
        View button = donation.findViewById(R.id.button_donate_299);
        View progress = donation.findViewById(R.id.progress_button_donate_299);
        button.performClick();
        // While the purchase runs, the button is disabled and its progress view visible.
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The purchase ends unpaid, which enables the button again and hides the progress.
        await(button::isEnabled);
        assertEquals(View.GONE, progress.getVisibility());
        // The other button is expected to be enabled once the purchase has ended.
        assertTrue(donation.findViewById(R.id.button_donate_999).isEnabled());

        View popup = donation.findViewById(R.id.popup);
        donation.findViewById(R.id.donate_why).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        // The first back press only closes the popup, so the activity is not finishing yet.
        donation.onBackPressed();
        assertEquals(View.GONE, popup.getVisibility());
        assertFalse(donation.isFinishing());
        donation.onBackPressed();
        assertTrue(donation.isFinishing());
    }

    @Test
    public void donationIsPurchasableWhileOfferedAndNotOwned() throws Exception {
        DonationTeaserView view = new DonationTeaserView(RuntimeEnvironment.getApplication(), null);
        // The method is private, so it is reached by reflection and made accessible.
        Method purchasable = DonationTeaserView.class.getDeclaredMethod("isDonationPurchasable", Donation.class, Inventory.class);
        purchasable.setAccessible(true);
        Donation donation = new Donation();
        donation.donations = Arrays.asList(info("a"), info("b"));
        Inventory inventory = new Inventory();
        // An empty inventory offers neither product, so the donation is not purchasable.
        assertFalse((Boolean) purchasable.invoke(view, donation, inventory));
        inventory.addProductDetails(product("a"));
        // Once product a is offered and not owned, the donation is purchasable.
        assertTrue((Boolean) purchasable.invoke(view, donation, inventory));
        inventory.addPurchaseDetails(purchase("b"));
        // Owning b, which is not offered, leaves it purchasable; owning a as well turns it off.
        assertTrue((Boolean) purchasable.invoke(view, donation, inventory));
        inventory.addPurchaseDetails(purchase("a"));
        assertFalse((Boolean) purchasable.invoke(view, donation, inventory));
    }

    /**
     * The helpers set only the ids; the cases above differ only in which ids appear where.
     */
    private static Donation.DonationInfo info(String id) {
        Donation.DonationInfo info = new Donation.DonationInfo();
        info.purchaseId = id;
        return info;
    }

    private static ProductDetails product(String id) {
        ProductDetails details = new ProductDetails();
        details.productId = id;
        return details;
    }

    private static PurchaseDetails purchase(String id) {
        PurchaseDetails details = new PurchaseDetails();
        details.productId = id;
        return details;
    }
}
