package com.raltetix.news.puerrb.image;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pop-ups over a screen's view (the view given to the constructor):
 * - the loading pop-up (showLoading; showPopupWindow and show() are aliases): a spinner and the
 *   message, in the middle of the view; the caller dismisses it;
 * - a filter list dropped under a header (show(…)): the rows, the chosen one checked; picking a
 *   row or closing the list is told to the FilterListener, with the header's arrow animation;
 * - any content shown under an anchor (showPopup).
 *
 * @param <T> kept for the screens that declare the helper with a type; it holds no items.
 */
public class LoadingHelper<T> {

    private final Activity activity;
    private final View parent;
    private final String message;
    private FilterListener filterListener;

    /**
     * What happens to a filter list: it opens, it closes (each with the arrow animation to run on
     * the header), a row is picked. Screens implement one of each pair of names: onOpen or
     * onAnimationStart, onClose or onAnimationEnd, onSelect or onItemSelected.
     */
    public interface FilterListener {
        default void onOpen(RotateAnimation animation, int direction) {
            onAnimationStart(animation, direction);
        }

        default void onAnimationStart(RotateAnimation animation, int direction) {
        }

        default void onClose(RotateAnimation animation, int direction) {
            onAnimationEnd(animation, direction);
        }

        default void onAnimationEnd(RotateAnimation animation, int direction) {
        }

        default void onSelect(int direction, int position) {
            onItemSelected(direction, position);
        }

        default void onItemSelected(int direction, int position) {
        }
    }

    public LoadingHelper(Activity activity, View parent, String message) {
        this.activity = activity;
        this.parent = parent;
        this.message = message;
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /** The loading pop-up, shown in the middle of the view. */
    public PopupWindow showLoading() {
        int padding = dp(20);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.parseColor("#cc000000"));
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    public PopupWindow showPopupWindow() {
        return showLoading();
    }

    public PopupWindow show() {
        return showLoading();
    }

    /**
     * A filter list of labels under the anchor, as wide as the screen view (allView). direction
     * names the header (the screens use 3 and 4) and comes back in every FilterListener call;
     * selected is the row shown checked. The images are not shown.
     */
    public PopupWindow show(final int direction, int selected, final List<String> labels,
                            ArrayList<String> images, View allView, View anchor) {
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, labels));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(selected, true);
        listView.setSelection(selected);

        final PopupWindow popupWindow = new PopupWindow(listView, allView.getWidth() > 0
                ? allView.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (filterListener != null) {
                    filterListener.onSelect(direction, position);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (filterListener != null) {
                    filterListener.onClose(arrow(180, 360), direction);
                }
            }
        });
        if (filterListener != null) {
            filterListener.onOpen(arrow(0, 180), direction);
        }
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }

    /** The content in a pop-up under the anchor; touching outside closes it. */
    public PopupWindow showPopup(View content, ImageView anchor) {
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }

    /** The header arrow turning between the two angles in 200 ms, staying where it ends. */
    private static RotateAnimation arrow(float from, float to) {
        RotateAnimation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        return animation;
    }

    private int dp(int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }
}
