/*
 * Turns resource names of the form bucket/name into URLs that fit the screen density. On
 * construction it reads the ResourceConfig from AppProperties and derives a quality string such as
 * "2x" from the display's dpi. It then maps each bucket name to that bucket's variant for this
 * quality, and throws if any bucket lacks one. getUrlSuffix picks a file type for the bucket, and
 * getUrl puts the base URL in front of the suffix.
 */
package de.valmevan.android.resource;

import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;

import de.valmevan.android.config.AppProperties;
import de.valmevan.android.network.data.ResourceBucket;
import de.valmevan.android.network.data.ResourceConfig;
import de.valmevan.android.network.data.ResourceVariant;

import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ResourceConfigHelper {
    /**
     * The order of this array sets the preference, so webp wins over png, and png wins over jpg.
     */
    private final static String[] PREFERRED_FORMATS = new String[]{"webp", "png", "jpg"};

    private final ResourceConfig resourceConfig;
    private final String quality;
    /**
     * Maps each bucket name to its variant for this device's quality; it is built once in the
     * constructor.
     */
    private final Map<String, ResourceVariant> resourceMap;

    @Inject
    public ResourceConfigHelper(final DisplayMetrics displayMetrics, final AppProperties appProperties) {
        resourceConfig = appProperties.getResourceConfig();
        // quality must be computed before buildResourceMap, which selects each variant by it.
        quality = getQuality(displayMetrics);
        resourceMap = buildResourceMap(resourceConfig, quality);
    }

    /**
     * A later bucket with the same name replaces an earlier one. An empty bucket list yields an
     * empty map, so every getUrlSuffix call then hits the unknown-bucket case.
     */
    public static Map<String, ResourceVariant> buildResourceMap(final ResourceConfig
                                                                    resourceConfig, final String quality) {
        final Map<String, ResourceVariant> map = new ArrayMap<>();
        for (ResourceBucket bucket : resourceConfig.buckets) {
            map.put(bucket.name, getVariantForQuality(bucket, quality));
        }
        return map;
    }

    /**
     * Example: 320 dpi is at least 240 but below 480, so the factor is 2; 160 dpi gives 1 and 640
     * dpi gives 3.
     */
    public static int getQualityScalingFactor(final DisplayMetrics displayMetrics) {
        return displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH ? 3 :
            // DPI >= 480
            displayMetrics.densityDpi >= DisplayMetrics.DENSITY_HIGH ? 2 :
                // DPI >= 240
                1;     // DPI < 240
    }

    public static String getQuality(final DisplayMetrics displayMetrics) {
        return getQualityScalingFactor(displayMetrics) + "x";
    }

    /**
     * Returns the first variant whose quality string exactly equals the requested one. A variant
     * with a null quality makes this throw NullPointerException.
     */
    private static ResourceVariant getVariantForQuality(final ResourceBucket bucket, final
    String quality) {
        for (ResourceVariant resourceVariant : bucket.variants) {
            if (resourceVariant.quality.equals(quality)) {
                return resourceVariant;
            }
        }
        throw new IllegalStateException("no variant for bucket " + bucket + " and quality " + quality);
    }

    public String getUrlSuffix(final String resource) {
        // Input must contain a slash, or parts[1] throws. An unknown bucket yields a null
        // variant, which throws in getPreferredFileEnding. Example: "icons/star" at 2x with webp
        // available gives "2x/icons/star.webp".
        final String[] parts = resource.split(Pattern.quote("/"));
        final String bucketName = parts[0];
        final String resourceName = parts[1];
        final String fileEnding = getPreferredFileEnding(resourceMap.get(bucketName));
        return String.format("%s/%s/%s.%s", quality, bucketName, resourceName, fileEnding);
    }

    /**
     * A slash is always inserted after baseUrl, so a baseUrl that ends in a slash produces a
     * double slash.
     */
    public String getUrl(final String resource) {
        return resourceConfig.baseUrl + "/" + getUrlSuffix(resource);
    }

    /**
     * Only a screen of exactly 240 dpi gets 2x assets above its own density. Marking the bitmap as
     * 320 dpi makes the system scale it by 240/320 = 0.75 when it is drawn on that screen.
     */
    public static void applyDensityHackIfNeeded(final DisplayMetrics displayMetrics, final Bitmap bitmap) {
        if ((getQualityScalingFactor(displayMetrics) == 2) && (displayMetrics.densityDpi == DisplayMetrics.DENSITY_HIGH)) {
            bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
        }
    }

    /**
     * Scans formats in preference order, not in list order, so types [jpg, png] give png. If no
     * preferred type is present, the first listed type is used, for example gif from [gif]. An
     * empty types list throws IndexOutOfBoundsException.
     */
    private String getPreferredFileEnding(ResourceVariant resourceVariant) {
        for (String preferredFormat : PREFERRED_FORMATS) {
            for (String type : resourceVariant.types) {
                if (type.equals(preferredFormat)) {
                    return type;
                }
            }
        }
        return resourceVariant.types.get(0);
    }
}
