/*
 * Shows one cartoon image in an inflated layout: the bitmap loads off the main thread through the
 * webservice, and a long press toggles the cartoon's favorite flag in the cartoon database.
 * setCartoon drives a small state machine of NONE, LOADING and LOADED, and a new id, or a repeat
 * after a failure, cancels any running task and starts another. A task writes its result only when
 * it was not cancelled. Id -1 marks an empty slot that shows the failure image and cannot be made
 * a favorite.
 */
package de.valmevan.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.backend.Webservice;
import de.valmevan.android.db.CartoonDatabase;
import de.valmevan.android.model.Cartoon;

public class CartoonView extends RelativeLayout implements View.OnLongClickListener
{
	private final static int NONE = 0;

	private final static int LOADING = 1;

	private final static int LOADED = 2;

	private final Webservice webservice;

	private final CartoonDatabase cartoonDatabase;

	private ImageView image;

	private ImageView favorite;

	private Animation animFavoriteYes;

	private Animation animFavoriteNo;

	/**
	 * -1 means no cartoon is shown; setCartoon and onLongClick both test for it.
	 */
	private int cartoonId = -1;

	private boolean isFavorite = false;

	/**
	 * NONE after a failed or cleared load lets the next setCartoon with the same id retry; LOADING
	 * and LOADED suppress a reload.
	 */
	private int state = NONE;

	private GetCartoonTask currentTask = null;

	public CartoonView(final Context context)
	{
		super(context);
		init(context);
		webservice = App.getApp().getWebservice();
		cartoonDatabase = App.getApp().getCartoonDatabase();
	}

	public CartoonView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
		webservice = App.getApp().getWebservice();
		cartoonDatabase = App.getApp().getCartoonDatabase();
	}

	private void init(final Context context)
	{
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View v = inflater.inflate(R.layout.cartoon, this, true);
		setOnLongClickListener(this);
		setLongClickable(true);
		image = (ImageView) v.findViewById(R.id.image);
		favorite = (ImageView) v.findViewById(R.id.favorite);
		animFavoriteYes = AnimationUtils.loadAnimation(getContext(), R.anim.favorite_yes);
		animFavoriteNo = AnimationUtils.loadAnimation(getContext(), R.anim.favorite_no);
	}

	public void setCartoon(final int cartoonId, final int backgroundColor)
	{
		setBackgroundColor(backgroundColor);
		// -1 has no row, and so is no favorite.
		Cartoon cartoon = cartoonDatabase.getCartoon(cartoonId);
		isFavorite = cartoon != null && cartoon.isFavorite();
		favorite.setVisibility(isFavorite ? View.VISIBLE : View.INVISIBLE);

		if (cartoonId == -1)
		{
			cancel();
			this.cartoonId = -1;
			state = NONE;
			image.setImageResource(R.drawable.cartoon_loading_failed);
		} else
		{
			// Example: calling setCartoon(7, c) twice while cartoon 7 loads starts one task only;
			// if that load fails, state becomes NONE, and the next call with 7 starts a fresh
			// task.
			if (this.cartoonId != cartoonId || state == NONE)
			{
				cancel();
				this.cartoonId = cartoonId;
				currentTask = new GetCartoonTask();
				state = LOADING;
				image.setImageResource(R.drawable.cartoon_loading);
				currentTask.execute(cartoonId);
			}
		}
	}

	public int getCartoon()
	{
		return cartoonId;
	}

	public void cancel()
	{
		if (currentTask != null)
		{
			// Cancelling with interruption may stop the download; the isCancelled check in
			// onPostExecute keeps a stale task from overwriting the image of a newer cartoon.
			currentTask.cancel(true);
			currentTask = null;
		}
	}

	@Override
	public boolean onLongClick(final View v)
	{
		if (v == this)
		{
			if (cartoonId != -1)
			{
				// The database receives the negated flag first, and the field then follows, so
				// both hold the same value.
				cartoonDatabase.setFavorite(cartoonId, !isFavorite);
				isFavorite = !isFavorite;
				if (isFavorite)
				{
					favorite.clearAnimation();
					favorite.setVisibility(View.VISIBLE);
					favorite.startAnimation(animFavoriteYes);
				} else
				{
					favorite.clearAnimation();
					// The animation starts before the view is hidden, so the fade still plays
					// while the view is gone.
					favorite.startAnimation(animFavoriteNo);
					favorite.setVisibility(View.GONE);
				}
			}
		}
		// Returns true even when nothing was toggled, so the long press is always consumed.
		return true;
	}

	private class GetCartoonTask extends AsyncTask<Integer,Void,Bitmap>
	{

		@Override
		protected Bitmap doInBackground(final Integer... params)
		{
			// Runs off the main thread; a null bitmap is shown as a failure in onPostExecute.
			return webservice.getOrDownloadCartoon(params[0]);
		}

		@Override
		protected void onPostExecute(final Bitmap result)
		{
			if (!isCancelled())
			{
				if (result != null)
				{
					image.setImageBitmap(result);
					state = LOADED;
				} else
				{
					image.setImageResource(R.drawable.cartoon_loading_failed);
					// NONE lets a later setCartoon with the same id try the download again.
					state = NONE;
				}
			}
		}

	}
}
