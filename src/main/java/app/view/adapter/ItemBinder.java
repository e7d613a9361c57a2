/*
 * Binds one model type into a view holder; the default view type is the layout id, which
 * MultiTypeAdapter inflates directly.
 */
package app.view.adapter;

public abstract class ItemBinder<Model> {
    public abstract int getLayoutId();

    public void bind(int index, final Model model, final ItemViewHolder holder) {
        this.bind(model, holder);
    }

    public abstract void bind(Model model, ItemViewHolder holder);

    public int getViewType(final Model model) {
        return this.getLayoutId();
    }
}
