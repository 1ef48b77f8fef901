/*
 * Holds what the SDK knows about the logged-in user, filled in through setters. YZXGameSDK reads
 * sdkUserID for role reports, and getData() returns the extension text, which is null until a
 * plugin sets one.
 */
package com.lanlevio.platfrom.verify;

/**
 * The logged-in user. The login data that a plugin sets as its extension is what getData() hands
 * to the game.
 */
public class NTToken {
    /**
     * Null until set; YZXGameSDK.submitExtraData copies it into the role report's openid, or puts
     * null there when there is no token.
     */
    private String sdkUserID;
    private String sdkUsername;
    private String extension;
    private int payDelay;
    private int antiAddictionStatus;

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getData() {
        return extension;
    }

    public void setPayDelay(int payDelay) {
        this.payDelay = payDelay;
    }

    public void setAntiAddictionStatus(int antiAddictionStatus) {
        this.antiAddictionStatus = antiAddictionStatus;
    }
}
