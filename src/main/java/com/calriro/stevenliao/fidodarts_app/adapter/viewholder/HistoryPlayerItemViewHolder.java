/*
 * Binds one round of a battle history into a list row. bindViewData first writes the round label
 * and score. It then localises the score title through a string resource looked up by name, and
 * falls back to the raw title when no resource matches. Next it lists the dart regions and places
 * up to three marks on the target image. Each mark's position comes from threePoint, which turns a
 * JSON x/y location into padding. Last, the numeric award value chooses an award icon or leaves
 * the award row collapsed. Only targetView is listed for clicks.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.BaseViewHolder;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.DartShotPoint;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.RoundShot;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;

import org.json.JSONObject;

public class HistoryPlayerItemViewHolder extends BaseViewHolder{

    TextView round_tv, targer_scroe_tv, scoretype, score_type_value, three_statue_tv;
    /**
     * point1, point2 and point3 are the marks for the first, second and third dart of the round on
     * the target image.
     */
    ImageView targetView, point1, point2, point3, award_im;
    LinearLayout award_lo;

    //獎項數量
    TextView x1_tv;

    public HistoryPlayerItemViewHolder(View itemView) {
        super(itemView);
        round_tv = itemView.findViewById(R.id.list_item_round_tv);
        targer_scroe_tv = itemView.findViewById(R.id.target_score_tv);
        targetView = itemView.findViewById(R.id.target_im);
        scoretype = itemView.findViewById(R.id.textView9);
        score_type_value = itemView.findViewById(R.id.textView10);
        three_statue_tv = itemView.findViewById(R.id.textView7);
        point1 = itemView.findViewById(R.id.point1_im);
        point2 = itemView.findViewById(R.id.point2_im);
        point3 = itemView.findViewById(R.id.point3_im);
        award_im = itemView.findViewById(R.id.achieve2);
        award_lo = itemView.findViewById(R.id.award_lo);
        x1_tv = itemView.findViewById(R.id.x1_textView);
    }

    @Override
    public View[] getClickViews() {
        return new View[]{targetView};
    }

    @Override
    public View[] getLongClickViews() {
        return new View[0];
    }

    @Override
    public void bindViewData(Context context, Object obj, int position) {
        // The round label counts from 1 and the position from 0, so position 0 shows "ROUND 1".
        int index = position + 1;
        Log.d("item", "Round " + index);
        RoundShot mRoundShot = (RoundShot) obj;
        round_tv.setText("ROUND " + index);
        // An empty round score clears the text, so a reused row never keeps the score of an
        // earlier round.
        if (!CommonProcedures.stringIsEmpty(mRoundShot.getRoundScore())) {
            targer_scroe_tv.setText(mRoundShot.getRoundScore());
        }else{
            targer_scroe_tv.setText("");
        }


        //將GameScoreTitle轉換為當地語言顯示
        Resources mRes = context.getResources();
        // The resource name is built from the title with its dots removed, so "1.5" looks up
        // "HistoryPlayerItemViewHolder_GameScoreTitle_15". If no match exists, getIdentifier
        // returns 0. This line runs outside the try, so the title must not be null.
        int mResourceId = mRes.getIdentifier("HistoryPlayerItemViewHolder_GameScoreTitle_" + mRoundShot.getGameScoreTitle().replace(".",""), "string", context.getPackageName());
        //設定GameScoreTitle
        try {
            // A missing resource makes getString throw. The catch below then shows the raw title.
            // An empty title skips the lookup and shows as empty.
            if(!mRoundShot.getGameScoreTitle().equals("")){
                scoretype.setText(mRes.getString(mResourceId));
            }else{
                scoretype.setText(mRoundShot.getGameScoreTitle());
            }

        }catch ( Exception  e ){
            //發生錯誤時顯示原始標題
            scoretype.setText(mRoundShot.getGameScoreTitle());
        }

        score_type_value.setText(mRoundShot.getGameScore());

        StringBuffer buffer = new StringBuffer();
        //=============
        //===== 設定三個標靶之位置
        //=============
        point1.setPadding(0, 0, 0, 0);
        // Every mark is first reset to no padding and hidden. Because holders are reused, a round
        // with fewer than three darts would otherwise still show marks from an earlier round.
        point2.setPadding(0, 0, 0, 0);
        point3.setPadding(0, 0, 0, 0);
        point1.setVisibility(View.INVISIBLE);
        point2.setVisibility(View.INVISIBLE);
        point3.setVisibility(View.INVISIBLE);


        int mIndex = 0;
        // Regions are joined with single spaces and no trailing space. Two points "T20" and "S5"
        // give "T20 S5", and an empty list gives "".
        for (DartShotPoint item : mRoundShot.getPointItem()) {
            // accumulate all points
            buffer.append(item.getRegion());
            // accumulate all points with space string

            if (mIndex != mRoundShot.getPointItem().size() - 1) {
                //如果不是最後一個item
                buffer.append(" ");
            }
            // The first point goes to point1 and the second to point2. Every later point goes to
            // point3, so a fourth point would replace the third mark's position.
            if (mIndex == 0) {
                threePoint(point1, item.getLocation(), mRoundShot.getWidth());
            } else if (mIndex == 1) {
                threePoint(point2, item.getLocation(), mRoundShot.getWidth());
            } else {
                threePoint(point3, item.getLocation(), mRoundShot.getWidth());
            }
            mIndex = mIndex + 1;
        }
        String mStringPoint = buffer.toString();
        three_statue_tv.setText(mStringPoint);

        //預設
        award_im.setVisibility(View.INVISIBLE);
        // Defaults before the switch: the icon and count are hidden and the award row gets height
        // 0, which collapses it.
        x1_tv.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams params = award_lo.getLayoutParams();
        params.height = 0;
        award_lo.setLayoutParams(params);
        // The award string is parsed as a double and rounded, so "6.6" gives 7 and shows the black
        // hat drawable. A non-numeric award makes parseDouble throw. Values outside 0 to 7 match
        // no case and keep the collapsed defaults.
        switch ((int) Math.round(Double.parseDouble(mRoundShot.getAward()))) {
            // Cases 1 to 7 differ only in the drawable. Each one sets the same padding and a
            // height of 75 on the same params object, then shows the icon with "x1".
            case 7:
                award_lo.setPadding(30, 10, 0, 10);
                params.height = 75;
                award_lo.setLayoutParams(params);
                award_im.setVisibility(View.VISIBLE);
                award_im.setImageDrawable(context.getResources().getDrawable(R.drawable.award_black_hat, null));
                x1_tv.setVisibility(View.VISIBLE);
                x1_tv.setText("x1");
                break;
            case 6:
                award_lo.setPadding(30, 10, 0, 10);
                params.height = 75;
                award_lo.setLayoutParams(params);
                award_im.setVisibility(View.VISIBLE);
                award_im.setImageDrawable(context.getResources().getDrawable(R.drawable.award_white_horse, null));
                x1_tv.setVisibility(View.VISIBLE);
                x1_tv.setText("x1");
                break;
            case 5:
                award_lo.setPadding(30, 10, 0, 10);
                params.height = 75;
                award_lo.setLayoutParams(params);
                award_im.setVisibility(View.VISIBLE);
                award_im.setImageDrawable(context.getResources().getDrawable(R.drawable.award_ton_80, null));
                x1_tv.setVisibility(View.VISIBLE);
                x1_tv.setText("x1");
                break;
            case 4:
                award_lo.setPadding(30, 10, 0, 10);
                params.height = 75;
                award_lo.setLayoutParams(params);
                award_im.setVisibility(View.VISIBLE);
                award_im.setImageDrawable(context.getResources().getDrawable(R.drawable.award_high_ton, null));
                x1_tv.setVisibility(View.VISIBLE);
                x1_tv.setText("x1");
                break;
            case 3:
                award_lo.setPadding(30, 10, 0, 10);
                params.height = 75;
                award_lo.setLayoutParams(params);
                award_im.setVisibility(View.VISIBLE);
                award_im.setImageDrawable(context.getResources().getDrawable(R.drawable.award_3_in_bed, null));
                x1_tv.setVisibility(View.VISIBLE);
                x1_tv.setText("x1");
                break;
            case 2:
                award_lo.setPadding(30, 10, 0, 10);
                params.height = 75;
                award_lo.setLayoutParams(params);
                award_im.setVisibility(View.VISIBLE);
                award_im.setImageDrawable(context.getResources().getDrawable(R.drawable.award_hat_trick, null));
                x1_tv.setVisibility(View.VISIBLE);
                x1_tv.setText("x1");
                break;
            case 1:
                award_lo.setPadding(30, 10, 0, 10);
                params.height = 75;
                award_lo.setLayoutParams(params);
                award_im.setVisibility(View.VISIBLE);
                award_im.setImageDrawable(context.getResources().getDrawable(R.drawable.award_low_ton, null));
                x1_tv.setVisibility(View.VISIBLE);
                x1_tv.setText("x1");
                break;
            case 0:
                // Case 0 repeats the hidden defaults set above, so the award row stays collapsed.
                award_im.setVisibility(View.INVISIBLE);
                x1_tv.setVisibility(View.INVISIBLE);
                break;
        }


    }

    /**
     * @param targetIV
     * @param location x,y
     */
    public void threePoint(ImageView targetIV, String location, int width) {
        // The location is JSON with numeric "x" and "y". If parsing fails, the mark is hidden.
        double x = 0.0;
        double y = 0.0;
        //創建JSONObject取得x,y
        targetIV.setVisibility(View.VISIBLE);
        // The mark is made visible before parsing, and it stays visible only if both "x" and "y"
        // parse as doubles.
        try {
            JSONObject jsonObject = new JSONObject(location);
            x = jsonObject.getDouble("x");
            y = jsonObject.getDouble("y");
        } catch (Exception e) {
            Log.e("threePoint", e.getLocalizedMessage());
            // Bad JSON or a missing key logs the message, hides this mark and leaves its padding
            // unchanged.
            targetIV.setVisibility(View.INVISIBLE);
            return;
        }
        //============
        //== padding  值
        //============
        int left = 0;
        // The location is scaled by 170, then by the given width, 0.2083… and 0.7, and the cast
        // truncates toward zero. With x=85, y=-34 and width=480: scaleX is 0.5, so left is
        // 0.5*480*0.2083*0.7 = 35. scaleY is -0.2, so top is -14.
        int top = 0;

        //============
        //==tagetIV的寬度目前是拿linearLayot的寬度
        //== 換算padding 的 10像素在底圖當底圖width的0.20833333333333333333333333333333圖片的padding是0.7
        //============
        double scaleX = x / 170;
        double scaleY = y / 170;

        //實際水平padding的Dp = 水平比例*寬度換算值
        left = (int) (scaleX * width * 0.20833333333333333333333 * 0.7);
        //實際垂直padding的Dp = 垂直比例*寬度換算值
        top = (int) (scaleY * width * 0.20833333333333333333333 * 0.7);

        //X的絕對值若是小於0
        if (left < 0 && top < 0) {
            //向左偏
            //當左測小於0的時候設為絕對值，若經過轉換會變純正
            left = Math.abs(left);
            //向上偏
            top = Math.abs(top);

            //上下左右的padding
            targetIV.setPadding(0, 0, left, top);
        } else if (left >= 0 && top < 0) {
            //向右偏
            //向上偏
            top = Math.abs(top);
            // Padding cannot be negative, so a negative offset is moved to the opposite side as
            // its absolute value. In the example, left=35 and top=-14 give padding (35, 0, 0, 14).
            targetIV.setPadding(left, 0, 0, top);
        } else if (left < 0 && top >= 0) {
            //向左偏
            //當左測小於0的時候設為絕對值，若經過轉換會變純正
            left = Math.abs(left);
            // A negative left becomes right padding, and a non-negative top stays as top padding.
            targetIV.setPadding(0, top, Math.abs(left), 0);
        } else {
            // When both offsets are zero or positive, they are used as left and top padding
            // directly.
            targetIV.setPadding(left, top, 0, 0);
        }

    }




}
