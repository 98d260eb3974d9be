package de.valmevan.android.donation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import dagger.Lazy;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.billing.Billing;
import de.valmevan.android.billing.Inventory;
import de.valmevan.android.billing.PurchaseDetails;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.database.DonationDao;
import de.valmevan.android.network.data.AnimInfo;
import de.valmevan.android.network.data.Donation;
import de.valmevan.android.resource.ResourceConfigHelper;
import de.valmevan.android.util.Clock;
import de.valmevan.android.util.IOUtil;
import de.valmevan.android.util.Logger;
import de.valmevan.android.views.SpriteSheetAnimationDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Shows an animated teaser for a random purchasable donation, falls back to the default teaser, or
 * shows nothing. It receives inventory results as the billing listener.
 */
public class DonationTeaserView extends ImageView implements Billing.ResultListener<Inventory> {

	private final static Logger LOGGER = Logger.get(DonationTeaserView.class);

	@Inject
	Gson gson;

	@Inject
	Lazy<AppProperties> appProperties;

	@Inject
	Lazy<DonationDao> donationDao;

	@Inject
	Lazy<Billing> billing;

	@Inject
	DisplayMetrics displayMetrics;

	@Inject
	Lazy<ResourceConfigHelper> resourceConfigHelper;

	/**
	 * Every view change below is posted through this main-looper handler, so the billing and load
	 * callbacks may arrive on any thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());


	public DonationTeaserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Injection is skipped in the layout editor, where all injected fields stay null.
		if (!isInEditMode()) {
			App.getComponent().inject(this);
		}
	}

	/**
	 * Starts an asynchronous inventory query. The outcome arrives through onSuccess or onError.
	 */
	public void refresh() {
		showDonationTeaser();
	}

	private void showDonationTeaser() {
		List<String> productIds = donationDao.get().getAllDonationProductIds();
		// The query runs only with at least two product IDs. With zero or one, the teaser is
		// cleared.
		if (productIds.size() > 1) {
			LOGGER.d("querying inventory for %s donation product IDs %s", productIds.size(), productIds);
			billing.get().queryInventory(productIds, this);
		} else {
			LOGGER.d("no regular donation product IDs available");
			clearDonationTeaser();
		}
	}

	/* ResultListener<Inventory> */

	@Override
	public void onSuccess(Inventory result) {
		// Looks up the remembered ID in the donation map. This is null if that donation no longer
		// exists, which leads to picking a new teaser.
		Donation lastDonationTeaser = donationDao.get().get().get(appProperties.get().getLastDonationTeaserId());
		if (!appProperties.get().isTimeToChangeDonationTeaser() && lastDonationTeaser != null && isDonationPurchasable(lastDonationTeaser, result)) {
			// there is a last donation teaser and it is still purchasable: just show it again
			if (getDrawable() == null) {
				LOGGER.d("showing last donation teaser again");
				// but only if it is not already shown:
				showDonationTeaser(lastDonationTeaser);
			} else {
				LOGGER.d("right donation teaser is already shown");
			}
		} else {
			LOGGER.d("showing new donation teaser");
			// either no donation was shown yet, or already owned, or time to change: determine the next one to show
			showDonationTeaser(donationDao.get().get(), result);
		}
	}

	@Override
	public void onError() {
		LOGGER.w("unable to retrieve billing inventory");
		clearDonationTeaser();
	}

	/* helpers */

	private void showDonationTeaser(Map<Long, Donation> allDonations, Inventory inventory) {
		// loop through all donations, and identify the purchasable donations (one or more donations can not be purchased)
		List<Donation> purchasableDonations = new ArrayList<>();
		for (Donation d : allDonations.values()) {
			boolean isPurchasable = isDonationPurchasable(d, inventory);
			if (isPurchasable) {
				LOGGER.d("donation %s is purchasable", d.id);
				purchasableDonations.add(d);
			} else {
				LOGGER.d("donation %s is not purchasable", d.id);
			}
		}
		// pick a random donation (that could be purchased), then
		Donation donation = getRandomDonation(purchasableDonations);
		if (donation != null) {
			LOGGER.d("showing donation teaser for %s", donation.id);
			// determine and remember the persisted donation ID that will be shown, then show the donation
			appProperties.get().setLastDonationTeaserId(donation.id);
			showDonationTeaser(donation);
		} else {
			// ... or the default donation if there is no other donation that can be purchased
			LOGGER.d("no donation teaser found, using default");
			showDefaultDonationTeaser(inventory);
		}
	}

