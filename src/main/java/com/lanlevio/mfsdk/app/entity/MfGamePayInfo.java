/*
 * Holds the purchase details that a game supplies for one payment, all as plain strings, and
 * MfSdkHelper.pay copies them into the platform's pay parameters. Every field starts non-null: vip
 * starts at "0" and the rest start empty. Each setter stores its argument as given, so passing
 * null replaces that default.
 */
package com.lanlevio.mfsdk.app.entity;

public class MfGamePayInfo {
    private String openid = "";
    private String warename = "";
    /**
     * amount, count and rolelevel must hold decimal integer text, because pay converts them with
     * Integer.valueOf. For example, "6" becomes 6, while "6.0" or the empty default makes pay
     * throw NumberFormatException before anything reaches the platform.
     */
    private String amount = "";
    private String count = "";
    private String extstr = "";
    private String serverid = "";
    private String servername = "";
    private String roleid = "";
    private String rolename = "";
    private String rolelevel = "";
    private String vip = "0";
    private String cpOrderId = "";
    /**
     * Passed to the pay parameters as the sign value, without any change or check here.
     */
    private String signature = "";

    public String getAmount() {
        return amount;
    }

    public String getCount() {
        return count;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getExtstr() {
        return extstr;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getRolename() {
        return rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public String getSignature() {
        return signature;
    }

    public String getVip() {
        return vip;
    }

    public String getWarename() {
        return warename;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtstr(String extstr) {
        this.extstr = extstr;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setWarename(String warename) {
        this.warename = warename;
    }
}
