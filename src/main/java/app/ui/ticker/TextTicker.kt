/*
 * Shows a list of texts on a switcher one at a time, advancing on a main-thread coroutine until
 * stop clears the flag and cancels the job. start rejects an empty list.
 */
package app.ui.ticker

import lorvivan.TipSwitcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TextTicker(val switcher: TipSwitcher?, val texts: List<CharSequence>) {
    private var index = 0
    private var job: Job? = null
    var running = false
    var interval = 3500L //默认轮播时间间隔
    var duration = 500L //默认轮播动画时间

    fun stop() {
        running = false
        job?.cancel()
    }

    fun start() {
        if (texts.isEmpty()) throw IndexOutOfBoundsException("")
        running = true
        runTicker()
        switcher?.inAnimation?.duration = duration
        switcher?.outAnimation?.duration = duration
    }

    fun runTicker() {
        job = CoroutineScope(Dispatchers.Main).launch {
            while (running && isActive) {
                // The index advances before the first setText, so with 3 texts the order shown is
                // 1, 2, 0, 1.
                index = if (index < texts.size - 1) index + 1 else 0
                switcher?.setText(texts[index])
                // Each wait covers the animation plus the interval, 500 + 3500 = 4000 ms by
                // default.
                delay(duration + interval)
            }
        }
    }
}
