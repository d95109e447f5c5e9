/*
 * Splits the answer on semicolons and keeps the text between "key={" and the part's last "}" for
 * resultStatus and result. An empty or null answer leaves both getters returning null.
 */
package com.raltetix.news.puerrb.image;

import android.text.TextUtils;

/**
 * Alipay's pay() answer, "resultStatus={…};memo={…};result={…}", split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
