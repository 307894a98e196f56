/*
 * Shows a list of maps as rows with three text fields and an image, loading remote images in the
 * background through an in-memory LRU cache. getView fills a row and tags its ImageView with the
 * "Img" value. It then shows a bundled picture for "local_pic", a cached drawable on a hit, or
 * starts an ImageTask on a miss. The task downloads and caches the drawable off the main thread,
 * then finds the ImageView by that tag in the ListView remembered by getView. ImageTask therefore
 * depends on getView having run first.
 */
package net.quarelin.hes.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.collection.LruCache;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import net.quarelin.hes.R;
import net.quarelin.hes.bean.ViewHolder;

public class PersonAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<Map<String, Object>> list;
    private Context context;

    private int type;
    private ListView listview;
    private LruCache<String, BitmapDrawable> mImageCache;

    public PersonAdapter(List<Map<String, Object>> List, Context Context, int Type) {
        list = List;
        type = Type;
        context = Context;
        inflater = LayoutInflater.from(Context);
        // The cache budget is one eighth of the maximum heap in bytes, e.g. a 256 MiB heap gives
        // 32 MiB.
        int memoryClass = (int) Runtime.getRuntime().maxMemory() / 8;
        mImageCache = new LruCache<String, BitmapDrawable>(memoryClass) {
            @Override
            protected int sizeOf(String key, BitmapDrawable drawable) {
                // Entries are measured in bytes to match the budget, so the least recently used
                // bitmaps are evicted once their total size exceeds it.
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null==listview) {
            // The first parent is kept so finished downloads can look up image views by tag.
            listview = (ListView) parent;
        }
        ViewHolder holder = new ViewHolder();
        // A fresh row is inflated on every call, so the convertView passed in is not reused.
        convertView = inflater.inflate(R.layout.app_list_item1, parent, false);
        holder.img = (ImageView) convertView.findViewById(R.id.iv);
        holder.content1 = (TextView) convertView.findViewById(R.id.txt_List_Content1);
        holder.content2 = (TextView) convertView.findViewById(R.id.txt_List_Content2);
        holder.content3 = (TextView) convertView.findViewById(R.id.txt_List_Content3);
        // Each map must hold non-null values for these keys and for "Img"; otherwise toString
        // throws NullPointerException.
        holder.content1.setText(list.get(position).get("content1").toString());
        holder.content2.setText(list.get(position).get("content2").toString());
        holder.content3.setText(list.get(position).get("content3").toString());
        // Tagging the view with its URL lets a finished download find it; a row rebound to another
        // URL no longer matches the old one.
        holder.img.setTag(list.get(position).get("Img").toString());
        if("local_pic".equals(list.get(position).get("Img").toString())) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.default_pic));
        }
        else if (null != mImageCache.get(list.get(position).get("Img").toString())) {
            holder.img.setImageDrawable(mImageCache.get(list.get(position).get("Img").toString()));
        } else {
            new ImageTask().execute(list.get(position).get("Img").toString());
        }

        convertView.setTag(holder);
        return convertView;
    }

    class ImageTask extends AsyncTask<String, Void, BitmapDrawable> {
        private String imageUrl;

        @Override
        protected BitmapDrawable doInBackground(String... params) {
            // The URL is kept in a field because onPostExecute needs it to find the target view.
            imageUrl = params[0];
            Bitmap bitmap = downloadImage();
            // a failed download must not reach the cache, whose sizeOf needs a bitmap
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Only the first drawable stored for a URL is kept, so a second download of the same
            // URL does not replace it.
            if (null == mImageCache.get(imageUrl)) {
                mImageCache.put(imageUrl, drawable);
            }
            return drawable;
        }

        @Override
        protected void onPostExecute(BitmapDrawable result) {
            // findViewWithTag returns null when no visible row still carries this URL, and then
            // the image stays only in the cache.
            ImageView im = (ImageView) listview.findViewWithTag(imageUrl);
            if (null != im && null != result) {
                im.setImageDrawable(result);
            }
        }

        private Bitmap downloadImage() {
            Bitmap bitmap = null;

            HttpURLConnection con = null;
            try {
                URL url = new URL(imageUrl);
                con = (HttpURLConnection) url.openConnection();
                // A connect wait over 5 s or a read wait over 10 s throws an IOException, which is
                // caught below and leaves the bitmap null.
                con.setConnectTimeout(5 * 1000);
                con.setReadTimeout(10 * 1000);
                // decodeStream returns null when the response is not a decodable image.
                bitmap = BitmapFactory.decodeStream(con.getInputStream());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (con != null) {
                    // Disconnecting in finally releases the connection on both success and
                    // failure.
                    con.disconnect();
                }
            }
            return bitmap;
        }
    }
}
