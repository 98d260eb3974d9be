/*
 * Finds the app's files directory on external storage in a way chosen by platform version and
 * derives the cartoon cache file from it. getInstance returns one lazily created instance per
 * subclass through nested holder classes. The shared methods build on the abstract
 * getExternalFilesDir, which yields null when the directory is unavailable.
 */
package de.valmevan.android.db;

import android.os.Build;
import android.os.Environment;

import de.valmevan.android.App;

import java.io.File;

public abstract class ExternalStorageHelper {

	private ExternalStorageHelper() {
		// only the nested implementations may extend this class
	}

	public static final ExternalStorageHelper getInstance() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			return FroyoAndBeyond.Holder.INSTANCE;
		}
		else {
			return PreFroyo.Holder.INSTANCE;
		}
	}

	public boolean isExternalStorageAvailable() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public File getCartoonCacheFile() {
		File externalFilesDir = getExternalFilesDir();
		// Only builds the path; a null directory gives null, which CacheDatabase treats as no disk
		// cache.
		return externalFilesDir == null ? null : new File(externalFilesDir, "cache");
	}

	public abstract File getExternalFilesDir();

	private static class PreFroyo extends ExternalStorageHelper {

		private static class Holder {
			private static final PreFroyo INSTANCE = new PreFroyo();
		}

		@Override
		public File getExternalFilesDir() {
			if (isExternalStorageAvailable()) {
				// Builds Android/data/<package>/files under the storage root by hand and creates
				// it if missing; returns null when storage is unmounted or mkdirs fails.
				File externalFilesDir = new File(Environment.getExternalStorageDirectory(),
						"/Android/data/" + App.getApp().getPackageName() + "/files");
				if (externalFilesDir.isDirectory() || externalFilesDir.mkdirs()) {
					return externalFilesDir;
				}
			}
			return null;
		}

	}

	private static class FroyoAndBeyond extends ExternalStorageHelper {

		private static class Holder {
			private static final FroyoAndBeyond INSTANCE = new FroyoAndBeyond();
		}

		@Override
		public File getExternalFilesDir() {
			// Context.getExternalFilesDir(null) returns the app's base external files directory,
			// or null when external storage is unavailable.
			return App.getApp().getExternalFilesDir(null);
		}

	}

}
