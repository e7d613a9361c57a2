/*
 * Registration step that succeeds only when the registrar's stored response passes a signature
 * check. register() rebuilds the signed content from the task's identifiers, that response and the
 * cache file name, verifies it, and marks the module registered on success. It runs every hour
 * (1000 × 60 × 60 ms) and retries on the shared RegisterTask intervals.
 */
package app.stats.event;

import org.json.JSONObject;

public class ActivatorModule extends RegisterTaskBase {

    public ActivatorModule(RegisterParams params) {
        super(params);
    }

    @Override
    public boolean register() {
        DeviceRegistrar registrar = task.deviceRegistrar;
        boolean verified = false;
        // When the retry count is zero, verification is skipped and register returns false.
        if (registrar.getRetryCount() != 0) {
            final CacheFileInfo fileInfo = task.getCacheFileInfo();
            final JSONObject response = registrar.getResponse();
            if (response != null) {
                final String signedContent = NetworkSender.buildUrl(task.identifiers, registrar.getResponse(), new StringBuilder(fileInfo.getName()), true);
                verified = CryptoUtils.verify(signedContent, response);
            } else {
                Logger2.log("U SHALL NOT PASS!", null);
            }
        }

        if (verified) {
            registered = true;
        }

        return verified;
    }

    @Override
    public long getIntervalMillis() {
        return 1000 * 60 * 60;
    }

    @Override
    public boolean isRetryable() {
        return true;
    }

    @Override
    public long[] getRetryIntervals() {
        return RegisterTask.retryIntervals;
    }

    @Override
    public String getTag() {
        return "activator";
    }
}
