/*
 * Shows the user's subscribed categories in a RecyclerView over the caller's own list, which it
 * reorders in place. A long press hands the holder to the listener to start a drag. The touch
 * callback then reports each step through onItemMove, which moves the item, animates it and passes
 * the list back. Edit mode lives in a field read at bind time, and refreshEditState flips the
 * marks on cells already on screen.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.subscribe.ViewClasssBean;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.weiget.touch.DragTouchCallback;

import java.util.ArrayList;

/**
 * The grid of My subscriptions over the caller's list. A long press starts a drag (the screen
 * starts it); a move reorders the list and reports it. In edit mode each cell shows a remove mark,
 * which asks the screen to unfollow that category.
 */
public class MySubscribeAdapter extends RecyclerView.Adapter<MySubscribeAdapter.DragViewHolder>
        implements DragTouchCallback.ItemMoveListener {

    /**
     * Implemented by the screen; every call here is skipped while no listener is set.
     */
    public interface AdapterListener {
        /**
         * Receives the adapter's own list after each move, the same object the adapter keeps
         * reordering.
         */
        void onListChanged(ArrayList<ViewClasssBean> list);

        void onRemoveFollow(int id);

        void onStartDrag(DragViewHolder viewHolder);
    }

    public static class DragViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final ImageView remove;

        DragViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.iv_class_logo);
            name = view.findViewById(R.id.tv_class_name);
            remove = view.findViewById(R.id.iv_class_remove);
        }
    }

    private final Activity activity;
    private final ArrayList<ViewClasssBean> items;
    /**
     * Read in onBindViewHolder, so cells bound later follow it; cells already on screen need
     * refreshEditState.
     */
    private boolean editing;
    private AdapterListener listener;

    public MySubscribeAdapter(Activity activity, ArrayList<ViewClasssBean> items, ItemTouchHelper touchHelper, boolean editing) {
        this.activity = activity;
        this.items = items;
        this.editing = editing;
    }

    public void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /** Shows or hides the remove marks of the cells on screen. */
    public void refreshEditState(RecyclerView recyclerView, boolean editing) {
        // Only attached children are visited, and the editing field is left as it was, so
        // setEditing is needed too or cells bound later show the old state.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            DragViewHolder holder = (DragViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            holder.remove.setVisibility(editing ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DragViewHolder(activity.getLayoutInflater().inflate(R.layout.item_follow_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final DragViewHolder holder, int position) {
        final ViewClasssBean item = items.get(position);
        holder.name.setText(item.getName());
        ImageLoader.load(item.getImageUrl(), holder.logo, R.mipmap.default_image, 0, true);
        // Set on every bind because recycled holders keep their last visibility.
        holder.remove.setVisibility(editing ? View.VISIBLE : View.GONE);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the category's idx, captured at bind time, so the callback names the
                    // category and not a position.
                    listener.onRemoveFollow(item.getIdx());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onStartDrag(holder);
                }
                // Returning true consumes the long press, so no other long-click handling runs
                // once the drag starts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemMove(int from, int to) {
        // Removing and then inserting gives the right order in both directions: moving from 0 to 2
        // in [A, B, C] yields [B, C, A], and from 2 to 0 yields [C, A, B].
        items.add(to, items.remove(from));
        // Lets the RecyclerView animate just this move instead of rebinding every cell.
        notifyItemMoved(from, to);
        if (listener != null) {
            listener.onListChanged(items);
        }
    }
}
