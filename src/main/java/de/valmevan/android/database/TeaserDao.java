/*
 * Keeps teasers in a String-keyed map stored under teasers.json. Beyond that, the class only
 * supplies the Gson storage type.
 */
package de.valmevan.android.database;

import com.google.gson.reflect.TypeToken;

import de.valmevan.android.network.data.Teaser;

import java.lang.reflect.Type;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TeaserDao extends AbstractDao<String, Teaser> {

	private static final String FILE_TEASERS = "teasers.json";

	@Inject
	public TeaserDao() {
		super(FILE_TEASERS);
	}

	@Override
	protected Type getStoredDataType() {
		// The anonymous subclass keeps the Map<String, Teaser> generics so Gson can deserialize
		// the map.
		return new TypeToken<Map<String, Teaser>>(){}.getType();
	}
}
