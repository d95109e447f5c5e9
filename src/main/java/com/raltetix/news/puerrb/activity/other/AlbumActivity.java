/*
 * Shows a full-screen pager of images from a list of links, one page per link, with a
 * "position/total" label that follows the page. The starting index from the intent is clamped to
 * the list, the adapter builds a tap-to-close image view for each page, and onPageSelected keeps
 * the label in step as the user swipes.
 */
package com.raltetix.news.puerrb.activity.other;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.ImageLoader;

import java.util.ArrayList;

/**
 * A page's pictures full screen, one per swipe, starting at EXTRA_ALBUM_INDEX of the links in
 * EXTRA_ALBUM_DATA, with "n/total" below. A tap on a picture closes the album.
 */
public class AlbumActivity extends AppCompatActivity {

    private ArrayList<String> images;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        images = getIntent().getStringArrayListExtra("EXTRA_ALBUM_DATA");
        // A missing list becomes empty, so the pager has no pages and the label stays blank.
        if (images == null) {
            images = new ArrayList<String>();
        }
        // Clamped to 0..size-1: index 7 with 5 links gives 4, -2 gives 0, and an empty list gives
        // 0 because min(7, -1) = -1 is raised to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("EXTRA_ALBUM_INDEX", 0), images.size() - 1));
        indexText = (TextView) findViewById(R.id.album_index);
        ViewPager pager = (ViewPager) findViewById(R.id.album_pager);
        pager.setAdapter(new AlbumAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(index, false);
        // Called directly because setCurrentItem reports no selection when the pager is already at
        // that page, as with index 0.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Shows a 1-based position: the first of 5 reads "1/5".
        indexText.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    private class AlbumAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the image view itself as the page's key, so key and view are
            // the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(AlbumActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.load(images.get(position), imageView, R.mipmap.default_image, 0, true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added for that page once the pager lets it go.
            container.removeView((View) object);
        }
    }
}
