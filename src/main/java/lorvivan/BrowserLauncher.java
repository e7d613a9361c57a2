/*
 * Empty subclass of AdPlatform; all of its behavior comes from the base class.
 */
package lorvivan;

import app.platform.core.AdPlatform;

public class BrowserLauncher extends AdPlatform {
}
