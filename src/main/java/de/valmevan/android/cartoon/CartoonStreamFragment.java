/*
 * Shows the cartoon stream in a ViewPager fed by a cursor loader, and swaps in a kickstarter
 * teaser image for the regular teasers while one is active and downloaded. onViewCreated injects
 * dependencies, wires the adapter, starts the loader and requests the teaser; onResume registers
 * on the event bus and starts shake detection, and onPause undoes both. Bus events select
 * cartoons, reload data, refresh the teaser or share the current cartoon, and a finished shake can
 * jump to a random cartoon. The adapter's cursor is closed in onDestroy.
 */
package de.valmevan.android.cartoon;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.kickstarter.KickstarterActivity;
import de.valmevan.android.kickstarter.KickstarterUtil;
import de.valmevan.android.network.data.AnimInfo;
import de.valmevan.android.network.data.Cartoon;
import de.valmevan.android.resource.ResourceConfigHelper;
import de.valmevan.android.util.Clock;
import de.valmevan.android.util.CrossfadeUtil;
import de.valmevan.android.util.Logger;
import de.valmevan.android.util.Shaker;
import de.valmevan.android.views.SpriteSheetAnimationDrawable;

import java.util.Random;

import javax.inject.Inject;

/**
 * This fragment shows the cartoon stream in a pager.
 */
public class CartoonStreamFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor>, Shaker.Callback {

    private static final Logger LOG = Logger.get(CartoonStreamFragment.class);

    private static final String SCREEN_NAME = "Cartoons";

    private static final int LOADER_CARTOONS = 1;

    /**
     * Minimum gap between two shake-triggered jumps, compared against the time elapsed since
     * lastShake as measured by Clock.
     */
    private static final long SHAKE_WAIT = 1500L;

    /**
     * Created with the fragment rather than with its view, so the adapter and its cursor outlive
     * view recreation until onDestroy.
     */
    private final CartoonPagerAdapter adapter = new CartoonPagerAdapter();

    @Inject
    Analytics analytics;

    @Inject
    EventBus eventBus;

    @Inject
    AppProperties appProperties;

    @Inject
    DisplayMetrics displayMetrics;

    @Inject
    KickstarterUtil kickstarterUtil;

    @Inject
    ResourceConfigHelper resourceConfigHelper;

    ViewPager pager;

    ImageView kickstarterTeaser;

    View regularTeasers;

    private Loader<Cursor> loader;

    private Shaker shaker;

    /**
     * Reset on every resume, so the first shake after returning to the screen must also wait
     * SHAKE_WAIT.
     */
    private long lastShake = 0L;

    private final Random random = new Random();

    /**
     * True until the first onLoadFinished, which clears it whatever the load returned.
     */
    private boolean didNotScrollToCartoonYet = true;

