/*
 * Shares a cartoon image through the system chooser: shareCartoon draws the given bitmap scaled
 * onto a fixed 500 by 500 white RGB_565 bitmap, compresses that to a JPEG in a share folder under
 * the app's files directory, recycles the off-screen bitmap and, if a file came back, hands it to
 * a FileProvider-backed share intent. Every share writes to the same file name, replacing the
 * previous image. A folder or file that cannot be created is logged and no chooser is shown.
 */
package de.valmevan.android.cartoon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;

import de.valmevan.android.R;
import de.valmevan.android.util.IOUtil;
import de.valmevan.android.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CartoonShareHelper {

    private static final Logger logger = Logger.get(CartoonShareHelper.class);

    private static final Bitmap.CompressFormat CARTOON_FORMAT = Bitmap.CompressFormat.JPEG;

    private static final Bitmap.Config CARTOON_CONFIG = Bitmap.Config.RGB_565;

    private static final int CARTOON_QUALITY = 90;

    private static final int CARTOON_SIZE = 500;

    private static final int CARTOON_BACKGROUND = Color.WHITE;

    private static final String SHARE_FOLDERNAME = "share";

    private static final String SHARE_FILE = "share.jpg";

    private static final String SHARE_PROVIDER_AUTHORITY = "de.valmevan.android.shareprovider";

    public static void shareCartoon(Activity activity, Bitmap cartoonDrawable) {
        // draw on a constant size off-screen bitmap and compress it to a jpeg
        // so that shared images always have the same dimensions
        Bitmap cartoon = Bitmap.createBitmap(CARTOON_SIZE, CARTOON_SIZE, CARTOON_CONFIG);
        Canvas canvas = new Canvas(cartoon);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        // Filling with white first makes any transparent parts of the source come out white, since
        // the RGB_565 target has no alpha channel.
        canvas.drawColor(CARTOON_BACKGROUND);
        drawCartoon(canvas, paint, cartoonDrawable);
        File shareFile = compressJpeg(activity, cartoon);
        // The off-screen bitmap is recycled once compression has run, whether or not a file was
        // produced.
        cartoon.recycle();
        if (shareFile != null) {
            shareViaProvider(activity, shareFile);
        }
    }

    /**
     * Turns the file into a content URI under the provider authority, which FileProvider only
     * grants for paths its declared configuration covers, then starts a chooser with an image/jpeg
     * stream plus localized subject and text. When no activity can take the intent, the exception
     * is logged and swallowed.
     */
    public static void shareViaProvider(Activity activity, @NonNull File shareFile) {
        try {
            Uri uri =
                    FileProvider.getUriForFile(activity, SHARE_PROVIDER_AUTHORITY, shareFile);
            ShareCompat.IntentBuilder.from(activity).setType("image/jpeg")
                    .addStream(uri)
                    .setSubject(activity.getString(R.string.share_subject))
                    .setText(activity.getString(R.string.share_text)).startChooser();
        } catch (ActivityNotFoundException e) {
            logger.w(e, "No apps to share this with? Nothing that we can do about that...");
        }
    }

    private static void drawCartoon(Canvas canvas, Paint paint, Bitmap boardBitmap) {
        paint.setAntiAlias(true);
        // Each axis is scaled on its own to fill the canvas, so a non-square source is stretched;
        // e.g. a 1000 by 800 bitmap drawn into 500 by 500 gets scaleX 0.5 and scaleY 0.625.
        float scaleX = (float) canvas.getWidth() / (float) boardBitmap.getWidth();
        float scaleY = (float) canvas.getHeight() / (float) boardBitmap.getHeight();
        logger.d("drawing cartoon (%s/%s) into (%s/%s)", boardBitmap.getWidth(),
                boardBitmap.getHeight(), canvas.getWidth(), canvas.getHeight());
        final Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        canvas.drawBitmap(boardBitmap, matrix, paint);
    }

    /**
     * Compress the given bitmap to a JPG file in the share folder of the
     * app's files directory.
     *
     * @param activity       provides a context
     * @param cartoonBitmap  the bitmap to compress
     * @return               a file containing the cartoon as a JPG, or null
     *                       if it could not be written
     */
    @Nullable
    private static File compressJpeg(Context activity, Bitmap cartoonBitmap) {
        // file is only set once the folder exists, and it is reset to null when the stream cannot
        // be opened, so callers get a file only if the stream could be opened.
        File file = null;
        File shareFolder = new File(activity.getFilesDir(), SHARE_FOLDERNAME);
        // Checking isDirectory first matters because mkdirs returns false for a folder that
        // already exists.
        if (shareFolder.isDirectory() || shareFolder.mkdirs()) {
            file = new File(shareFolder, SHARE_FILE);
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                cartoonBitmap.compress(CARTOON_FORMAT, CARTOON_QUALITY, outputStream);
            } catch (FileNotFoundException e) {
                logger.w(e, "could not create share drawable");
                file = null;
            } finally {
                // Closing in finally releases the stream on both the success and the failure path;
                // the stream is still null if opening failed.
                IOUtil.close(outputStream);
            }
        } else {
            logger.w("could not create share folder " + shareFolder.getAbsolutePath());
        }
        return file;
    }

}
