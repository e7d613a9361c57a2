/*
 * Shows a preview screen built on PicturePreviewFragment. newInstance stores a start position and
 * a list of works as arguments, onInit runs the inherited preview setup after the base init, and
 * updateViewState is overridden to do nothing.
 */
package app.ui.discover

import android.os.Bundle
import app.ai.bean.AiPaintRequestProvider
import java.io.Serializable

class AppHost : PicturePreviewFragment() {
    companion object {
        fun newInstance(
            position: Int,
            fileList: List<AiPaintRequestProvider>?
        ): AppHost {
            val fragment = AppHost()
            val bundle = Bundle()
            bundle.putInt("currentPosition", position)
            // The list is cast to Serializable, so its runtime type must implement it or this cast
            // throws.
            bundle.putSerializable("works", fileList as Serializable?)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        initPreview()
    }

    override fun updateViewState() {
        // do nothing
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
