/*
 * Checks two league help screens, the rating preview and the league web page. The first test
 * denies storage permission, taps download and expects no MediaStore insert. After the grant, the
 * same tap must insert one image under Pictures/ plus the app name and show the success toast. It
 * then selects the second tab and checks that its explanation picture shows while the rating
 * picture is hidden. The second test logs in and checks the exact URL the web view loads.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;

import com.calriro.stevenliao.fidodarts_app.utils.EncryptionUtils;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueWebViewActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.RatingPreviewActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LeagueHelpTest extends AppTestBase {

    @Test
    public void ratingHelpShowsBothPicturesAndSavesTheRatingOnceStorageIsGranted() {
        // The base setup grants storage permission, so it is revoked here to take the denied path
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RatingPreviewActivity screen = start(RatingPreviewActivity.class);
        ImageView rating = screen.findViewById(R.id.ivFrRatingPhoto);
        // The download is tapped only after the rating picture has a drawable.
        assertTrue(waitFor(() -> rating.getDrawable() != null));
        click(screen.findViewById(R.id.ivFrDownloadRating));
        // With the permission denied, the tap must leave the content resolver without any insert.
        assertEquals(0, shadowOf(screen.getContentResolver()).getInsertStatements().size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen.findViewById(R.id.ivFrDownloadRating));
        // The insert list is read only after the success toast has shown.
        assertTrue(waitFor(() -> screen.getString(R.string.save_rating_photo_success).equals(ShadowToast.getTextOfLatestToast())));
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(screen.getContentResolver()).getInsertStatements();
        ContentValues values = saved.get(0).getContentValues();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(0).getUri());
        assertEquals("Pictures/" + screen.getString(R.string.app_name), values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));

        ((TabLayout) screen.findViewById(R.id.tlArpControler)).getTabAt(1).view.performClick();
        // The view of the second tab may not exist right after the click, so the wait first checks
        // that the view exists and then checks its drawable.
        assertTrue(waitFor(() -> screen.findViewById(R.id.ivFeExplanation) != null
                && ((ImageView) screen.findViewById(R.id.ivFeExplanation)).getDrawable() != null));
        assertTrue(screen.findViewById(R.id.ivFeExplanation).isShown());
        assertTrue(!rating.isShown());
    }

    @Test
    public void leagueWebPageLoadsTheLeagueLoginForThePlayersSignedId() {
        // Logs in as this account; the URL checked below expects its id, 1002.
        logIn("bob@darts.test", "p+w/1=");
        LeagueWebViewActivity screen = start(LeagueWebViewActivity.class);
        WebView page = screen.findViewById(R.id.wvLeague);
        assertNotNull(page);
        // The expected URL is built with the same encryptionHMacSha256 call, so the test fixes the
        // portal path and the query name, not the encoded text itself.
        assertEquals("https://portal.example/api/appLogin?playerId="
                + EncryptionUtils.Companion.getInstance().encryptionHMacSha256("1002"), shadowOf(page).getLastLoadedUrl());
    }
}
