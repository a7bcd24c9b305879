/*
 * Loads the native "keys" library and Base64-decodes the strings its native methods return into
 * the server base URL and the Authorization header value.
 */
package com.ixmeza.adapter;

import android.util.Base64;

public class GetKeys {
    static {
        System.loadLibrary("keys");
    }

    native String getURL();

    native String getAuthentication();

    String url;
    String auth;
    String image;

    public String getUrl() {
        url = new String(Base64.decode(getURL(), Base64.DEFAULT));
        return url;
    }

    public String getAuString() {
        auth = new String(Base64.decode(getAuthentication(), Base64.DEFAULT));
        return auth;
    }
}
