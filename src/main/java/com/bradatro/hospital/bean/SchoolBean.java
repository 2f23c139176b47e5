/*
 * Gson target for the unit list that getSchoolList returns. LoginPresenter reads only the first
 * entry and copies its dwbh, dwmc, domain and themebgcolor into UserInfo.
 */
package com.bradatro.hospital.bean;

import java.util.List;

public class SchoolBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String dwbh;
        private String dwmc;
        /**
         * Becomes the base address of the login request in RequestFun.
         */
        private String domain;
        private String themebgcolor;

        public String getDwbh() {
            return dwbh;
        }

        public String getDwmc() {
            return dwmc;
        }

        public String getDomain() {
            return domain;
        }

        public String getThemebgcolor() {
            return themebgcolor;
        }
    }
}
