/*
 * Draws up to three dart hits from the RoundShot passed in the fragment arguments. Each hit's JSON
 * location is scaled by the round's width and turned into padding on one marker image. Tapping the
 * layout removes the fragment registered under the tag "mTG".
 */
package com.calriro.stevenliao.fidodarts_app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.DartShotPoint;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.RoundShot;
import com.zhy.autolayout.AutoRelativeLayout;

import org.json.JSONObject;

public class TargetgalleryFragment extends Fragment {

    AutoRelativeLayout TargetGallery;
    //setting gallery point
    ImageView gp1, gp2, gp3;
    Bundle bundle;
    //screen width in pixels
    int width;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Victest", "TGF_onCreate");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_targetgallery, container, false);
        TargetGallery = (AutoRelativeLayout) view.findViewById(R.id.tg_ly);
        gp1 = (ImageView) view.findViewById(R.id.gallery_point1);
        gp2 = (ImageView) view.findViewById(R.id.gallery_point2);
        gp3 = (ImageView) view.findViewById(R.id.gallery_point3);

        //全部歸零
        gp1.setPadding(0, 0, 0, 0);
        gp2.setPadding(0, 0, 0, 0);
        gp3.setPadding(0, 0, 0, 0);

        bundle = this.getArguments();


        //修改ImageView's padding
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;


        // Arguments must contain a serialized RoundShot under "RoundShot". The loop reads its
        // point list and width.
        RoundShot roundShot = (RoundShot) bundle.getSerializable("RoundShot");


        int index = 0;

        ImageView gp;
        // The first hit goes to gp1, the second to gp2, and the third and any later hit to gp3, so
        // a fourth hit overwrites the third. Markers with no hit keep the visibility set by the
        // layout.
        for(DartShotPoint dartShotPoint : roundShot.getPointItem()){
            if(index == 0){
                gp = gp1;
            }else if(index == 1){
                gp = gp2;
            }else{
                gp = gp3;
            }
            threePoint(gp,dartShotPoint.getLocation(),roundShot.getWidth());
            index++;
        }


        TargetGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Victest", "TGF_TargetGallery_onclick");

                FragmentManager fragmentManager = getFragmentManager();
                // Removes the fragment found by the tag "mTG", so this closes the view only when
                // it was added under that tag.
                Fragment mTG = fragmentManager.findFragmentByTag("mTG");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(mTG);
                transaction.commit();

            }
        });



        return view;
    }



    /**
     * The location must be a JSON object with numeric "x" and "y". The marker is made visible
     * first and hidden again if parsing fails.
     */
    public void threePoint(ImageView g, String point, int pixel) {

        Log.d("threePoint","width="+pixel);
        g.setVisibility(View.VISIBLE);
        double dx =0;
        double dy =0;
        try{
            JSONObject jsonObject = new JSONObject(point);
            dx = jsonObject.getDouble("x");
            dy = jsonObject.getDouble("y");


            Log.d("threePoint","dx="+dx+",dy="+dy);

        }catch (Exception e){
            // A location that does not parse hides the marker.
            Log.e("threePoint",e.getLocalizedMessage());
            g.setVisibility(View.INVISIBLE);
            return;
        }



        // The offset is scaled by the round's width, not the screen. For example, with pixel=340
        // and dx=-85, -85/170 = -0.5, times 340 = -170, times 0.7 = -119, so x = -119 and the
        // marker gets 119 pixels of right padding.
        int x = (int) (dx / 170 * pixel * 0.7);
        int y = (int) (dy / 170 * pixel * 0.7);

        System.out.println("x="+x+",y="+y);
        //shift the point by padding on the side opposite to each offset's sign
        if (x < 0 && y < 0) {
            g.setPadding(0, 0, Math.abs(x), Math.abs(y));
        }
        else if (x >= 0 && y < 0) {
            g.setPadding(x, 0, 0, Math.abs(y));
        }
        else if (x < 0 && y >= 0) {
            g.setPadding(0, y, Math.abs(x), 0);
        }
        else {
            g.setPadding(x, y, 0, 0);
        }
    }

}
