/*
 * Lets a plain abstract class supply a RecyclerView adapter by composition. Each DelegateAdapter
 * creates one DelegatingRecyclerAdapter and links it back through owner. That adapter forwards
 * item count, ids, view types, holder creation and binding to the subclass's abstract methods. The
 * RecyclerView is given the adapter field rather than the DelegateAdapter itself.
 */
package app.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"unchecked", "WeakerAccess"})
public abstract class DelegateAdapter<T extends RecyclerView.ViewHolder> {

    // Created once per instance; hand this to the RecyclerView and call its notify methods when
    // the data changes.
    public final DelegatingRecyclerAdapter<T> adapter;

    public DelegateAdapter() {
        adapter = new DelegatingRecyclerAdapter<>();
        adapter.owner = this;
    }

    public abstract int getCount();

    public abstract int getItemViewType2(int position);

    // -1 is RecyclerView.NO_ID, so subclasses that turn on stable ids must override this with real
    // ids.
    public long getItemId2(int position) { return -1L; }

    public abstract T createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(T holder, int index);

    // RecyclerView adapter that forwards every call to its owning DelegateAdapter
    @SuppressWarnings("WeakerAccess")
    public static class DelegatingRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

        /**
         * Set only by the DelegateAdapter constructor; an instance created any other way has null
         * here, and its first forwarded call throws NullPointerException.
         */
        public DelegateAdapter<T> owner;

        @Override
        public int getItemCount() { return owner.getCount(); }

        @Override
        public long getItemId(int position) { return owner.getItemId2(position); }

        @Override
        public int getItemViewType(int position) { return owner.getItemViewType2(position); }

        @Override
        public void setHasStableIds(boolean hasStableIds) { super.setHasStableIds(hasStableIds); }

        @Override
        public T onCreateViewHolder(ViewGroup parent, int viewType) {
            return owner.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(T holder, int position) { owner.bindViewHolder(holder, position); }

        @Override
        public void onViewRecycled(T holder) {
            // No per-holder cleanup is needed
        }

    }

}
