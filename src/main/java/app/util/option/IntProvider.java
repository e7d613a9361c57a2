package app.util.option;

import com.google.common.base.Optional;

/** A loaded ad as the mediation ranks it: whether it can show, and its priority when it has one. */
public interface IntProvider {
    boolean isReady();

    Optional<Integer> getPriority();
}
