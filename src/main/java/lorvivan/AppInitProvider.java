/*
 * Passes a new SearchFileProvider to the ProviderDelegate base constructor and adds no behavior of
 * its own.
 */
package lorvivan;

import app.core.routing.provider.ProviderDelegate;

import app.web.ui.file.SearchFileProvider;

public final class AppInitProvider extends ProviderDelegate {
    public AppInitProvider() {
        super(new SearchFileProvider());
    }
}
