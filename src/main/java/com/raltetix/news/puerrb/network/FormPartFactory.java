package com.raltetix.news.puerrb.network;

import okhttp3.MultipartBody;

/**
 * Text parts of a multipart form. The value is sent as {@code String.valueOf(value)}.
 */
public class FormPartFactory {

    private FormPartFactory() {
    }

    public static MultipartBody.Part createPart(String name, Object value) {
        return MultipartBody.Part.createFormData(name, String.valueOf(value));
    }

    public static MultipartBody.Part create(String name, Object value) {
        return createPart(name, value);
    }
}
