/*
 * Injection happens in onCreate through the subclass's injectMyself, before any view exists. The
 * grid, adapter and loader are set up in onViewCreated, and finished loads are handed to the
 * adapter as a new cursor. While resumed the fragment listens on the EventBus and reloads on
 * either cartoon event. A tap looks up the cartoon at the tapped grid position and posts it as a
 * selection.
 */
package de.valmevan.android.cartoon;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import de.greenrobot.event.EventBus;
import de.valmevan.android.R;
import de.valmevan.android.communication.Bus;

import javax.inject.Inject;

/**
 * A grid of cartoon thumbnails fed by a cursor loader, all cartoons unless a subclass creates
 * another loader. A tap selects the cartoon on the bus.
 */
public abstract class AbstractThumbnailFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Links initLoader to onCreateLoader. It only needs to be unique within this fragment's
     * LoaderManager.
     */
    private static final int LOADER_THUMBNAILS = 1;

    @Inject
    EventBus eventBus;

    private ThumbnailAdapter adapter;

    private Loader<Cursor> loader;

    /**
     * Must fill eventBus. Both the tap listener and onResume use it.
     */
    protected abstract void injectMyself();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectMyself();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.thumbnail_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created before the loader is started, so onLoadFinished always has an
        // adapter to fill.
        adapter = new ThumbnailAdapter(getActivity());
        GridView grid = (GridView) view.findViewById(R.id.thumbnails);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current cursor, so it follows whatever the
                // last load returned.
                eventBus.post(new Bus.CartoonSelected(adapter.getCartoon(position)));
            }
        });
        // The cursor loaders load only when forced.
        loader = getLoaderManager().initLoader(LOADER_THUMBNAILS, null, this);
        loader.forceLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While paused, load events are missed; the forced load in onViewCreated covers a freshly
        // created view.
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    public void onEventMainThread(Bus.CartoonsLoaded event) {
        // Both events force the same reload of the one loader.
        loader.forceLoad();
    }

    public void onEventMainThread(Bus.CartoonsChanged event) {
        loader.forceLoad();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Newest first.
        return new CartoonCursorLoader(getContext(), false);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Closes the previous cursor.
        adapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the adapter no longer holds one the loader is releasing.
        adapter.changeCursor(null);
    }
}
