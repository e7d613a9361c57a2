/*
 * Contract for reading the current Attribution from an Android Context.
 */
package app.attribution;

import android.content.Context;

public interface AttributionProvider {

    Attribution getAttribution(Context context);
}
