/*
 * Shows one cartoon image with its background color and a favorite marker, and a long press
 * toggles the favorite flag. All three constructors end in init, which injects the Lazy
 * dependencies, inflates the layout, loads both favorite animations and finds the child views.
 * setCartoon stores the cartoon and redraws through updateUi. A long press writes the flipped flag
 * through CartoonDao, mirrors it on the held Cartoon, reports it to Analytics, vibrates and
 * animates the marker.
 */
package de.valmevan.android.cartoon;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import dagger.Lazy;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.network.data.Cartoon;
import de.valmevan.android.resource.ResourceConfigHelper;

import javax.inject.Inject;

public class CartoonView extends RelativeLayout {
	@Inject
	Lazy<CartoonDao> cartoonDao;

	@Inject
	Lazy<ResourceConfigHelper> resourceConfigHelper;

	@Inject
	Lazy<Analytics> analytics;

	Animation animFavoriteYes;
	Animation animFavoriteNo;

	ImageView image;
	View favorite;

	Cartoon cartoon;

	public CartoonView(Context context) {
		this(context, null);
	}

	public CartoonView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CartoonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Injection must happen before the long-click listener can use cartoonDao or analytics.
		// The Lazy fields put off creating each dependency until its first get().
		App.getComponent().inject(this);
		inflate(getContext(), R.layout.cartoon_view, this);

		animFavoriteYes = AnimationUtils.loadAnimation(getContext(), R.anim.favorite_yes);
		animFavoriteNo = AnimationUtils.loadAnimation(getContext(), R.anim.favorite_no);

		image = (ImageView) findViewById(R.id.image);
		favorite = findViewById(R.id.favorite);

		setWillNotDraw(false);

		image.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Relies on setCartoon having run already, since cartoon is read without a null
				// check.
				boolean newFavorite = !cartoon.favorite;

				cartoonDao.get().setFavorite( cartoon.id, newFavorite);

				// The in-memory flag is updated so that the analytics branch and
				// updateFavorite(true) below both see the new state.
				cartoon.favorite = newFavorite;

				if( cartoon.favorite) {
					analytics.get().trackFavoriteAdd(cartoon);
				} else {
					analytics.get().trackFavoriteDelete(cartoon);
				}

				vibrate();
				updateFavorite(true);
				return true;
			}
		});
	}

	/**
	 * With animate false the marker simply snaps to VISIBLE or GONE. With true, adding shows the
	 * view before favorite_yes starts, and removing starts favorite_no and then sets GONE.
	 * clearAnimation first stops an animation still running from an earlier toggle.
	 */
	private void updateFavorite( boolean animate) {
		if ( cartoon != null) {
			if (animate) {
				if (cartoon.favorite) {
					favorite.clearAnimation();
					favorite.setVisibility(VISIBLE);
					favorite.startAnimation(animFavoriteYes);
				} else {
					favorite.clearAnimation();
					favorite.startAnimation(animFavoriteNo);
					favorite.setVisibility(GONE);
				}
			} else {
				favorite.setVisibility( cartoon.favorite ? VISIBLE : GONE);
			}
		}
	}

	private void vibrate() {
		// Without the VIBRATE permission the 20 ms pulse is skipped.
		int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.VIBRATE);

		if (permission == PackageManager.PERMISSION_GRANTED){
			Vibrator vibrator = (Vibrator ) getContext().getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(20);
		}
	}

	public void setCartoon( @NonNull Cartoon cartoon) {
		this.cartoon = cartoon;

		updateUi();
	}

	private void updateUi() {
		updateFavorite(false);

		// bgColor is stored without the leading '#', so "FFCC00" becomes "#FFCC00".
		// Color.parseColor throws IllegalArgumentException for anything it cannot parse.
		setBackgroundColor(Color.parseColor("#" + cartoon.bgColor));

		Glide.with( getContext())
			.load(resourceConfigHelper.get().getUrl(cartoon.cartoon))
			.placeholder(R.drawable.cartoon_loading)
			.error( R.drawable.cartoon_loading_failed)
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.crossFade()
			.into(image)
		;
	}
}
