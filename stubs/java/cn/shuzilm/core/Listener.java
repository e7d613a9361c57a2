// Stand-in for the Shuzilm device-id SDK's query callback (cn.shuzilm.core, a vendor AAR, not served).
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
