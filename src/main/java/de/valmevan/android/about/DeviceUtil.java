/*
 * Static helpers that gather app and device details and format them into the bug-report string
 * resource, in the order app version, device name, OS release and locale.
 */
package de.valmevan.android.about;

import android.content.Context;
import android.os.Build;

import de.valmevan.android.R;

import java.util.Locale;

public class DeviceUtil {

    public static String getBugpoliceText(Context context) {
        return context.getString(
                R.string.bugpolice_text,
                getAppVersion(),
                getDeviceName(),
                getAndroidVersion(),
                getLanguage()
        );
    }

    public static String getAppVersion() {
        return "2.0.1 (811)";
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already begins with it. Manufacturer "Acme"
        // with model "Acme X1" stays "Acme X1", and model "X1" becomes "Acme X1". The check is
        // case-sensitive.
        if (!model.startsWith(manufacturer)) {
            model = manufacturer + " " + model;
        }
        return model;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        // Locale.toString joins language and country with an underscore, for example en_US.
        return Locale.getDefault().toString();
    }

}
