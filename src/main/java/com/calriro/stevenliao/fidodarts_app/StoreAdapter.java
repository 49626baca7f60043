/*
 * Binds a list of StoreInfo rows into list items and loads each store's photo from the app cache
 * directory, or over HTTP when no cached file decodes. getView reuses recycled rows through a
 * StoreHolder kept in the view tag and fills the text fields. It then builds a cache file name
 * from the photo URL. On a cache miss, an AsyncTask downloads the image with getBitmapFromURL,
 * writes it to the cache, and shows it only if the row still belongs to the same URL.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class StoreAdapter extends BaseAdapter {
    List<StoreInfo> storeInfos;
    /**
     * Static, so every adapter instance shares one inflater. It is replaced each time an adapter
     * is built with a non-null context.
     */
    private static LayoutInflater inf = null;
    Context context;
    File cacheDir;
    GlobalVariable Fido;

    public StoreAdapter(Context context, List<StoreInfo> storeList) {
        this.storeInfos = storeList;
        this.context = context;


        if (context != null) {
            inf = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return storeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // No row objects or ids are exposed. getView reads storeInfos directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreInfo model = storeInfos.get(position);
        final StoreHolder holder;
        Fido = ((GlobalVariable) context.getApplicationContext());


        // A new row is inflated only when no recycled view is offered. Otherwise the holder saved
        // in the tag avoids repeating the findViewById lookups.
        if (convertView == null) {
            holder = new StoreHolder();
            convertView = inf.inflate(R.layout.store_info_list_item, null);
            holder.distance_tv = (TextView) convertView.findViewById(R.id.distance_tv); //店家距離
            holder.store_name_tv = (TextView) convertView.findViewById(R.id.store_name_tv); //店家名稱
            holder.phone_tv = (TextView) convertView.findViewById(R.id.store_telephone_tv); //店家電話
            holder.open_time_tv = (TextView) convertView.findViewById(R.id.store_opentime_tv); //店家營業時間
            holder.address_tv = (TextView) convertView.findViewById(R.id.store_address_tv); //店家地址
            holder.store_im = (ImageView) convertView.findViewById(R.id.store_photo_im); //店家照片


            convertView.setTag(holder);
        } else {
            holder = (StoreHolder) convertView.getTag();
        }

        holder.distance_tv.setText(model.getDistance());
        holder.store_name_tv.setText(model.getName());
        holder.phone_tv.setText(model.getPhone());
        holder.open_time_tv.setText(model.getOpen_time());
        holder.address_tv.setText(model.getAddress());

        //照片下載
        final String[] sphotoName = model.getPhotoURL().split("/");
        cacheDir = new File(context.getCacheDir(), sphotoName[5] + ".png");
        Bitmap cacheBitmap = BitmapFactory.decodeFile(cacheDir.toString());

        final String photoURL = model.getPhotoURL();
        // Tags the image view with the URL it should show. A recycled row gets a new tag, so a
        // late download for its old store is not drawn over it.
        holder.store_im.setTag(photoURL);

        if (cacheBitmap == null) {
            new AsyncTask<String, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... params) {
                    return getBitmapFromURL(params[0]);
                }
                @Override
                protected void onPostExecute(Bitmap bitmap) {

                    if (bitmap == null) {
                        Log.e("Url", "null");
                        if (photoURL.equals(holder.store_im.getTag())) {
                            holder.store_im.setImageResource(R.drawable.store_default);
                        }
                    } else {

                        // The path is rebuilt here because cacheDir is a field shared by every row
                        // and may have been overwritten by later getView calls before this task
                        // finished.
                        cacheDir = new File(context.getCacheDir(), sphotoName[5] + ".png");
                        Log.e("Url", sphotoName[5]);
                        try {
                            FileOutputStream fos = new FileOutputStream(cacheDir);
                            // Stored as JPEG at quality 100. decodeFile reads the file by content
                            // on the next call, so later rows hit this cache.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();

                            // Only the cache write can fail here. If the file cannot be opened or
                            // written, the exception is printed and the image is not set.
                            if (photoURL.equals(holder.store_im.getTag())) {
                                holder.store_im.setImageBitmap(bitmap);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    super.onPostExecute(bitmap);
                }
            }.execute(model.getPhotoURL());
        } else {
            holder.store_im.setImageBitmap(cacheBitmap);
        }


        return convertView;
    }

    //照片裝換
    private static Bitmap getBitmapFromURL(String src) {
        // Returns null when the connection or read throws an IOException, or when the stream does
        // not decode as an image. The finally block closes the stream first and then disconnects,
        // on success and on failure alike.
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    public class StoreHolder {
        TextView distance_tv;           //距離
        TextView store_name_tv;         //店名
        TextView phone_tv;              //電話
        TextView open_time_tv;          //營業時間
        TextView address_tv;            //地址
        ImageView store_im;             //照片
    }

}
