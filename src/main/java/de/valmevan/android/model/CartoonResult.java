/*
 * Carries one batch of cartoon data: new cartoons to add, ids of cartoons to delete, and the
 * latest id, delete id and date that the batch reaches.
 */
package de.valmevan.android.model;

import java.util.ArrayList;

public class CartoonResult
{
	/**
	 * Highest cartoon id the batch covers.
	 */
	public final int latestId;

	/**
	 * Highest delete id the batch covers, kept apart from latestId.
	 */
	public final int latestDeleteId;

	public final String latestDate;

	public final ArrayList<Cartoon> cartoons;

	/**
	 * Ids to remove, held apart from the cartoons list.
	 */
	public final ArrayList<Integer> deleteCartoons;

	public CartoonResult(final int latestId, final int latestDeleteId, final String latestDate, final ArrayList<Cartoon> cartoons,
			final ArrayList<Integer> deleteCartoons)
	{
		this.latestId = latestId;
		this.latestDeleteId = latestDeleteId;
		this.latestDate = latestDate;
		this.cartoons = cartoons;
		this.deleteCartoons = deleteCartoons;
	}

	@Override
	public String toString()
	{
		return "CartoonResult [cartoons=" + cartoons + ", deleteCartoons=" + deleteCartoons + ", latestDate=" + latestDate + ", latestDeleteId="
				+ latestDeleteId + ", latestId=" + latestId + "]";
	}
}
