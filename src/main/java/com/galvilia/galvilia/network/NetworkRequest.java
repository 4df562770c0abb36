/*
 * Describes one HTTP call: its method, URL, request code, content type and form parameters. These
 * are put together through the nested Builder and afterwards only read. The Builder fixes method,
 * URL and code in its constructor and collects parameters in insertion order. Its content type
 * defaults to form-encoded, and build() passes the whole builder to the private constructor.
 */
package com.galvilia.galvilia.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request to the shop server: method, URL, job id (request code) and form parameters.
 */
public class NetworkRequest {

    public enum MethodType {
        GET, POST
    }

    public enum ContentType {
        FORM_ENCODED("application/x-www-form-urlencoded");

        private final String mimeType;

        ContentType(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }
    }

    private final MethodType methodType;
    private final String url;
    private final int requestCode;
    private final Map<String, String> parameters;
    private final ContentType contentType;

    private NetworkRequest(Builder builder) {
        this.methodType = builder.methodType;
        this.url = builder.url;
        this.requestCode = builder.requestCode;
        // The builder's map is taken as it is, not copied. Parameters added through the same
        // Builder after build() show up in the built request, and two build() calls share one map.
        this.parameters = builder.parameters;
        this.contentType = builder.contentType;
    }

    public MethodType getMethodType() {
        return methodType;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public static class Builder {
        private final MethodType methodType;
        private final String url;
        private final int requestCode;
        /**
         * Insertion-ordered, so fields come out in the order they were added; adding a name twice
         * keeps the later value at the first name's position.
         */
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private ContentType contentType = ContentType.FORM_ENCODED;

        public Builder(MethodType methodType, String url, int requestCode) {
            this.methodType = methodType;
            this.url = url;
            this.requestCode = requestCode;
        }

        /**
         * A null value leaves the field out of the request.
         */
        public Builder addParameter(String name, String value) {
            // Only null is skipped; an empty string is still stored and goes out as an empty
            // field.
            if (value != null) {
                parameters.put(name, value);
            }
            return this;
        }

        public Builder setContentType(ContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        public NetworkRequest build() {
            return new NetworkRequest(this);
        }
    }
}
