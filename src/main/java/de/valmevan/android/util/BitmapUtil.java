/*
 * Decodes bitmaps from byte arrays or app resources, turning an OutOfMemoryError during decoding
 * into a logged null, so callers test for null instead of catching the error.
 */
package de.valmevan.android.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public abstract class BitmapUtil
{
	public static Bitmap getBitmap(final byte data[])
	{
		Bitmap result;
		try
		{
			// Null input gives null without calling the decoder; BitmapFactory also returns null
			// for bytes it cannot decode.
			result = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (final OutOfMemoryError e)
		{
			Log.e("VALMEVAN", "out of memory while creating Bitmap", e);
			result = null;
		}
		return result;
	}

	public static Bitmap getBitmapFromResource(final Resources res, final int resourceId)
	{
		Bitmap result;
		try
		{
			result = BitmapFactory.decodeResource(res, resourceId);
		} catch (final OutOfMemoryError e)
		{
			Log.e("VALMEVAN", "out of memory while getting bitmap from resources", e);
			result = null;
		}
		return result;
	}
}
