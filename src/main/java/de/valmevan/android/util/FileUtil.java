/*
 * Copies one file to another with a single NIO channel transfer and reports the result as a
 * boolean instead of throwing.
 */
package de.valmevan.android.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtil
{
	public static boolean copy(final File src, final File dst)
	{
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try
		{
			inChannel = new FileInputStream(src).getChannel();
			outChannel = new FileOutputStream(dst).getChannel();

			final long fileSize = inChannel.size();
			// transferTo may move fewer bytes than requested; a short transfer returns false and
			// leaves the partial destination in place.
			final long transferred = inChannel.transferTo(0, fileSize, outChannel);
			return transferred == fileSize;
		} catch (final IOException e)
		{
			Log.e("VALMEVAN", "error copying file " + src + " to " + dst, e);
			// On an I/O error the destination, possibly half written, is deleted.
			dst.delete();
			return false;
		} finally
		{
			// Each channel is closed in its own try, so a failure closing one still closes the
			// other; close errors are ignored.
			if (inChannel != null)
			{
				try
				{
					inChannel.close();
				} catch (final IOException e)
				{

				}
			}
			if (outChannel != null)
			{
				try
				{
					outChannel.close();
				} catch (final IOException e)
				{

				}
			}
		}
	}
}
