// Stand-in for the Hulk mediation SDK's native media view (org.hulk.mediation, no public coordinates;
// ad services are not rebuilt): the frame a native ad's picture or video goes in.
package org.hulk.mediation.openapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeMediaView extends FrameLayout {
    public NativeMediaView(Context context) {
        super(context);
    }

    public NativeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
