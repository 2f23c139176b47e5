/*
 * Plain data holder with getters and setters for an error string, a flg string and a list of
 * nested MenuListBean entries, each holding by7, mkdz and mkid strings; setters store the given
 * references as they are, so the list is shared with whoever passed it in.
 */
package com.bradatro.hospital.bean;

import java.util.List;

public class MainPDFUrl {

    private String error;
    private String flg;
    private List<MenuListBean> menuList;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getFlg() {
        return flg;
    }

    public void setFlg(String flg) {
        this.flg = flg;
    }

    public List<MenuListBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuListBean> menuList) {
        this.menuList = menuList;
    }

    /**
     * Static nested type, so entries can be created and filled without any MainPDFUrl instance.
     */
    public static class MenuListBean {

        private String by7;
        private String mkdz;
        private String mkid;

        public String getMkdz() {
            return mkdz;
        }

        public void setMkdz(String mkdz) {
            this.mkdz = mkdz;
        }

        public String getMkid() {
            return mkid;
        }

        public void setMkid(String mkid) {
            this.mkid = mkid;
        }

        public String getBy7() {
            return by7;
        }

        public void setBy7(String by7) {
            this.by7 = by7;
        }
    }
}
