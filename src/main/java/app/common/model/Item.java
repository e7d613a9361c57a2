package app.common.model;

/**
 * A row of a list of entries (the item delegates bind it); MultiTypeAdapter binds any subclass
 * without a binder of its own with the binder registered for Item.
 */
public class Item {
}
