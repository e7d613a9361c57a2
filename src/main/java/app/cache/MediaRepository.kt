/*
 * Keeps one shared, growing in-memory list of media, appending each page fetched ten items at a
 * time and reporting the outcome through callbacks.
 */
package app.cache

import app.ui.gallery.data.album.model.MediaResult
import app.ui.gallery.data.album.model.ImageMediaSource
import app.ui.gallery.data.album.model.Media
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 媒体仓库 缓存媒体信息
 *
 */
object MediaRepository {

  /**
   * 刷新次数，同时作为请求页码
   */
  private var refreshCount = 1

  /**
   * 媒体信息
   */
  val cachedEntries = mutableListOf<Media>()

  /** The cached media, as the adapter reads them. */
  fun cachedEntries(): List<Media> = cachedEntries

  /**
   * The counter starts at 1 and is pre-incremented, so the first call requests page 2 and the next
   * requests page 3.
   */
  fun refresh(onSuccess: (haveMore: Boolean) -> Unit, onFailed: () -> Unit) =
      startRefresh(++refreshCount, onSuccess, onFailed)

  fun startRefresh(
    page: Int = 1,
    onSuccess: (haveMore: Boolean) -> Unit,
    onFailed: () -> Unit
  ) {
    MainScope().launch {
      // 每页请求 10 条
      when (val it = ImageMediaSource.repository().fetchMedia(page, 10)) {
        is MediaResult.Error -> onFailed()
        is MediaResult.Media -> {
          cachedEntries.addAll(it.items())
          // haveMore is true whenever this page held at least one item, even if it held fewer than
          // ten.
          onSuccess(it.items().isNotEmpty())
        }
      }
    }
  }
}
