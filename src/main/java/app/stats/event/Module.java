/*
 * Abstract contract for a module. It exposes status flags (enabled, required, supported,
 * available, verified, pending, active), its name and a value map. It also hands out related
 * objects such as cache info, identifiers, report, checker, schedule and fetch task, and nests a
 * Validator interface that judges a string array.
 */
package app.stats.event;

import java.util.Map;

import app.stats.fetch.Fetcher;
import app.stats.event.validation.Checker;

public abstract class Module {

    public abstract boolean isEnabled();
    public abstract boolean isRequired();
    public abstract String getName();
    public abstract boolean isSupported();
    public abstract CacheFileInfo getCacheInfo();
    public abstract AdIdentifiers getIdentifiers();
    public abstract boolean isAvailable();
    public abstract ReportTask getReport();
    public abstract Checker getChecker();
    public abstract boolean isVerified();

    public abstract ApiException getSchedule();
    public abstract boolean isPending();
    public abstract Fetcher getFetchTask();
    public abstract boolean isActive();
    public abstract Map<String, Object> getValues();

    public interface Validator {
        boolean validate(String[] input);
    }
}
