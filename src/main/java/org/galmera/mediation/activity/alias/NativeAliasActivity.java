package org.galmera.mediation.activity.alias;

import org.galmera.mediation.activity.InlandNatActivity;

/**
 * Alias activity for the Inland Native View ad.
 */
public class NativeAliasActivity extends InlandNatActivity {

}
