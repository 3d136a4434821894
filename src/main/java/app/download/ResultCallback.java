/*
 * Receives the result of FileCache.fetch: the cached file, or the exception that stopped a
 * download.
 */
package app.download;

import java.io.File;

public interface ResultCallback {
    void onSuccess(File result);
    void onError(Exception error);
}
