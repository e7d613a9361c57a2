package org.galmera.mediation.activity.alias;

import org.galmera.mediation.activity.InlandInterActivity;

/**
 * Alias activity for the Inland Interstitial View ad.
 */
public class InterstitialAliasActivity extends InlandInterActivity {

}
