/*
 * Immutable description of one request built through Builder: a URL, a JSON string body, the
 * method and one of two callback kinds, all read by RequestManager from the same package.
 */
package com.lanlevio.platfrom.net.http.core;

import android.content.Context;

import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;

/**
 * One HTTP request with its JSON body and the callback that gets the reply.
 */
public class Request {
    public enum RequestType {
        POST
    }

    /**
     * Package-private so RequestManager reads them without getters; final, so a built request
     * never changes.
     */
    final String url;
    final String params;
    final RequestType requestType;
    final JosnCallback<?> josnCallback;
    final StringCallback stringCallback;

    private Request(Builder builder) {
        url = builder.url;
        params = builder.params;
        requestType = builder.requestType;
        josnCallback = builder.josnCallback;
        stringCallback = builder.stringCallback;
    }

    public static class Builder {
        private String url;
        private String params;
        private RequestType requestType = RequestType.POST;
        private JosnCallback<?> josnCallback;
        private StringCallback stringCallback;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Replies are always delivered on the main looper, so the context is not kept.
         */
        public Builder setContext(Context context) {
            return this;
        }

        /**
         * RequestManager writes this string as the UTF-8 body, so it must be set before the
         * request runs.
         */
        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setRequestType(RequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        /**
         * If both callback kinds are set, RequestManager uses only the JSON one.
         */
        public Builder setCallback(JosnCallback<?> callback) {
            this.josnCallback = callback;
            return this;
        }

        public Builder setCallback(StringCallback callback) {
            this.stringCallback = callback;
            return this;
        }

        /**
         * Copies the builder's current values, so later builder changes leave requests already
         * built as they were.
         */
        public Request builder() {
            return new Request(this);
        }
    }
}
