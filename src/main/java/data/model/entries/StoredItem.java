package data.model.entries;

import java.io.Serializable;

/** An item app.info.store.ObjectFileStore keeps in the app's files. */
public class StoredItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
