package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.io.Serializable;

/**
 * Answer of getMaxAppVersion: {"state","msg","apk":{versionName,isForce,updateLog,downloadUrl,appType}}.
 */
public class VersionUpdateBean extends BaseBean {
    private Apk apk;

    public Apk getApk() {
        return apk;
    }

    public static class Apk implements Serializable {
        private String versionName;
        /** 1 forced update, 0 optional. */
        private int isForce;
        /** URL-encoded UTF-8 text. */
        private String updateLog;
        /** Public: UpdateAppManager rewrites it from its own package on a non-200 reply. */
        public String downloadUrl;
        /** 1 is this Android app. */
        private int appType;

        public String getVersionName() {
            return versionName;
        }

        public int getIsForce() {
            return isForce;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getAppType() {
            return appType;
        }
    }
}
