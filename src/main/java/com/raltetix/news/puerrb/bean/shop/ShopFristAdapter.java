/*
 * Feeds a list widget with text rows from list, each with an icon taken from imgs, and colors the
 * row at selectItem with the theme color. Row 0 always shows a fixed icon and row n shows imgs
 * entry n-1, so imgs needs at least one entry fewer than list, or must be empty to hide every
 * icon.
 */
package com.raltetix.news.puerrb.bean.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.ImageLoader;

import java.util.List;

public class ShopFristAdapter extends BaseAdapter {
	private List<String> list, imgs;
	private Context context;
	private int selectItem = 0;
	private String theme;

	public ShopFristAdapter(Context context, List<String> list,
			List<String> imgs,String theme) {
		this.context = context;
		this.list = list;
		this.imgs = imgs;
		this.theme=theme;
	}

	public int getCount() {
		// A null list reports zero rows, but getItem and getView call list.get without a null
		// check.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only records the index; the caller must call notifyDataSetChanged afterwards for the new
	 * highlight to be drawn.
	 */
	public void setSelectItem(int index) {
		selectItem = index;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused and the ViewHolder is not
		// stored as a tag.
		View v = LayoutInflater.from(context).inflate(
				R.layout.left_listview_item, null);
		ViewHolder vh = new ViewHolder();
		vh.image = (ImageView) v.findViewById(R.id.every_image);
		vh.text = (TextView) v.findViewById(R.id.every_name);
		v.setBackgroundResource(R.drawable.list_back);
		vh.text.setText(list.get(position));
		// An empty imgs list hides the icon and right-aligns the text on every row.
		if (imgs.size() == 0) {
			vh.image.setVisibility(View.GONE);
			vh.text.setGravity(Gravity.RIGHT);
		} else {
			vh.text.setGravity(Gravity.LEFT);
			if (position == 0) {
				vh.image.setBackgroundResource(R.mipmap.imag_fenlei);
			}else{
			
				// relative image paths are resolved against the CMS host
				if (imgs.get(position-1)==null || !imgs.get(position-1).contains("http")) {
					// No separator is inserted, so a stored path such as /img/a.png must carry its
					// own leading slash; contains matches http anywhere in the string, and a null
					// entry also takes this branch.
					ImageLoader.load("https://cms.example" + imgs.get(position-1), vh.image,
							R.mipmap.default_image, 0, true);
				
			}
			else {
				ImageLoader.load(imgs.get(position-1), vh.image,
						R.mipmap.default_image, 0, true);
			}
				
			}
	
		}
		if (selectItem == position) {
			// theme must be a string Color.parseColor accepts, such as #FF3366, otherwise that
			// call throws IllegalArgumentException.
			vh.text.setTextColor(Color.parseColor(theme));
		} else {
			// Unselected rows use opaque dark gray, 0xff333333.
			vh.text.setTextColor(0xff333333);
		}
		return v;
	}

	class ViewHolder {
		public ImageView image;
		public TextView text;
	}
}
