/*
 * Stateless Serializable class exposing one shared EMPTY instance.
 */
package app.util2;

import java.io.Serializable;

public class EmptyValue implements Serializable {
	public static final EmptyValue EMPTY = new EmptyValue();
}
