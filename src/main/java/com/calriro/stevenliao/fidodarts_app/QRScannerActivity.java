/*
 * Scans a QR code with the camera, sends its text to the server on a background thread, and turns
 * the replies posted to a Handler into dialogs the user cannot cancel. onResume registers this
 * activity as the scan-result receiver and starts the camera, and onPause drops queued replies and
 * stops it. handleResult starts URLrequest.RequestThreadGET with the scanned text, the number 9
 * and the handler. The handler switches on msg.what: 100, 101 and 102 show a connection or timeout
 * message, and 15 carries a result code string. Pressing OK after success opens MyScore; every
 * other OK relaunches this scanner and finishes the current instance.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.google.zxing.Result;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;

import java.lang.ref.WeakReference;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler, FDSystemDefine {

    /**
     * Built when the field is initialised, so it is bound to the Looper of the thread creating the
     * activity, normally the main thread. That lets handleMessage build dialogs directly.
     */
    private final Handler handler = new MyHandler(this);
    private ZXingScannerView mScannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_qr_scanner);
        mScannerView = (ZXingScannerView) this.findViewById(R.id.zxscan);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register ourselves as a handler for scan results.
        mScannerView.setResultHandler(this);
        // Start camera on resume
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every queued message and callback, so replies already waiting are
        // not shown as dialogs after the activity leaves the screen. A reply posted after this
        // call is still delivered.
        this.handler.removeCallbacksAndMessages(null);
        // The preview is stopped before the camera itself is released.
        mScannerView.stopCameraPreview();
        // Stop camera on pause
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Both the decoded text and its barcode format are logged at error level.
        Log.e("qr1", rawResult.getText());
        Log.e("qr", rawResult.getBarcodeFormat().toString());
        String strqrcode = rawResult.getText().toString();
        // The scanned text is handed over as-is, with no check that it is a URL. The request code
        // and the handler travel with it, and the cases in MyHandler show which what-values and
        // payloads this screen expects back. This activity never calls resumeCameraPreview. To
        // scan again, the OK buttons start a fresh instance.
        URLrequest.RequestThreadGET requestThreadPost2 = new URLrequest.RequestThreadGET(strqrcode, 9, handler);
        requestThreadPost2.start();
    }


    /**
     * Runs on the handler's thread and maps each reply code to one non-cancelable dialog. A
     * msg.what outside 15 and 100 to 102 is ignored.
     */
    private class MyHandler extends Handler {
        private WeakReference<QRScannerActivity> activity;

        public MyHandler(QRScannerActivity owner) {
            activity = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 101: {
                    // Each dialog is built on the activity, so it is tied to this instance.
                    // Because setCancelable(false) is set, OK is the only way out.
                    AlertDialog.Builder b = new AlertDialog.Builder(QRScannerActivity.this);
                    b.setCancelable(false)
                            .setMessage(R.string.no_internet)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Starting a new copy of this screen and finishing the old one
                                    // restarts scanning with a new camera session and a new
                                    // handler.
                                    Intent myIntent = new Intent(QRScannerActivity.this, QRScannerActivity.class);//此为当页面名称，后为前往页面的名称
                                    startActivity(myIntent);
                                    finish();//返回前页面
                                }
                            });
                    AlertDialog alert = b.create();
                    alert.show();
                    break;
                }
                case 100: {
                    AlertDialog.Builder b = new AlertDialog.Builder(QRScannerActivity.this);
                    b.setCancelable(false)
                            .setMessage(R.string.unstable_connection)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent myIntent = new Intent(QRScannerActivity.this, QRScannerActivity.class);
                                    startActivity(myIntent);
                                    finish();
                                }
                            });
                    AlertDialog alert = b.create();
                    alert.show();
                    break;
                }
                case 102: {
                    AlertDialog.Builder b = new AlertDialog.Builder(QRScannerActivity.this);
                    b.setCancelable(false)
                            .setMessage(R.string.server_timeout)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent myIntent = new Intent(QRScannerActivity.this, QRScannerActivity.class);
                                    startActivity(myIntent);
                                    finish();
                                }
                            });
                    AlertDialog alert = b.create();
                    alert.show();
                    break;
                }
                case 15: {
                    // This case expects msg.obj to be a String result code, which is compared
                    // against the known codes below.
                    String result = (String) msg.obj;
                    Log.d("result", result);

                    // "E00000" is the only code treated as success, and it is the only branch that
                    // leaves the scanner for MyScore.
                    if (result.equals("E00000")) {

                        AlertDialog.Builder b = new AlertDialog.Builder(QRScannerActivity.this);
                        b.setCancelable(false)
                                .setTitle(R.string.game_login_success)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent myIntent = new Intent(QRScannerActivity.this, MyScore.class);
                                        startActivity(myIntent);
                                        finish();
                                    }
                                });
                        AlertDialog alert = b.create();
                        alert.show();
                    } else if (result.equals("E30107")) { // The player is already logged in

                        AlertDialog.Builder b = new AlertDialog.Builder(QRScannerActivity.this);
                        b.setCancelable(false)
                                .setTitle(R.string.player_already_login)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent myIntent = new Intent(QRScannerActivity.this, QRScannerActivity.class);
                                        startActivity(myIntent);
                                        finish();
                                    }
                                });
                        AlertDialog alert = b.create();
                        alert.show();
                    } else if (result.equals("E50019")) {

                        AlertDialog.Builder b = new AlertDialog.Builder(QRScannerActivity.this);
                        b.setCancelable(false)
                                .setTitle(R.string.Error_E50019)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent myIntent = new Intent(QRScannerActivity.this, QRScannerActivity.class);
                                        startActivity(myIntent);
                                        finish();
                                    }
                                });
                        AlertDialog alert = b.create();
                        alert.show();
                    } else if (result.equals("E50044") || result.equals("E50045")) {

                        AlertDialog.Builder b = new AlertDialog.Builder(QRScannerActivity.this);
                        b.setCancelable(false)
                                .setTitle(R.string.Error_E50044_E50045)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent myIntent = new Intent(QRScannerActivity.this, QRScannerActivity.class);
                                        startActivity(myIntent);
                                        finish();
                                    }
                                });
                        AlertDialog alert = b.create();
                        alert.show();
                    } else if (result.equals("E50046")) {

                        AlertDialog.Builder b = new AlertDialog.Builder(QRScannerActivity.this);
                        b.setCancelable(false)
                                .setTitle(R.string.Error_E50046)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent myIntent = new Intent(QRScannerActivity.this, QRScannerActivity.class);
                                        startActivity(myIntent);
                                        finish();
                                    }
                                });
                        AlertDialog alert = b.create();
                        alert.show();
                    } else if (result.equals("E50047")) {

                        AlertDialog.Builder b = new AlertDialog.Builder(QRScannerActivity.this);
                        b.setCancelable(false)
                                .setTitle(R.string.Error_E50047)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent myIntent = new Intent(QRScannerActivity.this, QRScannerActivity.class);
                                        startActivity(myIntent);
                                        finish();
                                    }
                                });
                        AlertDialog alert = b.create();
                        alert.show();
                    } else {

                        AlertDialog.Builder b = new AlertDialog.Builder(QRScannerActivity.this);
                        b.setCancelable(false)
                                .setTitle(R.string.invalied_join_match_url)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent myIntent = new Intent(QRScannerActivity.this, QRScannerActivity.class);
                                        startActivity(myIntent);
                                        finish();
                                    }
                                });
                        AlertDialog alert = b.create();
                        alert.show();
                    }


                }
            }

        }


    }

    //on Back key press
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. RESULT_OK is reported to the caller and the screen closes,
        // whether or not a scan happened.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            setResult(RESULT_OK);
            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
