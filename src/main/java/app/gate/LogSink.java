/*
 * Receives analytics events as Bundles; EventLogger forwards them to EventTracker.
 */
package app.gate;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface LogSink {

  void log(@NonNull Bundle event);
}
