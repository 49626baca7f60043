/*
 * Shows a round's dart hits as up to three marker images placed over a target picture, using the
 * Round passed in the arguments under "Round". Each in-range hit positions a marker through its
 * ConstraintLayout bias, and tapping the picture removes the fragment that the fragment manager
 * holds under tag "mTG".
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.Round;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.ShotInfo;

public class TargetPreviewFragment extends Fragment {

    ConstraintLayout ivFtpContent;
    AppCompatImageView ivFtpPoint1;
    AppCompatImageView ivFtpPoint2;
    AppCompatImageView ivFtpPoint3;

    Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Victest", "TGF_onCreate");
        View rootview = inflater.inflate(R.layout.fragment_target_preview, container, false);

        ivFtpContent = rootview.findViewById(R.id.ivFtpContent);
        ivFtpPoint1 = rootview.findViewById(R.id.ivFtpPoint1);
        ivFtpPoint2 = rootview.findViewById(R.id.ivFtpPoint2);
        ivFtpPoint3 = rootview.findViewById(R.id.ivFtpPoint3);

        bundle = getArguments();
        // The arguments must contain a serialized Round under "Round"; there is no null check
        // before it is used.
        Round round = (Round) bundle.getSerializable("Round");

        if (round.getShotInfos() != null && !round.getShotInfos().isEmpty()) {
            AppCompatImageView[] ivs = {ivFtpPoint1, ivFtpPoint2, ivFtpPoint3};
            int count = 0;
            // count only advances for in-range hits. An out-of-range hit hides the marker at the
            // current index, and the next hit reuses that same marker and makes it visible again.
            for (ShotInfo shotInfo : round.getShotInfos()) {
                // every shot after the second one reuses the third marker
                AppCompatImageView ivFtpPoint = ivs[Math.min(count, 2)];
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivFtpPoint.getLayoutParams();

                // Each axis accepts coordinates from -230 to 230, inclusive.
                if (shotInfo.getLocation().getX() > 230 || shotInfo.getLocation().getX() < -230 ||
                        shotInfo.getLocation().getY() > 230 || shotInfo.getLocation().getY() < -230) {
                    ivFtpPoint.setVisibility(View.INVISIBLE);
                } else {
                    ivFtpPoint.setVisibility(View.VISIBLE);
                    // Maps the -230..230 range onto a bias of 0..1: -230 gives the left or top
                    // edge (0), 0 gives the centre (0.5), and 230 gives the right or bottom edge
                    // (1).
                    params.horizontalBias = (shotInfo.getLocation().getX() / 230) / 2 + 0.5f;
                    params.verticalBias = (shotInfo.getLocation().getY() / 230) / 2 + 0.5f;
                    ivFtpPoint.setLayoutParams(params);
                    count++;
                }
            }
        }
        ivFtpContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Victest", "TGF_TargetGallery_onclick");
                FragmentManager fm = getFragmentManager();
                // Removes whichever fragment the manager holds under tag "mTG", which the
                // transaction applies on commit.
                Fragment mTG = fm.findFragmentByTag("mTG");
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(mTG);
                transaction.commit();
            }
        });
        return rootview;
    }
}
