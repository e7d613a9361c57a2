/*
 * Takes an AI painting request from submission to a single result for the UI. generate starts a
 * task through the repository, stores the returned task id in pendingText, waits pollIntervalMs
 * and then polls; submit starts polling for the given string right away. The poll loop checks once
 * a second while pendingText is non-null, and the loading flag keeps to one lookup at a time. The
 * first item of a non-empty page goes to result, while an empty page or an ApiException other than
 * code 411 goes to error; both cases clear pendingText, which ends the loop.
 */
package app.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ai.callback.AiPaintRepository
import app.ai.callback.AiPaintRepository.AiResultBean as PaintItem
import app.ai.bean.AiPaintRequestProvider
import app.ai.bean.AiParams
import app.ai.bean.LabelInfo
import app.config2.RemoteConfig
import app.analytics.event.EventLogger
import app.ai.config.AiCreateConfig
import app.ai.config.CoupletsInfo as CreateOptions
import app.net.PagedResult
import app.net.ApiException
import app.ai.ui.VipManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResultViewModel : ViewModel() {
    private var pendingText: String? = null   // 当前等待结果的文字

    /** Prompt建议列表 */
    private val shuffledLabels = MutableLiveData<ArrayList<CharSequence>>()

    /**
     * Returns the LiveData at once; after half a second it posts the creatingTips list, shuffled
     * in place.
     */
    fun loadShuffled() = shuffledLabels.apply {
        viewModelScope.launch {
            delay(500)
            val labels = AiCreateConfig.getInstance().creatingTips
            labels.shuffle()
            postValue(labels)
        }
    }

    val result = MutableLiveData<PaintItem>()

    // 错误回调
    val error = MutableLiveData<ApiException?>()

    // 轮询间隔，可配置
    val pollIntervalMs = RemoteConfig.getPollIntervalMs()// 毫秒

    fun submit(text: String) {
        pendingText = text
        viewModelScope.launch(Dispatchers.IO) {
            poll()
        }
    }

    var labelInfo: LabelInfo? = null

    fun generate(
        aiParams: AiParams,
        text: String,
        provider: AiPaintRequestProvider?,
        checkPaidList: Int,
        options: CreateOptions?,
        saveToAlbum: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val bizId = VipManager.INSTANCE.getAccountToken()
                val instanceId = AiPaintRepository.INSTANCE.buildUserKeyword(text)
                val taskRequest = AiPaintRepository.INSTANCE.requestAiPaint(
                    aiParams, text, provider, instanceId, checkPaidList, bizId, null
                )
                val taskId = taskRequest.id
                pendingText = taskId
                // Waits the remote-configured interval before the first lookup.
                delay(pollIntervalMs)
                poll()
            } catch (e: ApiException) {
                // The request failed before a task id existed, so any running loop is stopped as
                // well.
                pendingText = null
                error.postValue(e)
            }
        }
    }

    // 每秒查询一次任务结果
    private suspend fun poll() {
        while (true) {
            val currentId = pendingText ?: break   // 被取消/已完成，停止
            // A test-and-set under the lock: if submit and generate both run loops, only one calls
            // loadPaint at a time and the other waits another second.
            val canStart = synchronized(this) { if (!loading) { loading = true; true } else false }
            if (canStart) {                          // 上一轮已结束再开下一轮
                loadPaint(currentId)
            }
            delay(1_000)
        }
    }

    @Volatile
    private var loading = false
    private fun loadPaint(id: String) {
        try {
            loading = true
            val item: PagedResult<PaintItem> = AiPaintRepository.INSTANCE.getAiPaintResult(id)
            if (item.items.isNotEmpty()) {
                EventLogger.logShowEvent("CreateResult", labelInfo?.name, labelInfo?.id, "Succeed", labelInfo?.type, null, null, if (VipManager.isVip()) "Paid" else "Trial", null)

                result.postValue(item.items[0])
                pendingText = null

            } else {
                EventLogger.logShowEvent("CreateResult", labelInfo?.name, labelInfo?.id, "ai result 0", labelInfo?.type, null, null, if (VipManager.isVip()) "Paid" else "Trial", null)
                pendingText = null
                // A page with no items stops polling and is reported as code -1.
                error.postValue(ApiException(-1, ""))
            }
        } catch (e: ApiException) {
            // Code 411 leaves pendingText set, so the next tick asks again; code 500, for example,
            // stops the loop and posts the error.
            if (e.code != 411) {
                pendingText = null
                error.postValue(e)
                EventLogger.logShowEvent("CreateResult", labelInfo?.name, labelInfo?.id, "${e.code}:${e.errorMessage}", labelInfo?.type, null, null, if (VipManager.isVip()) "Paid" else "Trial", null)
            }
        } finally {
            // Reset here so the next tick can start a lookup even after an ApiException.
            loading = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Any poll loop stops at its next null check.
        pendingText = null
    }
}
