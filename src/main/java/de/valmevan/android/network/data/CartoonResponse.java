/*
 * Response wrapper whose items list holds Cartoon records and is empty by default.
 */
package de.valmevan.android.network.data;

public class CartoonResponse extends VersionableResponse<Cartoon> {}
