package deviceid.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface ReportApi {

    /**
     * 发送数据采集请求
     *
     * @param request 数据采集请求
     * @throws InterruptedException
     */
    public DataReportResult requestReport(DataReportRequest request)
            throws InterruptedException;

    /**
     * 发送采集到的日志
     *
     * @param log 日志内容
     * @throws org.json.JSONException
     */
    public boolean logCollect(String log) throws JSONException;

}
