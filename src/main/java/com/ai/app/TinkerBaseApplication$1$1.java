package com.ai.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.core.main.UserAttribution;
import app.env.core.api.BuildEnv;

public final class TinkerBaseApplication$1$1 extends Lambda implements Function1 {
    public final TinkerBaseApplication application;

    public TinkerBaseApplication$1$1(TinkerBaseApplication application) {
        super(1);
        this.application = application;
    }

    public final void handle(UserAttribution.Source attribution) {
        this.application.onAttributionComplete(application.getApplication(), attribution, BuildEnv.isDebugBuild());
    }

    @Override
    public Object invoke(Object o) {
        this.handle((UserAttribution.Source) o);
        return Unit.INSTANCE;
    }
}
