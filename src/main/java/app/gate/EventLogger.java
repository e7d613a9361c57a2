/*
 * Sends each event bundle to the EventTracker singleton under one fixed event id.
 */
package app.gate;

import android.os.Bundle;

import androidx.annotation.NonNull;

import base.stats.event.EventTracker;

/** 实现 LogSink 接口，用于记录事件日志。 */
public final class EventLogger implements LogSink {
  @Override
  public void log(@NonNull Bundle event) {
    EventTracker.getInstance().report(67247477, event);
  }
}
