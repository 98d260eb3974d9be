/*
 * Tests the overlay ThumbnailPagerFragment that the cartoons view in Main opens over the stream.
 * Its three pages list all cartoons, the favourites and the search results, and the favourites
 * page updates while open. A search query and the search page come back when the overlay is closed
 * and reopened. Tapping a thumbnail on any page closes the overlay and moves the stream to that
 * cartoon.
 */
package de.valmevan.android.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import de.valmevan.android.R;
import de.valmevan.android.activities.Main;
import de.valmevan.android.cartoon.all.AllCartoonsFragment;
import de.valmevan.android.cartoon.favorite.FavoritesFragment;
import de.valmevan.android.cartoon.search.SearchAdapter;
import de.valmevan.android.cartoon.search.SearchFragment;
import de.valmevan.android.database.CartoonDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailPagerFragmentTest {

    /**
     * The order matches the overlay's pager positions 0, 1 and 2, which grid and ids take as their
     * page index.
     */
    private static final Class<?>[] PAGES = { AllCartoonsFragment.class, FavoritesFragment.class, SearchFragment.class };

    private CartoonDao dao;
    private Main main;

    @Before
    public void setUp() {
        // sync loads the stub data, so the stream pager fills with the six cartoons the tests
        // expect.
        StubEnvironment.sync();
        dao = StubEnvironment.provided("cartoonDaoProvider");
        main = Robolectric.buildActivity(Main.class).setup().get();
        // Every test starts only after all six cartoons are in the stream, so the overlay pages
        // have data to show.
        await(() -> streamPager().getAdapter().getCount() == 6);
    }

    @Test
    public void cartoonsItemShowsAllFavoritesAndSearchPages() {
        dao.setFavorite(2, true);
        ThumbnailPagerFragment overlay = open();
        assertEquals(3, pager(overlay).getAdapter().getCount());
        // The all page shows ids 6 down to 1; the favourites page shows only cartoon 2; the search
        // page with no query shows all six.
        await(() -> ids(overlay, 0).equals(Arrays.asList(6L, 5L, 4L, 3L, 2L, 1L)));
        await(() -> ids(overlay, 1).equals(Arrays.asList(2L)));
        await(() -> ids(overlay, 2).size() == 6);

        dao.setFavorite(5, true);
        // The open favourites page picks up the new favourite without being reopened, in the same
        // descending order.
        await(() -> ids(overlay, 1).equals(Arrays.asList(5L, 2L)));
    }

    @Test
    public void searchKeepsCartoonsHoldingBothWordsAndComesBackOnReopen() {
        ThumbnailPagerFragment overlay = open();
        overlay.getView().findViewById(R.id.cartoons_search).performClick();
        // "Katze" alone is in cartoons 2 and 5, "Büro" only in the title of 2.
        query(overlay).setText("Katze Büro");
        await(() -> ids(overlay, 2).equals(Arrays.asList(2L)));

        // The same cartoons view toggles the overlay, so a second click closes it.
        main.findViewById(R.id.cartoons).performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.overlay));

        ThumbnailPagerFragment reopened = open();
        assertEquals(2, pager(reopened).getCurrentItem());
        assertEquals("Katze Büro", query(reopened).getText().toString());
        await(() -> ids(reopened, 2).equals(Arrays.asList(2L)));
    }

    @Test
    public void tappingAThumbnailOnAnyPageShowsItInTheStreamAndClosesTheOverlay() {
        dao.setFavorite(3, true);
        int[] headers = { R.id.cartoons_all, R.id.cartoons_favorites, R.id.cartoons_search };
        // One id per page: 2 from the all page, 3 from favourites (set just above), and 1 from the
        // search for "hund meer".
        long[] tapped = { 2L, 3L, 1L };
        for (int page = 0; page < 3; page++) {
            ThumbnailPagerFragment overlay = open();
            overlay.getView().findViewById(headers[page]).performClick();
            if (page == 2) {
                query(overlay).setText("hund meer");
            }
            long id = tapped[page];
            // The lambda needs an effectively final copy of the loop variable.
            int p = page;
            await(() -> ids(overlay, p).contains(id));
            GridView grid = grid(overlay, page);
            // The adapter position is also used as the child index, which holds while the grid
            // shows from its first item.
            int position = ids(overlay, page).indexOf(id);
            grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
            idle();

            assertNull(main.getSupportFragmentManager().findFragmentById(R.id.overlay));
            ViewPager stream = streamPager();
            assertEquals(id, (long) ((CartoonPagerAdapter) stream.getAdapter()).getCartoon(stream.getCurrentItem()).id);
        }
    }

    private ThumbnailPagerFragment open() {
        main.findViewById(R.id.cartoons).performClick();
        idle();
        return (ThumbnailPagerFragment) main.getSupportFragmentManager().findFragmentById(R.id.overlay);
    }

    private ViewPager streamPager() {
        return (ViewPager) main.getSupportFragmentManager().findFragmentById(R.id.stream).getView().findViewById(R.id.pager);
    }

    private static ViewPager pager(ThumbnailPagerFragment overlay) {
        return (ViewPager) overlay.getView().findViewById(R.id.pager);
    }

    private static EditText query(ThumbnailPagerFragment overlay) {
        return (EditText) overlay.getView().findViewById(R.id.search_query);
    }

    /**
     * Looks through the overlay's child fragments for the page's class and skips fragments without
     * a view; returns null when that page has no view yet.
     */
    private static GridView grid(ThumbnailPagerFragment overlay, int page) {
        for (Fragment fragment : overlay.getChildFragmentManager().getFragments()) {
            if (PAGES[page].isInstance(fragment) && fragment.getView() != null) {
                return (GridView) fragment.getView().findViewById(R.id.thumbnails);
            }
        }
        return null;
    }

    /** The ids of the cartoons that a page's grid shows, in order. */
    private static List<Long> ids(ThumbnailPagerFragment overlay, int page) {
        List<Long> ids = new ArrayList<>();
        GridView grid = grid(overlay, page);
        ListAdapter adapter = grid == null ? null : grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            ids.add(adapter instanceof SearchAdapter
                    ? ((SearchAdapter) adapter).getCartoon(i).id : ((ThumbnailAdapter) adapter).getCartoon(i).id);
        }
        return ids;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles the main looper, checks the condition, then sleeps 20 ms so background work can
     * progress; after 10 s the assertion fails. InterruptedException is wrapped because this
     * method declares no checked exceptions.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
