/*
 * Shows one donation screen and runs its in-app purchase. The start helpers put a donation ID, or
 * -1 plus an optional purchase token, into the intent. onCreate looks that ID up in the
 * DonationDao map, and a null result switches the screen to the built-in default donation. A
 * button tap locks the buttons and calls startPurchase; the PurchaseActivity outcome callbacks
 * then show the after image and mark the button on success, or unlock the buttons on cancel or
 * error.
 */
package de.valmevan.android.donation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import dagger.Lazy;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.activities.PurchaseActivity;
import de.valmevan.android.billing.Billing;
import de.valmevan.android.billing.PurchaseDetails;
import de.valmevan.android.database.DonationDao;
import de.valmevan.android.network.data.Donation;
import de.valmevan.android.resource.ResourceConfigHelper;
import de.valmevan.android.util.Logger;

import javax.inject.Inject;

public class DonationActivity extends PurchaseActivity {

	private static final Logger LOGGER = Logger.get(DonationActivity.class);

	/**
	 * Intent extra name to pass the donation ID.
	 */
	private static final String EXTRA_DONATION_ID = "donationId";
	/**
	 * Intent extra name to pass the purchase token for the default donation.
	 */
	private static final String EXTRA_DEFAULT_DONATION_PURCHASE_TOKEN = "defaultDonationPurchaseToken";
	/**
	 * Value for {@link #EXTRA_DONATION_ID}.
	 */
	private static final long DEFAULT_DONATION_ID = -1;

	/**
	 * Starts the screen for a stored donation; an ID with no entry in the DonationDao map is shown
	 * as the default donation.
	 */
	public static void startActivityForDonation(Context context, long donationId) {
		context.startActivity(createStartIntentWithDonationId(context, donationId));
	}

	/**
	 * The token may be null; it is read back unchanged and handed to startPurchase when the
	 * default button is tapped.
	 */
	public static void startActivityForDefaultDonation(Context context, @Nullable String defaultDonationPurchaseToken) {
		Intent intent = createStartIntentWithDonationId(context, DEFAULT_DONATION_ID);
		intent.putExtra(EXTRA_DEFAULT_DONATION_PURCHASE_TOKEN, defaultDonationPurchaseToken);
		context.startActivity(intent);
	}

	private static Intent createStartIntentWithDonationId(Context context, long donationId) {
		// The component is built from the application context, while the caller's context still
		// performs the start.
		Intent intent = new Intent(context.getApplicationContext(), DonationActivity.class);
		intent.putExtra(EXTRA_DONATION_ID, donationId);
		return intent;
	}

	/**
	 * Lazy wrappers filled by DonationActivity_MembersInjector; each object is created on its
	 * first get() and then reused.
	 */
	@Inject
	Lazy<DonationDao> donationDao;
	@Inject
	Lazy<ResourceConfigHelper> resourceConfigHelper;
	@Inject
	Lazy<Billing> billing;

	private View popup;
	private ImageView image;

	/**
	 * Null means the default donation; isDefaultDonation() and every before/after image choice
	 * depend on it.
	 */
	private Donation donation;

	private View regularDonations;
	private ImageButton buttonDonate99;
	private ImageButton buttonDonate299;
	private ImageButton buttonDonate999;
	private ImageButton buttonDonateDefault;

	private ProgressBar progressButtonDonate99;
	private ProgressBar progressButtonDonate299;
	private ProgressBar progressButtonDonate999;
	private ProgressBar progressButtonDonateDefault;

