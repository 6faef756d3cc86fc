// Replaces com.allenliu.versionchecklib.v2.AllenVersionChecker (versionchecklib): the entry to
// the version check (request with OkHttp, dialog, APK download; see DownloadBuilder).
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;

public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }
}
