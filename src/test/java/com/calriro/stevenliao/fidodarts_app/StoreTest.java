/*
 * Drives the stores tab under Robolectric. Each tab test logs in, fakes a GPS fix and hosts the
 * tab fragment in a bare activity, then reads the rows its RecyclerView binds and follows clicks
 * into the area picker dialogs, the store details and the map. openTab sets the host and list
 * fields, and row and selectArea read them, so openTab must run first in the same test. pick
 * always works on the most recently shown AlertDialog, so each pick has to follow the click that
 * opened that dialog.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.view.ShopsInfoFragment;
import com.calriro.stevenliao.fidodarts_app.view.activity.StoreInfoDetailV2Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The stores tab hosted as MyScore hosts it (Bundle {"PlayerId"}), store details and the map. */
public class StoreTest extends AppTestBase {
    /**
     * Set by openTab. selectArea looks up the picker icon and the label shown in this activity.
     */
    private AppCompatActivity host;
    private RecyclerView list;

    /** Logs in, sets the device's location (Taipei 101), opens the tab in a plain host and waits for its 2 nearby stores. */
    private void openTab() {
        // The PlayerId extra of the intent returned by logIn becomes the fragment argument, as the
        // docstring above says the score screen passes it.
        String playerId = logIn("a@b.c", "x").getStringExtra("PlayerId");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0339);
        here.setLongitude(121.5645);
        here.setTime(System.currentTimeMillis());
        // The GPS provider is switched on before the fix is simulated, so the tab finds an enabled
        // provider that holds this location.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        host = start(AppCompatActivity.class);
        ShopsInfoFragment tab = new ShopsInfoFragment();
        Bundle args = new Bundle();
        args.putString("PlayerId", playerId);
        tab.setArguments(args);
        // commitNow runs the transaction at once, so the fragment's views exist when detail_lv is
        // looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tab).commitNow();
        list = host.findViewById(R.id.detail_lv);
        // Measuring at a fixed 480x800 gives the list a size before any layout. row lays it out to
        // the same bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // waitFor returning false fails the test here, rather than later with a null holder in
        // row.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
    }

    /**
     * Lays the list out again before each read, so rows bound since the last layout get holders.
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, which
     * would throw on the next call.
     */
    private String row(int position, int id) {
        list.layout(0, 0, 480, 800);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Compares each dialog item by its string form and clicks the first that matches, then settles
     * for 50 ms. If nothing matches, it fails and shows the dialog's text, so the choices on offer
     * appear in the failure.
     */
    private static void pick(String item) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(String.valueOf(items.getItemAtPosition(i)))) {
                items.performItemClick(null, i, i);
                settle(50);
                return;
            }
        }
        throw new AssertionError("no item " + item + " in " + dialogText());
    }

    @Test
    public void nearbyStoresNearestFirst() {
        openTab();
        // Row 0 at 0.1KM comes before row 1 at 4.9KM, so the rows are ordered by ascending
        // distance from the simulated fix.
        assertEquals("Bullseye Bar", row(0, R.id.store_name_tv));
        assertEquals("0.1KM", row(0, R.id.distance_tv));
        assertEquals("Triple Twenty", row(1, R.id.store_name_tv));
        assertEquals("4.9KM", row(1, R.id.distance_tv));
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order, each
     * followed by a newline. Other leaf views add nothing, and visibility is not checked.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(text(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The tab's picker: "Select an area", Taiwan, then the region; returns the label shown. */
    private String selectArea(String region) {
        click(host.findViewById(R.id.store_select_bg));
        // Index 1 of store_select is the area choice. The country list is indexed by Taiwan's code
        // value.
        pick(host.getResources().getStringArray(R.array.store_select)[1]);
        pick(host.getResources().getStringArray(R.array.contry)[Nation.CountryCode.TW.getValue()]);
        pick(region);
        return ((TextView) host.findViewById(R.id.store_select_tv)).getText().toString();
    }

    @Test
    public void areaSearchShowsTheStoresOfTheRegion() {
        openTab();
        assertEquals("Taichung", selectArea("Taichung"));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("Feng Chia Darts", row(0, R.id.store_name_tv));
        // the icon reopens the level last shown; "All" of a region takes its sub-regions' stores
        click(host.findViewById(R.id.store_select_bg));
        pick("Taipei");
        pick(host.getString(R.string.All));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("Bullseye Bar", row(0, R.id.store_name_tv));
    }

    @Test
    public void regionWithNoStoreEmptiesTheList() {
        openTab();
        assertEquals("Kaohsiung", selectArea("Kaohsiung"));
        // Passes only once the adapter exists and reports zero rows.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 0));
    }

    @Test
    public void storePhotoOpensTheDetailsAndItsMap() {
        openTab();
        // Taps the photo of the second-nearest store. nextStarted takes the intent the host
        // started, and start launches it as the details screen.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.store_photo_im));
        StoreInfoDetail detail = start(StoreInfoDetail.class, nextStarted(host));
        assertEquals("Triple Twenty", ((TextView) detail.findViewById(R.id.tvAsidvName)).getText().toString());
        assertEquals("02-2567-1234", ((TextView) detail.findViewById(R.id.tvAsidvPhoneNumber)).getText().toString());
        click(detail.findViewById(R.id.tvAsidvMapTitle));
        MapsActivity map = start(MapsActivity.class, nextStarted(detail));
        // text joins TextViews with newlines, so the name and the coordinates must sit in two
        // consecutive text views.
        assertTrue(waitFor(() -> text(map.getWindow().getDecorView()).contains("Triple Twenty\n25.0527, 121.5206")));
    }

    @Test
    public void detailsByStoreIdOpenTheMap() {
        // No login or tab is needed here. The screen is opened straight from a storeId extra
        // passed as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreInfoDetailV2Activity.class).putExtra("storeId", "4");
        StoreInfoDetailV2Activity detail = start(StoreInfoDetailV2Activity.class, intent);
        TextView name = detail.findViewById(R.id.tvAsidvStoreName);
        assertTrue(waitFor(() -> "Shibuya Darts".contentEquals(name.getText())));
        assertEquals("03-5555-0101", ((TextView) detail.findViewById(R.id.tvAsidvStorePhone)).getText().toString());
        click(detail.findViewById(R.id.ivAsidvMap));
        Intent map = nextStarted(detail);
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // With a tolerance of 1e-9 the latitude must arrive unchanged. The default of 0 makes a
        // missing extra fail.
        assertEquals(35.6595, map.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("Shibuya Darts", map.getStringExtra("storeName"));
    }
}
