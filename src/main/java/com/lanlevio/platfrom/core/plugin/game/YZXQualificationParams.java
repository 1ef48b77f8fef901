package com.lanlevio.platfrom.core.plugin.game;

import com.google.gson.annotations.SerializedName;

/**
 * 合规性信息
 */
public class YZXQualificationParams {

    //隐私协议链接
    @SerializedName("privaryurl")
    private String privacyUrl = "";
    //用户协议链接
    @SerializedName("serviceurl")
    private String userServiceUrl = "";
    //软著产权人
    @SerializedName("copyrightowner")
    private String copyrightOwner = "";
    //软著软件名称
    @SerializedName("copyrightsoftware")
    private String copyrightSoftware = "";
    //版号著作单位
    @SerializedName("publishunit")
    private String publishUnit = "";
    //经营著作单位
    @SerializedName("operationunit")
    private String operationUnit = "";
    //游戏著作权号
    private String license = "";
    //游戏著作ISBN
    private String isbn = "";
    //备案号
    private String icp = "";

    /**
     * Gson fills objects through this no-argument constructor, so the "" field defaults stay in
     * place for any key that is absent.
     */
    public YZXQualificationParams() {
    }

    /**
     * Stores each argument as given, null included, which replaces the "" default for that field.
     */
    public YZXQualificationParams(String privacyUrl, String userServiceUrl, String copyrightOwner, String copyrightSoftware, String publishUnit, String operationUnit, String license, String isbn, String icp) {
        this.privacyUrl = privacyUrl;
        this.userServiceUrl = userServiceUrl;
        this.copyrightOwner = copyrightOwner;
        this.copyrightSoftware = copyrightSoftware;
        this.publishUnit = publishUnit;
        this.operationUnit = operationUnit;
        this.license = license;
        this.isbn = isbn;
        this.icp = icp;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getUserServiceUrl() {
        return userServiceUrl;
    }

    public void setUserServiceUrl(String userServiceUrl) {
        this.userServiceUrl = userServiceUrl;
    }

    public String getCopyrightOwner() {
        return copyrightOwner;
    }

    public void setCopyrightOwner(String copyrightOwner) {
        this.copyrightOwner = copyrightOwner;
    }

    public String getCopyrightSoftware() {
        return copyrightSoftware;
    }

    public void setCopyrightSoftware(String copyrightSoftware) {
        this.copyrightSoftware = copyrightSoftware;
    }

    public String getPublishUnit() {
        return publishUnit;
    }

    public void setPublishUnit(String publishUnit) {
        this.publishUnit = publishUnit;
    }

    public String getOperationUnit() {
        return operationUnit;
    }

    public void setOperationUnit(String operationUnit) {
        this.operationUnit = operationUnit;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getIcp() {
        return icp;
    }

    public void setIcp(String icp) {
        this.icp = icp;
    }

    @Override
    public String toString() {
        // Writes a JSON-style string whose keys match the outer class's serialized names,
        // "privaryurl" included. Values are inserted as they are, with no escaping.
        return "{" +
                "\"privaryurl\":\"" + privacyUrl + "\"" +
                ",\"serviceurl\":\"" + userServiceUrl + "\"" +
                ",\"copyrightowner\":\"" + copyrightOwner + "\"" +
                ",\"copyrightsoftware\":\"" + copyrightSoftware + "\"" +
                ",\"publishunit\":\"" + publishUnit + "\"" +
                ",\"operationunit\":\"" + operationUnit + "\"" +
                ",\"license\":\"" + license + "\"" +
                ",\"isbn\":\"" + isbn + "\"" +
                ",\"icp\":\"" + icp + "\"" +
                "}";
    }

    public static class YZXQualificationInfo {
        //软著产权人
        @SerializedName("copyright_owner")
        private String copyrightOwner = "";
        //软著软件名称
        @SerializedName("copyright_software")
        private String copyrightSoftware = "";
        //版号著作单位
        @SerializedName("publish_unit")
        private String publishUnit = "";
        //经营著作单位
        @SerializedName("operation_unit")
        private String operationUnit = "";
        //游戏著作权号
        private String license = "";
        //游戏著作ISBN
        private String isbn = "";

        /**
         * Keeps the "" defaults when Gson builds this object from a reply that leaves out some
         * keys.
         */
        public YZXQualificationInfo() {
        }

        public String getCopyrightOwner() {
            return copyrightOwner;
        }

        public String getCopyrightSoftware() {
            return copyrightSoftware;
        }

        public String getIsbn() {
            return isbn;
        }

        public String getLicense() {
            return license;
        }

        public String getOperationUnit() {
            return operationUnit;
        }

        public String getPublishUnit() {
            return publishUnit;
        }

        public void setCopyrightOwner(String copyrightOwner) {
            this.copyrightOwner = copyrightOwner;
        }

        public void setCopyrightSoftware(String copyrightSoftware) {
            this.copyrightSoftware = copyrightSoftware;
        }

        public void setIsbn(String isbn) {
            this.isbn = isbn;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public void setOperationUnit(String operationUnit) {
            this.operationUnit = operationUnit;
        }

        public void setPublishUnit(String publishUnit) {
            this.publishUnit = publishUnit;
        }

        @Override
        public String toString() {
            // Unlike the outer toString, this writes a readable field listing using Java field
            // names, not JSON.
            return "YZXQualificationInfo{" +
                    "copyrightOwner='" + copyrightOwner + '\'' +
                    ", copyrightSoftware='" + copyrightSoftware + '\'' +
                    ", publishUnit='" + publishUnit + '\'' +
                    ", operationUnit='" + operationUnit + '\'' +
                    ", license='" + license + '\'' +
                    ", isbn='" + isbn + '\'' +
                    '}';
        }

        /**
         * Arguments follow field order: owner, software, publish unit, operation unit, license,
         * isbn. Null arguments are stored as null.
         */
        public YZXQualificationInfo(String copyrightOwner, String copyrightSoftware, String publishUnit, String operationUnit, String license, String isbn) {

            this.copyrightOwner = copyrightOwner;
            this.copyrightSoftware = copyrightSoftware;
            this.publishUnit = publishUnit;
            this.operationUnit = operationUnit;
            this.license = license;
            this.isbn = isbn;
        }
    }

}
