/*
 * Holds five latest markers, for cartoon id, delete id, date, advertisement and more, each set
 * once in the constructor and read through public final fields.
 */
package de.valmevan.android.model;

public class UpdatesResult
{
	public final int latestId;

	public final int latestDeleteId;

	public final String latestDate;

	/**
	 * The advertisement and more markers are plain ints, like the cartoon ids.
	 */
	public final int latestAdvertisement;

	public final int latestMore;

	public UpdatesResult(final int latestId, final int latestDeleteId, final String latestDate, final int latestAdvertisement, final int latestMore)
	{
		this.latestId = latestId;
		this.latestDeleteId = latestDeleteId;
		this.latestDate = latestDate;
		this.latestAdvertisement = latestAdvertisement;
		this.latestMore = latestMore;
	}

	@Override
	public String toString()
	{
		return "UpdatesResult [latestAdvertisement=" + latestAdvertisement + ", latestDate=" + latestDate + ", latestDeleteId=" + latestDeleteId
				+ ", latestId=" + latestId + ", latestMore=" + latestMore + "]";
	}
}
