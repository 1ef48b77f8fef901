package com.lanlevio.platfrom.core.plugin.pay;

/**
 * Receives the pay params once the platform has created the order; onPayOrderID() then holds it.
 */
public interface YZXPayOrderCallback {
    void order(YZXPayParams payParams);
}
