package com.raltetix.news.puerrb.weiget.touch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drags the items of a grid to new places (no swipe). The drag is started by the screen
 * (ItemTouchHelper.startDrag); each step hands the move to the adapter, which implements
 * {@link ItemMoveListener}.
 */
public class DragTouchCallback extends ItemTouchHelper.Callback {

    public interface ItemMoveListener {
        void onItemMove(int from, int to);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (!(recyclerView.getAdapter() instanceof ItemMoveListener)) {
            return false;
        }
        ((ItemMoveListener) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
