/*
 * Passes a new androidx FileProvider to the ProviderDelegate base constructor and adds nothing
 * else.
 */
package lorvivan;

import androidx.core.content.FileProvider;

import app.core.routing.provider.ProviderDelegate;

public final class AppFileProvider extends ProviderDelegate {
    public AppFileProvider() {
        super(new FileProvider());
    }
}
