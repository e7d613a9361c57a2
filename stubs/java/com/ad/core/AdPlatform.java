package com.ad.core;

/**
 * Stand-in for the ad SDK's platform type (an ad service, not rebuilt): the share dialogs name it
 * for the ad platforms they leave out; no ads are shown, so it has no members.
 */
public final class AdPlatform {
}
