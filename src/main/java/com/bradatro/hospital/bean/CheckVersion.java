/*
 * Gson target for the version check answer; only the nested data object is mapped, and its fields
 * have getters only, so they are filled when the JSON is parsed.
 */
package com.bradatro.hospital.bean;

public class CheckVersion {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * False means the server reports no newer build for the version name that was sent.
         */
        private boolean buildHaveNewVersion;
        private String buildVersion;
        private String buildUpdateDescription;
        private String downloadURL;

        public boolean isBuildHaveNewVersion() {
            return buildHaveNewVersion;
        }

        public String getBuildVersion() {
            return buildVersion;
        }

        public String getBuildUpdateDescription() {
            return buildUpdateDescription;
        }

        public String getDownloadURL() {
            return downloadURL;
        }
    }
}
