package de.valmevan.android.backend;

import android.content.Context;
import android.graphics.Bitmap;

// SKELETON: to be written (issue 8)
public class Webservice {

    public Webservice(Context context) {
    }

    public Bitmap getOrDownloadThumbnail(int cartoonId) {
        return null;
    }

    public int sendEcard(String cartoon, String from, String to, String message) {
        return -1;
    }
}
