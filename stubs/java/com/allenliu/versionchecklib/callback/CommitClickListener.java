// Replaces com.allenliu.versionchecklib.callback.CommitClickListener (versionchecklib): called
// when the update dialog's confirm is pressed, before the download starts.
package com.allenliu.versionchecklib.callback;

public interface CommitClickListener {
    void onCommitClick();
}
