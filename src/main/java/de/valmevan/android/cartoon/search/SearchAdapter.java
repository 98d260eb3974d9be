/*
 * Adapter that shows cartoon thumbnails narrowed by a text query. setData replaces the full list
 * and setQuery replaces the query, and both rerun search. search picks the visible list and
 * notifies observers. Every position indexes filteredCartoons, and Glide loads each thumbnail from
 * the URL built by the lazily injected resource helper.
 */
package de.valmevan.android.cartoon.search;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import dagger.Lazy;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.network.data.Cartoon;
import de.valmevan.android.resource.ResourceConfigHelper;
import de.valmevan.android.util.Clock;
import de.valmevan.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchAdapter extends BaseAdapter {
    private static final Logger LOGGER = Logger.get(SearchAdapter.class);
    /**
     * cartoons holds every item; filteredCartoons is either the same list object (empty query) or
     * a new filtered list.
     */
    private List<Cartoon> cartoons = new ArrayList<>();
    private List<Cartoon> filteredCartoons = new ArrayList<>();
    private String query;
    @Inject
    Lazy<ResourceConfigHelper> resourceConfigHelper;

    private final Context context;

    public SearchAdapter(Context context) {
        this.context = context;
        App.getComponent().inject(this);
    }

    @Override
    public int getCount() {
        return filteredCartoons.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredCartoons.get(position);
    }

    public Cartoon getCartoon(int position) {
        return filteredCartoons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view is reused; the cast assumes the root of thumbnail_item is an ImageView.
        ImageView imageView = (ImageView) convertView;

        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.thumbnail_item, parent, false);
        }

        Cartoon cartoon = getCartoon(position);

        // Loading into the same ImageView replaces Glide's earlier request for a recycled view.
        // SOURCE caching keeps the original download on disk.
        Glide.with(context)
                .load(resourceConfigHelper.get().getUrl(cartoon.thumb))
                .placeholder(R.drawable.rahmen_thumb)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(imageView);

        return imageView;
    }

    public void setData(final List<Cartoon> data) {
        // The incoming list is copied into cartoons, so later changes to the caller's list do not
        // reach the adapter.
        filteredCartoons.clear();
        this.cartoons.clear();
        this.cartoons.addAll(data);
        search();
    }

    public void setQuery(@Nullable String query) {
        this.query = query;
        search();
    }

    private void search() {
        long time = Clock.start();
        // A null or empty query shares the full list. For example, "cat dog" keeps only cartoons
        // whose haystack contains both words.
        if (TextUtils.isEmpty(query)) {
            filteredCartoons = cartoons;
        } else {
            filteredCartoons = SearchUtil.filter(query, cartoons);
        }
        LOGGER.d("filtered: %s of %s (%s ms)", filteredCartoons.size(), cartoons.size(), Clock.end(time));

        // Tells attached views to redraw with the new count and items.
        notifyDataSetChanged();
    }


}
