/*
 * Matches cartoons against free text. The query is lower-cased and split on spaces into tokens,
 * and a cartoon is kept only if its haystack contains every token as a substring, in any order.
 */
package de.valmevan.android.cartoon.search;

import android.text.TextUtils;

import de.valmevan.android.network.data.Cartoon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class SearchUtil {

    public static List<String> buildTokens(String string) {
        // Splits on a literal single space, so "Red  Cat" gives red, an empty token and cat; the
        // empty token matches any haystack.
        String[] tokens = string.toLowerCase().split(Pattern.quote(" "));
        return Arrays.asList(tokens);
    }

    public static List<Cartoon> filter(String query, List<Cartoon> cartoons) {
        if (!TextUtils.isEmpty(query)) {
            return filter(buildTokens(query), cartoons);
        }
        // An empty or null query returns the input list itself, not a copy.
        return cartoons;
    }

    /**
     * Builds a new list that keeps the input order.
     */
    public static List<Cartoon> filter(List<String> tokens, List<Cartoon> cartoons) {
        List<Cartoon> filteredCartoons = new ArrayList<>();
        for (Cartoon cartoon : cartoons) {
            if (containsAll(cartoon.getSearchHaystack(), tokens)) {
                filteredCartoons.add(cartoon);
            }
        }
        return filteredCartoons;
    }

    /**
     * A cartoon matches only if every token occurs in its lower-cased haystack.
     */
    private static boolean containsAll(String haystack, List<String> tokens) {
        for (String token : tokens) {
            // The haystack is lower-cased again for each token. For example, "Big Red Cat" with
            // tokens red and dog fails at dog.
            if (!haystack.toLowerCase().contains(token)) {
                return false;
            }
        }
        return true;
    }

}
