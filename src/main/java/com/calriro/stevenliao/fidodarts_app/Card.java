/*
 * Shows the RFID cards bound to the logged-in player and lets the user bind a new one. onCreate
 * starts a background request for the card list, and the bind dialog starts another request. Both
 * threads report back through the shared handler. The handler fills the list, restarts this screen
 * after a success code, or shows an error dialog. The player id is read from the "Login"
 * preferences each time a request is built. The same handler and preferences go into CardAdapter,
 * so its unbind requests also report back here.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Card extends BaseActivity implements View.OnClickListener {
    private static final int FUNC_BIND_CARD=5;
    private static final int FUNC_GET_CARD_INFO=36;
    int count=0;
    String FidoURL;
    GlobalVariable Fido;
    TextView card_tv;
    ImageView add_im;
    ListView card_lv;
    String code;
    String codeNum;
    CardAdapter cardAdapter;
    ArrayList<CardInfo> cardInfoArrayList;
    SharedPreferences Login;
    SharedPreferences cardPrefs;
    Context context;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);


        Fido = (GlobalVariable) getApplicationContext();
        FidoURL = Fido.getBaseUrl();
        String playerId;
        String strURL;
        strURL = FidoURL + "Users/getRFIDCards" ;
        playerId="playerId=" + getSharedPreferences("Login", 0).getString("PlayerId", "");

        // The thread starts before card_lv and cardInfoArrayList are assigned below. This works
        // because the handler belongs to the main thread, so its reply cannot be handled until
        // onCreate returns and those fields are set. If no PlayerId is stored, the body is just
        // "playerId=".
        URLrequest.RequestThreadNotMd5 ReturnCard = new URLrequest.RequestThreadNotMd5(strURL,playerId,FUNC_GET_CARD_INFO,handler,this);
        ReturnCard.start();


        Login=getSharedPreferences("Login", 0);
        card_lv=(ListView)findViewById(R.id.card_lv);
        card_tv=(TextView)findViewById(R.id.card_text_tv);
        add_im=(ImageView)findViewById(R.id.card_add_im);
        context=this;

        card_tv.setOnClickListener(this);
        add_im.setOnClickListener(this);

        cardInfoArrayList = new ArrayList<>();



    }
    @Override
    public void onClick(View view) {
        // The plus icon and the text open the same bind dialog.
        if(view.getId()==R.id.card_add_im||view.getId()==R.id.card_text_tv){
            LayoutInflater inflater = LayoutInflater.from(context);
            View view2=inflater.inflate(R.layout.card_dialog,null);
            AlertDialog.Builder builder=new AlertDialog.Builder(context);
            builder.setView(view2);
            final EditText userInput=(EditText)view2.findViewById(R.id.card_input_ed);
            builder.setCancelable(false).setTitle(R.string.bind_card_alert_title).setMessage(R.string.bind_card_alert_message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Nothing checks the input, so an empty field still sends a request
                            // with cardId left blank.
                            code= userInput.getText().toString();
                            codeNum="Code"+ Integer.toString(count);
                            String playerId;
                            String encodeStr;
                            String strURL;

                            strURL = FidoURL + "Users/bindRFIDCard" ;

                            playerId=getSharedPreferences("Login", 0).getString("PlayerId","");
                            // The card code is taken exactly as typed. With player id P1 and code
                            // ABC, the body is "playerId=P1&cardId=ABC&confirmCode=" and encodeStr
                            // is "P1|ABC". Both go to RequestThread, unlike the plain list request
                            // above.
                            playerId="playerId=" + playerId + "&cardId=" + code + "&confirmCode=";
                            encodeStr=getSharedPreferences("Login", 0).getString("PlayerId","")+"|"+code;
                            URLrequest.RequestThread RegistrationThread = new URLrequest.RequestThread(strURL,playerId,encodeStr,FUNC_BIND_CARD,handler,context);
                            RegistrationThread.start();

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }

    }
    /**
     * The handler was created as a field while the activity was built on the main thread, so it
     * runs there and can touch the views directly.
     */
    private final android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            AlertDialog.Builder  builder;
            switch(msg.what)
            {
                case 2:
                    try {
                        // Each element is read with getString, so numeric ids arrive as text. On
                        // malformed JSON the stack trace is printed and no adapter is set, which
                        // leaves the list empty.
                        String db=msg.obj.toString();
                        JSONArray ReturnMessage= new JSONArray(db);
                        Log.e("getCard",String.valueOf(ReturnMessage.toString()));
                        Log.e("getCard",String.valueOf(ReturnMessage.length()));
                        for(int i = 0; i< ReturnMessage.length(); i++) {
                            String name = ReturnMessage.getString(i);
                            cardInfoArrayList.add(new CardInfo(name));
                        }
                        // The adapter is given this handler and the Login preferences, so each
                        // row's unbind click reports back to this switch.
                        cardAdapter = new CardAdapter(Card.this,cardInfoArrayList,Login,handler);
                        card_lv.setAdapter(cardAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 1:
                    // Only the exact reply E00000 counts as success; any other reply in this case
                    // is ignored without feedback.
                    if (msg.obj.toString().equals("E00000")) {
                        Log.d("bind","bind OK");
                        // Starting a fresh Card and finishing this one reruns onCreate, which
                        // fetches the card list again from the server.
                        intent = new Intent(Card.this, Card.class);
                        startActivity(intent);
                        Card.this.finish();
                    }
                    break;

                case 0:
                    // This uses the same success check as the case above, but any other reply
                    // shows the wrong-code dialog.
                    if (msg.obj.toString().equals("E00000")) {
                        intent = new Intent(Card.this, Card.class);
                        startActivity(intent);
                        Card.this.finish();
                    }
                    else {
                        builder = new AlertDialog.Builder(Card.this);
                        builder.setCancelable(false).setTitle( getString(R.string.wroung_code_number))
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        builder.create().show();
                    }
                    break;
                case 100:
                    // This only shows a connection warning and changes no state.
                    builder = new AlertDialog.Builder(Card.this);
                    builder.setCancelable(false).setMessage(R.string.unstable_connection)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                    break;

            }



        }
    };
}
