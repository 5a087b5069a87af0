/*
 * Adapts SelectionView.ClickListener to IndexListener: a selected position goes to onIndexChanged
 * and a cleared selection goes to onReset.
 */
package unnamed;

public final class ListenerForwarder implements SelectionView.ClickListener {
    public final IndexListener listener;

    public ListenerForwarder(IndexListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSelected(int position) {
        listener.onIndexChanged(position);
    }

    @Override
    public final void onCleared() {
        listener.onReset();
    }
}
