/*
 * Passes crash handling to an optional CrashCallback: a crash counts as handled only if a callback
 * is set and accepts it. On crash, that callback also finishes its activity.
 */
package app.crash.report;

import crashreport.ui.CrashCallback;
import crashreport.ui.CrashReportCallback;
import crashreport.ui.CrashInfo;

public class CrashHandlerDelegate extends CrashReportCallback
{
	public CrashCallback callback;
	
	@Override
	public CrashResult handleException(Thread thread, Throwable throwable)
	{
		// With no callback set, the result is always UNHANDLED.
		return (callback != null && callback.handleCrash(thread, throwable)) ? CrashResult.HANDLED : CrashResult.UNHANDLED;
	}
	
	@Override
	public void onCrash(CrashInfo crashInfo, Thread thread, Throwable throwable)
	{
		if (null != callback)
		{
			callback.finishActivity();
		}
	}
}
