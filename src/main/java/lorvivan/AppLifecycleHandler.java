/*
 * Empty subclass of ApiException that adds no fields or methods to its base.
 */
package lorvivan;

import app.platform.core.ApiException;

public final class AppLifecycleHandler extends ApiException {
}
