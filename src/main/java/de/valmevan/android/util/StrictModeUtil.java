/*
 * Returns a lazily created singleton on Gingerbread and later, and null on older Android versions.
 */
package de.valmevan.android.util;

import android.os.Build;

public abstract class StrictModeUtil
{
	private static final boolean STRICT_MODE_ACTIVE = false;

	public static StrictModeUtil getInstance()
	{
		// The Holder class is loaded only when this branch runs, so the instance is never created
		// on older versions.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? GingerbreadAndBeyond.Holder.INSTANCE : null;
	}

	private static class GingerbreadAndBeyond extends StrictModeUtil
	{
		private static class Holder
		{
			private static final GingerbreadAndBeyond INSTANCE = new GingerbreadAndBeyond();
		}

		public GingerbreadAndBeyond()
		{
		}
	}
}