	/**
	 * Returns {@code true} if the specified donation can be purchased at the moment.
	 */
	private boolean isDonationPurchasable(Donation donation, Inventory inventory) {
		// filter all available donations
		List<Donation.DonationInfo> availableDonations = new ArrayList<>(donation.donations.size());
		// Purchasable means at least one product is available and none of the available ones is
		// owned. Example: A available and not owned, B unavailable gives true. If A is owned, the
		// result is false. If nothing is available, the result is false. Unavailable products are
		// never checked for ownership.
		for (Donation.DonationInfo d : donation.donations) {
			if (inventory.isAvailable(d.purchaseId)) {
				availableDonations.add(d);
			}
		}
		if (availableDonations.isEmpty()) {
			// if no donation for this product ID is available, then its not pursachable
			return false;
		}
		// return true only if none of the available donations is owned yet
		for (Donation.DonationInfo d : availableDonations) {
			if (inventory.isOwned(d.purchaseId)) {
				return false;
			}
		}
		return true;
	}

	private @Nullable Donation getRandomDonation(List<Donation> donations) {
		Donation donation = null;
		if (donations.size() > 0) {
			// get a random index in between 0 (inclusive) and the number of purchasable donations (exclusive)
			int donationIndex = (int) (Math.random() * donations.size());
			donation = donations.get(donationIndex);
		}
		return donation;
	}

	private void showDonationTeaser(final Donation donation) {
		// must be run on UI thread
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The application context means this load is not tied to an activity's lifecycle.
				Glide.with(getContext().getApplicationContext())
						.load(resourceConfigHelper.get().getUrl(donation.teaser))
						.asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onLoadFailed(Exception e, Drawable errorDrawable) {
								super.onLoadFailed(e, errorDrawable);
								LOGGER.e(e, "download of donation teaser %s failed", donation.teaser);
								clearDonationTeaser();
							}

							@Override
							public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
								LOGGER.d("successfully downloaded donation teaser %s", donation.teaser);
								// The teaser becomes clickable only after its image has loaded.
								setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										DonationActivity.startActivityForDonation(getContext(), donation.id);
									}
								});
								startAnimation(resource, donation.teaserAnimInfo);
							}
						});
			}
		});
	}

	private void showDefaultDonationTeaser(final Inventory inventory) {
		// must be run on UI thread
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Only availability of the fixed default product is checked. Its purchase token,
				// if any, is handed to the donation screen.
				if (inventory.isAvailable("de.valmevan.donation.9999")) {
					setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							DonationActivity.startActivityForDefaultDonation(getContext(), getPurchaseTokenForProductId(inventory, "de.valmevan.donation.9999"));
						}
					});
					// Frame layout comes from a bundled JSON resource and the sprite sheet from a
					// bundled drawable, so no download is needed.
					AnimInfo animInfo = gson.fromJson(
							IOUtil.readRawResourceToString(getResources(), R.raw.donation_default),
							AnimInfo.class);
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.donation_default_teaser);
					startAnimation(bitmap, animInfo);
				} else {
					LOGGER.d("default donation teaser not available");
					clearDonationTeaser();
				}
			}
		});
	}

	/**
	 * Returns null when the inventory holds no purchase for the product.
	 */
	private @Nullable String getPurchaseTokenForProductId(Inventory inventory, String productId) {
		PurchaseDetails details = inventory.getPurchaseDetails(productId);
		return details != null ? details.purchaseToken : null;
	}

	private void startAnimation(Bitmap teaserBitmap, AnimInfo animInfo) {
		final long start = Clock.start();
		int scalingFactor = ResourceConfigHelper.getQualityScalingFactor(displayMetrics);
		// The density adjustment is applied to the bitmap before the drawable is built from it.
		ResourceConfigHelper.applyDensityHackIfNeeded(displayMetrics, teaserBitmap);
		SpriteSheetAnimationDrawable teaserAnimationDrawable = new SpriteSheetAnimationDrawable(getResources(), teaserBitmap, animInfo, scalingFactor);
		setImageDrawable(teaserAnimationDrawable);
		teaserAnimationDrawable.start();
		LOGGER.d("starting animation took %sms", Clock.end(start));
	}

	private void clearDonationTeaser() {
		// must be run on UI thread
		handler.post(new Runnable() {
			@Override
			public void run() {
				LOGGER.d("clearing donation teaser");
				setImageDrawable(null);
			}
		});
	}
}
