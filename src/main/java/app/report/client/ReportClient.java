/*
 * Provides one shared ReportService that passes reports and log messages to a ReportApi built by
 * DeviceIdHelper. getInstance must run first, because it creates that api along with the client;
 * report turns ReportParams into a request, sends it and converts the response.
 */
package app.report.client;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

import app.report.model.ReportParams;
import app.report.model.ReportResult;
import app.report.model.RequestFactory;
import deviceid.report.DeviceIdHelper;
import deviceid.report.ReportApi;

public class ReportClient implements ReportService {

    public static ReportApi api;
    public static ReportService service;

    public static ReportService getInstance(Context context, String productCode) {
        // A null context returns null even when the shared service already exists.
        if (context == null) return null;
        // productCode is used only on the first call that creates the service; later calls return
        // the existing service whatever code they pass.
        if (service == null) {
            api = DeviceIdHelper.createReporter(context, productCode);
            service = new ReportClient();
        }
        return service;
    }

    @Override public boolean logCollect(String popRpcMsg) throws JSONException {
        return api.logCollect(popRpcMsg);
    }

    @Override public ReportResult report(ReportParams params) throws InterruptedException {
        DataReportRequest request = RequestFactory.create(params);
        return RequestFactory.toResult(api.send(request));
    }
}
