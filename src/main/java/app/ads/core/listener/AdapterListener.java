package app.ads.core.listener;

import ads.listener.AdMarker;

/** Events of a network adapter's ad as the ad screens listen to them (none they act on yet). */
public interface AdapterListener extends AdMarker {
}
