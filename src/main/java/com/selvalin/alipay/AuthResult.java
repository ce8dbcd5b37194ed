/*
 * Fills its fields in one pass over the SDK's result map, then splits the "result" text to pick
 * out result_code and auth_code. After that the object is only read through getters. A missing key
 * leaves its field null.
 */
package com.selvalin.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of the Alipay SDK's AuthTask.authV2. Besides "resultStatus", "result" and "memo", the
 * "result" text is a list of key=value pairs joined by '&'; result_code ("200" is success) and
 * auth_code are read out of it.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * With removeBrackets the quotes around each value ("\"200\"") are dropped.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        // With no result text there are no pairs to read, so resultCode and authCode stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Only the first '=' splits a pair, so "auth_code=a=b" gives the name auth_code and
            // the value "a=b". An index of -1 (no '=') or 0 (empty name) skips the pair.
            int equal = pair.indexOf('=');
            if (equal <= 0) {
                continue;
            }
            String name = pair.substring(0, equal);
            String value = pair.substring(equal + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            // When a name appears twice, its last value wins.
            if (TextUtils.equals(name, "result_code")) {
                resultCode = value;
            } else if (TextUtils.equals(name, "auth_code")) {
                authCode = value;
            }
        }
    }

    /**
     * Strips at most one quote from each end, so "\"200\"" becomes "200" and unquoted values pass
     * through unchanged.
     */
    private String removeBrackets(String value) {
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    @Override
    public String toString() {
        // resultCode and authCode are left out here; they appear only inside the raw result text.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
