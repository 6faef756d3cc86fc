// Replaces com.allenliu.versionchecklib.v2.callback.RequestVersionListener (versionchecklib):
// gets the version request's answer (on the main thread). onRequestVersionSuccess returns what
// the update dialog shows, or null for no dialog.
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result);

    void onRequestVersionFailure(String message);
}
