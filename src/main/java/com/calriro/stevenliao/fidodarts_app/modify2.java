/*
 * Lets a signed-in player edit their profile (nickname, name, birthday, gender, country and photo)
 * and send it to the server's Users/modifyPlayer endpoint. onCreate fills the form from the
 * "playerinfo" and "Login" shared preferences and from the email and password intent extras, then
 * wires the listeners. Picking a photo runs Crop.pickImage, then onActivityResult, beginCrop and
 * handleCrop, which uploads through AWStools and sets photoURL and photoTS. The submit button
 * hands a form-encoded request to URLrequest.RequestThread, and MyHandler gets the reply. On
 * "E00000" it writes the edited fields back to preferences and finishes with
 * USER_INFO_UPDATE_RESULT.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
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

import androidx.core.content.ContextCompat;

import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.base.BaseConstants;
import com.calriro.stevenliao.fidodarts_tools.AWStools;
import com.calriro.stevenliao.fidodarts_tools.FilePath;
import com.calriro.stevenliao.fidodarts_tools.FileUtils;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class modify2 extends BaseActivity implements FDSystemDefine {

    private CircleImageView photo_im;
    private EditText nickname_et,birthday_et,etName;
    private ImageView singup_btn_im,country_btn_im,photo_round,radio_man,radio_female;
    private Calendar m_Calendar= Calendar.getInstance();
    private TextView ApplyComplete_tv,countryPicker_tv;
    /**
     * These strings are what the submit button actually sends, shared between the listeners and
     * MyHandler. Gender_st is "0" or "1" as set by the radio images. Country_st holds a country
     * code, not the name shown in countryPicker_tv.
     */
    private String Email_st="",Passwd_st="",Nickname_st="",BHday_st="",Gender_st="0",Country_st="",photoURL="",photoTS="",PlayerId="";
    /**
     * Built with this activity so replies from RequestThread reach MyHandler on the main thread;
     * onDestroy clears its queue.
     */
    private final Handler handler = new MyHandler(this);
    /**
     * Set in onCreate and read through getContext(), which the dialogs, the adapter and
     * RequestThread use as their Context.
     */
    private static WeakReference context;
    GlobalVariable Fido;
    /**
     * FidoURL is the server base that "Users/modifyPlayer" is appended to; getPhotoURL is the
     * prefix put before the key that AWStools.upload returns.
     */
    String FidoURL,getPhotoURL;
    /**
     * Opens a date picker on finger down, seeded with m_Calendar so it starts on the last chosen
     * date. Returning false lets the touch continue to the view's default handling.
     */
    View.OnTouchListener DatePicker_et=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d("date","DATE");
                DatePickerDialog datePicker = new DatePickerDialog(getContext(),datepicker,
                        m_Calendar.get(m_Calendar.YEAR),
                        m_Calendar.get(m_Calendar.MONTH),
                        m_Calendar.get(m_Calendar.DAY_OF_MONTH));
                datePicker.show();
            }
            return false;
        }
    };
    /**
     * Gives the submit text a pressed look: btn02 and the light colour on down, btn01 and white on
     * up. Returning false keeps the click listener firing.
     */
    View.OnTouchListener loginTvtouch_apply=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                ApplyComplete_tv.setTextColor(Color.parseColor("#8CF4FF"));
                int resID=getResources().getIdentifier("@drawable/btn02",null,getPackageName());
                ApplyComplete_tv.setBackgroundResource(resID);
            }else if(event.getAction()==MotionEvent.ACTION_UP){
                ApplyComplete_tv.setTextColor(Color.parseColor("#FFFFFF"));
                int resID=getResources().getIdentifier("@drawable/btn01",null,getPackageName());
                ApplyComplete_tv.setBackgroundResource(resID);
            }
            return false;
        }
    };
    /**
     * Same pressed look for the photo button image, swapping signup08b in on down and signup08
     * back on up.
     */
    View.OnTouchListener loginTvtouch_sinup=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                int resID=getResources().getIdentifier("@drawable/signup08b",null,getPackageName());
                Drawable drawable=getResources().getDrawable(resID);
                singup_btn_im.setImageDrawable(drawable);
            }else if(event.getAction()==MotionEvent.ACTION_UP){
                int resID=getResources().getIdentifier("@drawable/signup08",null,getPackageName());
                Drawable drawable=getResources().getDrawable(resID);
                singup_btn_im.setImageDrawable(drawable);
            }
            return false;
        }
    };
    /**
     * Stores the picked date in m_Calendar and writes it as yyyy-MM-dd to both the field and
     * BHday_st. The picker's month is zero-based like Calendar.MONTH, so year 1990, month 2, day 7
     * formats as "1990-03-07".
     */
    DatePickerDialog.OnDateSetListener datepicker =new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            m_Calendar.set(Calendar.YEAR,year);
            m_Calendar.set(Calendar.MONTH,month);
            m_Calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
            birthday_et.setText(sdf.format(m_Calendar.getTime()));
            BHday_st=sdf.format(m_Calendar.getTime());
        }
    };
    /**
     * Casts from the raw WeakReference; it only returns the activity once onCreate has set
     * context.
     */
    public static Context getContext(){
        return (Context) context.get();
    }
    /**
     * Must run after setContentView, or every findViewById returns null.
     */
    private void initView(){
        singup_btn_im=findViewById(R.id.signup_photo_btn);
        photo_im=findViewById(R.id.photo_im);
        photo_round=findViewById(R.id.imageView3);
        country_btn_im=findViewById(R.id.country_im);
        countryPicker_tv=findViewById(R.id.countrypicker_tv);
        ApplyComplete_tv=findViewById(R.id.applyComplete_tv);
        nickname_et=findViewById(R.id.nickname_et);
        birthday_et=findViewById(R.id.birthday_et);
        radio_man=findViewById(R.id.radio_man);
        radio_female=findViewById(R.id.radio_female);
        etName = findViewById(R.id.etName);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because later steps and listeners call getContext().
        context = new WeakReference<>(this);
        setContentView(R.layout.activity_register_page2);
        initView();
        Fido = ((GlobalVariable) getApplicationContext());
        FidoURL=Fido.getBaseUrl();
        getPhotoURL=Fido.getPhotoURL();
        Intent intent=getIntent();
        // Email and password are not edited here; they come from the launching intent, and submit
        // refuses to send if either is empty.
        Email_st=intent.getExtras().getString("email","");
        Passwd_st=intent.getExtras().getString("password","");
        SharedPreferences pref;
        pref = getSharedPreferences("Login", 0);
        PlayerId=pref.getString("PlayerId", "");
        /*nickName*/
        byte[] nickBy=Base64.decode(this.getSharedPreferences("playerinfo",0).getString("nickName",null), Base64.DEFAULT);
        String nickName=new String(nickBy);
        nickname_et.setText(nickName);
        etName.setText(new String(Base64.decode(this.getSharedPreferences("playerinfo",0).getString("name",""), Base64.DEFAULT)));
        /*photoURL*/
        photoURL=this.getSharedPreferences("playerinfo",0).getString("PhotoUrl",null);
        if(photoURL.equals("")){
            photo_im.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.nophoto02));
        }else{
            new updatePhoto().execute(photoURL);
        }
        /*birthday*/
        String birthday=this.getSharedPreferences("playerinfo",0).getString("birthday",null);
        birthday_et.setText(birthday);
        BHday_st=birthday;
        /*Gender*/
        if(this.getSharedPreferences("playerinfo",0).getString("gender",null).equals("0")){
            Gender_st="0";
            radio_man.setImageDrawable(getResources().getDrawable(R.drawable.radio01));
            radio_female.setImageDrawable(getResources().getDrawable(R.drawable.radio02));
        }else{
            Gender_st="1";
            radio_man.setImageDrawable(getResources().getDrawable(R.drawable.radio02));
            radio_female.setImageDrawable(getResources().getDrawable(R.drawable.radio01));
        }
        /*countrycode*/
        String country=this.getSharedPreferences("playerinfo",0).getString("nation",null);
        country=countryCodetran(country);
        countryPicker_tv.setText(country);
        Country_st=this.getSharedPreferences("playerinfo",0).getString("nation",null);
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
        // TYPE_NULL stops the soft keyboard, so the birthday can only be set through the date
        // picker.
        birthday_et.setInputType(InputType.TYPE_NULL);
        birthday_et.setOnTouchListener(DatePicker_et);
        radio_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gender_st="0";
                radio_man.setImageDrawable(getResources().getDrawable(R.drawable.radio01));
                radio_female.setImageDrawable(getResources().getDrawable(R.drawable.radio02));
            }
        });
        radio_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gender_st="1";
                radio_man.setImageDrawable(getResources().getDrawable(R.drawable.radio02));
                radio_female.setImageDrawable(getResources().getDrawable(R.drawable.radio01));
            }
        });
        /*--updatePhotoTS--*/
        photoTS=this.getSharedPreferences("playerinfo",0).getString("photoTS",null);
        ApplyComplete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields when the button is clicked, so edits made since onCreate are
                // included.
                Nickname_st=nickname_et.getText().toString();
                String Name=etName.getText().toString();
                byte[] nickNamedata=Nickname_st.getBytes();
                byte[] Namedata=Name.getBytes();
                // Every listed field must be non-empty; the real name is not checked and may be
                // blank.
                if (Email_st.equals("")||Passwd_st.equals("")||Nickname_st.equals("")||BHday_st.equals("")||
                        Gender_st.equals("")||Country_st.equals("")){
                    Log.e("modify",Email_st+"&"+Nickname_st+"&"+BHday_st
                            +"&"+Gender_st+"&"+Country_st+"&"+photoURL+"&"+photoTS);
                    AlertDialogShow(getString(R.string.data_not_completed));
                } else {
                    // With no photo the player must confirm in a dialog and only OK sends; with a
                    // photo the request goes out at once.
                    if(photoURL.equals("")){
                        AlertDialog.Builder mconfirmalert = new AlertDialog.Builder(getContext());
                        mconfirmalert.setCancelable(true)
                                .setMessage(R.string.noPhoto)
                                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // NO_WRAP keeps the encoding on one line with no trailing
                                        // newline. The name uses DEFAULT only when it is empty and
                                        // NO_WRAP otherwise.
                                        String NickS= Base64.encodeToString(nickNamedata,Base64.NO_WRAP);
                                        /*Name*/
                                        String NameS=Base64.encodeToString(Namedata,Base64.DEFAULT);
                                        if(Name.equals("")){
                                            NameS =Base64.encodeToString(Namedata,Base64.DEFAULT) ;
                                        }else{
                                            NameS =Base64.encodeToString(Namedata,Base64.NO_WRAP) ;
                                        }
                                        // The Base64 values and the password pass through
                                        // Uri.encode because Base64 can contain '+', '/' and '=',
                                        // which would be misread in form data. The other fields
                                        // are appended as they are.
                                        String message = FidoURL+"Users/modifyPlayer";
                                        String Request = "playerId="+PlayerId+"&name="+Uri.encode(NameS)+"&nickName="+Uri.encode(NickS)+"&nation="+Country_st+
                                                "&birthday="+BHday_st+"&gender="+Gender_st+"&photoURL="+photoURL+"&photoTS="+photoTS+
                                                "&password="+Uri.encode(Passwd_st)+"&confirmCode=";
                                        // Pipe-joined copy of the submitted values, handed to
                                        // RequestThread next to the request body.
                                        String Saves=PlayerId+"|"+NameS+"|"+NickS+"|"+Country_st+
                                                "|"+BHday_st+"|"+Gender_st+"|"+Passwd_st;
                                        // The reply comes back as a Message to handler, which
                                        // MyHandler processes.
                                        new URLrequest.RequestThread(message,Request,Saves,8, handler,getContext()).start();
                                        Fido.setphotodisMns();
                                        Fido.setsphotodisMns();
                                    }
                                });
                        mconfirmalert.create().show();
                    }else{
                        // Same request as the OK branch above, sent without confirmation because a
                        // photo URL is present.
                        String NickS= Base64.encodeToString(nickNamedata,Base64.NO_WRAP);
                        /*Name*/
                        String NameS=Base64.encodeToString(Namedata,Base64.DEFAULT);
                        if(Name.equals("")){
                             NameS =Base64.encodeToString(Namedata,Base64.DEFAULT) ;
                        }else{
                             NameS =Base64.encodeToString(Namedata,Base64.NO_WRAP) ;
                        }
                        String message = FidoURL+"Users/modifyPlayer";
                        String Saves=PlayerId+"|"+NameS+"|"+NickS+"|"+Country_st+
                                     "|"+BHday_st+"|"+Gender_st+"|"+Passwd_st;
                        String Request = "playerId="+PlayerId+"&name="+Uri.encode(NameS)+"&nickName="+Uri.encode(NickS)+"&nation="+Country_st+
                                "&birthday="+BHday_st+"&gender="+Gender_st+"&photoURL="+photoURL+"&photoTS="+photoTS+
                                "&password="+Uri.encode(Passwd_st)+"&confirmCode=";
                        new URLrequest.RequestThread(message,Request,Saves,8, handler,getContext()).start();
                        Fido.setphotodisMns();
                        Fido.setsphotodisMns();
                    }
                }
            }
        });
    }
    /**
     * Crop.pickImage starts an image chooser whose result comes back to onActivityResult as
     * REQUEST_PICK. A device with no chooser only shows a toast.
     */
    private void fileBrowserIntent() {
        try {
              Crop.pickImage(this);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "NO File Browser",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Maps EXIF orientation codes to clockwise degrees: 6 gives 90, 3 gives 180 and 8 gives 270.
     * Every other code, including normal and the mirrored ones, gives 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == 6 )
            return 90;
        else if (exifOrientation == 3)
            return 180;
        else if (exifOrientation == 8)
            return 270;
        return 0;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two stages: a successful pick starts the crop, and the crop result is handled in
        // handleCrop. An IOException from reading the cropped file is only printed.
        switch (requestCode) {
            case Crop.REQUEST_CROP:
                try {
                    handleCrop(resultCode,data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case Crop.REQUEST_PICK:
                    if (resultCode == RESULT_OK) {
                        beginCrop(data.getData());
                    }
                break;
        }
    }
    /**
     * Turns the cropped file into the preview and the uploaded photo. It decodes the file, rotates
     * it upright from its EXIF tag, shows it, uploads it and records the new URL and timestamp for
     * the next submit.
     */
    private void handleCrop(int resultCode, Intent result) throws IOException {
        if (resultCode == RESULT_OK) {
            String Photopath = FilePath.getPath(this, Crop.getOutput(result));
            File F = new File(Photopath);
            Bitmap mphoto = BitmapFactory.decodeFile(F.getPath());
            ExifInterface exif = new ExifInterface(F.getPath()) ;
            // A file with no orientation tag reads as normal, which exifToDegrees maps to 0
            // degrees.
            int mOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int mRotate = exifToDegrees(mOrientation);
            Matrix mMatrix = new Matrix();
            // The tag is never 0 here, so the rotation is always applied; a 0-degree rotate leaves
            // the image unchanged.
            if (mOrientation != 0.f) {
                mMatrix.preRotate(mRotate);
            }
            Log.e("save",String.valueOf(mRotate));
            // createBitmap with the matrix returns a rotated copy, and filtering smooths the
            // result.
            Bitmap mBitmap = Bitmap.createBitmap(mphoto, 0, 0, mphoto.getWidth(), mphoto.getHeight(), mMatrix, true);
            photo_im.setImageBitmap(mBitmap);
            // The returned key is kept on its own for makePublic and appended to getPhotoURL to
            // form the URL sent and stored.
            String photUrl=AWStools.upload(Photopath,getApplicationContext());
            photoURL="";
            photoURL=getPhotoURL+photUrl;
            final String photoURLuuid=photUrl;
            // Runs makePublic on a background thread after an 8-second pause, so the main thread
            // is not blocked while it waits.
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
            // The progress dialog is dismissed by a 4-second timer, not by the end of the upload.
            final ProgressDialog progressDialog = ProgressDialog.show(this,
                    getString(R.string.uploading), getString(R.string.loading_wait), true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();

                }
            }, 4000);
            Log.e("logout",photoURL);
            // Unix time in whole seconds as text; 12345678 ms becomes "12345".
            photoTS = Long.valueOf(System.currentTimeMillis()/1000).toString();
            // When FileUtils.typefaceChecker returns an empty string for the path, a toast is
            // shown; the steps above have already run.
            if (FileUtils.typefaceChecker(Photopath).isEmpty())
            {
                Toast.makeText(this,"File not exists",Toast.LENGTH_SHORT).show();

            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop errors show their message; a cancelled crop does nothing.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * A fresh UUID name gives each crop its own cache file, so repeated crops do not overwrite
     * each other. asSquare fixes the crop at 1:1.
     */
    private void beginCrop(Uri source) {
        String name= UUID.randomUUID().toString();
        Uri destination = Uri.fromFile(new File(getCacheDir(), name+".png"));
        Crop.of(source, destination).asSquare().start(this);
    }
    /**
     * Compresses the bitmap to PNG in memory, inserts it into the shared image store titled
     * "Title" and parses the returned path as a Uri.
     */
    public Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Downloads the image to the cache file "Navphoto", overwriting it on each call. It then
     * decodes from that file so the EXIF tag can be read from the same bytes and the bitmap
     * rotated upright. Returns null on any IOException, and updatePhoto treats null as no photo.
     */
    private Bitmap getBitmapFromURL(String imageUrl){
        HttpURLConnection connection=null;
        InputStream input=null;
        OutputStream output=null;
        try {
            URL url=new URL(imageUrl);
            connection=(HttpURLConnection)url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            /*save Raw */
            input = new BufferedInputStream(connection.getInputStream(),
                    8192);
            File sdFile = new File(getCacheDir(),"Navphoto");
            output = new FileOutputStream(sdFile);

            // Copies the body in 1 KB chunks until read returns -1 at end of stream.
            byte data[] = new byte[1024];
            int count = 0;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            /*Decode its return  */
            Bitmap F=BitmapFactory.decodeFile(sdFile.getPath());
            ExifInterface exif = new ExifInterface(sdFile.getPath()) ;
            // Undefined orientation maps to 0 degrees, so untagged images are not rotated.
            int mOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            int mRotate = exifToDegrees(mOrientation);
            Matrix mMatrix = new Matrix();
            mMatrix.preRotate(mRotate);
            Log.e("save",String.valueOf(mRotate));
            Bitmap bmp = Bitmap.createBitmap(F, 0, 0, F.getWidth(), F.getHeight(), mMatrix, true);
            // The streams are closed here and again in finally; the null checks and catches there
            // make the second close harmless.
            output.flush();
            output.close();
            input.close();
            return bmp;
        } catch (IOException e){
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (output != null) output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) connection.disconnect();
        }
    }
    /**
     * doInBackground runs the download off the main thread, and onPostExecute shows the result on
     * the main thread.
     */
    class updatePhoto extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            String url=strings[0];
            return getBitmapFromURL(url);
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            photo_im.setImageBitmap(bitmap);
            // A real image also gets the round overlay; null falls back to the placeholder.
            if(bitmap!=null){
                photo_im.setImageBitmap(bitmap);
                photo_round.setImageResource(R.drawable.signup_overlay);
            }else{
                photo_im.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.nophoto02));
            }
            super.onPostExecute(bitmap);
        }
    }
    /**
     * Lists the names from R.array.contry. Picking one stores its code through countryCode and
     * shows the name in the label; cancel changes nothing.
     */
    private void countryChange(){
        androidx.appcompat.app.AlertDialog.Builder dialog=new androidx.appcompat.app.AlertDialog.Builder(getContext());
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),R.array.contry,
                R.layout.support_simple_spinner_dropdown_item);
        dialog.setNegativeButton("cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setAdapter(adapter,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s=adapter.getItem(which).toString();
                countryCode(s);
                countryPicker_tv.setText(s);
            }
        });
        dialog.show();
    }
    /**
     * Matches the name against R.array.contry by position and takes the Nation.CountryCode key at
     * the same index, so the array and the enum must stay in the same order. With no match
     * Country_st keeps its old value.
     */
    private void countryCode(String country) {
        for(int i=0;i<Nation.CountryCode.values().length;i++){
            if(country.equals(getResources().getStringArray(R.array.contry)[i])){
                Country_st=Nation.CountryCode.getKey(i).toString();
            }
        }
    }
    /**
     * Reverse lookup from code to display name by the same index pairing; an unknown code yields
     * "".
     */
    private String countryCodetran(String countryCode) {
        String s="";
        for(int i=0;i<Nation.CountryCode.values().length;i++){
            if(countryCode.equals(Nation.CountryCode.getKey(i).toString())){
                s=getResources().getStringArray(R.array.contry)[i];
            }
        }
        return s;
    }
    /**
     * Handles replies from RequestThread. Only what == 0 with "E00000" while the activity is not
     * finishing leads to any action. Other codes are logged or ignored.
     */
    private class MyHandler extends Handler {
        WeakReference<modify2> weakReference;
        private MyHandler(modify2 activity) {
            weakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 0) {
                String result_data=(String)msg.obj;
                Log.d("result",result_data);
                if(result_data.equals("E00000")&&!isFinishing()) {
                    // Not cancelable, so the player must press OK, which is when the saves happen.
                    AlertDialog.Builder alertdialog = new AlertDialog.Builder(getContext());
                    alertdialog.setCancelable(false)
                            .setTitle(getString(R.string.Data_changed_succeed))
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Saves email and password under "Login", the keys apart from
                                    // PlayerId that onCreate does not read.
                                    SharedPreferences pref = getSharedPreferences("Login", 0);
                                    pref.edit()
                                            .putString("Account",Email_st)
                                            .putString("Password",Passwd_st)
                                            .apply();
                                    // Writes the edited fields back in the Base64 and code formats
                                    // that onCreate reads, so reopening this screen shows the
                                    // saved values. The name is re-read from etName at this
                                    // moment.
                                    getSharedPreferences("playerinfo", 0).edit()
                                            .putString("nickName", Base64.encodeToString(Nickname_st.getBytes(), Base64.NO_WRAP))
                                            .putString("name", Base64.encodeToString(etName.getText().toString().getBytes(), Base64.NO_WRAP))
                                            .putString("birthday", BHday_st).putString("gender", Gender_st).putString("nation", Country_st)
                                            .putString("PhotoUrl", photoURL).putString("photoTS", photoTS)
                                            .apply();
                                    // Tells the calling activity that the profile changed before
                                    // closing.
                                    setResult(BaseConstants.USER_INFO_UPDATE_RESULT);
                                    finish();
                                }
                            });
                    alertdialog.create().show();
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Drops pending replies so a late response cannot open a dialog for a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Shows a message in a dialog built around a large centred black-on-white TextView with one OK
     * button that only closes it.
     */
    private void AlertDialogShow(String MessageText){
        TextView textview=new TextView(getContext());
        textview.setText(MessageText);
        textview.setBackgroundColor(Color.WHITE);
        textview.setPadding(10, 15, 15, 10);
        textview.setGravity(Gravity.CENTER);
        textview.setTextColor(Color.BLACK);
        textview.setTextSize(22);
        androidx.appcompat.app.AlertDialog MESSAGEsuccess = new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setView(textview)
                .setPositiveButton("OK", null)
                .create();
        MESSAGEsuccess.show();
        /*custom OK Button*/
        Button BTNSuccess = MESSAGEsuccess.getButton(DialogInterface.BUTTON_POSITIVE);
        LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) BTNSuccess.getLayoutParams();
        positiveButtonLL.gravity = Gravity.CENTER;
        BTNSuccess.setLayoutParams(positiveButtonLL);

    }
}
