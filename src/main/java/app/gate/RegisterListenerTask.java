/*
 * Registers a listener with a StatusGate under the gate's lock, first telling it any state that is
 * already known.
 */
package app.gate;

import core.status.api.listener.Album;

/**
 * 注册监听：状态已确定时立即通知，状态未通过时加入监听列表
 */
public final class RegisterListenerTask implements Runnable {
  public final StatusGate gate;
  public final Album listener;

  public RegisterListenerTask(StatusGate gate, Album listener) {
    this.gate = gate;
    this.listener = listener;
  }

  @Override
  public void run() {
    synchronized (gate) {
      if (gate.allowed != null) {
        gate.dispatch(listener, gate.allowed);
        // A listener that has already been told allowed is not kept. After false it stays listed
        // for the next change.
        if (gate.allowed) {
          return;
        }
      }
      gate.listeners.add(listener);
    }
  }
}
