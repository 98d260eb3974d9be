/*
 * Cartoon record that adds a date, cartoon and thumb strings, a background colour, title, search
 * text and a favorite flag to the id, change id and deleted flag it inherits.
 */
package de.valmevan.android.network.data;

public class Cartoon extends VersionableRecord<Long> {
    public boolean favorite = false;

    public long date;

    public String cartoon;

    public String thumb;

    public String bgColor;

    public String search;

    public String title;

    /**
     * Cached search text; it stays null until the first getSearchHaystack call.
     */
    private String searchHaystack;

    public Cartoon() {
        super();
    }

    public Cartoon(Long id, long changeId, boolean deleted, long date, String
        cartoon, String
                       thumb, String bgColor, String search, String title, boolean favorite) {
        super(id, changeId, deleted);
        this.date = date;
        this.cartoon = cartoon;
        this.thumb = thumb;
        this.bgColor = bgColor;
        this.search = search;
        this.title = title;
        this.favorite = favorite;
    }

    /**
     * Builds the haystack once under the object's lock and reuses it afterwards, so later changes
     * to title or search do not show up in it. For example, title "Cat" and search "kitten" give
     * "Cat kitten", and a null field appears as "null".
     */
    public String getSearchHaystack() {
        synchronized (this) {
            if (searchHaystack == null) {
                searchHaystack = title + " " + search;
            }
        }
        return searchHaystack;
    }
}
