/*
 * Raw-text alternative to JosnCallback; RequestManager uses it only when no JSON callback is set.
 */
package com.lanlevio.platfrom.net.http.callback;

/**
 * Receives the reply body as text; run on the main thread.
 */
public interface StringCallback {
    void onSuccess(String result);

    void onFailure(Exception e);
}
