package app.info.store;

import android.content.Context;

import data.model.entries.StoredItem;
import data.model.entries.StoredRecord;

import app.analytics.lifecycle.AnalyticsEvents;
import app.cache.store.AppContextHolder;
import app.ui.gallery.Decryptor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class has methods for writing StoredRecord and StoredItem objects to persistent storage.
 */
public class ObjectFileStore
{
    
    /**
     * Consolidates multiple files of app records to a single file.
     */
    static public void consolidateRecordFiles()
    {
        File dir = new File(AppContextHolder.getContext().getFilesDir() + "");
        List<StoredRecord> mergedRecords = new ArrayList<StoredRecord>();
        String[] files = dir.list();
        if (hasOtherFile(files, Decryptor.decrypt("")))
        {
            for (int i = 0; i < files.length; i++)
            {
                if (files[i] != null && files[i].contains(Decryptor.decrypt("")))
                {
                    mergedRecords.addAll(readRecords(files[i]));
                }
            }
            writeRecords(mergedRecords, StoragePrefix.get() + Decryptor.decrypt("") + Decryptor.decrypt(""));
        }
    }
    
    static public boolean hasOtherFile(String[] files, String fileType)
    {
        if (files != null)
        {
            for(int i = 0 ; i < files.length ; i++)
            {
                if (files[i].contains(fileType))
                {
                    if (!files[i].equals(StoragePrefix.get() + fileType)) return true;
                }
            }
        }
		return false;
    }
    
    /**
     * Consolidates multiple files of app items to a single file.
     */
    static public void consolidateItemFiles()
    {
        File dir = new File(AppContextHolder.getContext().getFilesDir() + "");
        List<StoredItem> mergedItems = new ArrayList<StoredItem>();
        String[] files = dir.list();
        if (hasOtherFile(files, Decryptor.decrypt("")))
        {
            for (int i = 0; i < files.length; i++)
            {
                if (files[i] != null && files[i].contains(Decryptor.decrypt("")))
                {
                    mergedItems.addAll(readItems(files[i]));
                }
            }
            writeItems(mergedItems, StoragePrefix.get() + Decryptor.decrypt("") + Decryptor.decrypt(""));
        }
    }
    
