/*
 * Places three marker images from the extras x1/y1 to x3/y3, turning each offset into view padding
 * scaled by screen width.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;

public class TargetGallery extends BaseActivity {

    //setting gallery point
    ImageView gp1, gp2, gp3;
    Bundle bundle;
    //screen width in pixels
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_gallery);
        gp1 = (ImageView) findViewById(R.id.gallery_point1);
        gp2 = (ImageView) findViewById(R.id.gallery_point2);
        gp3 = (ImageView) findViewById(R.id.gallery_point3);

        getWindow().setBackgroundDrawable(null);

        bundle = this.getIntent().getExtras();

        //修改ImageView's padding
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;


        threePoint(gp1, bundle.getDouble("x1"), bundle.getDouble("y1"));
        threePoint(gp2, bundle.getDouble("x2"), bundle.getDouble("y2"));
        threePoint(gp3, bundle.getDouble("x3"), bundle.getDouble("y3"));
    }

    public void threePoint(ImageView g, double ax, double ay) {
        // The offset is scaled by width times 0.7 over 170. For example, with width 1080, ax=85
        // gives 85/170 = 0.5, times 1080 = 540, times 0.7 = 378, so dx = 378. When either offset
        // truncates to 0, no branch below matches and the padding is left as it was.
        int dx = (int) (ax / 170 * width * 0.7);
        int dy = (int) (ay / 170 * width * 0.7);

        //shift the point by padding on the side opposite to each offset's sign
        if (dx < 0 && dy < 0) {
            System.out.println(dx + "|==|" + dy);
            g.setPadding(0, 0, Math.abs(dx), Math.abs(dy));
        }
        else if (dx > 0 && dy < 0) {
            System.out.println(dx + "|==|" + dy);
            g.setPadding(dx, 0, 0, Math.abs(dy));
        }
        else if (dx < 0 && dy > 0) {
            System.out.println(dx + "|==|" + dy);
            g.setPadding(0, dy, Math.abs(dx), 0);
        }
        else if (dx > 0 && dy > 0) {
            System.out.println(dx + "|==|" + dy);
            g.setPadding(dx, dy, 0, 0);
        }

    }

}
