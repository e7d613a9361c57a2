/*
 * Runs a throttled device risk check and feeds its result into a StatusGate. checkStatus allows
 * one check per minute and 500 in total, tracked through the dmsv_sp preferences, and then runs
 * DeviceRiskChecker. Its callback reports the flags to a LogSink at most twice a day and at least
 * three hours apart, then calls gate.update with this monitor as the callback. Once the gate
 * becomes allowed, onAllowed unregisters whichever StatusReceivers are set; each of these reruns
 * checkStatus on every broadcast.
 */
package app.gate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.resources.DeviceRiskChecker;

public final class DeviceStatusMonitor implements StatusGate.AllowedCallback {

  public final Context context;
  public final StatusGate gate;
  public StatusReceiver firstReceiver;
  public StatusReceiver secondReceiver;
  public StatusReceiver thirdReceiver;
  public final Throwable identityTrace;

  public DeviceStatusMonitor(Context context, StatusGate gate) {
    this.context = context;
    this.gate = gate;
    // The Throwable captures the call stack of this constructor and is later handed to
    // DeviceRiskChecker.
    identityTrace = new Throwable("identity xpsd th");
  }

  @Override
  public void onAllowed() {
    unregisterReceivers(context);
  }

  /**
   * Each receiver is unregistered only if its field is non-null, because
   * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
   * registered.
   */
  public void unregisterReceivers( @NonNull Context context) {
    if (thirdReceiver != null) {
      context.unregisterReceiver(thirdReceiver);
    }
    if (firstReceiver != null) {
      context.unregisterReceiver(firstReceiver);
    }
    if (secondReceiver != null) {
      context.unregisterReceiver(secondReceiver);
    }
  }

  /** Check the device status monitoring.
   *
   * 检测设备是否具有运行条件
   *
   * 符合运行-停止监听
   *
   * @return true 检查次数超过上限，false 已开启检测或近期检测过而跳过 */
  public boolean checkStatus( @NonNull Context context ) {
    final String SPFile = "dmsv_sp";
    final String limitTimeKey = "key_device_status_check_last_time";
    final String limitNumKey = "key_device_status_check_num";
    SharedPreferences sp
        = context.getSharedPreferences(SPFile, Context.MODE_PRIVATE);
    // 上次检查时间限制 1分钟
    long lastCheckTime = sp.getLong(limitTimeKey, 0);
    long now = System.currentTimeMillis();
    long delta = now - lastCheckTime;
    // A non-positive delta means the clock moved back, and it is treated as a fresh window. With
    // no stored time, lastCheckTime is 0, so delta is large and the check runs.
    if (delta <= 0 || delta >= 60000) {
      // 次数限制
      int num = sp.getInt(limitNumKey, 0);
      num++;
      // The counter is not reset in this method, so after 500 checks each call returns true
      // without saving the count.
      if (num > 500) {
        // 超过次数上限
        return true;
      }
      sp.edit()
          .putInt(limitNumKey, num)
          .putLong(limitTimeKey, System.currentTimeMillis())
          .apply();
    } else {
      return false;
    }
    // 开启检测流程



    new DeviceRiskChecker(identityTrace).check(context, spo ->{
      boolean includeRisk =
          spo[0]
              || spo[1]
              || spo[3]
              || spo[4]
              || spo[9]
              || spo[10]
              || spo[11];
      /** ------------------------------------ 上报SPO --------------------------------------- */
      LogSink logger = new EventLogger();
      long lastLogTime = sp.getLong("last_log_time", 0L);
      boolean canLog = false;
      long realtime = System.currentTimeMillis();
      // Example: a log at 10:00 blocks reports until 13:00. A clock set back before lastLogTime
      // skips this window and falls through to the daily count.
      if (realtime >= lastLogTime && lastLogTime + 3 * 3600L * 1000L > realtime) {
        canLog = false;
      } else {
        //获取已上报的日期和数量
        int lastLogDate = sp.getInt("last_log_day", 0);
        // Day numbers count whole UTC days since the epoch, so the limit of two reports per day
        // resets at UTC midnight.
        int realDate = (int) (realtime / 86400000L);
        int currDayLoggedNum = sp.getInt("log_count", 0);
        if (realDate != lastLogDate) {
          currDayLoggedNum = 0;
        }
        canLog = currDayLoggedNum < 2;
      }
      if (canLog) { //检测状态 上报
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "dmsv");
        bundle.putString("action_s", "key_device_status_spo");
        bundle.putString("result_code_s", String.valueOf(includeRisk));
        logger.log(bundle);
        // The callback array must hold at least 14 flags, because one event is sent per index from
        // 0 to 13.
        for (int i = 0; i < 14; i++) {
          bundle = new Bundle();
          final String action = "key_device_status_spo_"+i;
          bundle.putString("name_s", "dmsv");
          bundle.putString("action_s", action);
          bundle.putString("result_code_s", String.valueOf(spo[i]));
          logger.log(bundle);
        }
        //上报完成后，更新日期及数量
        long currLoggedTime = System.currentTimeMillis();
        int currLoggedDay = (int) (currLoggedTime / 86400000L);
        int currDayLoggedNum = sp.getInt("log_count", 0);
        if (currLoggedDay != sp.getInt("last_log_day", 0)) {
          currDayLoggedNum = 0;
        }

        currDayLoggedNum++;//记录加1；
        sp.edit().putLong("last_log_time", currLoggedTime)
            .putInt("last_log_day", currLoggedDay)
            .putInt("log_count", currDayLoggedNum)
            .commit();
      }


      /** ------------------------------------ 结束上报SPO --------------------------------------- */



      gate.update( context, includeRisk, this);
    });
    return false;
  }

  public final class StatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      checkStatus(context);
    }
  }
}
