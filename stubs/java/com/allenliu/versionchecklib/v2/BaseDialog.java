// Replaces com.allenliu.versionchecklib.v2.BaseDialog (versionchecklib): a Dialog of the given
// theme showing the given layout, its views found with findViewById right after construction.
package com.allenliu.versionchecklib.v2;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        setContentView(layoutId);
    }
}
