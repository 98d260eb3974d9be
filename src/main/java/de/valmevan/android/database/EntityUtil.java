/*
 * Unwraps lists of HasEntity wrappers into the entity objects they create.
 */
package de.valmevan.android.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.valmevan.android.network.data.HasEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EntityUtil {

	/**
	 * A null input returns an immutable empty list. Otherwise the result is a new list with one
	 * createEntity result per element, in input order.
	 */
	@NonNull
	public static <Entity> List<Entity> getEntities(@Nullable List<? extends HasEntity<Entity>> entities) {
		List<Entity> result;
		if(entities == null) {
			result = Collections.emptyList();
		} else {
			result = new ArrayList<>(entities.size());
			for(HasEntity<Entity> e : entities) {
				result.add(e.createEntity());
			}
		}
		return result;
	}

}
