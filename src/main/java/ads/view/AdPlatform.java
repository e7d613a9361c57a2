package ads.view;

import java.util.ArrayList;
import java.util.List;

/** The hooks every native ad view runs when it is bound or dismissed (none registered here). */
public final class AdPlatform {
    public static final AdPlatform INSTANCE = new AdPlatform();

    public final List<AdInterceptor> interceptors = new ArrayList<>();

    public static AdPlatform get() {
        return INSTANCE;
    }

    public List<AdInterceptor> getInterceptors() {
        return interceptors;
    }
}
