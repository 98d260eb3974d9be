/*
 * Shows cartoon thumbnails in a grid and narrows them by a search query. The grid's SearchAdapter
 * first gets the stored query, then the list from a CartoonLoader, then every CartoonSearchQuery
 * posted on the EventBus while the fragment is resumed. A tap posts a CartoonSelected event with
 * the cartoon at the tapped position.
 */
package de.valmevan.android.cartoon.search;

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
import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.cartoon.CartoonLoader;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.network.data.Cartoon;

import java.util.List;

import javax.inject.Inject;

/**
 * The thumbnails of the cartoons that match the search query, starting with the stored last
 * query. A tap selects the cartoon on the bus.
 */
public class SearchFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Cartoon>> {

    /**
     * Id of the only loader this fragment starts; initLoader returns the existing loader under
     * this id when there is one.
     */
    private static final int LOADER_CARTOONS = 1;

    @Inject
    AppProperties appProperties;

    @Inject
    EventBus eventBus;

    private SearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills appProperties and eventBus here, before onViewCreated and onResume read them.
        App.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.thumbnail_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made for each new view, so the query and the data are set again each
        // time the view is recreated.
        adapter = new SearchAdapter(getContext());
        // ThumbnailPagerFragment posts the restored query before this page listens.
        adapter.setQuery(appProperties.getLastSearchQuery());
        GridView grid = (GridView) view.findViewById(R.id.thumbnails);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                eventBus.post(new Bus.CartoonSelected(adapter.getCartoon(position)));
            }
        });
        // forceLoad starts a load even when initLoader hands back an existing loader, so each new
        // view asks the CartoonLoader again; the list arrives in onLoadFinished.
        getLoaderManager().initLoader(LOADER_CARTOONS, null, this).forceLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Query events reach this fragment only between onResume and onPause.
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    /**
     * EventBus runs methods named onEventMainThread on the main thread, so the adapter is changed
     * only from there.
     */
    public void onEventMainThread(Bus.CartoonSearchQuery event) {
        adapter.setQuery(event.searchQuery);
    }

    @Override
    public Loader<List<Cartoon>> onCreateLoader(int id, Bundle args) {
        // Newest first, as on the other pages.
        return new CartoonLoader(getContext(), false);
    }

    @Override
    public void onLoadFinished(Loader<List<Cartoon>> loader, List<Cartoon> data) {
        // Gives the loaded list to the adapter that backs the grid.
        adapter.setData(data);
    }

    @Override
    public void onLoaderReset(Loader<List<Cartoon>> loader) {

    }
}
