/*
 * Robolectric test of the Share activity's two buttons for cartoon 12. The e-card button must
 * start ECard with that id. The other button must start a system chooser that wraps a send intent
 * whose subject and text are built from the cartoon's title and date. After either click the
 * activity must be finishing.
 */
package de.valmevan.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import de.valmevan.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void ecardButtonOpensECardAndOtherButtonStartsChooser() {
        // fill must run before the activity is built: the "Zweiter" subject and the 2010-02-01
        // text asserted below come from cartoon 12 as fill stores it.
        OldCartoons.fill();
        Intent intent = new Intent().putExtra(Share.INTENT_EXTRA_CARTOON_ID, 12);
        Share share = Robolectric.buildActivity(Share.class, intent).setup().get();
        share.findViewById(R.id.button_share_ecard).performClick();
        Intent ecard = shadowOf(share).getNextStartedActivity();
        assertEquals(ECard.class.getName(), ecard.getComponent().getClassName());
        assertEquals(12, ecard.getIntExtra(ECard.INTENT_EXTRA_CARTOON_ID, -1));
        assertTrue(share.isFinishing());

        // A second activity is built from the same intent because the first one is already
        // finishing after its click.
        share = Robolectric.buildActivity(Share.class, intent).setup().get();
        share.findViewById(R.id.button_share_other).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(share.getString(R.string.share_dialog_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject and text are the app's format strings filled with the title and the date of
        // cartoon 12, so they follow any change to those resources.
        assertEquals(share.getString(R.string.share_subject, "Zweiter"), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(share.getString(R.string.share_text, "2010-02-01"), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.isFinishing());
    }
}
