/*
 * Shows one store's details, taken entirely from the launching Intent's extras. The store photo is
 * loaded over HTTP on an AsyncTask, with a default drawable as fallback. Tapping the map title
 * opens MapsActivity with the store's coordinates and name.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StoreInfoDetail extends BaseActivity {
    TextView storename_tv;
    TextView storetime_tv;
    TextView storephone_tv;
    TextView storeaddress_tv;
    TextView descript_tv;
    TextView map_tv;
    ImageView map_im;
    ImageView store_im;
    private TextView _fidoStoreIdTv = null;

    String storeName;
    String storephone;
    String storetime;
    String storeaddress;
    String descript;
    Double longitude;
    Double latitude;
    String photoURL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info_detail);

        //取得畫面元件
        storename_tv = (TextView) findViewById(R.id.tvAsidvName); //店名
        storetime_tv = (TextView) findViewById(R.id.tvAsidvOpeningHourContent); //營業時間
        _fidoStoreIdTv =(TextView) findViewById(R.id.fidoStoreId);
        storephone_tv = (TextView) findViewById(R.id.tvAsidvPhoneNumber); //電話
        storeaddress_tv = (TextView) findViewById(R.id.tvAsidvAddress); //地址
        map_tv = (TextView) findViewById(R.id.tvAsidvMapTitle); //地圖標題
        map_im = (ImageView) findViewById(R.id.ivAsidvMap); //地圖
        store_im = (ImageView) findViewById(R.id.ivAsidvPhotos);
        descript_tv = (TextView) findViewById(R.id.tvAsidvDescriptionContent); //店家描述
        // Lets long descriptions scroll inside the TextView instead of being cut off.
        descript_tv.setMovementMethod(new ScrollingMovementMethod());   //內容過長捲動


        // Extras are required. The name must be present, because its length is read right away.
        Bundle bunlde = this.getIntent().getExtras();
        storeName = bunlde.getString("name");
        // Names longer than 11 characters are shown at 18sp and shorter ones at 22sp. A
        // 12-character name gets 18sp, and an 11-character name gets 22sp.
        if (storeName.length() > 11) {
            storename_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }else {
            storename_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }
        storephone = bunlde.getString("phone");
        storetime = bunlde.getString("open_time");
        storeaddress = bunlde.getString("address");
        // Bundle.getDouble returns 0.0 for a missing key, so absent coordinates reach the map as
        // 0.0.
        longitude = bunlde.getDouble("longitude");
        latitude = bunlde.getDouble("latitude");
        descript = bunlde.getString("descript");
        photoURL = bunlde.getString("photoURL");

        // The download runs off the main thread, and onPostExecute sets the image back on the UI
        // thread. A null bitmap, from a failed request or undecodable data, shows store_default.
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                return getBitmapFromURL(params[0]);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null) {
                    store_im.setImageResource(R.drawable.store_default);
                } else {
                    store_im.setImageBitmap(bitmap);
                }

                super.onPostExecute(bitmap);
            }
        }.execute(photoURL);


        _fidoStoreIdTv.setText(bunlde.getString("fidoStoreId"));
        storename_tv.setText(storeName);
        storephone_tv.setText(storephone);
        storetime_tv.setText(storetime);
        storeaddress_tv.setText(storeaddress);
        descript_tv.setText(descript);

        //地圖圖片
        map_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the map preview image before leaving, so it has changed when the user
                // returns.
                map_im.setImageResource(R.drawable.store03b);

                Intent intent = new Intent(StoreInfoDetail.this, MapsActivity.class); //跳轉
                Bundle bundle = new Bundle();
                // The Double fields are unboxed here. They were filled from getDouble in onCreate,
                // so they are not null.
                bundle.putDouble("longitude", longitude);
                bundle.putDouble("latitude", latitude);
                bundle.putString("storeName", storeName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //照片裝換
    private static Bitmap getBitmapFromURL(String src) {
        // Nested finally blocks close the input stream before disconnecting. Any IOException from
        // opening, connecting or reading yields null, and decodeStream itself returns null for
        // data that is not an image.
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(input);
                } finally {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
