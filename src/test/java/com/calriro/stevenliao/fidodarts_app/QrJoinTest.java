/*
 * Tests the QR join flow: each test logs in, opens the scanner activity and hands it a decoded
 * result holding the server's join URL for one machine id, then checks the dialog that follows and
 * where OK leads. The expected answers differ by machine id: M01 and M02 join, M99 is refused as
 * an invalid URL, and M19 and M44 to M47 each map to an error message. Dialogs are found as the
 * newest shown one, so each check presses OK before the next scan.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class QrJoinTest extends AppTestBase {

    /** Logs in, opens the scanner as MyScore's QR item does and scans the machine's join URL. */
    private static QRScannerActivity scan(String email, String password, String machineId) {
        logIn(email, password);
        QRScannerActivity scanner = start(QRScannerActivity.class, new Intent(RuntimeEnvironment.getApplication(), QRScannerActivity.class));
        // A null machineId opens the scanner without scanning, so the test can feed several codes
        // itself.
        if (machineId != null) scanner.handleResult(join(machineId));
        return scanner;
    }

    /**
     * Builds the result as the scanner library hands it over; only the text and the QR_CODE format
     * are set, with no raw bytes or result points.
     */
    private static Result join(String machineId) {
        return new Result(server.baseUrl() + "Game/joinByQRCode?machineId=" + machineId, null, null, BarcodeFormat.QR_CODE);
    }

    private static void ok() {
        // Presses the positive button of the newest dialog; the cast fails if that dialog is not
        // an AlertDialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void joinReturnsToMyScore() {
        QRScannerActivity scanner = scan("a@b.c", "x", "M01");
        assertTrue(waitFor(() -> dialogText().contains(scanner.getString(R.string.game_login_success))));
        ok();
        Intent next = nextStarted(scanner);
        assertEquals(MyScore.class.getName(), next.getComponent().getClassName());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void repeatedJoinSaysAlreadyJoined() {
        QRScannerActivity scanner = scan("bob@darts.test", "p+w/1=", "M02");
        assertTrue(waitFor(() -> dialogText().contains(scanner.getString(R.string.game_login_success))));
        // Scanning the same machine again after a successful join must give the already-joined
        // message.
        scanner.handleResult(join("M02"));
        assertTrue(waitFor(() -> dialogText().contains(scanner.getString(R.string.player_already_login))));
    }

    @Test
    public void unknownMachineRestartsTheScanner() {
        QRScannerActivity scanner = scan("a@b.c", "x", "M99");
        assertTrue(waitFor(() -> dialogText().contains(scanner.getString(R.string.invalied_join_match_url))));
        ok();
        // OK on the invalid-URL dialog must start a new scanner activity and finish this one.
        assertEquals(QRScannerActivity.class.getName(), nextStarted(scanner).getComponent().getClassName());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void machineStatesShowTheirMessages() {
        QRScannerActivity scanner = scan("a@b.c", "x", null);
        // Pairs of machine id and string resource name; M44 and M45 share one message.
        String[][] cases = {{"M19", "Error_E50019"}, {"M44", "Error_E50044_E50045"}, {"M45", "Error_E50044_E50045"},
                {"M46", "Error_E50046"}, {"M47", "Error_E50047"}};
        for (String[] c : cases) {
            scanner.handleResult(join(c[0]));
            // Looks the message up by its resource name, so the table can hold names rather than R
            // ids.
            String message = scanner.getString(scanner.getResources().getIdentifier(c[1], "string", scanner.getPackageName()));
            // The machine id is the failure message, naming the case that broke.
            assertTrue(c[0], waitFor(() -> dialogText().contains(message)));
            ok();
        }
    }

    @Test
    public void backReturnsOk() {
        QRScannerActivity scanner = start(QRScannerActivity.class);
        // Only ACTION_DOWN of Back is sent; the scanner must finish on it with RESULT_OK.
        scanner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
    }
}
