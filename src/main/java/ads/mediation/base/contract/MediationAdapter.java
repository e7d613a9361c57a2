package ads.mediation.base.contract;

import android.view.ViewGroup;

import ads.listener.AdMarker;
import app.ads.model.AdResolver;

public abstract class MediationAdapter<EventListener extends AdMarker, Parmeter>
		extends AdResolver {

	public abstract void attachTo(ViewGroup parentView);

	public abstract void setListener(EventListener listener);
}
