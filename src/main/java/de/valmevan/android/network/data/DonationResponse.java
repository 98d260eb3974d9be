/*
 * Response wrapper whose items list holds Donation records and is empty by default.
 */
package de.valmevan.android.network.data;

public class DonationResponse extends VersionableResponse<Donation> {}
