package pay;

import java.util.Map;

/** Alipay's pay result: resultStatus ("9000" paid, "6001" cancelled, else failed), result, memo. */
public final class Photo {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public Photo(Map<?, ?> rawResult) {
        this.resultStatus = value(rawResult, "resultStatus");
        this.result = value(rawResult, "result");
        this.memo = value(rawResult, "memo");
    }

    private static String value(Map<?, ?> map, String key) {
        Object v = map == null ? null : map.get(key);
        return v == null ? null : v.toString();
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
}
