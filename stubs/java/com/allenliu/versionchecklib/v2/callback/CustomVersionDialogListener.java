// Replaces com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener
// (versionchecklib): gives the update dialog to show. Its views with the ids
// versionchecklib_version_dialog_commit and versionchecklib_version_dialog_cancel (looked up by
// name in the app's resources) start the download and cancel.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
