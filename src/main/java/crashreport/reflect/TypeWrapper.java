package crashreport.reflect;

import crashreport.common.base.AppEventBus;

public interface TypeWrapper {
    Class<?> getRawType();
    TypeWrapper getSuperType();
    /**
     * Interfaces come back as AppEventBus entries, not as TypeWrapper instances.
     */
    AppEventBus[] getInterfaces();
}
