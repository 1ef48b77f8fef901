/*
 * Carries a player role's details for reporting, as strings plus an optional list of related roles
 * held in the nested FriendListBean. MfSdkHelper.reportRoleInfo reads seven of these fields:
 * server ID and name, role ID, name and level, data type and creation time. It hands them on
 * unchanged as strings, so roleLevel is not parsed the way the level in a payment is. Every string
 * field starts empty, and setters store arguments as given, so null replaces the default.
 */
package com.lanlevio.mfsdk.app.entity;

import java.util.List;

public class MfGameRoleInfo {
    private String openid = "";
    /**
     * Sent as the report's type value; this class accepts any string and leaves the allowed values
     * to the caller.
     */
    private String dataType = "";
    private String serverID = "";
    private String serverName = "";
    private String roleID = "";
    private String roleName = "";
    private String roleLevel = "";
    private String roleCombatVal = "";
    /**
     * Like roleCombatVal, this is held as text and no shown code parses or checks it.
     */
    private String moneyNum = "";
    /**
     * Times are kept as text with no format check, and roleCreateTime is forwarded in reports
     * exactly as set.
     */
    private String roleCreateTime = "";
    private String roleUpgradeTime = "";
    private String gender = "";
    private String professionID = "";
    private String profession = "";
    private String vip = "";
    private String partyID = "";
    private String partyName = "";
    private String partyRoleID = "";
    private String partyRoleName = "";
    /**
     * Has no default and stays null until setFriendList is called.
     */
    private List<FriendListBean> friendList;

    public String getDataType() {
        return dataType;
    }

    public List<FriendListBean> getFriendList() {
        // May return null when no list has been set, so callers must check before iterating.
        return friendList;
    }

    public String getGender() {
        return gender;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPartyID() {
        return partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyRoleID() {
        return partyRoleID;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public String getProfession() {
        return profession;
    }

    public String getProfessionID() {
        return professionID;
    }

    public String getRoleCombatVal() {
        return roleCombatVal;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleUpgradeTime() {
        return roleUpgradeTime;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list show
     * through getFriendList.
     */
    public void setFriendList(List<FriendListBean> friendList) {
        this.friendList = friendList;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyRoleID(String partyRoleID) {
        this.partyRoleID = partyRoleID;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public void setRoleCombatVal(String roleCombatVal) {
        this.roleCombatVal = roleCombatVal;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleUpgradeTime(String roleUpgradeTime) {
        this.roleUpgradeTime = roleUpgradeTime;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * One entry of the related-role list, with four string fields that each start empty. It is
     * static, so it can be created without an enclosing role info.
     */
    public static class FriendListBean {
        private String roleID = "";
        private String intimacy = "";
        private String nexusID = "";
        private String nexusName = "";

        public String getIntimacy() {
            return intimacy;
        }

        public String getNexusID() {
            return nexusID;
        }

        public String getNexusName() {
            return nexusName;
        }

        public String getRoleID() {
            return roleID;
        }

        public void setIntimacy(String intimacy) {
            this.intimacy = intimacy;
        }

        public void setNexusID(String nexusID) {
            this.nexusID = nexusID;
        }

        public void setNexusName(String nexusName) {
            this.nexusName = nexusName;
        }

        public void setRoleID(String roleID) {
            this.roleID = roleID;
        }
    }
}
