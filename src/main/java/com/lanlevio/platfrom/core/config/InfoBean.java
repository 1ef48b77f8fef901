/*
 * Holds a server reply: code, message, sign and a nested data object, with an extra string exposed
 * as the request id.
 */
package com.lanlevio.platfrom.core.config;

public class InfoBean {

    private String sign;
    private int code;
    private String msg;
    private Data data;
    private String datastr;


    /**
     * The request id is stored in datastr, so this getter and its setter both use that field.
     */
    public String getRequestId() {
        return datastr;
    }

    public void setRequestId(String requestId) {
        this.datastr = requestId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSign() {
        // Returns the top-level sign if it is non-empty; otherwise "" when data is null, else
        // data.sign, which may itself be null.
        if(sign!=null&&sign.length()>0){
            return sign;
        }
        if(data==null){
            return "";
        }
        return data.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public static class Data{
        private String sign;
    }

}
