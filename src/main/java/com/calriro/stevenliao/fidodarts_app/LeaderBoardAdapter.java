/*
 * Turns a list of leaderboard items into rows for a list view, reusing recycled rows and filling
 * four text views on each. For each row, getView takes the score from scoreOf and the player name
 * from decodeName. The adapter keeps the list it was given by reference, so changes made to that
 * list show up here.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calriro.stevenliao.fidodarts_app.bean.leader_board.LeaderBoardItem;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Leaderboard rows: rank, player, store and the score of the board's game type (ppd for 01, mpr
 * for Cricket, score for Count Up; a row carries the one of its type). Player names arrive as
 * Base64, like the other player names of the server.
 */
public class LeaderBoardAdapter extends BaseAdapter {
    private final List<LeaderBoardItem> items;
    private final LayoutInflater inflater;

    public LeaderBoardAdapter(Context context, List<LeaderBoardItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list stays empty before any data is handed in.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is filled again without being inflated. A new row is inflated with
        // attachToRoot false, because the list view attaches it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.leader_board_list_item, parent, false);
        }
        LeaderBoardItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tvLbiRank)).setText(item.getRank());
        ((TextView) convertView.findViewById(R.id.tvLbiPlayer)).setText(decodeName(item.getPlayerName()));
        ((TextView) convertView.findViewById(R.id.tvLbiStore)).setText(item.getStoreName());
        ((TextView) convertView.findViewById(R.id.tvLbiScore)).setText(scoreOf(item));
        return convertView;
    }

    /**
     * Checks run in a fixed order. With ppd "25.3" and mpr "", the result is "25.3". With ppd null
     * and mpr "2.1", it is "2.1". When both are null or empty, score is returned as it is, and
     * that can be null.
     */
    private static String scoreOf(LeaderBoardItem item) {
        if (item.getPpd() != null && !item.getPpd().isEmpty()) {
            return item.getPpd();
        }
        if (item.getMpr() != null && !item.getMpr().isEmpty()) {
            return item.getMpr();
        }
        return item.getScore();
    }

    /**
     * Text that happens to be valid Base64 is still decoded. Only input that Base64 rejects, which
     * throws IllegalArgumentException, is shown unchanged. A null name becomes an empty string, so
     * the row never receives null.
     */
    private static String decodeName(String name) {
        if (name == null) {
            return "";
        }
        try {
            return new String(Base64.decode(name, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return name;
        }
    }
}
