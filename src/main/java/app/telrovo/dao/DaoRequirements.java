/*
 * Implements the empty DaoBase marker and reports no dependencies through an immutable empty list.
 */
package app.telrovo.dao;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public final class DaoRequirements implements DaoBase {
    public static List<Class<?>> dependencies() {
        return Collections.emptyList();
    }
}
