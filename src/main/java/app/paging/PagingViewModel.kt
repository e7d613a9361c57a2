/*
 * Loads photos from an Album in pages of pageSize and reports results through LiveData fields. A
 * context must be given through init or attach first; without one, fetches yield null and are
 * handled like an empty page. refresh restarts at page 1 and posts to photos, while loadMore
 * advances currentPage and posts to morePhotos. Both update hasMore, which gates later loadMore
 * calls, and all work runs on the IO dispatcher, so results go out by postValue.
 */
package app.paging

import android.content.Context
import android.net.Uri
import app.util.ui.ui.toFile
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import data.Album
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Photo
import java.util.ArrayList

class PagingViewModel : ViewModel() {
    private val album = Album()
    val photos = MutableLiveData<ArrayList<Photo>>()
    val morePhotos = MutableLiveData<ArrayList<Photo>>()
    private val nextPages = MutableLiveData<Boolean>()
    val loadFinished = MutableLiveData<Boolean>()
    val endReached = MutableLiveData<Boolean>()
    private val pageSize = 20
    /**
     * Page last requested: refresh sets it to 1 and each loadMore adds one, and an empty fetch
     * steps it back so that page is asked for again.
     */
    private var currentPage = 0
    /**
     * Becomes false once a fetch returns fewer than pageSize photos, e.g. 12 of 20, after which
     * loadMore returns at once until refresh gets a full page.
     */
    private var hasMore = true

    private val scope = MainScope()
    var context: Context? = null

    fun addPhoto(path: String) {
        scope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                val photo = Photo()
                photo.path = path
                context?.let {
                    album.add(it, photo)
                }
                // Posted even when no context is set and nothing was added.
                loadFinished.postValue(true)
            }
        }
    }

    fun refresh() {
        currentPage = 1
        scope.launch(Dispatchers.IO) {
            val photos = withContext(Dispatchers.IO) {
                context?.let {
                    album.fetch(
                        it,
                        currentPage, pageSize
                    )
                }
            }
            // A null result from a missing context also lands here, moving currentPage from 1 to
            // 0.
            if (photos.isNullOrEmpty()) {
                currentPage--
                endReached.postValue(true)
            } else {
                // Qualified because the local val photos shadows the field.
                this@PagingViewModel.photos.postValue(photos)
                loadFinished.postValue(true)
                if (photos.size < pageSize) {
                    hasMore = false
                    nextPages.postValue(true)
                } else {
                    hasMore = true
                }
            }
        }
    }

    fun loadMore() {
        if (!hasMore) {
            return
        }
        currentPage++
        scope.launch(Dispatchers.IO) {
            val newPhotos = withContext(Dispatchers.IO) {
                context?.let {
                    album.fetch(
                        it,
                        currentPage, pageSize
                    )
                }
            }
            if (newPhotos.isNullOrEmpty()) {
                // Undoes the increment so a later call retries this page.
                currentPage--
                endReached.postValue(true)
            } else {
                morePhotos.postValue(newPhotos)
                loadFinished.postValue(true)
                if (newPhotos.size < pageSize) {
                    hasMore = false
                    nextPages.postValue(true)
                } else {
                    hasMore = true
                }
            }
        }
    }

    /** The names the about tab uses for the members above. */
    fun init(context: Context?) {
        this.context = context?.applicationContext
    }

    fun nextPage() = loadMore()

    fun photoList(): MutableLiveData<ArrayList<Photo>> = photos

    fun nextPhotoList(): MutableLiveData<ArrayList<Photo>> = morePhotos

    /**
     * loadingState and saveResult return the same LiveData as loadFinished, so observers of one
     * also see save and load results.
     */
    fun loadingState(): MutableLiveData<Boolean> = loadFinished

    /** The names the photo editor uses: it attaches the context, records its saved picture as a work, and waits for that. */
    fun attach(context: Context?) = init(context)

    fun saveImage(uri: Uri?) {
        if (uri == null) {
            // A null uri reports false on the shared loadFinished without launching work.
            loadFinished.postValue(false)
            return
        }
        scope.launch(Dispatchers.IO) {
            val photo = Photo()
            photo.path = uri.toFile()?.path
            photo.uri = uri.toString()
            context?.let { album.add(it, photo) }
            loadFinished.postValue(true)
        }
    }

    fun saveResult(): MutableLiveData<Boolean> = loadFinished

    override fun onCleared() {
        // Cancels coroutines launched from scope when the ViewModel is cleared.
        scope.cancel()
        super.onCleared()
    }

}
