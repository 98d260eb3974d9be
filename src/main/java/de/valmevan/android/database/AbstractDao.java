/*
 * Keeps one map of records keyed by id in memory. The map is filled lazily from a private app file
 * of JSON on first access and written back whole after each change. Subclasses name the file and
 * give the map's generic Type, which Gson uses for both reading and writing. Every method here
 * touches the map only while synchronized on the instance.
 */
package de.valmevan.android.database;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import de.valmevan.android.network.data.VersionableRecord;
import de.valmevan.android.util.IOUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Abstract data access object for json based storage.
 */
public abstract class AbstractDao<IdType, T extends VersionableRecord<IdType>> {

	@Inject
	Context context;
	@Inject
	Gson gson;

	protected Map<IdType, T> data;

	private final String fileName;

	public AbstractDao(String fileName) {
		this.fileName = fileName;
	}

	@Nullable
	public Long getHighestChangeId() {
		ensureLoaded();
		synchronized (this) {
			// Stays null when no records are stored, so an empty store gives null rather than 0.
			Long highestId = null;
			for (T entity : data.values()) {
				if (highestId == null) {
					highestId = entity.changeId;
				} else if (entity.changeId > highestId) {
					highestId = entity.changeId;
				}
			}
			return highestId;
		}
	}

	protected void ensureLoaded() {
		synchronized (this) {
			if (data == null) {
				// Copied into a HashMap because readFile may return the immutable empty map, which
				// later puts would reject.
				data = new HashMap<>(readFile());
			}
		}
	}

	protected void save() {
		synchronized (this) {
			writeFile(data);
		}
	}

	private void writeFile(Map<IdType, T> records) {
		OutputStreamWriter osw = null;
		try {
			osw = new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE));
			gson.toJson(records, getStoredDataType(), osw);
		} catch (IOException ioe) {
			// write errors are ignored
		} finally {
			IOUtil.close(osw);
		}
	}

	private Map<IdType, T> readFile() {
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(context.openFileInput(fileName));
			Map<IdType, T> records = gson.fromJson(isr, getStoredDataType());
			// Gson yields null for an empty file, which is treated like a missing one.
			if (records == null) {
				return Collections.emptyMap();
			}

			return records;
		} catch (FileNotFoundException e) {
			return Collections.emptyMap();
		} finally {
			IOUtil.close(isr);
		}
	}

	public Map<IdType, T> get() {
		ensureLoaded();
		synchronized (this) {
			// Returns a copy, so callers can neither change the stored map nor see later changes
			// to it.
			return new HashMap<>(data);
		}
	}

	public void insertOrReplace(List<T> entities) {
		ensureLoaded();
		synchronized (this) {
			for (T entity : entities) {
				data.put(entity.id, entity);
			}
		}

		// Writes the entire map, not just the new entities; a later entity in the list with the
		// same id overwrites an earlier one.
		save();
	}

	protected abstract Type getStoredDataType();
}
