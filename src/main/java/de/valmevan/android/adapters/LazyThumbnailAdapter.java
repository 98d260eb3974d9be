/*
 * Binds rows of a cartoon cursor to small cartoon views showing number, title and thumbnail, with
 * a delete button shown only in favorites mode. newView inflates the row and stores a ViewHolder
 * of its child views as the row's tag, which bindView reuses for every later binding. Thumbnails
 * come straight from the cache database when present and otherwise through the shared ImageLoader.
 * Clicking the delete button clears the favorite flag and swaps in a fresh favorites cursor.
 */
package de.valmevan.android.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.db.CacheDatabase;
import de.valmevan.android.db.CartoonDatabase;

public class LazyThumbnailAdapter extends CursorAdapter
{

    private final LayoutInflater inflater;
    private final CacheDatabase cacheDatabase;
    private final CartoonDatabase cartoonDatabase;
    private final ImageLoader imageLoader;
    private final boolean showFavorites;

    public LazyThumbnailAdapter(Context context, Cursor c, ImageLoader imageLoader, boolean showFavorites)
    {
        // true asks CursorAdapter to requery automatically when the cursor's content changes.
        super(context, c, true);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cacheDatabase = App.getApp().getCacheDatabase();
        this.cartoonDatabase = App.getApp().getCartoonDatabase();
        this.imageLoader = imageLoader;
        this.showFavorites = showFavorites;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        final ViewHolder h = (ViewHolder) view.getTag();

        // number
        h.number.setText(cursor.getString(CartoonDatabase.COLUMNS.COUNTER));

        // title
        h.title.setText(cursor.getString(CartoonDatabase.COLUMNS.TITLE));

        // buttons
        h.buttonFavoriteDelete.setVisibility(showFavorites ? View.VISIBLE : View.GONE);

        // image
        final int cartoonId = cursor.getInt(CartoonDatabase.COLUMNS.CARTOON_ID);
        // The holder's cartoonId is what a later click deletes, so a reused row always acts on the
        // cartoon it is bound to now.
        h.load(cartoonId);
        h.cartoonId = cartoonId;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        View v = inflater.inflate(R.layout.inc_cartoon_small, parent, false);

        final ViewHolder h = new ViewHolder();
        h.image = (ImageView) v.findViewById(R.id.image);
        h.number = (TextView) v.findViewById(R.id.number);
        h.title = (TextView) v.findViewById(R.id.title);
        h.buttonFavoriteDelete = (ImageView) v.findViewById(R.id.button_favorite_delete);

        v.setTag(h);
        h.buttonFavoriteDelete.setOnClickListener(h);

        // CursorAdapter also calls bindView after newView, so a new row is bound twice.
        bindView(v, context, cursor);

        return v;
    }

    @Override
    public Object getItem(int position)
    {
        Cursor c = getCursor();
        // Returns the boxed cartoon id at that position, or -1 when the cursor cannot move there,
        // for example past the end.
        return c.moveToPosition(position) ? c.getInt(CartoonDatabase.COLUMNS.CARTOON_ID) : -1;
    }

    /**
     * Acts only in favorites mode; changeCursor replaces and closes the old cursor, so the list
     * rebinds without the removed cartoon.
     */
    private void deleteFavorite(int cartoonId)
    {
        if (showFavorites)
        {
            cartoonDatabase.setFavorite(cartoonId, false);
            changeCursor(cartoonDatabase.getFavoriteCartoonCursorFromNewestToOldest());
        }
    }

    /**
     * One per row view, also serving as that row's delete listener, so the button acts on
     * whichever cartoon the row currently shows.
     */
    private class ViewHolder implements View.OnClickListener
    {

        public ImageView image;
        public TextView number;
        public TextView title;
        public ImageView buttonFavoriteDelete;
        public int cartoonId;

        public void load(int cartoonId)
        {
            // The tag is set before either branch, so an older request still in flight for this
            // view fails its tag check even when the cached bitmap is used.
            image.setTag(cartoonId);
            final Bitmap b = cacheDatabase.getThumbnailQuick(cartoonId);
            if (b != null)
                image.setImageBitmap(b);
            else
                imageLoader.displayImage(cartoonId, image);
        }

        @Override
        public void onClick(View v)
        {
            deleteFavorite(cartoonId);
        }

    }

}
