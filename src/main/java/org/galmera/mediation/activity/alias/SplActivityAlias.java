/*
 * Adds nothing to InlandSplActivity; it gives that behavior a separate class name.
 */
package org.galmera.mediation.activity.alias;

import org.galmera.mediation.activity.InlandSplActivity;

public class SplActivityAlias extends InlandSplActivity {
}
