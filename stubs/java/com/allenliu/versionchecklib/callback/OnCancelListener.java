// Replaces com.allenliu.versionchecklib.callback.OnCancelListener (versionchecklib): called
// when the update is cancelled (update dialog, download dialog or download-failed dialog).
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
