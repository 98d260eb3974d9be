/*
 * Exercises the cartoon grid over the old database filled by OldCartoons. It covers newest-first
 * order, thumbnail loading from the server, switching to favourites, deleting a favourite and
 * returning the tapped cartoon's id as the activity result.
 */
package de.valmevan.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import de.valmevan.android.R;
import de.valmevan.android.db.CartoonDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CartoonsTest {

    @Test
    public void listsNewestFirstSwitchesDeletesFavoriteAndReturnsTappedId() throws Exception {
        CartoonDatabase db = OldCartoons.fill();
        Cartoons activity = Robolectric.buildActivity(Cartoons.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // OldCartoons.fill leaves three cartoons, and the first cell shows number 3, the newest.
        assertEquals(3, grid.getCount());
        final View first = grid.getChildAt(0);
        assertEquals("3", text(first, R.id.number));
        assertEquals("Dritter", text(first, R.id.title));
        // In the full list the delete button is hidden; it shows only in the favourites view
        // checked below.
        assertEquals(View.GONE, first.findViewById(R.id.button_favorite_delete).getVisibility());
        // Waits until the loading placeholder has been replaced, which means the thumbnail has
        // arrived.
        OldCartoons.await(() -> shadowOf(((ImageView) first.findViewById(R.id.image)).getDrawable())
                .getCreatedFromResId() != R.drawable.thumbnail_loading);
        // The request log proves that the thumbnail came from the server's thumbnail endpoint.
        assertTrue(BackendServer.get().requests().contains("/api/thumbnail?cartoonId=13"));

        activity.findViewById(R.id.button_cartoons_favorites).performClick();
        // The test waits for both the adapter count and the laid-out child count, because the grid
        // rebuilds its children only after the data changes.
        OldCartoons.await(() -> grid.getCount() == 1 && grid.getChildCount() == 1);
        assertEquals("Zweiter", text(grid.getChildAt(0), R.id.title));
        assertTrue(activity.findViewById(R.id.button_cartoons_favorites).isSelected());
        View delete = grid.getChildAt(0).findViewById(R.id.button_favorite_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The grid empties at once, with no waiting, and the favourite flag is also cleared in the
        // database.
        assertEquals(0, grid.getCount());
        assertFalse(db.getCartoon(12).isFavorite());

        activity.findViewById(R.id.button_cartoons_all).performClick();
        OldCartoons.await(() -> grid.getChildCount() == 3);
        // Position 1 in newest-first order is the second cartoon, id 12, the same one deleted from
        // favourites above, and the result intent must carry that id.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(12, shadowOf(activity).getResultIntent().getIntExtra("KEY_CARTOON_ID", -1));
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
