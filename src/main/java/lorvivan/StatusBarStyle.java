/*
 * Empty subclass of BaseStatusBarStyle that inherits all of its behavior.
 */
package lorvivan;

import app.platform.core.BaseStatusBarStyle;

public class StatusBarStyle extends BaseStatusBarStyle {
}
