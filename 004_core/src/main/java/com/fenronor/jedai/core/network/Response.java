package com.fenronor.jedai.core.network;

/**
 * Stand-in for the missing SDK class: the server's answer to a NetworkCall.
 */
public class Response {

    private final String body;

    public Response(String body) {
        this.body = body;
    }

    public String body() {
        return body;
    }
}