	/**
	 * Button whose purchase is in flight, so onPurchaseSuccess knows which one to mark; each
	 * purchase callback clears it.
	 */
	private View donationButtonPressed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.donation_activity);
		// Must run before the donation lookup below, which uses donationDao; setContentView above
		// must come before the findViewById calls.
		App.getComponent().inject(this);

		popup = findViewById(R.id.popup);
		popup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideExplanationPopup();
			}
		});
		image = (ImageView) findViewById(R.id.image);
		findViewById(R.id.donate_why).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExplanationPopup();
			}
		});

		regularDonations = findViewById(R.id.regular_donations);
		buttonDonate99 = (ImageButton) findViewById(R.id.button_donate_099);
		buttonDonate299 = (ImageButton) findViewById(R.id.button_donate_299);
		buttonDonate999 = (ImageButton) findViewById(R.id.button_donate_999);
		buttonDonateDefault = (ImageButton) findViewById(R.id.button_donate_default);
		progressButtonDonate99 = (ProgressBar) findViewById(R.id.progress_button_donate_099);
		progressButtonDonate299 = (ProgressBar) findViewById(R.id.progress_button_donate_299);
		progressButtonDonate999 = (ProgressBar) findViewById(R.id.progress_button_donate_999);
		progressButtonDonateDefault = (ProgressBar) findViewById(R.id.progress_button_donate_default);

		// The DAO's get() yields a map keyed by donation ID, and Map.get returns null for a
		// missing key, so an unknown ID leaves donation null and selects the default screen. The
		// -1 default ID does the same unless a stored donation uses it.
		donation = donationDao.get().get().get(getDonationId());
		initUI();
	}


	private void initUI() {
		if (isDefaultDonation()) {
			showDefaultDonation(false);
		} else {
			showDonation(false);
		}
		setDonationButtonVisibility();
	}

	private void showDefaultDonation(boolean after) {
		int imageResId = after ? R.drawable.donation_spendierhose_after : R.drawable.donation_spendierhose_before;
		image.setImageResource(imageResId);
	}

	private void showDonation(boolean after) {
		// The Donation's path is turned into a URL by ResourceConfigHelper; Glide shows the
		// loading drawable while fetching and the failed drawable on error, and SOURCE keeps the
		// downloaded original on disk.
		String resourcePath = after ? donation.afterDonation : donation.beforeDonation;
		Glide
				.with(this)
				.load(resourceConfigHelper.get().getUrl(resourcePath))
				.placeholder(R.drawable.donation_loading)
				.error(R.drawable.donation_loading_failed)
				.crossFade()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(image);
	}

	private void setDonationButtonVisibility() {
		boolean isDefaultDonation = isDefaultDonation();
		// Exactly one choice is visible: the regular group for a stored donation, the single
		// default button otherwise.
		regularDonations.setVisibility(isDefaultDonation ? View.GONE : View.VISIBLE);
		buttonDonateDefault.setVisibility(isDefaultDonation ? View.VISIBLE : View.GONE);
	}

	/* button click handlers */

	public void onClickRegularDonationStart(View donationButton) {
		// Public with one View parameter, so it can serve as a layout onClick handler. Only the
		// three regular buttons map to a product ID; any other view gets null, which is logged and
		// no purchase starts.
		String productId = getProductIdForDonationButton(donationButton);
		if (productId == null) {
			LOGGER.w("unable to determine product ID for donation button");
			return;
		}
		startDonation(donationButton, productId, null);
	}

	public void onClickTestDonationStart(View donationButton) {
	}

	public void onClickDefaultDonationStart(View donationButton) {
		// The default donation uses a fixed product ID and passes the token from the intent, which
		// may be null.
		startDonation(donationButton, "de.valmevan.donation.9999", getDefaultDonationPurchaseToken());
	}

	private void startDonation(View donationButton, String productId, String purchaseToken) {
		LOGGER.d("product ID is %s, purchase token is %s", productId, purchaseToken);
		// Buttons are disabled first so a second tap cannot start another purchase while this one
		// is open.
		enableDonationButtons(false);
		showProgressBarForDonationButton(donationButton);
		donationButtonPressed = donationButton;
		startPurchase(productId, purchaseToken);
	}

	@Override
	protected void onPurchaseSuccess(PurchaseDetails purchaseDetails) {
		// Switches to the after image, using the same default-or-stored choice as initUI.
		if (isDefaultDonation()) {
			showDefaultDonation(true);
		} else {
			showDonation(true);
		}
		markDonationButtonAsPurchased(donationButtonPressed);
		donationButtonPressed = null;
		hideProgressBars();
		// Buttons stay disabled after a successful donation; only cancel and error re-enable them.
		enableDonationButtons(false);
	}

	@Override
	protected void onPurchaseCanceled() {
		// Cancel and error reset identically: no button is marked and all buttons become tappable
		// again.
		donationButtonPressed = null;
		hideProgressBars();
		enableDonationButtons(true);
	}

	@Override
	protected void onPurchaseError() {
		donationButtonPressed = null;
		hideProgressBars();
		enableDonationButtons(true);
	}

	/* helper methods */

	private @Nullable
	String getProductIdForDonationButton(View donationButton) {
		String donationType;
		// Maps the tapped view to a donation type, then asks the Donation for its purchase ID. For
		// example, button_donate_299 gives the type donation_2_99 and whatever purchase ID the
		// donation stores for it; the default button falls to the default case and returns null.
		switch (donationButton.getId()) {
			case R.id.button_donate_099:
				donationType = "donation_0_99";
				break;
			case R.id.button_donate_299:
				donationType = "donation_2_99";
				break;
			case R.id.button_donate_999:
				donationType = "donation_9_99";
				break;
			default:
				return null;
		}
		return donation.getPurchaseIdForDonationType(donationType);
	}

	private void showProgressBarForDonationButton(View donationButton) {
		int donationButtonId = donationButton.getId();
		// Only the spinner matching the tapped button is shown; the other three are set to GONE.
		setViewVisible(progressButtonDonate99, donationButtonId == R.id.button_donate_099);
		setViewVisible(progressButtonDonate299, donationButtonId == R.id.button_donate_299);
		setViewVisible(progressButtonDonate999, donationButtonId == R.id.button_donate_999);
		setViewVisible(progressButtonDonateDefault, donationButtonId == R.id.button_donate_default);
	}

	private void hideProgressBars() {
		setViewVisible(progressButtonDonate99, false);
		setViewVisible(progressButtonDonate299, false);
		setViewVisible(progressButtonDonate999, false);
		setViewVisible(progressButtonDonateDefault, false);
	}

	private void enableDonationButtons(boolean enable) {
		buttonDonate99.setEnabled(enable);
		buttonDonate299.setEnabled(enable);
		buttonDonate999.setEnabled(enable);
		buttonDonateDefault.setEnabled(enable);
	}

	private void markDonationButtonAsPurchased(View donationButton) {
		donationButton.setBackgroundResource(R.drawable.donation_button_purchased);
	}

	private void setViewVisible(View view, boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/* helpers */

	private long getDonationId() {
		return getIntent().getLongExtra(EXTRA_DONATION_ID, DEFAULT_DONATION_ID);
	}

	private String getDefaultDonationPurchaseToken() {
		return getIntent().getStringExtra(EXTRA_DEFAULT_DONATION_PURCHASE_TOKEN);
	}

	private boolean isDefaultDonation() {
		return donation == null;
	}

	private void showExplanationPopup() {
		// The visibility check keeps repeated taps from replaying the show animation.
		if (popup.getVisibility() == View.GONE) {
			popup.setVisibility(View.VISIBLE);
			popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_show));
		}
	}

	private void hideExplanationPopup() {
		if (popup.getVisibility() == View.VISIBLE) {
			popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_hide));
			popup.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open popup and only leaves the screen when none is shown.
		if (popup.getVisibility() == View.VISIBLE) {
			hideExplanationPopup();
		} else {
			super.onBackPressed();
		}
	}
}
