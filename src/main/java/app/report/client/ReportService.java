/*
 * Declares the reporting contract: submit ReportParams for a ReportResult, or store a log message.
 */
package app.report.client;

import org.json.JSONException;

import app.report.model.ReportParams;
import app.report.model.ReportResult;

public interface ReportService {

    /** 提交数据 */
    ReportResult report(ReportParams params) throws InterruptedException;

    /** 存储日志 */
    public boolean logCollect(String popRpcMsg) throws JSONException;

}
