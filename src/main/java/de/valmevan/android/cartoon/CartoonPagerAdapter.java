/*
 * Supplies ViewPager pages from a cartoon cursor: each page is a new CartoonView built from the
 * cartoon at the cursor row equal to the page position, and it is removed again when the pager
 * destroys it. The adapter owns its cursor and closes the previous one whenever a new one is set
 * or closeCursor is called.
 */
package de.valmevan.android.cartoon;

import android.database.Cursor;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.network.data.Cartoon;
import de.valmevan.android.util.IOUtil;

/**
 * Adapter for the cartoon pager that can be embedded into a
 * {@link android.support.v4.view.ViewPager}. Each
 * {@link android.support.v4.view.ViewPager} page will hold a complete cartoon.
 */
public class CartoonPagerAdapter extends PagerAdapter {

    private Cursor cursor;

    public CartoonPagerAdapter() {
    }

    /**
     * Closing the old cursor first keeps only one open at a time; notifyDataSetChanged then makes
     * the pager ask getCount again.
     */
    public void setCursor(Cursor cursor) {
        closeCursor();
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    public void closeCursor() {
        IOUtil.close(cursor);
        cursor = null;
    }

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for each page is the CartoonView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CartoonView cartoonView = new CartoonView(container.getContext());
        cartoonView.setCartoon(getCartoon(position));
        container.addView(cartoonView);
        return cartoonView;
    }

    public Cartoon getCartoon(int position) {
        // Moves the shared cursor as a side effect; a row that cannot be reached, e.g. position 5
        // of a 3-row cursor, yields null.
        return cursor.moveToPosition(position) ? CartoonDao.fromDb(cursor) : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Nullable
    public Integer getCartoonPosition(Cartoon cartoon) {
        // Scans rows in order by their _id column and returns the first match, e.g. an id found in
        // row 7 gives 7; with no cursor or no match the result stays null.
        Integer position = null;
        if (cursor != null) {
            int cursorSize = cursor.getCount();
            Long cartoonId = cartoon.id;
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            for (int i = 0; i < cursorSize; i++) {
                if (cursor.moveToPosition(i) && cartoonId.equals(cursor.getLong(idIndex))) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }
}
