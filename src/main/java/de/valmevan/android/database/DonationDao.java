/*
 * Keeps donations in a Long-keyed map stored under donations.json and flattens that map into a
 * list of product ids.
 */
package de.valmevan.android.database;

import com.google.gson.reflect.TypeToken;

import de.valmevan.android.network.data.Donation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DonationDao extends AbstractDao<Long, Donation> {

	public static final String DEFAULT_DONATION_PRODUCT_ID = "de.valmevan.donation.9999";

	private static final String FILE_DONATIONS = "donations.json";

	@Inject
	public DonationDao() {
		super(FILE_DONATIONS);
	}

	@Override
	protected Type getStoredDataType() {
		// The anonymous TypeToken subclass keeps the full Map<Long, Donation> generic type so Gson
		// can rebuild both keys and values.
		return new TypeToken<Map<Long, Donation>>() {
		}.getType();
	}

	/**
	 * The default id always comes first, then every purchaseId of every DonationInfo in map order.
	 * Duplicates are kept, and an empty map yields a one-element list.
	 */
	public List<String> getAllDonationProductIds() {
		Map<Long, Donation> donations = get();
		List<String> result = new ArrayList<>(donations.size());
		result.add(DEFAULT_DONATION_PRODUCT_ID);
		for (Donation donation : donations.values()) {
			for (Donation.DonationInfo donationInfo : donation.donations) {
				result.add(donationInfo.purchaseId);
			}
		}
		return result;
	}
}
