/*
 * RPC-backed ReportApi kept as a lazily created singleton that holds two service proxies built
 * from one configured client. requestReport runs a ReportTask on a new thread and polls the static
 * lastResult until it is non-null or time runs out, while logCollect calls the bug-track service
 * directly and reads a success flag from its JSON reply.
 */
package deviceid.report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import deviceid.util.StringUtil;

public class ReportClient implements ReportApi {
    public w rpcClient = null;

    public static ReportClient instance = null;

    public BugTrackMessageService bugTrackService = null;

    public DataReportService dataReportService = null;

    /**
     * Static and shared by every instance; requestReport clears it before starting a task and then
     * reads it while polling.
     */
    public static DataReportResult lastResult = null;

    public ReportClient(Context context, String appId) {

        aa rpcConfig = new aa();

        rpcConfig.a(appId);
        rpcClient = new h(context);

        bugTrackService = rpcClient.a(BugTrackMessageService.class, rpcConfig);
        dataReportService = rpcClient.a(DataReportService.class, rpcConfig);
    }

    /**
     * Only the first call's context and appId are used; later arguments are ignored once the
     * instance exists.
     */
    public synchronized static ReportClient getInstance(Context context,
                                                        String appId) {
        if (null == instance) {
            instance = new ReportClient(context, appId);
        }
        return instance;
    }

    public static DataReportService getDataReportService(ReportClient reportClient) {
        return reportClient.dataReportService;
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    public static DataReportResult setLastResult(DataReportResult lastResult) {
        return ReportClient.lastResult = lastResult;
    }

    @Override
    public boolean logCollect(String log) throws JSONException {
        if (StringUtil.isEmpty(log)) {
            return false;
        }
        boolean isSuccess = false;
        if (null != this.bugTrackService) {
            String success = null;
            try {
                // Any Throwable from the remote call, runtime errors included, counts as failure
                // and yields false.
                success = this.bugTrackService.logCollect(StringUtil.encode(log));
            } catch (Throwable e) {
                success = null;
            }

            if (!StringUtil.isEmpty(success)) {
                JSONObject resultJson = new JSONObject(success);

                // A reply that is not JSON or lacks a "success" key throws JSONException to the
                // caller; a non-boolean value throws ClassCastException.
                isSuccess = (Boolean) resultJson.get("success");
            }
        }
        return isSuccess;
    }

    @Override
    public DataReportResult requestReport(DataReportRequest request)
            throws InterruptedException {
        if (request == null) {
            return null;
        }
        if (null == ReportClient.getDataReportService(this)) {
            // Without the service no task runs, and the caller gets whatever result the previous
            // request left, possibly null.
            return getLastResult();
        }

        setLastResult(null);
        new Thread(new ReportTask(this, request)).start();
        // wait up to 300000 ms for the report task to set the result
        int count = 300000;
        // Each pass sleeps 50 ms and subtracts 50, so there are at most 6001 sleeps before the
        // loop gives up and a null result is returned.
        while (getLastResult() == null && count >= 0) {
            Thread.sleep(50);
            count = count - 50;
        }
        return getLastResult();
    }

}
