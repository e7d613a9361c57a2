package app.diag.report;

import org.json.JSONObject;

import app.net.http.Request;

/** Reads the events server's answer: {"code":0} is a batch taken. */
public final class ResponseSuccessParser implements Request.Parser<Boolean> {
    @Override
    public Boolean parse(String answer) throws Exception {
        return new JSONObject(answer).optInt("code", -1) == 0;
    }
}
