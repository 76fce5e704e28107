/*
 * Parses an Alipay result string by splitting on ';' and keeping only resultStatus and result;
 * memo and any other keys are dropped. An empty or null input leaves both getters returning null,
 * as does a string that lacks those keys.
 */
package com.zenralio.e_lap.clap.bean;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay 返回的结果串，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Key order does not matter; a repeated key keeps its last value.
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={")) {
                resultStatus = getValue(item, "resultStatus={");
            } else if (item.startsWith("result={")) {
                result = getValue(item, "result={");
            }
        }
    }

    // 取出 key={value} 中的 value
    private String getValue(String content, String prefix) {
        // Takes the text from after the prefix up to the last '}', so 'resultStatus={9000}' yields
        // '9000'.
        return content.substring(prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
