package com.ai.base.config

/**
 * The app's regional build: this is the China build (sign-in by a +86 number or WeChat, Alipay and
 * WeChat Pay), in which the emoji create page asks a signed-out user to sign in first.
 */
object CnConfig {
    const val enabled = true
}
