package app.ad.base;

import app.util.option.IntProvider;

public abstract class AdSlot<T> extends AdContainer implements IntProvider {

    public abstract void bind();
}
