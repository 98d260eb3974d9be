/*
 * Drives the e-card form for cartoon 12 through three sends against the server. A normal send
 * toasts success and finishes the activity. A send with an empty message toasts an error and keeps
 * the form. A send whose activity is destroyed mid-send still produces the success toast.
 */
package de.valmevan.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;

import de.valmevan.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ECardTest {

    @Test
    public void showsThumbnailSendsAndAnswersWithToast() throws Exception {
        OldCartoons.fill();
        // The same intent, naming cartoon 12, starts all three activities below.
        Intent intent = new Intent().putExtra(ECard.INTENT_EXTRA_CARTOON_ID, 12);
        final ECard ecard = Robolectric.buildActivity(ECard.class, intent).setup().get();
        // The test waits for the thumbnail to replace the loading drawable before it sends.
        OldCartoons.await(() -> shadowOf(((ImageView) ecard.findViewById(R.id.image)).getDrawable())
                .getCreatedFromResId() != R.drawable.thumbnail_loading);
        fill(ecard, "anna@example.org", "ben@example.org", "Hallo Ben");
        // The success toast shows that the answer arrived, and the activity must be finishing
        // after it.
        OldCartoons.await(() -> ecard.getString(R.string.ecard_response_1_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ecard.isFinishing());

        // the server refuses an empty message: the form stays
        final ECard refused = Robolectric.buildActivity(ECard.class, intent).setup().get();
        fill(refused, "anna@example.org", "ben@example.org", "");
        OldCartoons.await(() -> refused.getString(R.string.ecard_response_6_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        // The recipient field keeps its text after the error, so the user can retry.
        assertEquals("ben@example.org", ((EditText) refused.findViewById(R.id.to)).getText().toString());

        // the screen is destroyed, as on rotation, while the e-card is sending: the answer still shows
        ActivityController<ECard> rotated = Robolectric.buildActivity(ECard.class, intent).setup();
        fill(rotated.get(), "anna@example.org", "ben@example.org", "Hallo Ben");
        // The activity is destroyed right after the send click, so the answer finds no live
        // activity when it comes.
        rotated.pause().stop().destroy();
        // as the system does at destroy: the window the activity left open is removed
        WindowManagerGlobal.getInstance().removeView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), true);
        // The expected text comes from the first activity's resources, since the destroyed one
        // shares the same string.
        OldCartoons.await(() -> ecard.getString(R.string.ecard_response_1_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void fill(ECard ecard, String from, String to, String message) {
        ((EditText) ecard.findViewById(R.id.from)).setText(from);
        ((EditText) ecard.findViewById(R.id.to)).setText(to);
        ((EditText) ecard.findViewById(R.id.message)).setText(message);
        ecard.findViewById(R.id.button_ecard_send).performClick();
    }
}
