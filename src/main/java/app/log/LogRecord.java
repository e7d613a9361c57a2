/*
 * Holds one event's text fields and renders them as a comma-separated line prefixed with the
 * current time to the millisecond.
 */
package app.log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.util.StringUtil;

public final class LogRecord {

	public String userId;
	public String sessionId;
	public String deviceId;
	public String event;
	public String content;
	public String detail;
	public String extra;

	public LogRecord(String userId, String sessionId, String deviceId, String event, String content, String detail, String extra) {
		this.userId = userId;
		this.sessionId = sessionId;
		this.deviceId = deviceId;
		this.event = event;
		this.content = content;
		this.detail = detail;
		this.extra = extra;
	}

	@Override
	public final String toString() {
		// The timestamp is taken when toString runs, not when the record was built.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		StringBuffer sb = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		sb.append(simpleDateFormat.format(date));
		sb.append("," + userId);
		sb.append("," + sessionId);
		sb.append("," + deviceId);
		sb.append("," + event);
		// content, detail and extra are cut to their first 20 characters. Shorter or empty values
		// pass through unchanged, and null is appended as the text null.
		sb.append("," + (!StringUtil.isEmpty(content) && content.length() >= 20 ? content.substring(0, 20) : content));
		sb.append("," + (!StringUtil.isEmpty(detail) && detail.length() >= 20 ? detail.substring(0, 20) : detail));
		sb.append("," + (!StringUtil.isEmpty(extra) && extra.length() >= 20 ? extra.substring(0, 20) : extra));
		return sb.toString();
	}
}
