/*
 * Supplies the three pages of the thumbnail pager: all cartoons, favorites and search. FRAGMENTS
 * and SCREEN_NAMES are parallel arrays indexed by page position, so both must keep the same length
 * and order, and getCount follows FRAGMENTS.
 */
package de.valmevan.android.cartoon;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.valmevan.android.cartoon.all.AllCartoonsFragment;
import de.valmevan.android.cartoon.favorite.FavoritesFragment;
import de.valmevan.android.cartoon.search.SearchFragment;

public class ThumbnailPagerAdapter extends FragmentPagerAdapter {
	private static final Class<?>[] FRAGMENTS = {
		AllCartoonsFragment.class,
		FavoritesFragment.class,
		SearchFragment.class
	};

	private static final String[] SCREEN_NAMES = {
		"Cartoon Übersicht",
		"Favoriten",
		"Suche"
	};

	private final Context context;

	public ThumbnailPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Fragment.instantiate creates the page from its class name by reflection, so each page
		// class needs a public no-argument constructor.
		return Fragment.instantiate(context, FRAGMENTS[position].getName());
	}

	public String getScreenName( int position) {
		return SCREEN_NAMES[position];
	}

	@Override
	public int getCount() {
		return FRAGMENTS.length;
	}
}
