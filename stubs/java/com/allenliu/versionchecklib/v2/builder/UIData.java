// Replaces com.allenliu.versionchecklib.v2.builder.UIData (versionchecklib): what the update
// dialog shows and the APK's address.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {

    private String title;
    private String content;
    private String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    String getTitle() {
        return title;
    }

    String getDownloadUrl() {
        return downloadUrl;
    }
}
