package app.cache.gate.rule;

/** LaunchTracker's rule for the build/revision and freshness checks. */
public interface Gate {
    boolean isAboveBuild();

    boolean isAboveRevision();

    boolean isStale();

    boolean isBelowBuild();

    boolean isRecent();

    boolean isBelowRevision();
}
