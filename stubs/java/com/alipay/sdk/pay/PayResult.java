// Stand-in for the Alipay SDK's pay result (com.alipay.sdk.pay), written from the app's calls
// (PayResultHandler, PayYuYueResultHandler): parses "resultStatus={..};result={..};memo={..}".
package com.alipay.sdk.pay;

public class PayResult {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        int pos = 0;
        while (pos < rawResult.length()) {
            int open = rawResult.indexOf("={", pos);
            if (open < 0) {
                break;
            }
            String key = rawResult.substring(pos, open).trim();
            int valueStart = open + 2;
            // a value ends at the first "}" that closes the string or is followed by ";"
            int close = rawResult.indexOf("};", valueStart);
            int next;
            if (close < 0) {
                close = rawResult.lastIndexOf('}');
                if (close < valueStart) {
                    close = rawResult.length();
                }
                next = rawResult.length();
            } else {
                next = close + 2;
            }
            String value = rawResult.substring(valueStart, close);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
            pos = next;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
