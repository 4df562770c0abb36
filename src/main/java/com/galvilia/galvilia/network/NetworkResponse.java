package com.galvilia.galvilia.network;

/**
 * The body of a server reply, as text.
 */
public class NetworkResponse {

    private final String responseString;

    public NetworkResponse(String responseString) {
        this.responseString = responseString;
    }

    public String getResponseString() {
        return responseString;
    }
}
