/*
 * Collects event records on a private handler thread, groups them into batches of up to 100 and
 * uploads them on a shared executor. handleEvent queues a record and, when connected, schedules a
 * debounced flush. flushPending merges queued records with ones loaded from ObjectFileStore and
 * hands the batches to dispatchBatches, which lets one send run at a time through the sending
 * flag. sendBatch posts batches from the last index down to 0; on failure the unsent batches move
 * into storedEvents and a trim is scheduled. Subclasses supply the store name, thread label, batch
 * name and priority.
 */
package app.batch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.ui.gallery.Decryptor;
import app.analytics.lifecycle.AnalyticsEvents;
import app.analytics.lifecycle.BannerConfig;
import app.analytics.lifecycle.EventType;
import app.cache.store.AppContextHolder;
import app.diag.report.CompressedPayload;
import app.diag.report.ResponseSuccessParser;
import app.event.model.EventRecord;
import app.info.store.ObjectFileStore;
import app.info.store.TypeChecker;
import app.net.http.LoadResult;
import app.net.http.Request;
import app.netinfo.NetworkUtils;
import app.stats.Config;
import app.stats.ThreadPools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MessageBatcher extends BatchStore {

  /**
   * Repeated scheduleFlush calls within this window collapse into one flush, because each call
   * first removes the queued message.
   */
  private static final long BATCH_FLUSH_DELAY_MS = 500;

  /**
   * Synchronized because the handler thread and the executor thread both reach these lists.
   */
  public final List<EventRecord> pendingEvents = Collections.synchronizedList(new ArrayList());
  /**
   * Filled by flushPending; the dispatch callback clears it after each send attempt.
   */
  public final List<List<EventRecord>> batches = Collections.synchronizedList(new ArrayList());
  /**
   * Records from batches that failed to send; trimStored may clear them.
   */
  public final List<EventRecord> storedEvents = Collections.synchronizedList(new ArrayList());
  /**
   * True while a dispatch is in flight; handleEvent, handleTimer and dispatchBatches do not start
   * a flush while it is set.
   */
  public final AtomicBoolean sending = new AtomicBoolean(false);
  public final String eventKey;
  public final String stringKey;
  public Handler handler;

  public MessageBatcher() {
    this.eventKey = Decryptor.decode("AzVKPAARBlAzFD4OWCEM");
    this.stringKey = Decryptor.decode("AzVKPAARBlAzFD4eSzwKBg9L");
    // getLabel() runs during construction, before subclass fields are set, so overrides must not
    // depend on them.
    HandlerThread handlerThread = new HandlerThread(getLabel());
    handlerThread.start();
    setupHandler(handlerThread.getLooper());
  }

  public interface Callback2 {
    void onResult(int code, int index);
  }

  public abstract String getBatchName();

  public static void runFlushPending(MessageBatcher server) {
    server.flushPending();
  }

  public final void scheduleFlush(String source) {
    // Removing a queued flush first keeps at most one pending; three calls 100 ms apart give one
    // flush 500 ms after the last.
    this.handler.removeMessages(3);
    Message message = this.handler.obtainMessage();
    message.what = 3;
    this.handler.sendMessageDelayed(message, BATCH_FLUSH_DELAY_MS);
  }

  public static void runHandleEvent(MessageBatcher server, Message message) {
    server.handleEvent(message);
  }

  /**
   * The source travels under stringKey; handleTimer flushes only when it reads back a non-null
   * value.
   */
  public void scheduleTimer(String source, long delayMs) {
    Message message = this.handler.obtainMessage();
    message.what = 11;
    this.handler.removeMessages(11);
    Bundle bundle = new Bundle();
    bundle.putString(this.stringKey, source);
    message.setData(bundle);
    this.handler.sendMessageDelayed(message, delayMs);
  }

  public static List getStoredEvents(MessageBatcher server) {
    return server.storedEvents;
  }

  public static AtomicBoolean getSending(MessageBatcher server) {
    return server.sending;
  }

  /** Merges pending and stored events and splits them into batches of 100 before sending. */
  public final void flushPending() {
    List allEvents = new ArrayList();
    allEvents.addAll(this.pendingEvents);
    allEvents.addAll(ObjectFileStore.loadEvents(getStoreName()));
    double size = (double) allEvents.size();
    // Batch count is the size divided by 100, rounded up: 250 records give 3 batches, while 0
    // records give none and nothing is dispatched.
    int intValue = Double.valueOf(Math.ceil(1.0d * size / 100.0d)).intValue();
    for (int i = 0; i < intValue; i++) {
      // The last batch takes the remainder, so with 250 records it holds indices 200 to 249.
      if (i + 1 == intValue) {
        ArrayList batch = new ArrayList();
        for (int j = i * 100; j < allEvents.size(); j++) {
          batch.add(allEvents.get(j));
        }
        this.batches.add(batch);
      } else {
        ArrayList batch = new ArrayList();
        for (int j = i * 100; j < (i + 1) * 100; j++) {
          batch.add(allEvents.get(j));
        }
        this.batches.add(batch);
      }
    }
    allEvents.clear();
    // The records now live only in the batches, so the pending queue is emptied.
    this.pendingEvents.clear();
    if (this.batches != null && this.batches.size() > 0) {
      // Batches are appended to the shared field, so any left there by a refused dispatch go out
      // with these.
      dispatchBatches(this.batches, Config.getInstance().getEventType(), getPriority());
    }
  }

  public static void scheduleStoreTrim(MessageBatcher server) {
    server.scheduleStoreTrim();
  }

  public void dispatchBatches(final List<List<EventRecord>> list, final EventType eventType, final int priority) {
    // A refused call logs status 33 and leaves the list as it is.
    if (this.sending.get()) {
      AnalyticsEvents.logStatus(33);
      return;
    }
    this.sending.set(true);
    ThreadPools.executor.execute(new Runnable() {
      @Override
      public void run() {
        MessageBatcher server = MessageBatcher.this;
        // Starts at the last batch; sendBatch recurses toward index 0.
        server.sendBatch(list, list.size() - 1, eventType, priority, new Callback2() {
          @Override
          public void onResult(int code, int index) {
            // Code 0 means every batch from the last index down to 0 succeeded.
            if (code == 0) {
              list.clear();
              MessageBatcher.getSending(server).set(false);
              return;
            }
            // Batches up to the failed index were not sent; keep them for storing.
            for (int k = 0; k <= index; k++) {
              MessageBatcher.getStoredEvents(server).addAll((Collection) list.get(k));
            }
            list.clear();
            MessageBatcher.getSending(server).set(false);
            // Queues trimStored, which may drop the retained records.
            MessageBatcher.scheduleStoreTrim(server);
          }
        });
      }
    });
  }

  public final void scheduleStoreTrim() {
    Message message = this.handler.obtainMessage();
    message.what = 10;
    this.handler.removeMessages(10);
    this.handler.sendMessageDelayed(message, 200L);
  }

  public static void sendBatchOf(MessageBatcher server, List list, int i, EventType eventType, int priority, Callback2 callback) {
    server.sendBatch(list, i, eventType, priority, callback);
  }

  /** Sends batches from the given index down to 0, stopping at the first failure. */
  public final void sendBatch(List<List<EventRecord>> list, int index, EventType eventType, int priority, Callback2 callback) {
    List<EventRecord> batch = list.get(index);
    // A null or empty batch returns at once without reaching the callback.
    if (batch == null || batch.size() <= 0) return;
    Context context = AppContextHolder.getContext();
    CompressedPayload compressedPayload = new CompressedPayload(batch, getBatchName(), "", 1, eventType);
    // execute() returns the finished result, so the whole chain runs on one executor thread.
    Request<Boolean> request = new Request(context, compressedPayload, new ResponseSuccessParser(), false, null, Decryptor.decode("AAZcLQ=="));
    LoadResult loadResult = request.execute();
    boolean success = loadResult.code == 0;
    // Runs for both outcomes, with the result code and the compressed body.
    TypeChecker.check(loadResult.code, compressedPayload.getBody());
    if (!success) {
      Bundle bundle = new Bundle();
      bundle.putInt(Decryptor.decode("Ew9KIAEVNVo6CQQ1VQ=="), loadResult.code);
      AnalyticsEvents.logEvent(4, bundle);
      // Batches 0 through index count as unsent; with 3 batches, a failure at index 1 keeps
      // batches 0 and 1.
      callback.onResult(loadResult.code, index);
    } else if (index > 0) {
      sendBatch(list, index - 1, eventType, priority, callback);
    } else {
      callback.onResult(loadResult.code, index);
    }
  }

  public final void setupHandler(Looper looper) {
    this.handler = new Handler(looper) {
      @Override
      public void handleMessage(Message message) {
        // Codes are 1 event, 2 trim pending, 3 flush, 10 trim stored and 11 timer; any other code
        // is ignored.
        switch (message.what) {
          case 1:
            MessageBatcher.runHandleEvent(MessageBatcher.this, message);
            return;
          case 2:
            MessageBatcher.runTrimPending(MessageBatcher.this);
            return;
          case 3:
            MessageBatcher.runFlushPending(MessageBatcher.this);
            return;
          case 10:
            MessageBatcher.runTrimStored(MessageBatcher.this);
            return;
          case 11:
            MessageBatcher.runHandleTimer(MessageBatcher.this, message);
            return;
        }
      }
    };
  }

  public final void handleTimer(Message message) {
    // While a send is running, the timer message is dropped without rescheduling.
    if (this.sending.get()) {
      return;
    }
    if (NetworkUtils.isConnected(AppContextHolder.getContext())) {
      String string = message.getData().getString(this.stringKey);
      if (string != null) {
        scheduleFlush(string);
        return;
      }
      return;
    }
    // When offline, the pending queue is checked for trimming after 1 s instead.
    scheduleTrimPending();
  }

  public static void runHandleTimer(MessageBatcher server, Message message) {
    server.handleTimer(message);
  }

  public static void runTrimPending(MessageBatcher server) {
    server.trimPending();
  }

  public final void handleEvent(Message message) {
    EventRecord event = (EventRecord) message.getData().getSerializable(this.eventKey);
    if (event != null) {
      // Drops the oldest record once the queue exceeds 800, so it peaks at 801: at 801 one is
      // removed, and the new record makes 801 again.
      if (this.pendingEvents.size() > 800) {
        this.pendingEvents.remove(0);
      }
      this.pendingEvents.add(event);
    }
    // Flushing is skipped when the named banner flag is on, when Config has no instance
    // (flushPending reads it) or while sending.
    if (!BannerConfig.isEnabled(Decryptor.decode("EgNUJQEIDEB1AQ4N")) && Config.getInstance() != null && !this.sending.get()) {
      if (NetworkUtils.isConnected(AppContextHolder.getContext())) {
        scheduleFlush(Decryptor.decode("BQVN"));
      } else {
        scheduleTrimPending();
      }
    }
  }

  public final void trimPending() {
    // ObjectFileStore.isExpired decides, from the list and the store name, whether the queue is
    // dropped.
    if (ObjectFileStore.isExpired(this.pendingEvents, getStoreName())) {
      this.pendingEvents.clear();
    }
  }

  public static void runTrimStored(MessageBatcher server) {
    server.trimStored();
  }

  public final void scheduleTrimPending() {
    Message message = this.handler.obtainMessage();
    message.what = 2;
    // Replacing a queued trim keeps a single check 1000 ms after the latest request.
    this.handler.removeMessages(2);
    this.handler.sendMessageDelayed(message, 1000L);
  }

  public final void trimStored() {
    // Same check as trimPending, applied to records kept from failed sends.
    if (ObjectFileStore.isExpired(this.storedEvents, getStoreName())) {
      this.storedEvents.clear();
    }
  }
}
