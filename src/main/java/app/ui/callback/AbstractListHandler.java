/*
 * Abstract callback receiving an ArrayList of T plus a flag marking cancellation.
 */
package app.ui.callback;

import java.util.ArrayList;

public abstract class AbstractListHandler<T> {

    public abstract void handle(ArrayList<T> list, boolean cancelled);
}
