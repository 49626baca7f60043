package com.calriro.stevenliao.fidodarts_app.analysis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.AppTestBase;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem;
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import standin.State;

/** Opens the analyses of the stand-in's stored games as the history tab does for their rows. */
public abstract class AnalysisTestBase extends AppTestBase {

    /** Logs in as a@b.c and starts the screen of the game's row with the history tab's extras. */
    protected static Activity open(String file, String battleId) {
        return open(file, battleId, "a@b.c", "x");
    }

    /** Logs in as the player given and starts the screen of a@b.c's row of the game. */
    protected static Activity open(String file, String battleId, String email, String password) {
        String playerId = logIn(email, password).getStringExtra("PlayerId");
        BattlesItem row = new Gson().fromJson(State.find(server.state.data(file).getAsJsonObject("1001")
                .getAsJsonArray("battles"), "battleId", battleId), BattlesItem.class);
        Class<? extends Activity> screen = GameTypeUtil.getBattleHistoryWillGoClass(row.getBattleMode(), row.getGameType(),
                row.getGameRule(), row.isTeamMode());
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("BattleItem", row)
                .putExtra("PlayerId", playerId));
    }

    /** Starts the activity that the given one started, its extras passed through a Parcel as Android does. */
    protected static Activity next(Activity from) {
        Intent intent = nextStarted(from);
        return start(classOf(intent), new Intent(intent).replaceExtras(parcelled(intent.getExtras())));
    }

    /** A copy of the bundle written to a Parcel and read back, as Android passes extras and keeps arguments. */
    protected static Bundle parcelled(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle copy = Bundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The list once it holds count rows, laid out so that every row has its holder. */
    protected static RecyclerView list(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() >= count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The view of id in the list's row at position. */
    protected static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The texts of the list's row at position. */
    protected static String texts(RecyclerView list, int position) {
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The texts shown in a view and its children, joined by "|". */
    protected static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) text.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