    /**
     * Stays null until a teaser download succeeds; the teaser is only shown while this is set and
     * the teaser is active.
     */
    private Drawable kickstarterDrawable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.closeCursor();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means bus events only reach the fragment
        // while it is resumed.
        eventBus.register(this);
        analytics.trackPageView(SCREEN_NAME);
        // Applies the current teaser state without animation, so returning to the screen shows it
        // at once.
        updateKickstarterUi(false);
        kickstarterUtil.load();
        lastShake = Clock.start();
        // A new Shaker is made on each resume and closed in onPause, so shaker is set whenever
        // onPause runs.
        shaker = new Shaker(getContext(), 3.0, 500L, this);
    }

    private void updateKickstarterUi(boolean animate) {
        // An animated teaser is started on every UI refresh, both on resume and after a download.
        if (kickstarterDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) kickstarterDrawable).start();
        }
        // Shows the teaser view instead of the regular teasers only while canShowKickstarterTeaser
        // holds.
        CrossfadeUtil.crossfade(getContext(), kickstarterTeaser, regularTeasers,
                canShowKickstarterTeaser(), animate);
    }

    private boolean canShowKickstarterTeaser() {
        return kickstarterUtil.isTeaserActive() && kickstarterDrawable != null;
    }

    private void loadKickstarterTeaser() {
        if (kickstarterUtil.isTeaserActive()) {
            // The application context is used so the request is not tied to this fragment; the
            // isAdded check below covers a result that comes after the fragment has left its
            // activity.
            Glide.with(getContext().getApplicationContext()).load(kickstarterUtil.getRealTeaserUrl()).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // getResources on a fragment that is no longer attached throws, so a
                            // late download result is dropped.
                            if (isAdded()) {
                                LOG.d("successfully downloaded kickstarter teaser");
                                AnimInfo animInfo = kickstarterUtil.getKickstarterModel().animation;
                                int scalingFactor = ResourceConfigHelper.getQualityScalingFactor(displayMetrics);
                                ResourceConfigHelper.applyDensityHackIfNeeded(displayMetrics, bitmap);
                                // With animation info the bitmap is treated as a sprite sheet
                                // scaled by the density quality factor; without it, it is shown as
                                // a still image.
                                if (animInfo != null) {
                                    kickstarterDrawable = new SpriteSheetAnimationDrawable(getResources(), bitmap, animInfo, scalingFactor);
                                } else {
                                    kickstarterDrawable = new BitmapDrawable(getResources(), bitmap);
                                }
                                kickstarterTeaser.setImageDrawable(kickstarterDrawable);
                                updateKickstarterUi(true);
                            }
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        // Shake detection and bus delivery are stopped before the superclass pause runs.
        shaker.close();
        eventBus.unregister(this);
        super.onPause();
    }

    public void onEventMainThread(Bus.CartoonSelected event) {
        LOG.d("cartoon selected: " + event.cartoon.id);
        // Null when the cartoon is not in the current cursor, in which case the pager stays where
        // it is.
        Integer cartoonPosition = adapter.getCartoonPosition(event.cartoon);
        if (cartoonPosition != null) {
            pager.setCurrentItem(cartoonPosition, false);
        }
    }

    public void onEventMainThread(Bus.NewestCartoonSelected event) {
        LOG.d("newest cartoon selected");
        showNewestCartoon(true);
    }

    public void onEventMainThread(Bus.CartoonsLoaded event) {
        LOG.d("reloading cartoons");
        // Forces a fresh query through the existing loader; onLoadFinished then swaps in the new
        // cursor.
        loader.forceLoad();
    }

    public void onEventMainThread(Bus.CartoonsChanged event) {
        LOG.d("cartoons changed, reloading");
        loader.forceLoad();
    }

    /**
     * Unlike the other handlers, EventBus delivers this onEvent method on the posting thread.
     */
    public void onEvent(Bus.ShareCartoon event) {
        // getCartoon yields null when the current page has no row, and share then does nothing.
        Cartoon cartoon = adapter.getCartoon(pager.getCurrentItem());
        share(cartoon);
    }

    public void onEventMainThread(Bus.KickstarterChanged event) {
        LOG.d("kickstarter changed");
        loadKickstarterTeaser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cartoon_stream_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        regularTeasers = view.findViewById(R.id.regular_teasers);
        kickstarterTeaser = (ImageView) view.findViewById(R.id.kickstarter_teaser_view);
        kickstarterTeaser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KickstarterActivity.class);
                startActivity(intent);
            }
        });
        // Injection must happen before the loader starts and before onResume uses the injected
        // fields.
        App.getComponent().inject(this);
        // CartoonCursorLoader does not override onStartLoading, so without forceLoad no query
        // would run after initLoader.
        loader = getLoaderManager().initLoader(LOADER_CARTOONS, null, this);
        loader.forceLoad();
        loadKickstarterTeaser();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Dates are sorted ascending, so the newest cartoon is the last page.
        return id == LOADER_CARTOONS ? new CartoonCursorLoader(getContext(), true) : null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Example: a first result of 10 rows into an empty adapter jumps straight to page 9
        // without animation; a later reload into a non-empty adapter keeps the current page,
        // because the flag was already cleared.
        int oldCount = adapter.getCount();
        adapter.setCursor(cursor);
        if (oldCount == 0) {
            showNewestCartoon(false);
        } else if (didNotScrollToCartoonYet) {
            showNewestCartoon(true);
        }
        didNotScrollToCartoonYet = false;
    }

    private void showNewestCartoon(boolean smoothScroll) {
        // Ascending order puts the newest at the end, e.g. 10 rows gives index 9; an empty cursor
        // gives -1 and nothing happens.
        int newestCartoon = adapter.getCount() - 1;
        if (newestCartoon >= 0) {
            pager.setCurrentItem(newestCartoon, smoothScroll);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private void share(Cartoon cartoon) {
        if (cartoon != null) {
            analytics.trackSharing("share", cartoon);
            String url = resourceConfigHelper.getUrl(cartoon.cartoon);
            Glide.with(getContext()).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Only bitmap results can be shared. Other drawables, such as animated
                            // GIFs, are dropped without notice, and so is a result that arrives
                            // after the fragment left its activity.
                            if (resource instanceof GlideBitmapDrawable && isAdded()) {
                                CartoonShareHelper.shareCartoon((Activity) getContext(), ((GlideBitmapDrawable) resource).getBitmap());
                            }
                        }
                    });
        }
    }

    @Override
    public void shakingStarted() {
        // we only react to shaking stopped
    }

    @Override
    public void shakingStopped() {
        // Example with SHAKE_WAIT 1500: a stop 1000 after the last accepted one is ignored and
        // leaves the timer as it is; one at 1600 resets the timer even if the shaker setting is
        // off.
        if (Clock.end(lastShake) >= SHAKE_WAIT) {
            lastShake = Clock.start();
            if (appProperties.isShakerEnabled()) {
                jumpToRandomCartoon();
            }
        }
    }

    private void jumpToRandomCartoon() {
        if (adapter.getCount() != 0) {
            // nextInt(count) gives 0 to count minus one, which covers every page; the zero check
            // matters because nextInt(0) throws.
            int position = random.nextInt(adapter.getCount());
            pager.setCurrentItem(position, false);
        }
    }

}
