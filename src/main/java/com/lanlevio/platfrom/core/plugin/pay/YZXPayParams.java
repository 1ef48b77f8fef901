/*
 * Request object for one payment, turned into a map by YZXSDK.onPayOrder, whose reply supplies
 * orderID. Because Gson reads fields, the int fields price, buyNum and roleLevel are always sent,
 * as 0 when never set, while unset strings are dropped.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * The game's pay request. Sent to pay/dopay/ field by field; the order id comes back from there.
 */
public class YZXPayParams {
    private int price;
    private String productName;
    private int buyNum;
    private String extension1;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String sign;
    /**
     * Null until the pay/dopay/ reply; if already set when an order is requested, it is sent too,
     * under the key orderID.
     */
    private String orderID;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The platform's order id, set by YZXSDK.onPayOrder from the pay/dopay/ reply.
     */
    public String onPayOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
