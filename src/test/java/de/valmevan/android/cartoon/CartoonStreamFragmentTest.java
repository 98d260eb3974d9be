/*
 * Tests CartoonStreamFragment inside the Main activity opened by MainTest.openMain. A long press
 * on a page toggles the cartoon's favourite flag in CartoonDao, along with the favourite icon and
 * its animation. Sharing writes a 500×500 JPEG under files/share and offers it through a chooser,
 * unless the fragment is removed before the image is ready. An accelerometer shake jumps to
 * another cartoon only when the shaker is enabled and enough time has passed since the last
 * accepted shake.
 */
package de.valmevan.android.cartoon;

import static de.valmevan.android.activities.MainTest.openMain;
import static de.valmevan.android.activities.MainTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;


import de.valmevan.android.R;
import de.valmevan.android.activities.Main;
import de.valmevan.android.database.CartoonDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubs.StubEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartoonStreamFragmentTest {

    private Main main;
    private CartoonStreamFragment stream;

    @Before
    public void startMain() throws Exception {
        // Robolectric's SensorManager starts with no sensors; registering an accelerometer before
        // Main opens lets getDefaultSensor in shake find one.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        main = openMain();
        stream = (CartoonStreamFragment) main.getSupportFragmentManager().findFragmentById(R.id.stream);
    }

    /**
     * The pager's children are not in item order, so the page is found by matching the cartoon id
     * of the adapter's current item. An AssertionError is thrown when no laid-out child holds that
     * cartoon.
     */
    private CartoonView currentPage() {
        long id = ((CartoonPagerAdapter) stream.pager.getAdapter()).getCartoon(stream.pager.getCurrentItem()).id;
        for (int i = 0; i < stream.pager.getChildCount(); i++) {
            CartoonView page = (CartoonView) stream.pager.getChildAt(i);
            if (page.cartoon.id == id) {
                return page;
            }
        }
        throw new AssertionError("no page for cartoon " + id);
    }

    @Test
    public void longPressMarksAndUnmarksFavourite() {
        CartoonDao dao = StubEnvironment.provided("cartoonDaoProvider");
        CartoonView page = currentPage();
        long id = page.cartoon.id;
        assertFalse(dao.get(id).favorite);

        // performLongClick returns true only when a listener handled the press.
        assertTrue(page.image.performLongClick());
        assertTrue(dao.get(id).favorite);
        assertEquals(View.VISIBLE, page.favorite.getVisibility());
        // assertSame checks that the started animation is the page's own yes-animation object, not
        // merely an equal one.
        assertSame(page.animFavoriteYes, page.favorite.getAnimation());

        page.image.performLongClick();
        assertFalse(dao.get(id).favorite);
        assertEquals(View.GONE, page.favorite.getVisibility());
        assertSame(page.animFavoriteNo, page.favorite.getAnimation());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareStartsChooserForSquareJpeg() throws Exception {
        main.findViewById(R.id.share).performClick();
        // The image for sharing is prepared in the background, so the chooser shows up only after
        // some looper rounds.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://de.valmevan.android.shareprovider/share/share.jpg", uri.toString());

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header: type and size come back without decoding any
        // pixels.
        options.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(new File(main.getFilesDir(), "share/share.jpg").toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(500, options.outWidth);
        assertEquals(500, options.outHeight);

        // the stream leaves its activity before the image of the next share arrives: nothing is shared
        stream.pager.setCurrentItem(0, false);
        main.findViewById(R.id.share).performClick();
        // commitNow removes the fragment synchronously, before the loop below gives the image work
        // time to finish.
        main.getSupportFragmentManager().beginTransaction().remove(stream).commitNow();
        // 100 rounds of 20 ms give the background work about two seconds to deliver; no chooser
        // may start in that time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** One shake: a strong reading, then a calm one after the shaker's gap; begins after the wait. */
    private void shake(long waitMillis) {
        // Each shake advances the looper clock by waitMillis, then 600 ms more between the strong
        // and the calm reading. That clock is what spaces the shakes.
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMillis));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{20f, 0f, 9.81f}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.81f}).build());
    }

    @Test
    public void shakeJumpsToRandomCartoonWhenEnabledAndNotWithinShakeWait() {
        // With the shaker off, ten well-spaced shakes must leave the pager where it was.
        stream.appProperties.setShakerEnabled(false);
        int position = stream.pager.getCurrentItem();
        for (int i = 0; i < 10; i++) {
            shake(1000);
            assertEquals(position, stream.pager.getCurrentItem());
        }

        stream.appProperties.setShakerEnabled(true);
        boolean jumped = false;
        for (int i = 0; i < 10; i++) {
            // 1000 + 600 ms since the last accepted shake: this one counts
            shake(1000);
            // A random target can equal the current item, so only one jump among the ten accepted
            // shakes is required.
            jumped |= stream.pager.getCurrentItem() != position;
            position = stream.pager.getCurrentItem();
            // 600 ms after it: within SHAKE_WAIT, ignored
            shake(0);
            assertEquals(position, stream.pager.getCurrentItem());
        }
        assertTrue(jumped);
    }
}
