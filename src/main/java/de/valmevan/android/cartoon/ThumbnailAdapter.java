/*
 * Binds the rows of a database cursor to thumbnail images. Each row becomes a Cartoon through
 * CartoonDao.fromDb, and its thumb is resolved to a URL that Glide loads into the row's ImageView.
 * getCartoon reads back the Cartoon at a given position.
 */
package de.valmevan.android.cartoon;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import dagger.Lazy;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.network.data.Cartoon;
import de.valmevan.android.resource.ResourceConfigHelper;

import javax.inject.Inject;

public class ThumbnailAdapter extends CursorAdapter {
	private final Activity activity;

	@Inject
	Lazy<ResourceConfigHelper> resourceConfigHelper;

	public ThumbnailAdapter( Activity activity) {
		// Starts with no cursor and auto-requery off, so no rows appear until a cursor is
		// supplied.
		super( activity, null, false);
		this.activity = activity;

		App.getComponent().inject(this);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.thumbnail_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Cartoon cartoon = CartoonDao.fromDb( cursor);

		String url = resourceConfigHelper.get().getUrl(cartoon.thumb);
		// This cast requires the root view of thumbnail_item to be an ImageView.
		ImageView imageView = (ImageView) view;

		// Glide is bound to the activity rather than the per-call context, so its requests follow
		// the activity's lifecycle.
		Glide.with(activity)
			.load(url)
			.placeholder(R.drawable.rahmen_thumb)
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.crossFade()
			.into(imageView)
		;
	}

	public Cartoon getCartoon(int position) {
		Cursor cursor = getCursor();
		cursor.moveToPosition( position);

		return CartoonDao.fromDb( cursor);
	}
}
