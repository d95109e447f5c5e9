package com.raltetix.news.puerrb.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs of equal width. Tabs are added with addTab and shown by build(); the selected
 * tab takes the selected colours, the others the normal ones, and a tap tells the listener.
 */
public class NavigationBar extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

    private final List<String> titles = new ArrayList<>();
    private int selectedIndex;
    private int selectedColor = Color.RED;
    private int normalTextColor = Color.GRAY;
    private int selectedTextColor = Color.WHITE;
    private int normalBackgroundColor = Color.TRANSPARENT;
    private OnTabSelectListener listener;

    public NavigationBar(Context context) {
        super(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationBar setSelectedIndex(int index) {
        selectedIndex = index;
        return this;
    }

    public NavigationBar setSelectedColor(String color) {
        selectedColor = Color.parseColor(color);
        return this;
    }

    public NavigationBar setNormalTextColor(String color) {
        normalTextColor = Color.parseColor(color);
        return this;
    }

    public NavigationBar setSelectedTextColor(String color) {
        selectedTextColor = Color.parseColor(color);
        return this;
    }

    public NavigationBar setNormalBackgroundColor(String color) {
        normalBackgroundColor = Color.parseColor(color);
        return this;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** The icons (normal and selected) are not drawn: a tab shows its title. */
    public void addTab(String title, String normalIcon, String selectedIcon) {
        titles.add(title);
    }

    public void build() {
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean reselected = position == selectedIndex;
                    selectedIndex = position;
                    paint();
                    if (listener != null) {
                        if (reselected) {
                            listener.onTabReselected(position);
                        } else {
                            listener.onTabSelected(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        paint();
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == selectedIndex ? selectedTextColor : normalTextColor);
            tab.setBackgroundColor(i == selectedIndex ? selectedColor : normalBackgroundColor);
        }
    }
}
