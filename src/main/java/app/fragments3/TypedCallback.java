/*
 * Adds Param and Result type parameters to TaskCallback, with no new methods.
 */
package app.fragments3;

import app.broadcast.TaskCallback;

public interface TypedCallback<Param, Result> extends TaskCallback {
}
