package ads.mediation.base.contract;

import ads.listener.AdMarker;
import app.util.option.IntProvider;

public abstract class AdapterBase<T>
		extends MediationAdapter<AdMarker, Object>
		implements IntProvider {

	public abstract void release();

    /** release under the name the ad holder uses. */
    public void clear() {
        release();
    }
}
