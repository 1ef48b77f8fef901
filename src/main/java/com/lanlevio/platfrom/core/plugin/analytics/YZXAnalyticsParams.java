/*
 * Plain holder of string fields for one role report. YZXSDK.submitInfo serialises it with Gson,
 * which reads fields directly, so the request keys are the field names, such as openid or
 * roleCreateTime, and null fields are left out.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

/**
 * The role data a game reports; sent to user/collinfo/ field by field.
 */
public class YZXAnalyticsParams {
    /**
     * Sent under the key openid; an empty string still goes out, only null is dropped.
     */
    private String openid;
    private String type;
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String roleCreateTime;
    private String roleCombatVal;
    private String vip;
    private String partyName;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleCombatVal() {
        return roleCombatVal;
    }

    public String getVip() {
        return vip;
    }

    public String getPartyName() {
        return partyName;
    }
}
