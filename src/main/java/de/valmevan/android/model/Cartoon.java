/*
 * Describes one cartoon by id, date, color and title, plus visited and favorite flags; the two
 * setters write their change to the app's cartoon database under the same id.
 */
package de.valmevan.android.model;

import de.valmevan.android.App;

public class Cartoon
{
	public final int id;

	public final String date;

	public final int color;

	public final String title;

	private boolean visited;

	private boolean favorite = false;

	public Cartoon(final int id, final String date, final int color, final String title, final boolean visited, final boolean favorite)
	{
		this.id = id;
		this.date = date;
		this.color = color;
		this.title = title;
		this.visited = visited;
		this.favorite = favorite;
	}

	public boolean isFavorite()
	{
		return favorite;
	}

	/**
	 * Only the database row is marked here; the visited field keeps its constructed value.
	 */
	public void setVisited()
	{
		App.getApp().getCartoonDatabase().setVisited(id);
	}

	public void setFavorite(final boolean favorite)
	{
		// The in-memory flag changes first, and the database write follows under this cartoon's
		// id.
		this.favorite = favorite;
		App.getApp().getCartoonDatabase().setFavorite(id, favorite);
	}

	@Override
	public String toString()
	{
		return "Cartoon [color=" + color + ", date=" + date + ", favorite=" + favorite + ", id=" + id + ", title=" + title + ", visited=" + visited
				+ "]";
	}
}
