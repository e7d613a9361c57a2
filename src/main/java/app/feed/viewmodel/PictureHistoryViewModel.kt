package app.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.telrovo.DatabaseProvider
import app.telrovo.entity.SelectedPictureHistoryRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each DAO call runs on the IO dispatcher inside viewModelScope, so pending writes are cancelled
 * when the view model is cleared.
 */
class PictureHistoryViewModel: PagedListViewModel() {

    private val dao = DatabaseProvider.selectedPictureHistoryDao()
    /**
     * Only loadRecords refreshes this list, so callers must call it again to see inserts, deletes
     * or updates.
     */
    val records = MutableLiveData<List<SelectedPictureHistoryRecord>>()

    fun loadRecords() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs off the main thread.
            records.postValue(dao.getAll())
        }
    }

    fun insert(url: String) {
        val time = System.currentTimeMillis()
        // Both timestamps start equal.
        val record = SelectedPictureHistoryRecord(0, time, time, url)
        viewModelScope.launch(Dispatchers.IO) {
            dao.insert(record)
        }
    }

    fun delete(record: SelectedPictureHistoryRecord) {
        viewModelScope.launch(Dispatchers.IO) {
            dao.delete(record)
        }
    }

    fun update(record: SelectedPictureHistoryRecord) {
        // This changes the caller's object before the background write.
        record.updateTime = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.IO) {
            dao.update(record)
        }
    }
}
