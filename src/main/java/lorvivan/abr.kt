/*
 * Shows one AI history work from a list passed in by the launching activity and lets the user
 * delete it. The list and index travel in the intent, and onCreate reads them before initViews
 * loads the picture and attaches the delete action. After the server confirms a delete, the item
 * leaves the local list, the remaining non-null works are posted on the EventBus, and the screen
 * closes.
 */
package lorvivan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ai.ui.VipManager.INSTANCE as VipManager
import app.ai.callback.AiPaintRepository.INSTANCE as AiPaintApi
import app.ui.toolbar.BaseToolbarActivity
import app.ai.bean.AiHistoryRecord
import app.common.util.ToastUtils2
import com.bumptech.glide.Glide
import app.ai.model.AIWorkDeleteEvent
import app.ai.net.api.ApiException
import app.ui.widget.ClickHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class abr : BaseToolbarActivity() {

    /**
     * A value of -1 means no position was given, and deleteWork then skips the local removal.
     */
    private var currentPosition = -1
    private var works: MutableList<AiHistoryRecord?>? = null

    companion object {
        fun startActivity(activity: Activity, works: MutableList<AiHistoryRecord?>, currentPos: Int) {
            val intent = Intent(activity, abr::class.java)
            intent.putExtra("currentPosition", currentPos)
            // This cast needs the passed list to be Serializable at runtime, and onCreate reads it
            // back with an unchecked cast.
            intent.putExtra("works", works as Serializable)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_ai_work
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra yields -1, so getOrNull returns null and no picture loads.
        currentPosition = intent.getIntExtra("currentPosition", -1)
        val temp = intent.getSerializableExtra("works")
        @Suppress("UNCHECKED_CAST")
        works = temp as? MutableList<AiHistoryRecord?>
        initViews()
    }

    fun initViews() {
        // the work shown: its picture
        works?.getOrNull(currentPosition)?.let { Glide.with(this).load(it.resultUrl).into(findViewById(R.id.iv_work)) }
        ClickHelper.handleDoubleClick(findViewById(R.id.delete_btn)) {
            deleteWork()
        }
    }

    private fun deleteWork() {
        lifecycleScope.launch {
            try {
                // The delete request runs off the main thread and needs a signed-in token
                val success = withContext(Dispatchers.IO) {
                    val token = VipManager.getAccountToken()
                    if (token != null) {
                        val work = works?.getOrNull(currentPosition)
                        // An id that is missing or not numeric is sent to the server as -1.
                        val id = work?.id?.toIntOrNull() ?: -1
                        AiPaintApi.deleteWork(id, token)
                    } else {
                        // Without a token, success is false, so the screen stays open and no toast
                        // is shown.
                        false
                    }
                }

                // The item is removed only after the server reports success, so the list in the
                // event matches the server.
                if (success && currentPosition != -1) {
                    works?.removeAt(currentPosition)
                    EventBus.getDefault().post(
                        AIWorkDeleteEvent(works = works?.filterNotNull())
                    )
                    finish()
                }
            } catch (e: ApiException) {
                // Only ApiException is caught here, so any other exception is not handled in this
                // block.
                ToastUtils2.showToastAsync(this@abr, getString(R.string.delete_failed))
            }
        }
    }
}
