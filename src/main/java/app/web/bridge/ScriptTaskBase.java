/*
 * Turns a plugin response and its callback id into a single JS_BRIDGE.callbackFromNative call
 * appended to the caller's builder.
 */
package app.web.bridge;

// 脚本执行任务，包含参数与执行结果
public class ScriptTaskBase {

	/**任务的请求应答*/
	public PluginResponse response;
	/**关联的回调编号*/
	public String callbackId;

	public ScriptTaskBase(PluginResponse response,String callbackId) {
		this.response = response;
		this.callbackId = callbackId;
	}

	public void appendTo(StringBuilder js)
	{
		if(response == null)
			return ;

		int status = response.getStatus();
		// Success is true for OK or NO_RESULT. The message goes in raw between brackets, so it
		// must already be valid JavaScript. A null response appends nothing.
		boolean bSuccess = (status == PluginResponse.Status.OK.ordinal() || status == PluginResponse.Status.NO_RESULT.ordinal());

		//JS_BRIDGE开始调用固定JS执行环境
		js.append("JS_BRIDGE.callbackFromNative('");
		js.append(callbackId);
		js.append("',");
		js.append(bSuccess);
		js.append(",");
		js.append(status);
		js.append(",[");
		js.append(response.getMessage());
		js.append("],"); 
		js.append(response.keepCallback()); 
		js.append(");");		
	}
}
