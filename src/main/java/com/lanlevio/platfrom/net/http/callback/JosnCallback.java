/*
 * Callback base that also tells RequestManager what to parse: getType yields the T a subclass
 * fixes, and the parsed value arrives in onSuccess.
 */
package com.lanlevio.platfrom.net.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives a reply parsed by Gson into T, the type argument of the subclass; run on the main
 * thread.
 */
public abstract class JosnCallback<T> {

    public abstract void onSuccess(T result);

    /**
     * An I/O error, a non-2xx status or a reply that does not parse into T.
     */
    public abstract void onFailure(Exception e);

    public Type getType() {
        // Works only for a direct subclass naming a concrete type, as in new
        // JosnCallback<InfoBean>() {}, which yields InfoBean.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
