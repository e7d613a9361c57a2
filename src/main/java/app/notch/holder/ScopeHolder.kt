/*
 * Gives subclasses a scope on the main dispatcher and a weakly held host; attach and detach set
 * and clear it, release cancels the scope.
 */
package app.notch.holder

import java.lang.ref.WeakReference
import core.ContextHost
import core.Releasable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class ScopeHolder:Releasable {

    @JvmField
    var hostRef: WeakReference<ContextHost>? = null
    @JvmField
    val scope = MainScope()

    open val host:ContextHost? get() = hostRef?.get()

    override fun attach(host: ContextHost) {
        hostRef = WeakReference(host)
    }

    override fun release() {
        scope.cancel()
    }

    override fun detach(host: ContextHost) {
        hostRef?.clear()
        hostRef = null
    }

    fun launch(block: suspend CoroutineScope.() -> Unit) {
        scope.launch(Dispatchers.Main) { block() }
    }
}
