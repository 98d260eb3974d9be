/*
 * One Robolectric test of the about screen. It checks that the licence text is rendered from
 * markup and that both switches write through to AppProperties and are read back by a second
 * instance. It also checks that the link and mail views start the expected intents, and that the
 * mail body lists the device facts in a fixed order.
 */
package de.valmevan.android.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import de.valmevan.android.R;
import de.valmevan.android.config.AppProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.StubEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsLicenceKeepsSwitchesAndOpensLinksAndMails() {
        ActivityController<AboutActivity> first = Robolectric.buildActivity(AboutActivity.class).setup();
        String license = ((TextView) first.get().findViewById(R.id.about_license)).getText().toString();
        assertTrue(license.contains("Impressum"));
        // No '<' in the text means the licence markup was rendered and not shown as raw tags.
        assertFalse(license.contains("<"));
        // One click turns each switch off, so the assertions below rely on both switches starting
        // checked.
        first.get().findViewById(R.id.analytics).performClick();
        first.get().findViewById(R.id.shaker).performClick();
        AppProperties properties = StubEnvironment.provided("appPropertiesProvider");
        assertFalse(properties.isAnalyticsEnabled());
        assertFalse(properties.isShakerEnabled());
        // The first instance is torn down, so the second one sets up from the saved values and not
        // from in-memory state.
        first.pause().stop().destroy();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertFalse(((SwitchCompat) about.findViewById(R.id.analytics)).isChecked());
        assertFalse(((SwitchCompat) about.findViewById(R.id.shaker)).isChecked());

        about.findViewById(R.id.about_tumblr).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the mail check below
        // receives the next intent started.
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://examplecomics.tumblr.com/", link.getDataString());

        about.findViewById(R.id.about_bugpolice_mail).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a URI built like Uri.fromParts("mailto", to, null), getSchemeSpecificPart is the
        // bare address.
        assertEquals("bugpolizei@comics.example", mail.getData().getSchemeSpecificPart());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The device facts appear in DeviceUtil's order.
        int version = text.indexOf(DeviceUtil.getAppVersion());
        int device = text.indexOf(DeviceUtil.getDeviceName());
        int android = text.indexOf("Android-Version: " + DeviceUtil.getAndroidVersion());
        int language = text.indexOf(DeviceUtil.getLanguage());
        // indexOf gives -1 for a missing fact. Requiring version >= 0 and a strictly rising chain
        // therefore proves that all four facts are present and in order. The text is passed as the
        // failure message.
        assertTrue(text, version >= 0 && version < device && device < android && android < language);
    }
}
