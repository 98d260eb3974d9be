/*
 * Interface for types that can produce an object of the Entity type parameter through
 * createEntity.
 */
package de.valmevan.android.network.data;

public interface HasEntity<Entity> {
    public Entity createEntity();
}
