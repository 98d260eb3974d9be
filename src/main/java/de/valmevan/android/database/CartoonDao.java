/*
 * Stores cartoons in an SQLite table and maps between its rows and Cartoon objects; the queries
 * for all cartoons and for favorites skip rows marked deleted. On first construction, as told by a
 * flag in AppProperties, it bulk-inserts the cartoon list bundled as a raw resource. It then marks
 * matching rows as favorites from an older database before deleting that database. Bulk inserts
 * run in one transaction and replace rows with the same id. The event bus is set by field
 * injection after the constructor, and setFavorite posts CartoonsChanged on it.
 */
package de.valmevan.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.valmevan.android.R;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.network.data.Cartoon;
import de.valmevan.android.network.data.CartoonResponse;
import de.valmevan.android.util.Clock;
import de.valmevan.android.util.IOUtil;
import de.valmevan.android.util.Logger;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CartoonDao {

	private static final Logger LOG = Logger.get(CartoonDao.class);

	public static final String TABLE = "cartoon";

	public static final String KEY_ID = "_id";
	private static final String KEY_CHANGE_ID = "changeId";
	private static final String KEY_DELETED = "deleted";
	private static final String KEY_DATE = "date";
	private static final String KEY_CARTOON = "cartoon";
	private static final String KEY_THUMB = "thumb";
	private static final String KEY_BG_COLOR = "bgColor";
	private static final String KEY_SEARCH = "search";
	private static final String KEY_TITLE = "title";
	private static final String KEY_FAVORITE = "favorite";

	private static final String SELECT_NOT_DELETED = "deleted=0";
    private static final String SELECT_FAVORITE = "favorite!=0";

	private static final String[] COLUMNS_CHANGE_ID = { KEY_CHANGE_ID };

    public static void createTable(SQLiteDatabase db) {
        // The _id column is the integer primary key that insertWithOnConflict replaces on; all
        // other columns reject null.
        final String columns = "'" + KEY_ID + "' INTEGER PRIMARY KEY ," +
                "'" + KEY_CHANGE_ID + "' INTEGER NOT NULL ," +
	            "'" + KEY_DELETED + "' INTEGER NOT NULL ," +
                "'" + KEY_DATE + "' INTEGER NOT NULL ," +
                "'" + KEY_FAVORITE + "' INTEGER NOT NULL ," +
                "'" + KEY_CARTOON + "' TEXT NOT NULL ," +
                "'" + KEY_THUMB + "' TEXT NOT NULL ," +
                "'" + KEY_BG_COLOR + "' TEXT NOT NULL ," +
                "'" + KEY_TITLE + "' TEXT NOT NULL ," +
                "'" + KEY_SEARCH + "' TEXT NOT NULL ";
        db.execSQL("CREATE TABLE '" + TABLE + "' (" + columns + ");");
	    db.execSQL("CREATE INDEX CARTOON_INDEX ON '" + TABLE + "' (" + KEY_CHANGE_ID + ", " + KEY_DELETED + ", " + KEY_DATE + ", " + KEY_FAVORITE + ");");
    }

	private final SQLiteDatabase db;

	@Inject
	EventBus eventBus;

	@Inject
	public CartoonDao(SQLiteDatabase db, Context context, AppProperties appProperties){
		this.db = db;

		// The static rows are inserted before the favorite migration because importFavorites only
		// updates rows that already exist, matched by their cartoon column.
		if (!appProperties.isStaticImportFinished()) {
			importStaticCartoons(context.getResources());
			appProperties.setStaticImportFinished(true);

            final List<String> favorites = FavoriteMigrator.getFromOldDatabase(context);
            importFavorites(favorites);

			FavoriteMigrator.deleteOldDatabases(context);
		}
	}

	/**
	 * Counts only rows actually updated, so names without a matching row add nothing: five old
	 * favorites of which three match give "3 of 5".
	 */
	private void importFavorites(List<String> favorites) {
        final ContentValues values = new ContentValues();
        values.put(KEY_FAVORITE, "1");
        int affected = 0;
        // One argument array and one value set are reused; each pass only swaps in the cartoon
        // name.
        final String[] whereArgs = {""};
		for (String cartoon : favorites) {
            whereArgs[0] = cartoon;
            affected += db.update(TABLE, values, KEY_CARTOON + "=?", whereArgs);
		}

		LOG.d("%s of %s favorites imported", affected, favorites.size());
	}

	public List<Cartoon> getAll(boolean ascending) {
		Cursor c = null;
		try {
			c = queryAll(ascending);
			return allFromDb(c);
		} finally {
			IOUtil.close(c);
		}
	}

	public List<Cartoon> getFavorites(boolean ascending) {
		Cursor c = null;
		try {
			c = queryFavorites(ascending);
			return allFromDb(c);
		} finally {
			IOUtil.close(c);
		}
	}

	@Nullable
	public Cartoon get(long id) {
		Cursor c = null;
		try {
			final String[] selectionArgs = {id + ""};
			// Deleted rows are excluded, so a deleted id returns null just like an unknown one.
			c = db.query(TABLE, null, SELECT_NOT_DELETED + " AND " + KEY_ID + "=?", selectionArgs, null, null, null, "1");
			if (c.moveToFirst()) {
				return fromDb(c);
			}

			return null;
		} finally {
			IOUtil.close(c);
		}
	}

    /**
     * Returns an open cursor sorted by date that the caller must close; getAll and getFavorites
     * close theirs in finally.
     */
    public Cursor queryAll(boolean ascending) {
        final String orderBy = KEY_DATE + (ascending ? " ASC" : " DESC");
        return db.query(TABLE, null, SELECT_NOT_DELETED, null, null, null, orderBy);
    }

    public Cursor queryFavorites(boolean ascending) {
        final String selection = SELECT_NOT_DELETED + " AND " + SELECT_FAVORITE;
        final String orderBy = KEY_DATE + (ascending ? " ASC" : " DESC");
        return db.query(TABLE, null, selection, null, null, null, orderBy);
    }

	/**
	 * Reads from the cursor's current position onward, so a fresh cursor yields every row, while a
	 * cursor that has already moved yields only the rest.
	 */
	public static List<Cartoon> allFromDb(Cursor c) {
		final List<Cartoon> result = new ArrayList<>(c.getCount());
		while (c.moveToNext()) {
			result.add(fromDb(c));
		}
		return result;
	}

	public static Cartoon fromDb(Cursor c) {
		return new Cartoon(
				c.getLong(c.getColumnIndexOrThrow(KEY_ID)),
				c.getLong(c.getColumnIndexOrThrow(KEY_CHANGE_ID)),
				c.getInt(c.getColumnIndexOrThrow(KEY_DELETED)) != 0,
				c.getLong(c.getColumnIndexOrThrow(KEY_DATE)),
				c.getString(c.getColumnIndexOrThrow(KEY_CARTOON)),
				c.getString(c.getColumnIndexOrThrow(KEY_THUMB)),
				c.getString(c.getColumnIndexOrThrow(KEY_BG_COLOR)),
				c.getString(c.getColumnIndexOrThrow(KEY_SEARCH)),
				c.getString(c.getColumnIndexOrThrow(KEY_TITLE)),
				c.getInt(c.getColumnIndexOrThrow(KEY_FAVORITE)) != 0);
	}

	/**
	 * Sets all ten columns on every call, so reusing one ContentValues across cartoons leaves no
	 * values from the previous cartoon.
	 */
	private static ContentValues toDb(Cartoon cartoon, ContentValues values) {
		values.put(KEY_ID, cartoon.id);
		values.put(KEY_CHANGE_ID, cartoon.changeId);
		values.put(KEY_DELETED, cartoon.deleted ? 1 : 0);
		values.put(KEY_DATE, cartoon.date);
		values.put(KEY_CARTOON, cartoon.cartoon);
		values.put(KEY_THUMB, cartoon.thumb);
		values.put(KEY_BG_COLOR, cartoon.bgColor);
		values.put(KEY_SEARCH, cartoon.search);
		values.put(KEY_TITLE, cartoon.title);
		values.put(KEY_FAVORITE, cartoon.favorite ? 1 : 0);

		return values;
	}

	public Long getHighestChangeId() {
		Cursor c = null;
		try {
			// Unlike the other queries this includes deleted rows, and it returns null on an empty
			// table.
			c = db.query(TABLE, COLUMNS_CHANGE_ID, null, null, null, null, KEY_CHANGE_ID + " DESC", "1");
			if (c.moveToFirst()) {
				return c.getLong(c.getColumnIndexOrThrow(KEY_CHANGE_ID));
			}

			return null;
		} finally {
			IOUtil.close(c);
		}
	}

	private void importStaticCartoons(Resources resources) {
		long start = Clock.start();
		final Gson gson = new Gson();
		Reader r = new InputStreamReader(resources.openRawResource(R.raw.static_cartoons));
		final CartoonResponse cartoonResponse;
		try {
			// The reader is closed even when parsing throws; a parse failure then propagates out
			// of the constructor.
			cartoonResponse = gson.fromJson(r, CartoonResponse.class);
		} finally {
			IOUtil.close(r);
		}
		LOG.d("get static cartoons took %d ms", Clock.end(start));

		start = Clock.start();
		insertOrReplace(cartoonResponse.items);
		LOG.d("static cartoons added to database in %d ms", Clock.end(start));
	}

	public void insertOrReplace(List<Cartoon> cartoons) {
		// All rows go in one transaction: if any insert throws, setTransactionSuccessful is
		// skipped and endTransaction rolls every row back.
		db.beginTransaction();

		try {
			ContentValues values = new ContentValues();
			for (Cartoon cartoon : cartoons) {
				values = toDb(cartoon, values);
				// Replacing on a matching _id overwrites the whole row, including the favorite
				// flag taken from the given cartoon.
				db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void setFavorite(long cartoonId, boolean favorite) {
        final ContentValues values = new ContentValues();
        values.put(KEY_FAVORITE, favorite ? 1 : 0);
        final String[] whereArgs = {cartoonId + ""};
        // Deleted rows are updated too, and the event is posted even when no row has this id.
        // eventBus must already be injected, so this cannot run from the constructor.
        db.update(TABLE, values, KEY_ID + "=?", whereArgs);

		eventBus.post(new Bus.CartoonsChanged());
	}
}
