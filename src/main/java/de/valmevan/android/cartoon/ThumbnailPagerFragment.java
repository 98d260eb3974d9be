/*
 * Hosts the thumbnail ViewPager and a three-part header that both shows and switches the current
 * page. onViewCreated wires up the pager, the header click listener and the search field. onStart
 * restores the last page and onResume replays the page selection and the last search query;
 * onPause and onStop save the query and the page back into AppProperties. Every page change,
 * whether from a swipe or a header tap, passes through PageChangeListener. It tracks a page view
 * while resumed, re-highlights the header and hides the keyboard. Text typed in the search field
 * is posted on the EventBus as a CartoonSearchQuery.
 */
package de.valmevan.android.cartoon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.util.SoftKeyboardUtil;

import javax.inject.Inject;

public class ThumbnailPagerFragment extends Fragment {
	/**
	 * These positions must match the order of the FRAGMENTS array in ThumbnailPagerAdapter.
	 */
	private static final int POSITION_ALL = 0;
	private static final int POSITION_FAVORITES = 1;
	private static final int POSITION_SEARCH = 2;

	@Inject
	Analytics analytics;

	@Inject
	AppProperties appProperties;

	@Inject
	EventBus eventBus;

	private ViewPager pager;

	private View cartoonsAll;
	private View cartoonsAllText;
	private ImageView cartoonsAllIcon;
	private View cartoonsFavorites;
	private View cartoonsFavoritesText;
	private ImageView cartoonsFavoritesIcon;
	private View cartoonsSearch;
	private EditText cartoonsSearchQuery;
	private ImageView cartoonsSearchIcon;

	private int filterColor;

	private PageChangeListener pageChangeListener;
	private ThumbnailPagerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.getComponent().inject( this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.thumbnail_pager_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		pager = (ViewPager) view.findViewById(R.id.pager);
		adapter = new ThumbnailPagerAdapter(view.getContext(), getChildFragmentManager());
		pager.setAdapter(adapter);
		// With three pages, a limit of 2 keeps every page alive whichever one is shown.
		pager.setOffscreenPageLimit(2);

		pageChangeListener = new PageChangeListener();
		pager.addOnPageChangeListener(pageChangeListener);

		HeaderButtonListener headerButtonListener = new HeaderButtonListener();
		cartoonsAll = view.findViewById(R.id.cartoons_all);
		cartoonsAll.setOnClickListener(headerButtonListener);
		cartoonsAllText = view.findViewById(R.id.text_cartoons_all);
		cartoonsAllIcon = (ImageView) view.findViewById(R.id.icon_cartoons_all);
		cartoonsFavorites = view.findViewById(R.id.cartoons_favorites);
		cartoonsFavorites.setOnClickListener(headerButtonListener);
		cartoonsFavoritesText = view.findViewById(R.id.text_cartoons_favorites);
		cartoonsFavoritesIcon = (ImageView) view.findViewById(R.id.icon_cartoons_favourites);
		cartoonsSearch = view.findViewById(R.id.cartoons_search);
		cartoonsSearch.setOnClickListener(headerButtonListener);
		cartoonsSearchQuery = (EditText) view.findViewById(R.id.search_query);
		cartoonsSearchQuery.setOnFocusChangeListener( new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if( !hasFocus) {
					SoftKeyboardUtil.hideKeyboard( getActivity());
				}
			}
		});

		cartoonsSearchQuery.setOnEditorActionListener( new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				SoftKeyboardUtil.hideKeyboard( getActivity());

				return true;
			}
		});
		cartoonsSearchQuery.addTextChangedListener( new TextWatcher() {
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged( Editable s) {
				// Posts on every edit, including when onResume restores the saved query with
				// setText. An empty field posts an empty string.
				String query = s.toString();

				eventBus.post( new Bus.CartoonSearchQuery( query));
			}
		});
		cartoonsSearchIcon = (ImageView) view.findViewById(R.id.icon_cartoons_search);

		// Read once here and used by highlightView to tint the icons of inactive headers.
		filterColor = getResources().getColor(R.color.thumbnail_header_filter);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Restored without animation, and setCurrentItem also highlights the matching header
		// itself.
		setCurrentItem( appProperties.getLastThumbnailPage(), false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Replays the selection for the current page, so the header is brought up to date on each
		// resume. Page-view tracking also runs when isResumed() holds.
		pageChangeListener.onPageSelected( pager.getCurrentItem());
		cartoonsSearchQuery.setText(appProperties.getLastSearchQuery());
		cartoonsSearchQuery.setSelection(cartoonsSearchQuery.getText().length());
	}

	@Override
	public void onPause() {
		// Paired with onResume, which puts this query back into the field and places the cursor
		// after its last character.
		appProperties.setLastSearchQuery(cartoonsSearchQuery.getText().toString());

		SoftKeyboardUtil.hideKeyboard( getActivity());

		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Paired with onStart, which moves the pager back to this page.
		appProperties.setLastThumbnailPage( pager.getCurrentItem());
	}

	private void setCurrentItem(int position, boolean smoothScroll) {
		pager.setCurrentItem( position, smoothScroll);

		highlightHeaderView( position);
	}

	private void highlightHeaderView(int position) {
		highlightView( cartoonsAll, cartoonsAllText, cartoonsAllIcon, position == POSITION_ALL);
		highlightView( cartoonsFavorites, cartoonsFavoritesText, cartoonsFavoritesIcon, position == POSITION_FAVORITES);
		highlightView( cartoonsSearch, cartoonsSearchQuery, cartoonsSearchIcon, position == POSITION_SEARCH);
	}

	private void highlightView( View root, View text, ImageView icon, boolean isActive) {
		// The active header gets weight 5 and the others 1. With three headers, the active one
		// receives 5/7 of the leftover width and each inactive one 1/7.
		root.setLayoutParams(new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT,
			isActive ? 5f : 1f)
		);

		// For the search header the text view is the EditText itself, so the query field is hidden
		// whenever search is not the current page.
		text.setVisibility( isActive ? View.VISIBLE : View.GONE);
		if( isActive){
			icon.setColorFilter( null);
		} else {
			icon.setColorFilter( filterColor);
		}
	}

	private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		@Override
		public void onPageSelected( int position) {
			super.onPageSelected( position);

			// The isResumed check keeps page views from being tracked by calls made while the
			// fragment is starting or paused.
			if( isResumed()) {
				analytics.trackPageView( adapter.getScreenName( position));
			}

			highlightHeaderView(position);

			SoftKeyboardUtil.hideKeyboard(getActivity());
		}
	}

	private class HeaderButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Starts at POSITION_ALL, so an unrecognized view id falls back to the first page.
			int position = POSITION_ALL;
			switch( v.getId()) {
				case R.id.cartoons_all:
					position = POSITION_ALL;
					break;

				case R.id.cartoons_favorites:
					position = POSITION_FAVORITES;
					break;

				case R.id.cartoons_search:
					position = POSITION_SEARCH;
					break;
			}

			// Tapping the header of the page already shown does nothing.
			if( pager.getCurrentItem() != position) {
				setCurrentItem(position, true);
			}
		}
	}
}
