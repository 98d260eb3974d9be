/*
 * Shows cartoon thumbnails in a grid, either every cartoon or only favorites, newest first, and
 * returns the tapped cartoon's id to the caller as an activity result. Both list modes build a new
 * cursor and a LazyThumbnailAdapter that share one ImageLoader, whose thread is stopped when the
 * screen is destroyed. At start the all-cartoons list is shown, and if the starting intent carries
 * a cartoon id, the grid is scrolled to that cartoon's position.
 */
package de.valmevan.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.adapters.ImageLoader;
import de.valmevan.android.adapters.LazyThumbnailAdapter;
import de.valmevan.android.db.CartoonDatabase;

public class Cartoons extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private CartoonDatabase cartoonDatabase;
    private ImageLoader imageLoader;
    private GridView gridview;
    private ImageView buttonCartoonsAll;
    private ImageView buttonCartoonsFavorites;
    /**
     * True while the grid shows every cartoon; onClick compares it with the tapped button to skip
     * reloading the current list, and toggleButtons derives both buttons' states from it.
     */
    private boolean showAllCartoons = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartoons);
        buttonCartoonsAll = (ImageView) findViewById(R.id.button_cartoons_all);
        buttonCartoonsFavorites = (ImageView) findViewById(R.id.button_cartoons_favorites);
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setOnItemClickListener(this);
        cartoonDatabase = App.getApp().getCartoonDatabase();
        imageLoader = new ImageLoader(getApplicationContext());
        // The returned cursor is the one the grid's adapter reads, so it is also searched below
        // for the requested cartoon's row.
        Cursor c = showAllCartoons();

        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing id; an id that matches no row ends the loop without changing the
            // selection.
            int cartoonId = intent.getIntExtra("KEY_CARTOON_ID", -1);
            if (cartoonId != -1) {
                // find position of cartoon which is given by our cartoon id and set the selection in gridview
                for (int i = 0; i < c.getCount(); i++) {
                    if (c.moveToPosition(i)) {
                        // Cursor row i matches grid position i because the adapter wraps this
                        // same cursor.
                        int newCartoonId = c.getInt(CartoonDatabase.COLUMNS.CARTOON_ID);
                        if (newCartoonId == cartoonId) {
                            gridview.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the thread of the loader that both list adapters share, then detaches the current
        // adapter from the grid.
        imageLoader.stopThread();
        gridview.setAdapter(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cartoons_all:
                if (!showAllCartoons) {
                    showAllCartoons();
                }
                break;

            case R.id.button_cartoons_favorites:
                if (showAllCartoons) {
                    showFavoriteCartoons();
                }
                break;
        }
    }

    private Cursor showAllCartoons() {
        showAllCartoons = true;
        Cursor c = cartoonDatabase.getCartoonCursorFromNewestToOldest();
        // startManagingCursor ties the cursor to the activity lifecycle, so cursors left behind by
        // switching lists are handled by the activity rather than closed here.
        startManagingCursor(c);
        // The last argument is false here and true for favorites, which is the only difference
        // between the two adapters.
        LazyThumbnailAdapter adapter = new LazyThumbnailAdapter(getApplicationContext(), c, imageLoader,
                false);
        gridview.setAdapter(adapter);
        gridview.setOnItemLongClickListener(null);
        toggleButtons();
        return c;
    }

    private Cursor showFavoriteCartoons() {
        showAllCartoons = false;
        Cursor c = cartoonDatabase.getFavoriteCartoonCursorFromNewestToOldest();
        startManagingCursor(c);
        LazyThumbnailAdapter adapter = new LazyThumbnailAdapter(getApplicationContext(), c, imageLoader, true);
        gridview.setAdapter(adapter);
        toggleButtons();
        return c;
    }

    /**
     * Selects the active list's button and leaves only the other one enabled and focusable; e.g.
     * with showAllCartoons true, All is selected and disabled while Favorites is enabled.
     */
    private void toggleButtons() {
        buttonCartoonsAll.setSelected(showAllCartoons);
        buttonCartoonsAll.setEnabled(!showAllCartoons);
        buttonCartoonsAll.setFocusable(!showAllCartoons);
        buttonCartoonsFavorites.setSelected(!showAllCartoons);
        buttonCartoonsFavorites.setEnabled(showAllCartoons);
        buttonCartoonsFavorites.setFocusable(showAllCartoons);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item is cast to Integer, so it must be the cartoon id; it goes back under
        // the same KEY_CARTOON_ID key that onCreate reads.
        int cartoonId = (Integer) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("KEY_CARTOON_ID", cartoonId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
