/*
 * Hosts the cartoon stream fragment and at most one overlay fragment. The toolbar swaps the
 * overlay, and it closes on dismiss or when a cartoon is selected. Everything else goes through
 * the EventBus: share clicks and purchase outcomes are posted, while download-all purchase
 * requests and cartoon selections are received only while the activity is resumed. Purchases start
 * through the inherited startPurchase, and their result comes back through the three onPurchase
 * hooks.
 */
package de.valmevan.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.about.AboutActivity;
import de.valmevan.android.billing.Billing;
import de.valmevan.android.billing.PurchaseDetails;
import de.valmevan.android.cartoon.CartoonStreamFragment;
import de.valmevan.android.cartoon.ThumbnailPagerFragment;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.donation.DonationTeaserView;
import de.valmevan.android.feed.blog.BlogFragment;
import de.valmevan.android.feed.video.VideoFeedFragment;
import de.valmevan.android.teaser.DownloadAllTeaserView;
import de.valmevan.android.views.ToolbarView;

import javax.inject.Inject;

/**
 * The launcher: the cartoon stream, with the toolbar's thumbnails, video feed and blog opened over
 * it, and the share and about controls. It runs the download-all purchase for its teaser.
 */
public class Main extends PurchaseActivity implements ToolbarView.OnActivateToolbarItemListener {

    @Inject
    EventBus eventBus;

    @Inject
    Billing billing;

    private ToolbarView toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Injection runs after the layout is set. eventBus and billing are first read in click
        // listeners and onResume, and both run later.
        App.getComponent().inject(this);

        // After a restart the fragment manager restores the stream and any open overlay.
        if (savedInstanceState == null) {
            // Only on a fresh start. The stream goes into the R.id.stream container; adding it
            // again after a restore would stack a second copy.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.stream, new CartoonStreamFragment())
                    .commit();
        }

        toolbar = (ToolbarView) findViewById(R.id.toolbar);
        toolbar.setOnActivateToolbarItemListener(this);

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(new Bus.ShareCartoon());
            }
        });
        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main.this, AboutActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration in onResume, paired with onPause, means the onEventMainThread handlers only
        // fire while this screen is in the foreground. They are then delivered on the main thread.
        eventBus.register(this);
        ((DonationTeaserView) findViewById(R.id.donation_teaser)).refresh();
    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause() so that no event reaches the activity once it is
        // pausing.
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onActivateToolbarItem(@IdRes int toolbarId) {
        Fragment overlay;
        // Only R.id.video and R.id.blog are named here. Every other toolbar id, whatever it is,
        // opens the thumbnail pager.
        switch (toolbarId) {
            case R.id.video:
                overlay = new VideoFeedFragment();
                break;
            case R.id.blog:
                overlay = new BlogFragment();
                break;
            default:
                overlay = new ThumbnailPagerFragment();
                break;
        }
        // replace() rather than add(), so a second toolbar tap swaps the overlay and R.id.overlay
        // never holds two fragments.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.overlay, overlay)
                .commit();
    }

    @Override
    public void onDismiss() {
        closeOverlay();
    }

    private void closeOverlay() {
        // Null when no overlay is open, so dismissing twice, or selecting a cartoon with no
        // overlay open, does nothing.
        Fragment overlay = getSupportFragmentManager().findFragmentById(R.id.overlay);
        if (overlay != null) {
            getSupportFragmentManager().beginTransaction().remove(overlay).commit();
        }
    }

    public void onEventMainThread(Bus.DownloadAllStartPurchase event) {
        // Starts the inherited purchase flow for the download-all product with a null payload. The
        // result comes back through the three onPurchase hooks below.
        startPurchase(DownloadAllTeaserView.PRODUCT_ID, null);
    }

    /**
     * The stream shows the selected cartoon; the overlay that offered it closes.
     */
    public void onEventMainThread(Bus.CartoonSelected event) {
        closeOverlay();
        // Resets the toolbar selection to item 0 after the overlay has been removed.
        toolbar.setItemSelected(0);
    }

    @Override
    protected void onPurchaseSuccess(PurchaseDetails purchaseDetails) {
        // Each of the three purchase outcomes is reposted as its own DownloadAll event, so
        // listeners on the bus, not this activity, react to it.
        eventBus.post(new Bus.DownloadAllPurchaseSuccess(purchaseDetails));
    }

    @Override
    protected void onPurchaseCanceled() {
        eventBus.post(new Bus.DownloadAllPurchaseCanceled());
    }

    @Override
    protected void onPurchaseError() {
        eventBus.post(new Bus.DownloadAllPurchaseError());
    }
}
