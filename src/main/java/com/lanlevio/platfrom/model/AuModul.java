/*
 * Gson target for the user/token reply.
 */
package com.lanlevio.platfrom.model;

/**
 * The reply of user/token: data.data is the URL-encoded login data (JSON with "islegal").
 */
public class AuModul {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String data;
        /**
         * Reads 0 when the reply has no such field.
         */
        private int paydelay;

        public String getData() {
            return data;
        }

        public int getPaydelay() {
            return paydelay;
        }
    }
}
