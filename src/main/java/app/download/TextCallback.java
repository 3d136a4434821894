/*
 * Receives the text loaded by AssetTextLoader or TextFetchTask in onPostExecute, or a failure call
 * with no detail.
 */
package app.download;

public interface TextCallback {
    void onSuccess(String result);
    void onFailure();
}
