/*
 * Collects an email, a password and a password confirmation for the first registration step, then
 * hands the email and password on to rigister2. Pressing Next reads the three fields and checks
 * them in order: all filled, email pattern, then the passwords matching. Only when every check
 * passes does it start rigister2, carrying the values in a Bundle. Otherwise it shows a centred
 * dialog naming the first failure. A touch listener swaps the button's text colour and background
 * on press and release without consuming the touch, so the click still fires.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;

public class rigister1 extends BaseActivity{
    private TextView mTextTitle;
    private ImageView ibtnLeft;

    EditText email_et;
    EditText pws_et;
    EditText pws_confirm_et;
    TextView next_Btn;
    TextView verify_Btn;

    /**
     * Overwritten from the fields on every Next click and read only inside that click handler.
     */
    String st_email;
    String st_pws;
    String st_pws_confirm;


    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout;
     * the confirmation field is looked up by the id re_email2_et.
     */
    private void initView() {
        mTextTitle = (TextView) findViewById(R.id.register_title);// Title
        ibtnLeft = (ImageView) findViewById(R.id.ibtn_tohome_circle);


        email_et=(EditText)findViewById(R.id.re_email_et);
        pws_et=(EditText)findViewById(R.id.re_pws_et);
        pws_confirm_et=(EditText)findViewById(R.id.re_email2_et);

        next_Btn=(TextView)findViewById(R.id.re_next_btn_tv);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_1);

        // Has to come before the setText and listener calls below, which use the fields it
        // assigns.
        initView();

        mTextTitle.setText(getResources().getString(R.string.register_title_register1));
        ibtnLeft.setImageResource(R.drawable.backbtn);
        ibtnLeft.setVisibility(View.VISIBLE);
        ibtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both listeners sit on the same view; the touch listener handles the pressed look and the
        // click listener handles validation.
        next_Btn.setOnTouchListener(loginTvtouch);
        next_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                st_email = email_et.getText().toString();
                st_pws = pws_et.getText().toString();
                st_pws_confirm = pws_confirm_et.getText().toString();

                //---Check data
                if(!st_email.equals("") && !st_pws.equals("") && !st_pws_confirm.equals("")){/*Check have input all data*/

                    if(Patterns.EMAIL_ADDRESS.matcher(st_email).matches()){/*check email form*/

                        // Exact, case-sensitive string comparison of the two entries.
                        if (st_pws.equals(st_pws_confirm)){/*check pws == pws_confirm*/
                            Bundle bundle = new Bundle();

                            // The next screen must read these values under the keys "email" and
                            // "password".
                            bundle.putString("email",st_email);
                            bundle.putString("password",st_pws);

                            Intent it = new Intent(rigister1.this, rigister2.class);
                            it.putExtras(bundle);
                            // This activity is not finished here, so going back from the next
                            // screen returns to it with the fields still filled in.
                            startActivity(it);

                        }else{
                            AlertDialogShow(getString(R.string.password_not_identical));
                        }
                    }else{
                        AlertDialogShow(getString(R.string.wrong_email_format));
                    }

                }else{
                    AlertDialogShow(getString(R.string.necessary_data));
                }
            }

            // Shows the message in a custom white TextView rather than as a plain dialog message;
            // the OK button has a null listener, so pressing it just closes the dialog.
            private void AlertDialogShow(String s){
                final TextView infoTV= new TextView(rigister1.this);
                infoTV.setText(s);
                infoTV.setBackgroundColor(Color.WHITE);
                infoTV.setPadding(10,15,15,10);
                infoTV.setGravity(Gravity.CENTER);
                infoTV.setTextColor(Color.BLACK);
                infoTV.setTextSize(22);
                AlertDialog dialog = new AlertDialog.Builder(rigister1.this)
                        .setView(infoTV)
                        .setPositiveButton("OK", null).create();

                // getButton only returns the button once show() has built the dialog's views, so
                // this call must come first; the cast below expects the button's parent to use
                // LinearLayout params.
                dialog.show();
                Button btnPositive = dialog.getButton(dialog.BUTTON_POSITIVE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                btnPositive.setLayoutParams(layoutParams);
            }
        });

    }

    //----Button Animate
    View.OnTouchListener loginTvtouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only DOWN and UP change the look; any other action, such as a move, leaves it as it
            // is.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d("Victest","register1_loginTvtouch_1");
                next_Btn.setTextColor(Color.parseColor("#8CF4FF"));
                // Resolves the drawable by name at run time; getIdentifier returns 0 when no
                // resource matches.
                int imageResId = getResources().getIdentifier("@drawable/btn02", null, getPackageName());
                next_Btn.setBackgroundResource(imageResId);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.d("Victest","register1_loginTvtouch_2");
                // Release puts back white text and the btn01 background, undoing the pressed state
                // set above.
                next_Btn.setTextColor(Color.parseColor("#FFFFFF"));
                int imageResId = getResources().getIdentifier("@drawable/btn01", null, getPackageName());
                next_Btn.setBackgroundResource(imageResId);
            }
            // Returning false leaves the event unconsumed, so the view's own handling, including
            // the click listener, still runs.
            return false;
        }
    };
    View.OnTouchListener verifyTvtouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d("Victest","register1_verifyTvtouch_1");
                int imageResId = getResources().getIdentifier("@drawable/btn02", null, getPackageName());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.d("Victest","register1_verifyTvtouch_2");
                int imageResId = getResources().getIdentifier("@drawable/btn01", null, getPackageName());
            }
            return false;
        }
    };


    /**
     * Gives each of the three fields the same listener, which returns true to consume the editor
     * action only when the accompanying key event is Enter; otherwise it returns false and the
     * default handling goes on.
     */
    private void setListener() {
        email_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean returnValue = false;

                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    returnValue = true;
                }
                return returnValue;
            }
        });
        pws_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean returnValue = false;

                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    returnValue = true;
                }
                return returnValue;
            }
        });
        pws_confirm_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean returnValue = false;

                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    returnValue = true;
                }
                return returnValue;
            }
        });

    }
}
