package app.cache.gate.rule;

/** Every check answers false. */
public final class NeverGate implements Gate {
    @Override public boolean isAboveBuild() { return false; }
    @Override public boolean isAboveRevision() { return false; }
    @Override public boolean isStale() { return false; }
    @Override public boolean isBelowBuild() { return false; }
    @Override public boolean isRecent() { return false; }
    @Override public boolean isBelowRevision() { return false; }
}
