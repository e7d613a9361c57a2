/*
 * Keeps an in-memory set of experiment records and moves records between begun and finished
 * states. Begin and finish events are broadcast within the app package, and the receiver applies
 * them in each process, with only the main process writing to DatabaseStore. syncRecords merges a
 * fresh record list into the set and, on change, broadcasts a reload that makes other processes
 * reload from the store. register wires the receiver, installs getJson as the settings id provider
 * and loads stored records; every reader copies the set under its lock before iterating.
 */
package app.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import app.cache.store.AppContextHolder
import app.settings2.SettingsCenter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object ExperimentManager {
   /**
    * Lock this set itself when reading or replacing its contents; callers work on copies taken
    * under that lock.
    */
   @JvmStatic
   val records = HashSet<CacheRecord>()

   @JvmStatic
   fun getJson(): String? = buildJson()

   @JvmStatic
   fun buildJson(): String? {
      // Working on a copy lets the loops and finishRecord's broadcasts run outside the lock.
      val snapshot = HashSet<CacheRecord>()
      synchronized(records) {
         snapshot.addAll(records)
      }

      // Active records that have become valid are finished first; finishRecord clears isActive, so
      // they drop out of the pending filter below. Example: A active and valid, B active and not
      // valid, C inactive gives A finished and a JSON array holding only B's fid, lid and vid.
      val finished = ArrayList<CacheRecord>()
      for (record in snapshot) {
         if (record.isActive && record.isValid()) {
            finished.add(record)
         }
      }

      for (record in finished) {
         finishRecord(record)
      }

      val pending = ArrayList<CacheRecord>()
      for (record in snapshot) {
         if (record.isActive && !record.isValid()) {
            pending.add(record)
         }
      }

      // Null, not an empty array, means no active record is still waiting to become valid.
      if (pending.isEmpty()) {
         return null
      }

      val array = JSONArray()
      for (record in pending) {
         val item = JSONObject()
         item.put("fid", record.fid)
         item.put("lid", record.lid)
         item.put("vid", record.vid)
         array.put(item)
      }

      return array.toString()
   }

   @JvmStatic
   fun finishRecord(record: CacheRecord) {
      // Local flags are cleared at once; the broadcast then has the receiver in each process clear
      // them too and, in the main process, persist the record.
      record.isActive = false
      record.needsSync = false
      logExperimentEvent(record.fid, record.lid, record.vid, "finish")

      val intent = Intent("action_experiment_finish").apply {
         setPackage(AppContextHolder.getContext().packageName)
         putExtra("ext_fid", record.fid)
         putExtra("ext_lid", record.lid)
         putExtra("ext_vid", record.vid)
      }
      // runCatching drops any exception from sendBroadcast, so a failed send leaves local flags
      // cleared but other processes unchanged.
      runCatching {
         AppContextHolder.getContext().sendBroadcast(intent)
      }
   }

   @JvmStatic
   fun hasActiveTag(tag: String): Boolean {
      val snapshot = HashSet<CacheRecord>()
      synchronized(records) {
         snapshot.addAll(records)
      }

      // Only the tag and isValid are checked; isActive is not consulted.
      return snapshot.any { it.tags.contains(tag) && it.isValid() }
   }

   @JvmStatic
   fun reloadFromStore() {
      // Only non-main processes replace their set with a fresh load; clear and refill share one
      // lock, so readers never copy a half-filled set.
      if (!AppContextHolder.isMainProcess()) {
         GlobalScope.launch(CloudConfig.context()) {
            synchronized(records) {
               records.clear()
               records.addAll(DatabaseStore.loadRecords())
            }
         }
      }
   }

   @JvmStatic
   fun syncRecords(records: ArrayList<CacheRecord>) {
      // newRecords keeps the set as it was, for finding dropped records later; oldRecords becomes
      // the merged result. Example: current {A,B}, incoming [B2,C], B2 equal to B with a new
      // version, C with state 1: A is removed, B takes B2's version, C begins, the set becomes
      // {B,C}, a reload is broadcast and A is finished if active.
      val newRecords = HashSet<CacheRecord>()
      val oldRecords = HashSet<CacheRecord>()
      synchronized(this.records) {
         newRecords.addAll(this.records)
         oldRecords.addAll(this.records)
      }

      // A size difference alone already counts as a change.
      var executed = false
      if (oldRecords.size != records.size) {
         executed = true
      }

      var changed = false
      // Records that are not part of the incoming list
      val removed = oldRecords.subtract(records)
      val finished = ArrayList<CacheRecord>()
      for (record in removed) {
         if (record.isActive) {
            finished.add(record)
         }
      }

      // changed is true when any record was removed; otherwise it takes the size check's result.
      if (!oldRecords.removeAll(removed)) {
         if (!executed) {
            changed = false
         } else {
            changed = true
         }
      } else {
         changed = true
      }

      for (record in oldRecords) {
         // Every record left here is also in the incoming list, so indexOf finds it through
         // CacheRecord equality; the existing object keeps its flags and only takes the incoming
         // version and tags.
         val incoming = records[records.indexOf(record)]
         var dirty = false
         if (record.version != incoming.version) {
            record.version = incoming.version
            dirty = true
         }
         if (record.tags != incoming.tags) {
            record.tags = incoming.tags
            dirty = true
         }

         // Once true, changed stays true for the rest of the loop.
         if (dirty || changed) {
            changed = true
         } else {
            changed = false
         }
      }

      // Leaves only records new to the set; those with state 1 begin right away.
      records.removeAll(oldRecords)
      for (record in records) {
         if (record.state == 1) {
            record.isActive = true
            logExperimentEvent(record.fid, record.lid, record.vid, "begin")
         }
      }

      // addAll returns true when any new record was added.
      if (oldRecords.addAll(records) || changed) {
         executed = true
      } else {
         executed = false
      }

      // The caller's list is overwritten with the merged set.
      records.clear()
      records.addAll(oldRecords)

      // When DatabaseStore reports a reload is needed for the merged list, every record is flagged
      // needsSync.
      if (DatabaseStore.shouldReload(records)) {
         for (record in records) {
            record.needsSync = true
         }
      }

      if (executed) {
         val intent = Intent("act_exper_data_reload").apply {
            setPackage(AppContextHolder.getContext().packageName)
         }
         runCatching {
            AppContextHolder.getContext().sendBroadcast(intent)
         }

         // Active records that were dropped by this sync get finished
         val dropped = newRecords.subtract(oldRecords)
         val stillActive = ArrayList<CacheRecord>()
         for (record in dropped) {
            if (record.isActive) {
               stillActive.add(record)
            }
         }

         for (record in stillActive) {
            finishRecord(record)
         }
      }

      // Replacing the shared set under one lock means readers copy either the old set or the full
      // merge.
      synchronized(this.records) {
         this.records.clear()
         this.records.addAll(oldRecords)
      }
   }

   @JvmStatic
   fun beginExperiment(fid: String?, lid: String?, vid: String?) {
      if (fid == null || lid == null || vid == null) {
         return
      }

      val snapshot = HashSet<CacheRecord>()
      synchronized(records) {
         snapshot.addAll(records)
      }

      // Only the first inactive record with matching ids is activated; when none matches, the main
      // process still stores and logs below.
      var found: CacheRecord? = null
      for (record in snapshot) {
         if (!record.isActive && record.fid == fid && record.lid == lid && record.vid == vid) {
            found = record
            break
         }
      }

      if (found != null) {
         found.needsSync = false
         found.isActive = true
      }

      // Only the main process persists, storing every active record with needsSync false,
      // including the one just activated; other processes only change in-memory flags.
      if (AppContextHolder.isMainProcess()) {
         val deactivated = ArrayList<CacheRecord>()
         for (record in snapshot) {
            if (record.isActive && !record.needsSync) {
               deactivated.add(record)
            }
         }

         GlobalScope.launch(CloudConfig.context()) {
            // Flag the records once the store accepted them
            if (DatabaseStore.storeRecords(deactivated, true)) {
               for (record in deactivated) {
                  record.needsSync = true
               }
            }
         }
         logExperimentEvent(fid, lid, vid, "begin")
      }
   }

   @JvmStatic
   fun logExperimentEvent(fid: String, lid: String, vid: String, action: String) {
      val data = Bundle().apply {
         putString("action_s", action)
         putString("fid_s", fid)
         putString("lid_s", lid)
         putString("vid_s", vid)
      }

      // The action and ids travel as a Bundle to StatsReporter.current() under a fixed message
      // code.
      AppContextHolder.sendMessage(StatsReporter.current(), 84017269, data)
   }

   @JvmStatic
   fun beginTaggedExperiments(tag: String) {
      val snapshot = HashSet<CacheRecord>()
      synchronized(records) {
         snapshot.addAll(records)
      }

      // Candidates are inactive, tagged and not yet valid; they are not activated here, only
      // through the begin broadcast handled by beginExperiment in each process.
      val candidates = ArrayList<CacheRecord>()
      for (record in snapshot) {
         if (!record.isActive && record.tags.contains(tag) && !record.isValid()) {
            candidates.add(record)
         }
      }

      for (record in candidates) {
         record.needsSync = false
      }

      for (record in candidates) {
         val intent = Intent("action_experiment_begin").apply {
            setPackage(AppContextHolder.getContext().packageName)
            putExtra("ext_fid", record.fid)
            putExtra("ext_lid", record.lid)
            putExtra("ext_vid", record.vid)
         }
         runCatching {
            AppContextHolder.getContext().sendBroadcast(intent)
         }
      }
   }

   @JvmStatic
   fun register() {
      val context = AppContextHolder.getContext()
      val receiver = ExperimentReceiver()
      val filter = IntentFilter("action_experiment_begin").apply {
         addAction("act_exper_data_reload")
         addAction("action_experiment_finish")
      }
      // Each call registers another receiver instance, so each broadcast is handled once per call.
      context.registerReceiver(receiver, filter)

      // Each id request runs getJson, which may finish records as a side effect.
      SettingsCenter.setIdProvider(SettingsCenter.IdProvider { getJson() })
      // Loaded records are added to, not swapped for, whatever the set already holds.
      GlobalScope.launch(CloudConfig.context()) {
         val loaded = DatabaseStore.loadRecords()
         synchronized(records) {
            records.addAll(loaded)
         }
      }
   }

   class ExperimentReceiver : BroadcastReceiver() {
      /**
       * A null intent or an unknown action does nothing.
       */
      override fun onReceive(context: Context?, intent: Intent?) {
         if (intent == null) {
            return
         }

         when {
            intent.action == "action_experiment_begin" -> {
               val fid = intent.getStringExtra("ext_fid")
               val lid = intent.getStringExtra("ext_lid")
               val vid = intent.getStringExtra("ext_vid")
               beginExperiment(fid, lid, vid)
            }

            intent.action == "act_exper_data_reload" -> reloadFromStore()

            intent.action == "action_experiment_finish" -> {
               val fid = intent.getStringExtra("ext_fid")
               val lid = intent.getStringExtra("ext_lid")
               val vid = intent.getStringExtra("ext_vid")

               val snapshot = HashSet<CacheRecord>()
               synchronized(records) {
                  snapshot.addAll(records)
               }

               // Matches on ids alone, active or not; a missing extra is null and matches no
               // record.
               var target: CacheRecord? = null
               for (record in snapshot) {
                  if (record.fid == fid && record.lid == lid && record.vid == vid) {
                     target = record
                     break
                  }
               }

               val record = target ?: return
               record.needsSync = false
               record.isActive = false

               ApiException.reportFinished(record.tags)

               // Only the main process writes the finished record and its tags to the store,
               // passing false where beginExperiment passes true.
               if (AppContextHolder.isMainProcess()) {
                  GlobalScope.launch(CloudConfig.context()) {
                     DatabaseStore.storeRecords(listOf(record), false)
                     DatabaseStore.updateTags(record.tags)
                  }
               }
            }
         }
      }
   }
}
