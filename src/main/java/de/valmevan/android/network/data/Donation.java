/*
 * Donation record that holds text for before and after a donation, a teaser with its animation
 * data, and a list that maps donation types to purchase ids.
 */
package de.valmevan.android.network.data;

import android.support.annotation.Nullable;

import java.util.List;

public class Donation extends VersionableRecord<Long> {

    /**
     * These keys are compared against DonationInfo.donationType in getPurchaseIdForDonationType.
     */
    public static final String DONATION_TYPE_99 = "donation_0_99";
    public static final String DONATION_TYPE_299 = "donation_2_99";
    public static final String DONATION_TYPE_999 = "donation_9_99";

    public String beforeDonation;
    public String afterDonation;
    public String teaser;
    public AnimInfo teaserAnimInfo;
    public List<DonationInfo> donations;

    /**
     * Returns the purchase id of the first entry whose type equals the argument. It returns null
     * when the list is null or nothing matches, and throws if donationType is null.
     */
    @Nullable
    public String getPurchaseIdForDonationType(String donationType) {
        if (donations != null) {
            for (DonationInfo donationInfo : donations) {
                if (donationType.equals(donationInfo.donationType)) {
                    return donationInfo.purchaseId;
                }
            }
        }
        return null;
    }

    public static class DonationInfo {
        public String purchaseId;
        public String donationType;
    }
}