    /**
     * Retrieves list of StoredRecord objects from the app's files folder. It also deletes the file
     * before returning the objects.
     *
     * @return - list of StoredRecord objects
     */
    static public List<StoredRecord> readRecords(String fileName)
    {
        List<StoredRecord> records = new ArrayList<StoredRecord>();
        ObjectInputStream ois = null;
        try
        {
            File file = new File(AppContextHolder.getContext().getFilesDir() + Decryptor.decrypt("") + fileName);
            long fileSize = fileSize(file);
            if (fileSize > 2 * 1024 * 1024)
            {
                AnalyticsEvents.logEvent(30);
                AppContextHolder.getContext().deleteFile(fileName);
            } else
            {
                ois = new ObjectInputStream(AppContextHolder.getContext().openFileInput(fileName));
                Object records0 = ois.readObject();
                StoredRecord[] stored = (StoredRecord[]) records0;
                records = Arrays.asList(stored);
                AppContextHolder.getContext().deleteFile(fileName);
            }
        } catch (Exception e)
        {   }
        finally
        {
            if (ois != null)
            {
                try
                {
                    ois.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return records;
    }
    
    /**
     * Writes a list of StoredItem objects into a file. The original file should gets overwritten
     * when the object is written.
     *
     * @param itemsToWrite - list of StoredItem objects
     * @return - true if written successfully.
     */
    static public boolean writeItems(List<StoredItem> itemsToWrite, String fileName)
    {
        boolean writtenSuccessfully = false;
        ObjectOutputStream oos = null;
        if (itemsToWrite != null && itemsToWrite.size() > 0)
        {
            try
            {
                List<StoredItem> combined = new ArrayList<StoredItem>();
                List<StoredItem> existing = readItems(fileName);
                combined.addAll(existing);
                combined.addAll(itemsToWrite);
                oos = new ObjectOutputStream(new BufferedOutputStream(
                        AppContextHolder.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)));
                StoredItem[] items = new StoredItem[combined.size()];
                combined.toArray(items);
                oos.writeObject(items);
                writtenSuccessfully = true;
            } catch (Exception e)
            {
                
            } finally
            {
                if (oos != null)
                {
                    try
                    {
                        oos.close();
                    } catch (Exception e)
                    {
                    }
                }
            }
        }
        return writtenSuccessfully;
    }
    
    /**
     * @return - size of the file in bytes.
     */
    
    static public long fileSize(File fl)
    {
        long size = 0;
        if (fl.exists() && fl.isFile())
        {
            size = fl.length();
        }
        return size;
    }
    
    /**
     * Consolidates multiple files of app items to a single file.
     */
    static public void mergeItemFiles()
    {
        
        File dir = new File(AppContextHolder.getContext().getFilesDir() + "");
        List<StoredItem> mergedItems = new ArrayList<StoredItem>();
        String[] files = dir.list();
        if (hasOtherFile(files, Decryptor.decrypt(""))) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].contains(Decryptor.decrypt(""))) {
                    mergedItems.addAll(readItems(files[i]));
                }
            }
            writeItems(mergedItems, StoragePrefix.get() + Decryptor.decrypt("") + Decryptor.decrypt(""));
        }
    }
    
    /**
     * Consolidates multiple files of app records to a single file.
     */
    static public void mergeRecordFiles()
    {
        
        File dir = new File(AppContextHolder.getContext().getFilesDir() + "");
        List<StoredRecord> mergedRecords = new ArrayList<StoredRecord>();
        String[] files = dir.list();
        if (hasOtherFile(files, Decryptor.decrypt(""))) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].contains(Decryptor.decrypt(""))) {
                    mergedRecords.addAll(readRecords(files[i]));
                }
            }
            writeRecords(mergedRecords, StoragePrefix.get() + Decryptor.decrypt("") + Decryptor.decrypt(""));
        }
        
    }
    
    /**
     * Receives list of StoredItem objects from the app's files folder. It also deletes the file
     * before returning the objects.
     *
     * @return - list of StoredItem objects
     */
    static public List<StoredItem> readItems(String fileName)
    {
        
        List<StoredItem> items = new ArrayList<>();
        ObjectInputStream ois = null;
        try
        {
            File file = new File(AppContextHolder.getContext().getFilesDir() + Decryptor.decrypt("") + fileName);
            long fileSize = fileSize(file);
            if (fileSize > 2 * 1024 * 1024)
            {
                AnalyticsEvents.logEvent(31);
                AppContextHolder.getContext().deleteFile(fileName);
            } else {
                ois = new ObjectInputStream(AppContextHolder.getContext().openFileInput(fileName));
                items = Arrays.asList((StoredItem[]) ois.readObject());
                AppContextHolder.getContext().deleteFile(fileName);
            }
        } catch (FileNotFoundException e)
        { }
        catch (ClassNotFoundException e)
        { }
        catch (IOException e)
        { }
        finally
        {
            {
                if (ois != null)
                {
                    try
                    {
                        ois.close();
                    } catch (IOException e)
                    {
                    }
                }
            }
        }
        return items;
    }
    
    /**
     * Writes a list of StoredRecord objects into a file. The original file should gets overwritten
     * when the object is written.
     *
     * @param recordsToWrite - list of StoredRecord objects
     * @return - true if written successfully.
     */
    static public boolean writeRecords(List<StoredRecord> recordsToWrite, String fileName)
    {
        boolean writtenSuccessfully = false;
        if (recordsToWrite != null && recordsToWrite.size() > 0)
        {
            List<StoredRecord> combined = new ArrayList<StoredRecord>();
            List<StoredRecord> existing = readRecords(fileName);
            combined.addAll(existing);
            combined.addAll(recordsToWrite);
            ObjectOutputStream oos = null;
            try
            {
                oos = new ObjectOutputStream(new BufferedOutputStream(
                        AppContextHolder.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)));
                StoredRecord[] items = new StoredRecord[combined.size()];
                combined.toArray(items);
                oos.writeObject(items);
                writtenSuccessfully = true;
            } catch (Exception e)
            {
                
            } finally
            {
                if (oos != null)
                {
                    try
                    {
                        oos.close();
                    } catch (Exception e)
                    {
                    }
                }
            }
        }
        return writtenSuccessfully;
    }
    
    

    /** The batcher's stored events under name: read, and removed from the files (readRecords). */
    static public List<StoredRecord> loadEvents(String name)
    {
        return readRecords(name);
    }

    /** Keeps the batcher's unsent events under name; true once they are stored, and the caller drops its copy. */
    static public boolean isExpired(List<? extends StoredRecord> events, String name)
    {
        return writeRecords(new ArrayList<StoredRecord>(events), name);
    }
}
