package de.valmevan.android.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.valmevan.android.App;
import de.valmevan.android.db.CartoonDatabase;
import de.valmevan.android.model.Cartoon;
import de.valmevan.android.model.CartoonResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubs.StubEnvironment;

/** The older version's "cartoons" database with three cartoons (12 a favourite), and polling. */
public final class OldCartoons {

    private OldCartoons() {
    }

    public static CartoonDatabase fill() {
        StubEnvironment.start();
        // The first start's CartoonDao deletes the old database: let it be made (or wait for it).
        StubEnvironment.provided("cartoonDaoProvider");
        CartoonDatabase db = App.getApp().getCartoonDatabase();
        db.updateCartoons(new CartoonResult(13, 0, "2010-03-01", new ArrayList<>(Arrays.asList(
                new Cartoon(11, "2010-01-01", 0xffffff, "Erster", false, false),
                new Cartoon(13, "2010-03-01", 0xffffff, "Dritter", false, false),
                new Cartoon(12, "2010-02-01", 0xffffff, "Zweiter", false, false))),
                new ArrayList<Integer>()));
        db.setFavorite(12, true);
        return db;
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
