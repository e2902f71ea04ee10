/*
 * Holds a context, and its static getCommonPair returns ApiClient's signature pair for reports to
 * add to their own parameters.
 */
package ir.pelravik;

import android.content.Context;

import org.apache.http.NameValuePair;

/**
 * What the banner and audio reports send besides their own values.
 */
final class ResultCallback {
    final Context context;

    ResultCallback(Context context) {
        this.context = context;
    }

    static NameValuePair getCommonPair() {
        return ApiClient.createSignature();
    }
}
