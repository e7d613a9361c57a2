package org.galmera.mediation.activity.alias;

import org.galmera.mediation.activity.InlandSplActivity;

/**
 * Alias activity for the Inland Splash View ad.
 */

public class SplashAliasActivity extends InlandSplActivity {

}
