/*
 * Fills one team card of a battle record from a TeamsItem. The team name and the first column
 * title are swapped for localized strings when they hold the matching English words, and the
 * handicap icon is shown or hidden. One inflated row per player is then appended to llContent. The
 * detail text is the only click target, and no views take long clicks.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.BaseViewHolder;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.team.PlayersItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.team.TeamsItem;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;

public class TeamInfoItemViewHolder extends BaseViewHolder {

    private TextView tvTeamName, tvGridTitle1, tvGridTitle2, tvGridTitle3;
    private LinearLayout llContent;
    private TextView tvdetail;
    private ImageView ivHicon;

    public TeamInfoItemViewHolder(View itemView) {
        super(itemView);
        tvTeamName = itemView.findViewById(R.id.tvTeamName);
        tvGridTitle1 = itemView.findViewById(R.id.tvGridTitle1);
        tvGridTitle2 = itemView.findViewById(R.id.tvGridTitle2);
        tvGridTitle3 = itemView.findViewById(R.id.tvGridTitle3);
        llContent = itemView.findViewById(R.id.llContent);
        tvdetail = itemView.findViewById(R.id.tvdetail);
        ivHicon = itemView.findViewById(R.id.ivHicon);
    }


    @Override
    public View[] getClickViews() {
        return new View[]{tvdetail};
    }

    @Override
    public View[] getLongClickViews() {
        return new View[0];
    }

    @Override
    public void bindViewData(Context ctx, Object model, int position) {
        TeamsItem bean = (TeamsItem) model;
        //Team Name
        String teamname = "";
        // replace swaps every occurrence of the word, so a name such as "Team 2" keeps its suffix
        // and only the word itself is localized.
        if(bean.getName().contains("Team")){
            teamname = bean.getName().replace("Team",ctx.getString(R.string.Team));
        }else{
            teamname = bean.getName();
        }
        tvTeamName.setText(teamname);
        //title
        String gridTitle1 = "";
        // Only an exact match of the title is translated; any other title is shown as sent.
        if(bean.getGridTitle1().equals("Player Name")){
            gridTitle1 = ctx.getResources().getString(R.string.PlayerName);
        }else{
            gridTitle1 = bean.getGridTitle1();
        }
        tvGridTitle1.setText(gridTitle1);
        tvGridTitle2.setText(bean.getGridTitle2());
        tvGridTitle3.setText(bean.getGridTitle3());

        //handicap

        if (bean.getIsHandicap()) {
            ivHicon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout whether or not the
            // team has a handicap.
            ivHicon.setVisibility(View.INVISIBLE);
        }

        // Holders are reused for other positions, so old player rows are cleared first; without
        // this each bind would stack a new set of rows under the previous team's.
        llContent.removeAllViews();
        for (PlayersItem player : bean.getPlayers()) {

            // The row is inflated with llContent for layout params but not attached; addView at
            // the end of the loop attaches it.
            View view_players = LayoutInflater.from(ctx).inflate(R.layout.view_teamnfo_item_player_item, llContent, false);
            TextView tvPlayerName = view_players.findViewById(R.id.tvPlayerName);
            TextView tvPlayerScore1 = view_players.findViewById(R.id.tvPlayerScore1);
            TextView tvPlayerScore2 = view_players.findViewById(R.id.tvPlayerScore2);

            String playerName = "";
            // A stored default name for the player id wins. When the id is empty or no name comes
            // back, the first grid value is Base64-decoded and shown instead.
            if (!CommonProcedures.stringIsEmpty(player.getPlayerId())) {
                playerName = CommonProcedures.getDefaultPlayerName(ctx, player.getPlayerId());
            }
            if (!CommonProcedures.stringIsEmpty(playerName)) {
                //Player Name
                tvPlayerName.setText(playerName);
            } else {
                //Player Name
                tvPlayerName.setText(new String(Base64.decode(player.getGridValue1().getBytes(), Base64.DEFAULT)));
            }
            tvPlayerScore1.setText(player.getGridValue2());
            tvPlayerScore2.setText(player.getGridValue3());
            llContent.addView(view_players);
        }

    }
}
