/*
 * A full-screen image viewer that reads a list of image URLs and a starting index from the
 * launching intent and shows them in a horizontally swiping Gallery. An inner BaseAdapter inflates
 * one screen-sized ImageView per item and asks ThemeImageLoader for each drawable. It shows a
 * placeholder until an asynchronous callback puts the loaded image into whichever view is still
 * tagged with that URL. A PageControlView mirrors the selected Gallery position, any tap closes
 * the screen, and onDestroy releases the adapter's gallery reference, URL list and loader cache.
 */
package com.nd.hilauncherdev.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nd.hilauncherdev.commonview.DisplayUtils;
import com.nd.hilauncherdev.commonview.PageControlView;
import com.nd.hilauncherdev.commonview.ThemeImageLoader;
import com.nd.hilauncherdev.hitheme.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollPreviewImgActivity extends Activity {
    public static final String TAG = ScrollPreviewImgActivity.class.getSimpleName();

    private Context context;
    private Gallery gallery;
    private PreviewAdapter adapter;
    private PageControlView pageControl;
    private LayoutInflater inflater;
    /**
     * Starting index taken from the intent; it sets both the Gallery selection and the first
     * highlighted page.
     */
    private int currentPosition = 0;
    /**
     * Last position pushed to the page indicator, used to skip repeated selection callbacks for
     * the same item.
     */
    private int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bdl_tme_detail_activity_preview);
        context = this;
        inflater = this.getLayoutInflater();
        currentPosition = this.getIntent().getIntExtra("curImagePostion", 0);
        ArrayList<String> imgList = this.getIntent().getStringArrayListExtra("imageUrlList");
        // A missing extra becomes an empty list, so the Gallery shows nothing and the indicator
        // gets a count of zero.
        if (imgList == null)
            imgList = new ArrayList<String>();
        gallery = (Gallery) this.findViewById(R.id.theme_shop_theme_detail_image_large);
        adapter = new PreviewAdapter(gallery);
        adapter.addImageUrls(imgList);
        gallery.setAdapter(adapter);
        gallery.setSelection(currentPosition);

        pageControl = (PageControlView) findViewById(R.id.pageControl);
        // The indicator count comes from the same list the adapter copied, so pages and items stay
        // equal in number.
        pageControl.setCount(imgList.size());
        pageControl.setCurrentPage(currentPosition);

        gallery.setOnItemClickListener(new Gallery.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ScrollPreviewImgActivity.this.finish();
            }
        });

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only positions inside the adapter are accepted; with 5 images, 0 to 4 pass and
                // anything else is ignored.
                if (position >= 0 && position <= adapter.getCount() - 1) {
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        pageControl.setCurrentPage(position);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Clearing the gallery reference here makes any image callback that arrives after
            // destruction do nothing.
            adapter.release();
        }
    }

    private class PreviewAdapter extends BaseAdapter {
        /**
         * The adapter keeps its own list; addImageUrls appends, so calling it twice would repeat
         * every URL.
         */
        private List<String> imageUrls = new ArrayList<String>();
        /**
         * Used only by the load callback to find the target view by tag; set to null by release.
         */
        private Gallery gallery;
        private ThemeImageLoader imageLoader;

        public PreviewAdapter(Gallery gallery) {
            this.gallery = gallery;
            imageLoader = new ThemeImageLoader();
        }

        public void addImageUrls(ArrayList<String> imageUrls) {
            if (imageUrls != null) {
                this.imageUrls.addAll(imageUrls);
            }
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        /**
         * Returns the position itself rather than the URL, so callers of getItem get an Integer.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bdl_tme_detail_large_image_item, null);
                holder = new ViewHolder(convertView);
                // Each item is stretched to the full screen width and height, giving one image per
                // page.
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                params.height = DisplayUtils.getScreenHeight(context);
                params.width = DisplayUtils.getScreenWidth(context);
                holder.imageView.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String imageUrl = imageUrls.get(position);
            // The tag lets the async callback find this view. A recycled view gets the new URL as
            // its tag, so a late result for its old URL no longer matches it.
            holder.imageView.setTag(imageUrl);

            // The image view is looked up by its URL tag once the image has loaded
            final Drawable drawable = imageLoader.loadDrawable(imageUrl, new ThemeImageLoader.ImageLoadCallback() {
                @Override
                public void onImageLoaded(Drawable drawable, String imageUrl) {
                    // Gallery is null once release has run, so results arriving after destroy are
                    // dropped.
                    if (gallery != null) {
                        ImageView imageView = (ImageView) gallery.findViewWithTag(imageUrl);
                        if (imageView != null && drawable != null) {
                            imageView.setImageDrawable(drawable);
                        }
                    }
                }
            });

            // A null result shows the not-found placeholder, which the callback replaces once the
            // image arrives. A non-null result is shown at once.
            if (drawable == null) {
                holder.imageView.setImageResource(R.drawable.bdl_tme_no_find_small);
            } else {
                holder.imageView.setImageDrawable(drawable);
            }
            return convertView;
        }

        public void release() {
            gallery = null;
            imageUrls.clear();
            imageLoader.clearCache();
        }
    }

    private class ViewHolder {
        public ImageView imageView;

        public ViewHolder(View inflate) {
            imageView = (ImageView) inflate.findViewById(R.id.largePreImg);
        }
    }

}
