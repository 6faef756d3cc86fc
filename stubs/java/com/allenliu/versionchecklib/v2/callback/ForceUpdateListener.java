// Replaces com.allenliu.versionchecklib.v2.callback.ForceUpdateListener (versionchecklib): set
// for a forced update; called when the user cancels the update dialog instead of updating.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
