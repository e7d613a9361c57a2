package app.cache.gate.rule;

/** Every check answers true. */
public final class AlwaysOnGate implements Gate {
    @Override public boolean isAboveBuild() { return true; }
    @Override public boolean isAboveRevision() { return true; }
    @Override public boolean isStale() { return true; }
    @Override public boolean isBelowBuild() { return true; }
    @Override public boolean isRecent() { return true; }
    @Override public boolean isBelowRevision() { return true; }
}
