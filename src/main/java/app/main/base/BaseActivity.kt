package app.main.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/** Base of the guide screens: sets the layout getLayoutRes names, then lets the screen style the status bar. */
abstract class BaseActivity : AppCompatActivity() {
    @LayoutRes
    abstract fun getLayoutRes(): Int

    open fun onSetupStatusBar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        onSetupStatusBar()
    }
}
