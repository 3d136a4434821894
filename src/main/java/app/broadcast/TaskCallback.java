/*
 * A one-method callback interface; its owner calls release when it is done.
 */
package app.broadcast;

/**
 * A callback held for a task; release() drops what it holds when its owner is destroyed.
 */
public interface TaskCallback {
    void release();
}
