package data.model.entries;

import java.io.Serializable;

/** A record app.info.store.ObjectFileStore keeps in the app's files (the analytics events are records). */
public class StoredRecord implements Serializable {
    private static final long serialVersionUID = 1L;
}
