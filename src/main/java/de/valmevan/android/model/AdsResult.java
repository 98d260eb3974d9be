/*
 * Holds a list of Ad objects in one final field and prints it in toString.
 */
package de.valmevan.android.model;

import java.util.ArrayList;

public class AdsResult
{
	public final ArrayList<Ad> ads;

	public AdsResult(final ArrayList<Ad> ads)
	{
		this.ads = ads;
	}

	@Override
	public String toString()
	{
		return "AdsResult [ads=" + ads + "]";
	}
}
