/*
 * Empty subclass of AdIdentifiers that adds nothing to its base.
 */
package lorvivan;

import app.platform.core.AdIdentifiers;

public class SharedConfig extends AdIdentifiers {
}
