/*
 * Shows the form's picked image paths plus one trailing add cell while the list is under max.
 * Every cell is freshly inflated. Image cells load the local file and report a tap on their close
 * mark, by position, to the delete listener; this adapter never changes the path list itself. The
 * add cell opens a chooser dialog, and the picker then opens the gallery or the camera.
 */
package com.raltetix.news.puerrb.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.ImagePicker;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * The picked images of a form, each with a delete mark, then an add cell while fewer than the
 * maximum are held. The add cell offers the camera (asking its permission with request code 0
 * first) or the gallery.
 */
public class ImageGridAdapter extends BaseAdapter {

    public interface ImageDeleteListener {
        void onImageDelete(int position);
    }

    private final Activity activity;
    private final ArrayList<String> paths;
    private final ImagePicker picker;
    private final int max;
    /**
     * Optional; with none set, taps on a close mark do nothing.
     */
    private ImageDeleteListener deleteListener;

    public ImageGridAdapter(Activity activity, ArrayList<String> paths, ImagePicker picker, int max) {
        this.activity = activity;
        this.paths = paths;
        this.picker = picker;
        this.max = max;
    }

    public void setImageDeleteListener(ImageDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getCount() {
        // One extra slot for the add cell while below max: with max 9, three paths give four
        // cells, and nine paths give nine cells with no add cell.
        return paths.size() < max ? paths.size() + 1 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path behind it, so getItem returns null for it.
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_add_img, parent, false);
        ImageView picView = view.findViewById(R.id.iv_pic);
        View addView = view.findViewById(R.id.imgadd);
        View closeView = view.findViewById(R.id.iv_close);
        // The play badge is not used by this grid, so it is hidden on every cell.
        view.findViewById(R.id.imgplay).setVisibility(View.GONE);
        if (position < paths.size()) {
            addView.setVisibility(View.GONE);
            ImageLoader.load(new File(paths.get(position)), picView, R.mipmap.pic, 0, false);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        // The position is the one captured when this cell was built, so it only
                        // matches the list until the list changes and the grid redraws.
                        deleteListener.onImageDelete(position);
                    }
                }
            });
        } else {
            // Leaves the image slot empty so the add cell shows only its add mark.
            picView.setImageDrawable(null);
            closeView.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose();
                }
            });
        }
        return view;
    }

    private void choose() {
        new LoadingDialog.Builder(activity).setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, String item) {
                // Choice 1 opens the gallery; any other choice takes the camera path, which opens
                // the camera only once CAMERA is granted.
                if (position == 1) {
                    picker.openAlbum();
                } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    picker.openCamera();
                } else {
                    // Without the permission it only asks for it, with request code 0; the answer
                    // arrives in the activity's onRequestPermissionsResult, and the camera is not
                    // opened here.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
                }
            }
        }).createItemDialog(activity, null).show();
    }
}
