/*
 * Edits two channel lists in a full-screen dialog and reports the result once, on close.
 * newInstance packs both lists into string arguments. onCreate keeps those packed lists as the
 * starting state and unpacks working copies into shown and hidden; both adapters display these
 * directly, and taps and drags change them in place. onDismiss packs the working lists again and
 * compares them with the starting ones to decide whether anything changed, then calls the
 * listener. The editing flag is shared by the edit button, the drag callback, tap handling and
 * item colouring.
 */
package com.raltetix.news.puerrb.weiget.listener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.news.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * The home channel editor: "my channels" (shown, in order) above "more channels" (hidden).
 * Tapping one of mine opens it; in edit mode tapping one of mine hides it and dragging reorders
 * them; tapping a hidden one adds it to the end of mine. Closing the editor in any way reports
 * both lists, the channel tapped ("" if none) and whether the lists changed.
 */
public class ChannelDialog extends DialogFragment {

    public interface OnChannelChangeListener {
        void onChannelChanged(List<Channel> shown, List<Channel> hidden, String selectedChannelName, boolean dataSetChanged);
    }

    private static final String SHOWN = "shown";
    private static final String HIDDEN = "hidden";
    private static final String CURRENT = "current";

    private final List<Channel> shown = new ArrayList<Channel>();
    private final List<Channel> hidden = new ArrayList<Channel>();
    /**
     * The packed lists from the arguments, kept unchanged as the baseline for the change check on
     * dismiss.
     */
    private List<String> initialShown;
    private List<String> initialHidden;
    /**
     * Position in the shown list that is highlighted. Because it is a position, after a reorder
     * the highlight stays on the same slot rather than following the channel.
     */
    private int current;
    private boolean editing;
    /**
     * Stays "" unless a shown channel is tapped outside edit mode.
     */
    private String selected = "";
    private OnChannelChangeListener listener;
    private ChannelAdapter shownAdapter;
    private ChannelAdapter hiddenAdapter;

    public static ChannelDialog newInstance(List<Channel> shown, List<Channel> hidden, int current) {
        ChannelDialog dialog = new ChannelDialog();
        Bundle args = new Bundle();
        // Channels travel as strings so the bundle can hold them as string lists; see pack.
        args.putStringArrayList(SHOWN, pack(shown));
        args.putStringArrayList(HIDDEN, pack(hidden));
        args.putInt(CURRENT, current);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnChannelChangeListener(OnChannelChangeListener listener) {
        this.listener = listener;
    }

    /** Each channel as "id\nname". */
    private static ArrayList<String> pack(List<Channel> channels) {
        ArrayList<String> out = new ArrayList<String>();
        for (Channel channel : channels) {
            // Id "12" and name "Sports" become "12\nSports". unpack splits at the first newline,
            // so an id must not contain one, while a name may.
            out.add(channel.getChannelId() + "\n" + channel.getChannelName());
        }
        return out;
    }

    private static void unpack(List<String> packed, List<Channel> into) {
        for (String item : packed) {
            // Items must come from pack: without a newline, cut is -1 and substring throws.
            int cut = item.indexOf('\n');
            Channel channel = new Channel();
            channel.setChannelId(item.substring(0, cut));
            channel.setChannelName(item.substring(cut + 1));
            into.add(channel);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        initialShown = getArguments().getStringArrayList(SHOWN);
        initialHidden = getArguments().getStringArrayList(HIDDEN);
        current = getArguments().getInt(CURRENT);
        // Working copies. The adapters hold these same list objects, so changing them and
        // notifying is enough to refresh the grids.
        unpack(initialShown, shown);
        unpack(initialHidden, hidden);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_channel, container, false);
        final TextView edit = view.findViewById(R.id.channel_edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling rebinds the shown grid, so the current-channel colour is dropped in
                // edit mode and restored afterwards.
                editing = !editing;
                edit.setText(editing ? R.string.channel_done : R.string.channel_edit);
                shownAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.channel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        shownAdapter = new ChannelAdapter(shown, true);
        hiddenAdapter = new ChannelAdapter(hidden, false);
        RecyclerView shownList = view.findViewById(R.id.channel_shown);
        shownList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        shownList.setAdapter(shownAdapter);
        RecyclerView hiddenList = view.findViewById(R.id.channel_hidden);
        hiddenList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        hiddenList.setAdapter(hiddenAdapter);

        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging starts on a long press, and only while editing. The swipe directions
                // are 0, so items cannot be swiped away.
                return editing;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView list, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // Called once per step of a drag: remove at the old position, insert at the new
                // one. For example, dragging from 2 to 1 turns [A, B, C] into [A, C, B].
                shown.add(to.getAdapterPosition(), shown.remove(from.getAdapterPosition()));
                shownAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(shownList);
        return view;
    }

    private void onChannelTapped(boolean mine, int position) {
        // getAdapterPosition is negative when the holder is no longer bound to a row, for example
        // during a refresh; such taps are ignored.
        if (position < 0) {
            return;
        }
        if (!mine) {
            // A hidden channel goes to the end of the shown list, whether or not edit mode is on.
            shown.add(hidden.remove(position));
        } else if (editing) {
            // The last shown channel stays: the home tab needs at least one page.
            if (shown.size() > 1) {
                hidden.add(shown.remove(position));
            }
        } else {
            // No notify is needed here: dismiss leads to onDismiss, which reports this name
            // together with the lists.
            selected = shown.get(position).getChannelName();
            dismiss();
            return;
        }
        shownAdapter.notifyDataSetChanged();
        hiddenAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // Compares packed strings, so order counts: moving a channel within the shown list is
            // a change. A channel hidden and then added back lands at the end, which counts as no
            // change only if it was already last.
            boolean changed = !pack(shown).equals(initialShown) || !pack(hidden).equals(initialHidden);
            listener.onChannelChanged(shown, hidden, selected, changed);
            // Cleared so that a later dismiss does not report a second time.
            listener = null;
        }
    }

    private class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<Channel> channels;
        private final boolean mine;

        ChannelAdapter(List<Channel> channels, boolean mine) {
            this.channels = channels;
            this.mine = mine;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item) {
            };
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChannelTapped(mine, holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView name = (TextView) holder.itemView;
            name.setText(channels.get(position).getChannelName());
            // The current channel is coloured only in my list, and only outside edit mode.
            boolean isCurrent = mine && position == current && !editing;
            name.setTextColor(name.getResources().getColor(isCurrent ? R.color.colorPrimary : R.color.color_333333));
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }
    }
}
