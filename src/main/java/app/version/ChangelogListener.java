/*
 * Callbacks through which the version check reports its outcome.
 */
package app.version;

import app.update.UpdateInfo;

public interface ChangelogListener {

     void onNoUpdate();

     void onChangelogReady(UpdateInfo result);

     void onError();
     
     void onCancel();

}
