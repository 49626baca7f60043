/*
 * Feeds a list of CardInfo rows to a ListView, each row showing a card number and an unbind
 * control. Clicking unbind builds a request from the stored player id and that row's card number
 * and starts it on a background thread. The thread reports to the handler the caller supplied, so
 * the owning screen decides what to do with the result.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class CardAdapter extends BaseAdapter {
    private static final int FUNC_UNBIND_CARD=6;
    GlobalVariable Fido;
    Context context;
    SharedPreferences pref;
    Handler handler;
    String FidoURL;
    List<CardInfo> cardInfos;
    /**
     * This field is static, so every new adapter replaces the inflater for all instances.
     */
    private  static LayoutInflater inf;
    SharedPreferences pref_log;

    public CardAdapter(Context context, List<CardInfo> arrayList, SharedPreferences pref,Handler handler) {
        this.context = context;
        cardInfos = arrayList;
        inf = LayoutInflater.from(context);
        this.handler=handler;
        this.pref_log=pref;

        // The cast requires the application object to be a GlobalVariable; otherwise construction
        // throws.
        Fido = (GlobalVariable) context.getApplicationContext();
        FidoURL = Fido.getBaseUrl();
    }
    @Override
    public int getCount() {
        return cardInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return cardInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The list position doubles as the id, so an item's id changes if rows before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final CardInfo cardInfo= cardInfos.get(i);
        CardHolder holder = new CardHolder();
        if(view==null)
        {
            // A new row is inflated only when no recycled view is offered. The holder is stored in
            // the tag so recycled rows skip the findViewById lookups.
            view=inf.inflate(R.layout.card_list_item,null);
            holder.cardnumber=(TextView)view.findViewById(R.id.card_list_item_number_tv);
            holder.unbind_tv=(TextView)view.findViewById(R.id.card_list_item_unbound);

            view.setTag(holder);
        }
        else {
            holder=(CardHolder) view.getTag();
        }
        holder.cardnumber.setText(cardInfo.getCardNumber());
        // The number is read back from the TextView just set. Each getView call captures it anew,
        // so a recycled row's listener always unbinds the card it now shows.
        final String Cardnum=holder.cardnumber.getText().toString();
        holder.unbind_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playerId;
                String encodeStr;
                String strURL;

                strURL = FidoURL + "Users/unbindRFIDCard" ;

                playerId=pref_log.getString("PlayerId","");
                // This is the same body shape as binding, for example
                // "playerId=P1&cardId=ABC&confirmCode=" with encodeStr "P1|ABC". Only the endpoint
                // and function code differ.
                playerId="playerId=" + playerId + "&cardId=" + Cardnum + "&confirmCode=";
                encodeStr=pref_log.getString("PlayerId","")+"|"+Cardnum;
                URLrequest.RequestThread RegistrationThread = new URLrequest.RequestThread(strURL,playerId,encodeStr,FUNC_UNBIND_CARD,handler,context);
                RegistrationThread.start();

            }
        });

        return view;
    }

    public class CardHolder{
        TextView cardnumber;
        TextView unbind_tv;
    }
}
