/*
 * Tests two teasers on Main, opened through MainTest.openMain. The download-all teaser first
 * offers a purchase. A tap leads to a billing screen or a snackbar, and after cancel or error the
 * offer comes back. downloadAll then fills its progress bar and switches to the thanks image. The
 * new-cartoon teaser, added to the layout by hand, moves the pager to the newest cartoon.
 */
package de.valmevan.android.teaser;

import static de.valmevan.android.activities.MainTest.openMain;
import static de.valmevan.android.activities.MainTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import de.valmevan.android.R;
import de.valmevan.android.activities.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;


@RunWith(RobolectricTestRunner.class)
public class TeasersTest {

    private Main main;
    private ViewPager pager;

    @Before
    public void startMain() throws Exception {
        main = openMain();
        pager = (ViewPager) main.findViewById(R.id.pager);
    }

    /**
     * Compares the resource ID that the current drawable was created from, and is false while no
     * drawable is set.
     */
    static boolean shows(ImageView image, int drawableId) {
        return image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() == drawableId;
    }

    @Test
    public void downloadAllOffersPurchaseAndDownloadsWithProgressUntilThanks() throws Exception {
        // The download-all teaser is reached as the parent of its progress bar.
        DownloadAllTeaserView teaser = (DownloadAllTeaserView) main.findViewById(R.id.progress_bar).getParent();
        // The offer state means the offer image is shown and the teaser is clickable.
        Callable<Boolean> offer = () -> shows(teaser.image, R.drawable.teaser_alle_cartoons_offer) && teaser.hasOnClickListeners();
        waitFor(offer);

        teaser.performClick();
        Callable<Boolean> snackbarShown = () -> main.findViewById(android.support.design.R.id.snackbar_text) != null;
        // Billing may either show a purchase screen or fail straight to a snackbar, so both
        // outcomes end the wait.
        waitFor(() -> snackbarShown.call() || shadowOf(main).getLastIntentSenderRequest() != null);
        if (shadowOf(main).getLastIntentSenderRequest() != null) {
            // billing offered the purchase screen; unpaid, the user goes back from it
            shadowOf(main).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
        }
        waitFor(snackbarShown);
        String snackbar = ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
        // An unpaid attempt ends in either the error message or the canceled message, and both are
        // accepted.
        assertTrue(snackbar, snackbar.equals(main.getString(R.string.purchase_error))
                || snackbar.equals(main.getString(R.string.purchase_canceled)));
        // After the failed purchase the teaser returns to the clickable offer.
        waitFor(offer);

        // The backend's downloadAll is called directly, without going through a purchase.
        teaser.backend.downloadAll();
        waitFor(() -> shows(teaser.image, R.drawable.teaser_alle_cartoons_thanks));
        // Max and progress both 6 show that every counted download finished. Afterwards the bar is
        // hidden and the teaser is no longer clickable.
        assertEquals(6, teaser.progressBar.getMax());
        assertEquals(6, teaser.progressBar.getProgress());
        assertEquals(View.GONE, teaser.progressBar.getVisibility());
        assertFalse(teaser.hasOnClickListeners());
    }

    @Test
    public void newCartoonTeaserClickShowsNewestCartoon() throws Exception {
        NewCartoonTeaserView teaser = new NewCartoonTeaserView(main);
        ((ViewGroup) main.findViewById(R.id.coordinator_layout)).addView(teaser);
        // Starting on page 0 without animation makes the jump to the newest cartoon visible.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();

        teaser.performClick();
        // Page 5 is where the newest cartoon is expected.
        assertEquals(5, pager.getCurrentItem());
    }
}
