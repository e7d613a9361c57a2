// Stand-in for an in-house SDK's application lifecycle handler base (app.platform.core, no public
// coordinates; the app's lorvivan.AppLifecycleHandler extends it): nothing registers it here.
package app.platform.core;

public class ApiException {
}
