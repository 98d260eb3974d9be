/*
 * Shows a download-all teaser whose state is driven by billing results and event bus messages. The
 * constructor inflates the layout, injects EventBus, Backend and Billing, and starts in an
 * indeterminate loading state. On attach the view registers for events and queries the inventory
 * for PRODUCT_ID; the result switches, through the handler, to either the thanks or the clickable
 * offer. Clicking the offer posts a purchase-start event, purchase success starts the backend
 * download, and progress and finished events then drive the progress bar and finally the thanks.
 */
package de.valmevan.android.teaser;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.billing.Billing;
import de.valmevan.android.billing.Inventory;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.network.Backend;
import de.valmevan.android.util.Logger;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Depending on the current state of the app (check billing) this teaser shows the
 * option to buy the "Download All Cartoons" option or performs the actual download
 * if purchased.
 */
public class DownloadAllTeaserView extends RelativeLayout {

    private static final Logger LOG             = Logger.get( DownloadAllTeaserView.class );
    /**
     * The single product queried in checkBilling and tested with isOwned in billingListener.
     */
    public static final  String PRODUCT_ID      = "de.valmevan.downloadall.499";

    @Inject
    EventBus eventBus;
    @Inject
    Backend backend;
    @Inject
    Billing billing;

    /**
     * Looked up once in the constructor from the inflated layout; every show method dereferences
     * them, so the ids must exist in download_all_teaser.
     */
    ImageView        image;
    ProgressBar      progressBarIndeterminate;
    ProgressBar      progressBar;

    /**
     * Created without a looper argument, so it posts to the thread that constructed the view,
     * normally the main thread.
     */
    private final Handler handler = new Handler();

    /**
     * Installed only by showOffer, while every other state sets a null listener, so a purchase can
     * only be started while the offer is visible.
     */
    private final OnClickListener offerClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            LOG.d( "offer clicked!" );
            // This view does not start the purchase itself; it later reacts to the success,
            // canceled and error events.
            eventBus.post( new Bus.DownloadAllStartPurchase() );
        }
    };

    /**
     * Both outcomes are reposted through handler so the views are only changed on the handler's
     * thread, whichever thread Billing calls back on.
     */
    private final Billing.ResultListener<Inventory> billingListener = new Billing.ResultListener<Inventory>() {
        @Override
        public void onSuccess(final Inventory inventory) {
            handler.post( new Runnable() {
                @Override
                public void run() {
                    if ( inventory.isOwned( PRODUCT_ID ) ) {
                        LOG.d( "product id is owned, show thanks" );
                        showThanks();
                    } else {
                        LOG.d( "product id not owned, showing offer to purchase it" );
                        showOffer();
                    }
                }
            } );
        }

        // A failed query falls back to the offer instead of leaving the spinner visible.
        @Override
        public void onError() {
            handler.post( new Runnable() {
                @Override
                public void run() {
                    LOG.w( "billing error - showing offer again" );
                    showOffer();
                }
            } );
        }
    };

    public DownloadAllTeaserView(final Context context) {
        this( context, null );
    }

    public DownloadAllTeaserView(final Context context, final AttributeSet attrs) {
        this( context, attrs, 0 );
    }

    public DownloadAllTeaserView(final Context context, final AttributeSet attrs, final int defStyle) {
        super( context, attrs, defStyle );

        // Inflation must come first, because the lookups below search the children it adds.
        inflate( getContext(), R.layout.download_all_teaser, this );

        image = (ImageView) findViewById( R.id.image );
        progressBarIndeterminate = (ProgressBar) findViewById( R.id.progress_bar_indeterminate );
        progressBar = (ProgressBar) findViewById( R.id.progress_bar );

        // In the layout editor preview, injection is skipped and the injected fields stay null.
        if ( !isInEditMode() ) {
            App.getComponent().inject( this );
        }

        // The spinner stays until the inventory result from checkBilling arrives after attach.
        showLoadingIndeterminate();
    }

    /**
     * Queries the inventory for the product; if it is already owned, the thanks are shown instead of the offer.
     */
    private void checkBilling() {
        // Asynchronous; the answer arrives in billingListener, not as a return value.
        billing.queryInventory( Collections.singletonList( PRODUCT_ID ), billingListener );
    }

    /**
     * For not entitled users, show the offer; clicking it starts the purchase.
     *
     * @see #checkBilling()
     */
    private void showOffer() {
        setVisibility( GONE, progressBar, progressBarIndeterminate );
        // Clears the background set by the loading states so only the offer drawable is shown.
        image.setBackground( null );
        image.setImageResource( R.drawable.teaser_alle_cartoons_offer );
        setOnClickListener( offerClickListener );
    }

    private void showThanks() {
        setVisibility( GONE, progressBar, progressBarIndeterminate );
        image.setBackgroundResource( R.drawable.teaser_alle_cartoons_background );
        image.setImageResource( R.drawable.teaser_alle_cartoons_thanks );
        setOnClickListener( null );
    }

    /**
     * Initial state: spinner shown, determinate bar hidden, background only, no click action.
     */
    private void showLoadingIndeterminate() {
        setVisibility( GONE, progressBar );
        setVisibility( VISIBLE, progressBarIndeterminate );
        image.setBackgroundResource( R.drawable.teaser_alle_cartoons_background );
        image.setImageDrawable( null );
        setOnClickListener( null );
    }

    /**
     * For example, progressValue 3 with max 10 fills the bar to 30 percent.
     */
    private void showLoadingProgress(int progressValue, int max) {
        setVisibility( GONE, progressBarIndeterminate );
        setVisibility( VISIBLE, progressBar );
        image.setBackgroundResource( R.drawable.teaser_alle_cartoons_background );
        image.setImageResource( R.drawable.teaser_alle_cartoons_loading );
        // Max is set before progress because ProgressBar clamps progress to the current max.
        progressBar.setMax( max );
        progressBar.setProgress( progressValue );
        setOnClickListener( null );
    }

    /**
     * Applies the same visibility to each given view; with no views it does nothing.
     */
    private static void setVisibility(int visibility, View...views) {
        for ( View view : views ) {
            view.setVisibility( visibility );
        }
    }

    /**
     * Runs on every attach, so reattaching the view registers again and re-queries the inventory
     * to refresh the state.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ( !isInEditMode() ) {
            eventBus.register( this );

            if ( !isInEditMode() ) {
                checkBilling();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this the bus no longer delivers events to the detached view.
        eventBus.unregister( this );
    }

    /**
     * Reached only from the purchase-success event; the download then reports back through
     * DownloadAllProgress and DownloadAllFinished events.
     */
    private void startDownload() {
        backend.downloadAll();
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so views are updated
     * directly here.
     */
    public void onEventMainThread(Bus.DownloadAllProgress downloadAllProgress) {
        showLoadingProgress( downloadAllProgress.progress, downloadAllProgress.max );
    }

    public void onEventMainThread(Bus.DownloadAllFailed downloadAllFailed) {
    }

    /**
     * A finished download ends in the same thanks state as an already owned product.
     */
    public void onEventMainThread(Bus.DownloadAllFinished downloadAllFinished) {
        showThanks();
    }

    public void onEventMainThread(Bus.DownloadAllPurchaseSuccess downloadAllPurchaseSuccess) {
        startDownload();
    }

    /**
     * Both canceled and failed purchases return to the clickable offer.
     */
    public void onEventMainThread(Bus.DownloadAllPurchaseCanceled downloadAllPurchaseCanceled) {
        showOffer();
    }

    public void onEventMainThread(Bus.DownloadAllPurchaseError downloadAllPurchaseError) {
        showOffer();
    }
}
