/*
 * Cloud-only record describing the newest app release: download location, version code and
 * message, and whether updating is mandatory. It has no LiteOrm table annotation, unlike the other
 * beans here.
 */
package com.valtavik.notecalendar.javabean;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;

public class UpdateBean extends BmobObject implements Serializable {
    private String updateUrl;//下载的链接
    private String lastVesionCode;//最新版本号
    private String lastVesionMsg;//版本更新信息
    private boolean isForceUpdate;//是否强制更新

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getLastVesionCode() {
        return lastVesionCode;
    }

    public void setLastVesionCode(String lastVesionCode) {
        this.lastVesionCode = lastVesionCode;
    }

    public String getLastVesionMsg() {
        return lastVesionMsg;
    }

    public void setLastVesionMsg(String lastVesionMsg) {
        this.lastVesionMsg = lastVesionMsg;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    /**
     * The accessor names drop the field's is prefix, giving the property name forceUpdate.
     */
    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }
}
