/*
 * Drives the Donate screen under Robolectric against the stub environment: after setup each of the
 * four donate buttons must show its own drawable, and a click on the third must start the BUY
 * activity, toast the canceled message, leave the donate_3 flag unset and keep the button's image.
 */
package de.valmevan.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import de.valmevan.android.App;
import de.valmevan.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DonateTest {

    @Test
    public void donationThroughTheMarketEndsUnpaid() {
        StubEnvironment.start();
        Donate donate = Robolectric.buildActivity(Donate.class).setup().get();
        // Idling the main looper runs the work posted during setup before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(donate.isFinishing());
        int[] buttons = { R.id.button_donate_1, R.id.button_donate_2, R.id.button_donate_3, R.id.button_donate_4 };
        int[] images = { R.drawable.button_donate_1, R.drawable.button_donate_2, R.drawable.button_donate_3,
                R.drawable.button_donate_4 };
        // Button i goes with drawable i, so both arrays must keep the same length and order.
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(images[i], shadowOf(((ImageView) donate.findViewById(buttons[i])).getDrawable()).getCreatedFromResId());
        }

        donate.findViewById(R.id.button_donate_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.android.vending.billing.BUY", shadowOf(donate.getApplication()).getNextStartedActivity().getAction());
        assertEquals(donate.getString(R.string.purchase_donation_canceled), ShadowToast.getTextOfLatestToast());
        // The unset flag and the unchanged drawable below show that a canceled purchase records
        // nothing.
        assertFalse(App.getApp().getDonateSharedPreferences().getBoolean("donate_3", false));
        assertEquals(R.drawable.button_donate_3, shadowOf(
                ((ImageView) donate.findViewById(R.id.button_donate_3)).getDrawable()).getCreatedFromResId());
    }
}
