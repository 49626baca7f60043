/*
 * Second step of sign-up: it collects name, nickname, birthday, gender, country and an optional
 * profile photo, then sends them with the email and password from the launching Intent to the
 * server's Users/createPlayer endpoint. The date picker, country dialog, image radios and crop
 * result each write one of the string fields, and the apply click reads those fields, checks them
 * and builds the request. A photo goes through Crop (pick, then square crop); handleCrop uploads
 * it with AWStools and sets photoURL and photoTS. The request runs on URLrequest.RequestThread,
 * which is given the weak-referenced handler; that handler shows a dialog for result code 0 or for
 * what 100. onDestroy drops any messages still queued.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_tools.AWStools;
import com.calriro.stevenliao.fidodarts_tools.FilePath;
import com.calriro.stevenliao.fidodarts_tools.FileUtils;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class rigister2 extends BaseActivity {
    /**
     * Passed to RequestThread to tag this request as a player creation.
     */
    private static final int FUNC_CREATE_PLAYER = 4;

    private TextView mTextTitle;
    private ImageView ibtnLeft;

    private ImageView singup_btn_im;
    private ImageView radio_man;
    private ImageView radio_female;
    private TextView countryPicker_tv;
    private TextView ApplyComplete_tv;
    private ImageView country_btn_im;
    private CircleImageView photo_im;
    private EditText nickname_et;
    private EditText etName;
    private EditText birthday_et;
    private ImageView re_finish_btn_im;
    private ImageView ivArpNotShow;
    /**
     * Holds the last picked date, so reopening the picker starts on the previous choice and the
     * stored birthday is formatted from it.
     */
    private Calendar m_Calendar = Calendar.getInstance();


    private String Email_st = "";   // 信箱
    private String Passwd_st = "";  // 密碼
    private String Name = "";   //名字
    private String Nickname_st = "";  // 暱稱
    private String BHday_st = "";       // 生日
    /**
     * Set to "0", "1" or "2" by the man, female and ivArpNotShow click handlers; the default "0"
     * matches the man radio.
     */
    private String Gender_st = "0";      // 性別
    /**
     * Not empty by default, so the completeness check passes even when no country was picked, and
     * "default" is then sent as nation.
     */
    private String Country_st = "default";    //國家
    /**
     * Empty means no photo was uploaded; the apply click then asks for confirmation before
     * sending.
     */
    private String photoURL = ""; // 上傳圖片URL
    private String photoTS=""; // 上傳圖片timestamp

    /**
     * Base URL; "Users/createPlayer" is appended to it for the request.
     */
    String FidoURL;
    GlobalVariable Fido;
    /**
     * Prefix that the uploaded file's key is appended to, to form photoURL.
     */
    String getPhotoURL;

    /**
     * Opens a new picker on each ACTION_DOWN, seeded from m_Calendar; returning false leaves the
     * event to the EditText's normal handling.
     */
    View.OnTouchListener DatePicker_et = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d("date", "DATE");
                    new DatePickerDialog(rigister2.this, datepicker,
                            m_Calendar.get(Calendar.YEAR),
                            m_Calendar.get(Calendar.MONTH),
                            m_Calendar.get(Calendar.DAY_OF_MONTH)).show();
                    break;
            }
            return false;
        }
    };

    /**
     * Swaps text colour and button image on press and release; returning false lets the click
     * listener on the same view still fire.
     */
    View.OnTouchListener loginTvtouch_apply = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ApplyComplete_tv.setTextColor(Color.parseColor("#8CF4FF"));
                // The drawable is looked up by name at run time instead of through an R field.
                int id = getResources().getIdentifier("@drawable/btn02", null, getPackageName());
                re_finish_btn_im.setImageResource(id);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                ApplyComplete_tv.setTextColor(Color.parseColor("#FFFFFF"));
                int id = getResources().getIdentifier("@drawable/btn01", null, getPackageName());
                re_finish_btn_im.setImageResource(id);
            }
            return false;
        }
    };

    /**
     * Pressed and released images for the photo button; it also returns false, so the click that
     * opens the picker still runs.
     */
    View.OnTouchListener loginTvtouch_sinup = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Drawable drawable;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int id = getResources().getIdentifier("@drawable/signup08b", null, getPackageName());
                drawable = getResources().getDrawable(id);;
                singup_btn_im.setImageDrawable(drawable);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                int id = getResources().getIdentifier("@drawable/signup08", null, getPackageName());
                drawable = getResources().getDrawable(id);;
                singup_btn_im.setImageDrawable(drawable);
            }
            return false;
        }
    };

    DatePickerDialog.OnDateSetListener datepicker = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            m_Calendar.set(Calendar.YEAR, year);
            m_Calendar.set(Calendar.MONTH, monthOfYear);
            m_Calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);

            birthday_et.setText(sdf.format(m_Calendar.getTime()));
            // The same formatted string is shown and stored, and BHday_st is what the request
            // sends.
            BHday_st = sdf.format(m_Calendar.getTime());


            }
    };

    private final Handler handler = new MyHandler(this);

    private class MyHandler extends Handler {
        private WeakReference<rigister2> activity;

        private MyHandler(rigister2 act) {
            activity = new WeakReference<rigister2>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For what 0, obj carries the server's result code as a String.
            switch (msg.what) {
                case 0: {
                    String obj = (String) msg.obj;
                    Log.d("result", obj);
                    // E00000 leads to the success dialog, and only while the activity is not
                    // finishing, so no dialog is attached to a closing window.
                    if (obj.equals("E00000") && !isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(rigister2.this);
                        builder.setCancelable(false)
                                .setTitle(R.string.ApplySuccessfully)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(rigister2.this, Log_Rigister.class);
                                        // NEW_TASK together with CLEAR_TASK empties the back
                                        // stack, so Back from Log_Rigister cannot return to the
                                        // registration screens.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                        builder.create().show();
                    } else if(obj.equals("E00002")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(rigister2.this);
                        builder.setCancelable(false)
                                .setTitle(R.string.AlreadyExist)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        builder.create().show();

                    }else {
                        Toast.makeText(rigister2.this, R.string.DataError, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // What 100 shows the unstable-connection dialog, which OK simply cancels.
                case 100: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(rigister2.this);
                    builder.setCancelable(false)
                            .setMessage(R.string.unstable_connection)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                    break;
                }
            }
        }
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; before
     * that every field would be null.
     */
    private void initView() {
        mTextTitle = findViewById(R.id.Theme_textTitle);
        ibtnLeft = findViewById(R.id.Theme_imgLeftBtn);
        singup_btn_im = findViewById(R.id.signup_photo_btn);
        photo_im = findViewById(R.id.photo_im);
        country_btn_im = findViewById(R.id.country_im);
        countryPicker_tv = findViewById(R.id.countrypicker_tv);
        ApplyComplete_tv = findViewById(R.id.applyComplete_tv);
        re_finish_btn_im = findViewById(R.id.re_finish_btn_im);
        etName = findViewById(R.id.etName);
        nickname_et = findViewById(R.id.nickname_et);
        birthday_et = findViewById(R.id.birthday_et);
        radio_man = findViewById(R.id.radio_man);
        radio_female = findViewById(R.id.radio_female);
        ivArpNotShow = findViewById(R.id.ivArpNotShow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_page2);

        // The Application object must be a GlobalVariable, or this cast throws ClassCastException.
        Fido = (GlobalVariable) getApplicationContext();
        FidoURL = Fido.getBaseUrl();
        getPhotoURL = Fido.getPhotoURL();

        initView();
        mTextTitle.setText(getResources().getString(R.string.register_title_register2));
        ibtnLeft.setImageResource(R.drawable.backbtn);
        ibtnLeft.setVisibility(View.VISIBLE);
        ibtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The launching Intent must carry extras. A missing key falls back to "", which later
        // fails the completeness check.
        Email_st = getIntent().getExtras().getString("email", "");
        Passwd_st = getIntent().getExtras().getString("password", "");


        // Touch gives the pressed look and click opens the picker; both work because the touch
        // listener returns false.
        singup_btn_im.setOnTouchListener(loginTvtouch_sinup);
        singup_btn_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileBrowserIntent();
            }
        });

        country_btn_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryChange();
            }
        });
        countryPicker_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryChange();
            }
        });
        ApplyComplete_tv.setOnTouchListener(loginTvtouch_apply);

        // TYPE_NULL keeps the keyboard away, so the field changes only through the date picker.
        birthday_et.setInputType(InputType.TYPE_NULL);
        birthday_et.setOnTouchListener(DatePicker_et);


        // Each image radio sets its gender code and redraws all three images, so exactly one shows
        // radio01.
        radio_man.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Gender_st = "0";
                radio_man.setImageDrawable(getResources().getDrawable(R.drawable.radio01));
                radio_female.setImageDrawable(getResources().getDrawable(R.drawable.radio02));
                ivArpNotShow.setImageDrawable(getResources().getDrawable(R.drawable.radio02));
            }
        });

        radio_female.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Gender_st = "1";
                radio_man.setImageDrawable(getResources().getDrawable(R.drawable.radio02));
                radio_female.setImageDrawable(getResources().getDrawable(R.drawable.radio01));
                ivArpNotShow.setImageDrawable(getResources().getDrawable(R.drawable.radio02));
            }
        });

        ivArpNotShow.setOnClickListener(v -> {
            Gender_st = "2";
            radio_man.setImageDrawable(getResources().getDrawable(R.drawable.radio02));
            radio_female.setImageDrawable(getResources().getDrawable(R.drawable.radio02));
            ivArpNotShow.setImageDrawable(getResources().getDrawable(R.drawable.radio01));
        });


        ApplyComplete_tv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Both values are trimmed, so input made only of spaces counts as empty in the
                // check below.
                Nickname_st = nickname_et.getText().toString().trim();
                Name = etName.getText().toString().trim();


                Log.d("ApplyComplete_tv", "Nickname_st:" + Nickname_st);
                Log.d("ApplyComplete_tv", "Name:" + Name);

                // encoded to base64 below; the last character (trailing newline) is dropped
                final byte[] nickName = Nickname_st.getBytes();
                final byte[] name = Name.getBytes();

                // Name is not part of this check, so an empty name can be sent; the nickname is
                // required.
                if (Email_st.equals("") || Passwd_st.equals("") || Nickname_st.equals("") ||
                        BHday_st.equals("") || Gender_st.equals("") || Country_st.equals("")) {

                    AlertDialogShow(getString(R.string.data_not_completed));

                }
                else if (photoURL.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(rigister2.this);
                    builder.setCancelable(true)
                            .setMessage(R.string.noPhoto)
                            .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // NO_WRAP adds no line breaks, so "Tom" encodes to "VG9t" however long
                            // the text is.
                            String nickNameBase64 = Base64.encodeToString(nickName, Base64.NO_WRAP);

                            String nameBase64 = Base64.encodeToString(name, Base64.NO_WRAP);


                            // Only email, password, name and nickname go through enc. Base64
                            // padding needs it: "Al" encodes to "QWw=", which is sent as "QWw%3D".
                            // The other fields are appended raw.
                            final String strURL = FidoURL + "Users/createPlayer";
                            final String testRequest = "email=" + enc(Email_st) + "&password=" + enc(Passwd_st)
                                    + "&name=" + enc(nameBase64) + "&nickName=" + enc(nickNameBase64)
                                    + "&nation=" + Country_st
                                    + "&birthday=" + BHday_st
                                    + "&gender=" + Gender_st
                                    + "&photoURL=" + photoURL
                                    + "&photoTS=" + photoTS
                                    + "&confirmCode=";

                            // The same values joined by "|", without URL encoding, are passed to
                            // RequestThread as a separate argument.
                            final String testConfirm = Email_st + "|" + Passwd_st
                                    + "|" + nameBase64 + "|" + nickNameBase64
                                    + "|" + Country_st
                                    + "|" + BHday_st
                                    + "|" + Gender_st
                                    + "|" + photoURL
                                    + "|" + photoTS;


                            // The request runs on its own thread, and the handler is given to it
                            // for the result.
                            new URLrequest.RequestThread(strURL, testRequest, testConfirm, FUNC_CREATE_PLAYER, handler, rigister2.this).start();

                        }
                    });
                    builder.create().show();
                }else {

                    // Builds the same request as the OK branch above, so any change to the request
                    // format must be made in both places.
                    String nickNameBase64 = Base64.encodeToString(nickName, Base64.NO_WRAP);

                    String nameBase64 = Base64.encodeToString(name, Base64.NO_WRAP);


                    final String strURL = FidoURL + "Users/createPlayer";
                    final String testRequest = "email=" + enc(Email_st) + "&password=" + enc(Passwd_st)
                            + "&name=" + enc(nameBase64) + "&nickName=" + enc(nickNameBase64)
                            + "&nation=" + Country_st
                            + "&birthday=" + BHday_st
                            + "&gender=" + Gender_st
                            + "&photoURL=" + photoURL
                            + "&photoTS=" + photoTS
                            + "&confirmCode=";

                    final String testConfirm = Email_st + "|" + Passwd_st
                            + "|" + nameBase64 + "|" + nickNameBase64
                            + "|" + Country_st
                            + "|" + BHday_st
                            + "|" + Gender_st
                            + "|" + photoURL
                            + "|" + photoTS;


                    new URLrequest.RequestThread(strURL, testRequest, testConfirm, FUNC_CREATE_PLAYER, handler, rigister2.this).start();

                }
            }

        });
    }


    /**
     * Starts the pick activity; its result arrives in onActivityResult as Crop.REQUEST_PICK.
     */
    private void fileBrowserIntent() {
        // Let Intent know that we are requesting a file.
        try {
            Crop.pickImage(this);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app can handle the pick request.
            Toast.makeText(this, "沒有檔案瀏覽器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages, so a result that arrives late cannot open dialogs on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two steps in order: REQUEST_PICK hands the picked Uri to beginCrop, whose result comes
        // back as REQUEST_CROP and goes to handleCrop. An IOException from reading EXIF is only
        // logged.
        switch (requestCode) {
            case Crop.REQUEST_CROP:
                try {
                    handleCrop(resultCode, data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case Crop.REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    beginCrop(data.getData());
                }
        }
    }

    /**
     * Runs only for a successful crop. It shows the image, uploads it, sets photoURL and photoTS,
     * and shows a timed progress dialog; a crop error shows Crop's message instead.
     */
    private void handleCrop(int resultCode, Intent data) throws IOException {

            if (resultCode == RESULT_OK) {
                // FilePath turns the crop output Uri into a file path, which the decoding, the
                // EXIF read and the upload all use.
                String upload = FilePath.getPath(this, Crop.getOutput(data));
                File imgUrl = new File(upload);
                Bitmap myBitmap = BitmapFactory.decodeFile(imgUrl.getPath());
                ExifInterface ei = new ExifInterface(imgUrl.getPath());
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                int angle = exifToDegrees(orientation);

                Matrix matrix = new Matrix();
                Log.e("save",String.valueOf(angle));
                // createBitmap with the untouched Matrix returns a same-size copy, and that copy
                // is shown in the circular view.
                Bitmap bitmap = Bitmap.createBitmap(myBitmap , 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
                photo_im.setImageBitmap(bitmap);
                // upload returns a key; photoURL becomes getPhotoURL followed by that key,
                // replacing any earlier photo.
                String photoURLuuid = AWStools.upload(upload, getApplicationContext());
                photoURL = "";
                photoURL = getPhotoURL + photoURLuuid;

                // Off the UI thread, this sleeps 8000 ms and then calls makePublic with the same
                // key.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(8000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        AWStools.makePublic(photoURLuuid);
                    }
                }).start();

                // The dialog cannot be cancelled and is closed only by the 4000 ms timer below,
                // not by upload progress.
                final ProgressDialog ringProgressDialog = ProgressDialog.show(rigister2.this
                        , getString(R.string.uploading), getString(R.string.loading_wait), true);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 4秒後執行的動作
                        ringProgressDialog.dismiss();
                    }
                }, 4000);

                Log.e("logout", photoURL);


                // Seconds since the epoch as a string; for example 12345678 ms gives "12345".
                photoTS = Long.valueOf(System.currentTimeMillis() / 1000).toString();

                // This check runs after photoURL is set, so a failing check shows the toast but
                // leaves photoURL in place.
                if(FileUtils.typefaceChecker(upload).isEmpty()){

                    Toast.makeText(this, R.string.FileNotExists, Toast.LENGTH_SHORT).show();
                }

            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }


    }

    /**
     * Each crop goes to a new PNG in the cache directory, named with a random UUID, so earlier
     * crops are not overwritten; asSquare fixes the ratio at 1:1.
     */
    private void beginCrop(Uri source) {
        String fileName = UUID.randomUUID().toString();
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), fileName + ".png"));

        Crop.of(source, outputUri).asSquare().start(this);
    }

    /**
     * Inserts the bitmap into the shared MediaStore under the title "Title" and returns the
     * resulting path parsed as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);

    }

    /**
     * Lists R.array.contry in a dialog. Tapping an entry stores its code through countryCode and
     * shows the name; cancel only closes the dialog.
     */
    private void countryChange() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        final ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(this,
                R.array.contry, R.layout.support_simple_spinner_dropdown_item);
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which).toString();
                countryCode(strName);
                countryPicker_tv.setText(strName);
            }
        });
        builder.show();
    }

    /**
     * Matches a display name to its index and takes the enum key at the same index. This relies on
     * R.array.contry and Nation.CountryCode being in the same order, with at least as many array
     * entries as enum values. With no match Country_st keeps its value; with duplicate names the
     * last match wins, since the loop never breaks.
     */
    private void countryCode(String country) {
        for (int i = 0; i < Nation.CountryCode.values().length; i++) {
            if (country.equals(getResources().getStringArray(R.array.contry)[i]))
                Country_st = Nation.CountryCode.getKey(i).toString();
        }
    }

    /**
     * Shows the message in a centred white TextView as the dialog's body, with a plain OK button.
     */
    private void AlertDialogShow(String message) {
        TextView lblName = new TextView(this);
        lblName.setText(message);
        lblName.setBackgroundColor(Color.WHITE);
        lblName.setPadding(10, 15, 15, 10);
        lblName.setGravity(Gravity.CENTER);
        lblName.setTextColor(Color.BLACK);
        lblName.setTextSize(22);

        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).setView(lblName).setPositiveButton("OK", null).create();
        alertDialog.show();

        // getButton is used after show(), when the dialog's buttons exist. The cast assumes the
        // button sits in a LinearLayout.
        final Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) b.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        b.setLayoutParams(layoutParams);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * URL-encodes as UTF-8, for example "a b@c" becomes "a+b%40c". Java always supports UTF-8, so
     * the raw-string fallback is not reached in practice.
     */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Maps the ROTATE_90, ROTATE_180 and ROTATE_270 tags to 90, 180 and 270; every other value,
     * NORMAL and UNDEFINED included, returns 180.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }            return 180;
    }

}
