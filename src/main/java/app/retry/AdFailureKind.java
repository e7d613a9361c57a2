package app.retry;

/** Why an ad request failed (RewardVideoAdapter's kind). */
public enum AdFailureKind {
    ERROR
}
