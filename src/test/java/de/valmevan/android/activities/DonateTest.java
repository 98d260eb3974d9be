package de.valmevan.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.valmevan.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DonateTest {

    @Test
    public void withoutMarketBillingShowsUnsupportedAndCloses() {
        Donate donate = Robolectric.buildActivity(Donate.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(donate.getString(R.string.purchase_error_billing_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(donate.isFinishing());
    }
}
