/*
 * Reads a response with a numeric status and a data object whose only mapped key is appversion.
 * There are no setters, so the values come only from deserialization; status and version are
 * Integer and may be null.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppVersionModel implements Serializable {

    @SerializedName("data")
    private com.galvilia.galvilia.model.homepagemodel.AppVersionModel.AppVersionData data;
    @SerializedName("status")
    private Integer status;

    public com.galvilia.galvilia.model.homepagemodel.AppVersionModel.AppVersionData getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    public class AppVersionData {
        @SerializedName("appversion")
        private Integer appVersion;

        public Integer getAppVersion() {
            return appVersion;
        }
    }
}
