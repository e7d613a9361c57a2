/*
 * Passes a new SdkProvider to the ProviderDelegate base constructor and adds nothing of its own.
 */
package lorvivan;

import app.core.routing.provider.ProviderDelegate;

import sdk.SdkProvider;

public final class AppDataProvider extends ProviderDelegate {
    public AppDataProvider() {
        super(new SdkProvider());
    }
}
