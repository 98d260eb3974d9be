package de.valmevan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import de.valmevan.android.activities.Main;
import de.valmevan.android.database.CartoonDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.StubEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appBuildsComponentAndMainLaunches() {
        assertNotNull(App.getComponent());
        StubEnvironment.sync();
        CartoonDao dao = StubEnvironment.provided("cartoonDaoProvider");
        assertEquals(6, dao.getAll(true).size());
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main);
    }
}
