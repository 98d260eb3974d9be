/*
 * Tests SearchUtil.filter and SearchAdapter. A query is split into words, and each word must
 * appear, in any case, in a cartoon's title or search text. An empty or null query returns the
 * given list object itself.
 */
package de.valmevan.android.cartoon.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import de.valmevan.android.network.data.Cartoon;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchUtilTest {

    /**
     * office matches "katze", "büro" (only in its title) and "arbeit"; dog matches "der", "hund"
     * and "katze".
     */
    private final Cartoon office = cartoon(1, "Die Katze im Büro", "katze buero arbeit");
    private final Cartoon dog = cartoon(2, "Der Hund", "hund katze");
    private final List<Cartoon> all = Arrays.asList(office, dog);

    @Test
    public void everyWordMustOccurInTitleOrSearchTextInAnyCase() {
        assertEquals(all, SearchUtil.filter("katze", all));
        assertEquals(Arrays.asList(office), SearchUtil.filter("KATZE Büro", all));
        assertEquals(Arrays.asList(dog), SearchUtil.filter("der hund", all));
        // "hund" is only in dog and "arbeit" only in office, so no cartoon holds both.
        assertEquals(Collections.emptyList(), SearchUtil.filter("hund arbeit", all));
        // A double space adds an empty word, which every cartoon holds.
        assertEquals(Arrays.asList(dog), SearchUtil.filter("katze  hund", all));
    }

    @Test
    public void emptyQueryKeepsEveryCartoon() {
        // assertSame proves that an empty or null query returns the input list itself, not a copy.
        assertSame(all, SearchUtil.filter("", all));
        assertSame(all, SearchUtil.filter((String) null, all));

        SearchAdapter adapter = new SearchAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(all);
        adapter.setQuery("hund");
        // setQuery filters the data given to setData; a null query, like an empty one, shows both
        // cartoons again.
        assertEquals(1, adapter.getCount());
        adapter.setQuery("");
        assertEquals(2, adapter.getCount());
        adapter.setQuery(null);
        assertEquals(2, adapter.getCount());
    }

    /**
     * Only the id, search text and title matter to these tests; the other constructor arguments
     * are filler.
     */
    private static Cartoon cartoon(long id, String title, String search) {
        return new Cartoon(id, id, false, id, "cartoon/" + id, "thumb/" + id, "FFFFFF", search, title, false);
    }
}
