/*
 * Shows a list of darts stores, found either near the device's GPS position or by a nation, region
 * and city picked in chained dialogs. onCreateView starts background requests for the nation list
 * and for nearby stores, passing the inner handler to each request thread. The handler parses the
 * JSON replies into shared fields: the nation/region arrays, the city arrays and the storeInfos
 * list that backs the list view. The area dialogs read those arrays, so the nation reply must be
 * in before the area picker is used. The city reply fills and opens City_list, which the picker
 * builds beforehand. Tapping a store opens StoreInfoDetail with that store's fields.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreInfoFragment extends Fragment implements FDSystemDefine
{
    /**
     * Base address from the application object; each request below appends an endpoint path such
     * as "Area/getStoreList" to it.
     */
    private String FidoURL;
    private ListView store_lv;
    private StoreAdapter storeAdapter;
    private GlobalVariable Fido;

    private TextView store_select_tv;
    private String[] select_item;
    /**
     * Storeselect_list is rebuilt on every tap of the selector. The other three are rebuilt each
     * time the area option is chosen, and handler case 2 later fills and shows City_list.
     */
    private AlertDialog.Builder Storeselect_list ,Nation_list ,Region_list ,City_list;
    private Context ThisActivity;
    private ImageView store_select_bg;

    private ArrayAdapter<String> areaList;
    private JSONObject Nationlist_obj , Region_obj , City_obj;

    private String playerId;

    /**
     * Parallel arrays filled by handler case 1: index i of the id list and index i of the name
     * list describe the same nation.
     */
    private String[] Nationid_List , Nationname_List;
    /**
     * One row per nation, each with 100 slots filled from index 0 without gaps by handler case 1.
     * Slots past the nation's area count stay null.
     */
    private String[] Regionid_List[] ={};
    private String[] Regionname_List[]={};
    private String[] Cityid_List , Cityname_List;

    /**
     * Compact copies of the chosen nation's region row, holding only the non-null entries, used as
     * the region dialog's items.
     */
    private String[] Regionid_forspinlist;
    private String[] Regionname_forspinlist;
    private String[] Empty_forspinlist ={};

    /**
     * Each field holds only the latest request thread of its kind; a new request overwrites the
     * reference.
     */
    private Thread NationListThread, RegionListThread, StoreCityThread, StoreLocalThread;

    /**
     * Indexes chosen in the nation, region and city dialogs. Later dialog callbacks read them to
     * build request parameters.
     */
    private int Nation_select = 0;
    private int Region_select = 0;
    private int City_select = 0;

    /**
     * Last GPS fix. Handler cases 0 and 3 measure each store's distance from this point, so it is
     * set before each nearby-store request starts.
     */
    private Double lon_d, lat_d;

    private BaseAdapter baseAdapter;

    /**
     * Shared list behind the store adapter and the item-click lookup. The list is cleared before a
     * new search so new replies are not appended to old results.
     */
    private ArrayList<StoreInfo> storeInfos;

    /**
     * Receives parsed-reply work for all request threads; onPause drops its pending messages.
     */
    private final Handler handler = new MyHandler(this);




    /**
     * Inflates the layout, starts the nation-list and nearby-store requests, then wires the mode
     * selector and the store item clicks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_store_info,container,false);

        store_lv = (ListView)view.findViewById(R.id.store_info_listview);

        // getArguments() must be non-null here, or this call throws; the "PlayerId" key falls back
        // to null when absent.
        playerId = getArguments().getString("PlayerId", null);

        ThisActivity = this.getActivity();
        // The cast only succeeds when the application class is GlobalVariable. Every endpoint
        // below is built by appending a path to Fido.getBaseUrl().
        Fido = (GlobalVariable)getActivity().getApplicationContext();
        FidoURL = Fido.getBaseUrl();
        String nationListUrl = FidoURL+"Area/getNationList";

        // Fetches the nation list with no parameters or tag. The nation dialog depends on this
        // reply having arrived.
        NationListThread = new URLrequest.RequestThread(nationListUrl, "", "", 41, handler, getContext());
        NationListThread.start();

        TrackGPS tg = new TrackGPS(getActivity());
        // These locals shadow the fields of the same name; the next two lines copy them into the
        // fields the handler reads.
        final Double lon_d = tg.getLongitude();
        final Double lat_d = tg.getLatitude();
        this.lat_d = lat_d;
        this.lon_d = lon_d;

        Log.e("loc", lat_d+"&");

        String storeListUrl = FidoURL+"Area/getStoreList";

        // Form-style query for nearby stores with an empty confirmCode. Doubles are formatted by
        // string concatenation, for example 121.5 stays "121.5".
        String Parameter2 = "type=local&longitude="+lon_d+"&latitude="+lat_d+"&confirmCode=";
        // The tag joins mode, longitude and latitude with '|', for example "local|121.5|25.03".
        String Tag2 = "local"+"|"+lon_d+"|"+lat_d;


        // Starts the nearby-store request with code 11; the same parameters, tag and code are
        // rebuilt in each fallback to nearby mode below.
        StoreLocalThread = new URLrequest.RequestThread(storeListUrl, Parameter2, Tag2, 11, handler, getContext());
        StoreLocalThread.start();

        storeInfos = new ArrayList<StoreInfo>();

        select_item = getResources().getStringArray(R.array.store_select);//xml定義
        store_select_tv = (TextView)view.findViewById(R.id.store_select_tv);
        store_select_bg = (ImageView)view.findViewById(R.id.store_select_bg);

        // Entry 0 of store_select labels the nearby mode, which is the mode started above.
        store_select_tv.setText(getResources().getStringArray(R.array.store_select)[0]);
        store_select_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new builder on every tap, so the dialog always lists the current store_select
                // entries.
                Storeselect_list = new AlertDialog.Builder(ThisActivity);
                Storeselect_list.setItems(getResources().getStringArray(R.array.store_select), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Entry 0 reruns the GPS search and entry 1 opens the nation →
                                // region → city chain. Any other index does nothing.
                                switch (which) {
                                    case 0:
                                        // Clears old results before the new search so its reply
                                        // starts from an empty list.
                                        if (store_lv != null) {
                                            store_lv.setAdapter(baseAdapter);
                                            storeInfos.clear();
                                        }
                                        Log.d("Devtest", "SIF_select_mode.Select_mode=NEARBY");

                                        // Takes a fresh GPS fix so distances in the new results
                                        // are measured from where the device is now.
                                        TrackGPS tg = new TrackGPS(getActivity());
                                        final Double lon_d = tg.getLongitude();
                                        final Double lat_d = tg.getLatitude();

                                        StoreInfoFragment.this.lat_d = lat_d;
                                        StoreInfoFragment.this.lon_d = lon_d;

                                        Log.e("loc", lat_d+"&");

                                        String storeListUrl = FidoURL+"Area/getStoreList";

                                        String Parameter2 = "type=local&longitude="+lon_d+"&latitude="+lat_d+"&confirmCode=";
                                        String Tag2 = "local"+"|"+lon_d+"|"+lat_d;

                                        // Reuses code 11 and the "local|lon|lat" tag, the same as
                                        // the search started in onCreateView.
                                        StoreLocalThread = new URLrequest.RequestThread(storeListUrl, Parameter2, Tag2, 11, handler, getContext());
                                        StoreLocalThread.start();


                                        store_select_tv.setText(getResources().getStringArray(R.array.store_select)[0]);
                                        break;

                                    case 1:
                                        Log.d("FDSystemDefine", "1");
                                        if (store_lv != null) {
                                            store_lv.setAdapter(baseAdapter);
                                            storeInfos.clear();
                                        }
                                        // The three builders are recreated together so each Back
                                        // button reopens a dialog from the same pass through the
                                        // chain.
                                        Nation_list = new AlertDialog.Builder(ThisActivity);
                                        Region_list = new AlertDialog.Builder(ThisActivity);
                                        City_list = new AlertDialog.Builder(ThisActivity);

                                        Nation_list.setTitle(getResources().getStringArray(R.array.store_select)[1]);
                                        // Nationname_List is null until handler case 1 has parsed
                                        // the nation reply, so this dialog needs that reply first.
                                        Nation_list.setItems(Nationname_List,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Toast.makeText(ThisActivity,
                                                                Nationname_List[which],
                                                                Toast.LENGTH_SHORT).show();
                                                        Log.d("Devtest", "Nation_list_click_which=" + which);
                                                        // Stored in the field because the region callback
                                                        // and the city callback index the nation arrays with
                                                        // it later.
                                                        Nation_select = which;
                                                        Log.d("Devtest", "Nation_select=" + Nation_select);
                                                        Log.d("Devtest", "Regionname_List[position].length=" + Regionname_List[Nation_select].length);

                                                        // Counts the filled slots of the nation's 100-slot
                                                        // row. Because rows are filled from index 0 without
                                                        // gaps, a nation with 3 areas gives slots 0–2
                                                        // filled, 97 null and a count of 3.
                                                        int Region_count = 0;
                                                        for ( int i=0 ;i<Regionname_List[Nation_select].length ;i++){
                                                            if(Regionname_List[Nation_select][i]!=null){
                                                                Region_count = Region_count+1;
                                                            }
                                                        }
                                                        Region_list.setTitle(Nationname_List[Nation_select]);
                                                        Log.d("Devtest", "Region_count" + "=" + Region_count);
                                                        // Copies exactly Region_count leading entries. Index
                                                        // k here and index k in the full row name the same
                                                        // region, which the region callback relies on.
                                                        Regionname_forspinlist = new String[Region_count];
                                                        Regionid_forspinlist = new String[Region_count];
                                                        for ( int i = 0 ; i < Region_count ;i++){
                                                            Regionname_forspinlist[i] = Regionname_List[Nation_select][i];
                                                            Log.d("Devtest", "Regionname_forspinlist[i]" + "=" + Regionname_forspinlist[i]);
                                                            Regionid_forspinlist[i] = Regionid_List[Nation_select][i];
                                                            Log.d("Devtest", "Regionid_forspinlist[i]" + "=" + Regionid_forspinlist[i]);
                                                        }

                                                        // A nation with regions opens the region dialog; one
                                                        // with none gets a toast and falls back to the
                                                        // nearby search.
                                                        if(Region_count!=0){
                                                            Region_list.setItems(Regionname_forspinlist,
                                                                    new DialogInterface.OnClickListener() {
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            Log.d("Devtest", "Region_click");
                                                                            Region_select = which;
                                                                            Log.d("Devtest", "Regionid_select=" + Region_select);
                                                                            Log.d("Devtest", "select_location_region_position=" + Region_select);

                                                                            String countryListUrl = FidoURL + "Area/getCountryList";

                                                                            // Region_select indexes the full row directly; this
                                                                            // is valid because the compact copy keeps the same
                                                                            // leading indexes. For example, nation id 3 and
                                                                            // region id 7 give
                                                                            // "nationId=3&regionId=7&confirmCode=" and the tag
                                                                            // "3|7".
                                                                            String Parameter1 = "nationId=" + Nationid_List[Nation_select] + "&regionId=" + Regionid_List[Nation_select][Region_select]+ "&confirmCode=";
                                                                            String Tag1 = "" + Nationid_List[Nation_select] + "|" + Regionid_List[Nation_select][Region_select];

                                                                            // Requests the cities of the chosen region with code
                                                                            // 42; handler case 2 builds and shows City_list from
                                                                            // the reply.
                                                                            RegionListThread = new URLrequest.RequestThread(countryListUrl, Parameter1, Tag1, 42, handler, getContext());
                                                                            RegionListThread.start();
                                                                            Log.d("Devtest", "RegionListThread.start()");

                                                                            // The title is set now because City_list is shown
                                                                            // later from the handler, which only sets its items.
                                                                            City_list.setTitle(Nationname_List[Nation_select] + " " + Regionname_forspinlist[Region_select]);

                                                                            Toast.makeText(ThisActivity,
                                                                                    Regionname_forspinlist[which],
                                                                                    Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });
                                                            Region_list.show();
                                                        } else{
                                                            // No regions for this nation: the user is told, then
                                                            // the nearby search reruns and the label goes back
                                                            // to entry 0.
                                                            Toast.makeText(ThisActivity,
                                                                    getResources().getString(R.string.no_rigin_list),
                                                                    Toast.LENGTH_SHORT).show();

                                                            // Same fresh-fix nearby request as option 0, so the
                                                            // list is not left empty after the earlier clear.
                                                            TrackGPS tg = new TrackGPS(getActivity());
                                                            final Double lon_d = tg.getLongitude();
                                                            final Double lat_d = tg.getLatitude();

                                                            StoreInfoFragment.this.lat_d = lat_d;
                                                            StoreInfoFragment.this.lon_d = lon_d;

                                                            Log.e("loc", lat_d+"&");

                                                            String storeListUrl = FidoURL+"Area/getStoreList";

                                                            String Parameter2 = "type=local&longitude="+lon_d+"&latitude="+lat_d+"&confirmCode=";
                                                            String Tag2 = "local"+"|"+lon_d+"|"+lat_d;

                                                            StoreLocalThread = new URLrequest.RequestThread(storeListUrl, Parameter2, Tag2, 11, handler, getContext());
                                                            StoreLocalThread.start();


                                                            store_select_tv.setText(getResources().getStringArray(R.array.store_select)[0]);
                                                        }

                                                    }
                                                });


                                        // Backing out of the nation dialog leaves area mode: the
                                        // label is reset and nearby stores are fetched again.
                                        Nation_list.setNegativeButton("Back", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();

                                                store_select_tv.setText(getResources().getStringArray(R.array.store_select)[0]);

                                                TrackGPS tg = new TrackGPS(getActivity());
                                                final Double lon_d = tg.getLongitude();
                                                final Double lat_d = tg.getLatitude();

                                                StoreInfoFragment.this.lat_d = lat_d;
                                                StoreInfoFragment.this.lon_d = lon_d;

                                                Log.e("loc", lat_d+"&");

                                                String storeListUrl = FidoURL+"Area/getStoreList";

                                                String Parameter2 = "type=local&longitude="+lon_d+"&latitude="+lat_d+"&confirmCode=";
                                                String Tag2 = "local"+"|"+lon_d+"|"+lat_d;

                                                StoreLocalThread = new URLrequest.RequestThread(storeListUrl, Parameter2, Tag2, 11, handler, getContext());
                                                StoreLocalThread.start();


                                            }
                                        });
                                        // Back steps up one level by reopening the nation dialog,
                                        // whose builder still holds its items.
                                        Region_list.setNegativeButton("Back", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();

                                                Nation_list.show();
                                            }
                                        });
                                        // Back from cities reopens the region dialog, keeping the
                                        // items set for the last chosen nation.
                                        City_list.setNegativeButton("Back", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();

                                                Region_list.show();
                                            }
                                        });

                                        // Opens the first dialog of the chain; the later dialogs
                                        // open from the callbacks above and from handler case 2.
                                        Nation_list.show();
                                        break;
                                }
                            }

                        }
        );
        // Shows the mode selector built for this tap.
        Storeselect_list.show();
            }
    });

        // Opens the detail screen for the tapped store, passing its fields as extras.
        store_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes storeInfos directly, which matches because the adapter is
                // built over this same list.
                String distance = storeInfos.get(position).getDistance();
                String name = storeInfos.get(position).getName();
                String phone = storeInfos.get(position).getPhone();
                String open_time = storeInfos.get(position).getOpen_time();
                String address = storeInfos.get(position).getAddress();
                String fidoStoreId = storeInfos.get(position).getFidoStoreId();
                String descript = storeInfos.get(position).getDescript();
                String photoURL = storeInfos.get(position).getPhotoURL();

                Double longitude = storeInfos.get(position).getLongitude();
                Double latitude = storeInfos.get(position).getLatitude();



                Intent intent = new Intent(getActivity(), StoreInfoDetail.class);
                Bundle bundle = new Bundle();
                bundle.putString("distance",distance);
                bundle.putString("name",name);
                bundle.putString("phone",phone);
                bundle.putString("open_time",open_time);
                bundle.putString("address", address);
                bundle.putString("fidoStoreId",fidoStoreId);
                // putDouble takes a primitive, so the Double coordinates are unboxed here.
                bundle.putDouble("longitude",longitude);
                bundle.putDouble("latitude",latitude);
                bundle.putString("descript",descript);
                bundle.putString("photoURL", photoURL);

                intent.putExtras(bundle);
                startActivity(intent);
            }

        });

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {

        // Passing null removes every pending message and callback, so replies already queued are
        // not handled while the fragment is paused.
        handler.removeCallbacksAndMessages(null);

        // Only the references are dropped; the running threads are not interrupted here.
        StoreLocalThread = null;
        NationListThread = null;
        RegionListThread = null;
        StoreCityThread = null;
        super.onPause();
    }



    // Unicode轉換中文
    private static String decodeUnicode(String theString) {
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len;) {
            aChar = theString.charAt(x++);
            // A backslash that is the last character fails this test and falls to the final else,
            // so it is kept as is.
            if (aChar == '\\' && x < len) {
                aChar = theString.charAt(x++);
                if (aChar == 'u' && isUnicodeEscape(theString, x)) {
                    // Read the xxxx
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = theString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }

                    }
                    // Casting to char keeps all 16 bits, since four hex digits never exceed
                    // 0xFFFF.
                    outBuffer.append((char) value);
                } else {
                    // Only these four letters map to control characters; 'b' and others are not
                    // translated.
                    if (aChar == 't')
                        aChar = '\t';
                    else if (aChar == 'r')
                        aChar = '\r';
                    else if (aChar == 'n')
                        aChar = '\n';
                    else if (aChar == 'f')
                        aChar = '\f';
                    // For an unlisted escape such as "\q" or "\\", only the second character is
                    // kept, giving "q" or "\".
                    outBuffer.append(aChar);
                }
            } else
                outBuffer.append(aChar);
        }
        // Input without backslashes comes back unchanged.
        return outBuffer.toString();

    }

    // True when four hex digits start at index start.
    private static boolean isUnicodeEscape(String s, int start) {
        // Guards against reading past the end when fewer than four characters remain after the
        // 'u'.
        if (start + 4 > s.length()) {
            return false;
        }
        for (int i = start; i < start + 4; i++) {
            // Accepts digits and both letter cases, the same set the decoding switch handles.
            if ("0123456789abcdefABCDEF".indexOf(s.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a nation code to a localized name: the position of the matching Nation.CountryCode key
     * picks the entry at the same position in R.array.contry. That array must list names in the
     * enum's order.
     */
    private String countryCodetran(String input){
        String output="";
        // The loop does not stop at a match, so if two keys match, the later index wins. If none
        // match, the result stays "".
        for (int i=0;i<Nation.CountryCode.values().length ; i++){
            if (input.equals(Nation.CountryCode.getKey(i).toString())){
                // An enum with more values than the contry array has entries would throw here when
                // a late key matches.
                output=getResources().getStringArray(R.array.contry)[i];
            }

        }
        return output;
    }

    /**
     * Runs the parsing and UI work for the request replies. Each case reads or writes the
     * fragment's shared fields, since this is a non-static inner class.
     */
    private class MyHandler extends Handler {

        private WeakReference<StoreInfoFragment> activity;

        public MyHandler(StoreInfoFragment activity) {
            this.activity = new WeakReference<StoreInfoFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d("handleMessage","msg.what: " + msg.what);

            // getContext() is null once the fragment is detached; messages arriving then are
            // ignored instead of touching resources or views.
            if (getContext() != null) {
                switch (msg.what) {
                    // Store list for the nearby search. Unlike case 3, it does not clear
                    // storeInfos itself; the callers that start this search clear it beforehand.
                    case 0:


                        try {

                            // msg.obj must be a JSON array of store objects. A parse error or a
                            // missing key stops the loop, keeping the stores added so far.
                            JSONArray array = new JSONArray(msg.obj.toString());

                            Log.d("array", Integer.toString(array.length()));

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject store = array.getJSONObject(i);

                                Double longitude = store.getDouble("longitude");
                                Double latitude = store.getDouble("latitude");

                                // Each store's position and the stored GPS fix become Location
                                // objects so Android can compute the distance between them.
                                Location locationA = new Location("A");
                                locationA.setLatitude(latitude);
                                locationA.setLongitude(longitude);

                                Location locationB = new Location("B");
                                locationB.setLatitude(lat_d);
                                locationB.setLongitude(lon_d);

                                // distanceTo returns meters along the earth's surface.
                                double distance = locationA.distanceTo(locationB);
                                Log.e("dist", String.valueOf(distance));
                                // Truncated kilometers: 850 m gives 0 and "< 1km", 12,400 m gives
                                // "12km", 100,900 m gives "100km", and 150,000 m gives "> 100km".
                                int distance_int = (int)(distance/1000);
                                String distance_str = "";
                                if(distance_int == 0){
                                    distance_str = "< 1km";
                                }else if(distance_int > 100){
                                    distance_str = "> 100km";
                                }else {
                                    distance_str = Integer.toString(distance_int)+"km";
                                }
                                String address = StoreInfoFragment.decodeUnicode(store.getString("address"));
                                String fidoStoreId = store.getString("fidoStoreId");
                                String name = StoreInfoFragment.decodeUnicode(store.getString("name"));
                                String photoURL = store.getString("photoURL");
                                // Removes every backslash left in the photo URL text before it is
                                // stored.
                                photoURL = photoURL.replace("\\", "");
                                String openHour = store.getString("openHour");
                                String phone = store.getString("phone");
                                String description = StoreInfoFragment.decodeUnicode(store.getString("description"));
                                Log.e("URL", photoURL);
                                // Field order must match the StoreInfo constructor, which the
                                // detail click later reads back through its getters.
                                storeInfos.add(new StoreInfo(distance_str, name, phone, openHour, address, fidoStoreId, photoURL, description, longitude, latitude));

                                // The adapter is rebuilt after each store, so the list grows as
                                // the loop runs; the one set after the last store covers the whole
                                // list.
                                storeAdapter = new StoreAdapter(getActivity(), storeInfos);
                                store_lv.setAdapter(storeAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;

                    // Parses the nation list, each nation carrying an "area" array of regions,
                    // into the nation and region arrays the area dialogs read.
                    case 1:

                        Log.d("Devtest", "StoreInfoFragment_handleMessage_case 1");
                        Log.d("Devtest", "getContext() != null");

                        try {

                            JSONArray array = new JSONArray(msg.obj.toString());
                            Log.d("Devtest", "JSONArray(msg.obj.toString())");
                            Log.d("array", Integer.toString(array.length()));

                            // Arrays are sized one less than the reply, so the last element is
                            // never read. An empty reply gives a negative size, which the catch
                            // below absorbs, leaving the old lists in place.
                            Nationid_List = new String[array.length() - 1];
                            Nationname_List = new String[array.length() - 1];

                            // Each nation gets a fixed row of 100 region slots. An area array
                            // longer than that throws an index error, caught below, so later
                            // nations are not filled.
                            Regionid_List = new String[array.length() - 1][100];
                            Regionname_List = new String[array.length() - 1][100];

                            for (int i = 0; i < array.length() - 1; i++) {
                                Nationlist_obj = array.getJSONObject(i);

                                Nationid_List[i] = Nationlist_obj.getString("id");
                                Nationname_List[i] = countryCodetran(Nationlist_obj.getString("name"));
                                Log.d("Devtest", "nation_id=" +  Nationid_List[i]);
                                Log.d("Devtest", "nation_name=" + Nationname_List[i]);
                                // "area" is read as a string and parsed again, which accepts it
                                // whether the reply nests it as an array or as JSON text.
                                JSONArray area = new JSONArray(Nationlist_obj.getString("area"));
                                for (int j = 0; j < area.length(); j++) {
                                    Region_obj = area.getJSONObject(j);
                                    Regionid_List[i][j] = Region_obj.getString("id");
                                    Regionname_List[i][j] = Region_obj.getString("name");
                                    Log.d("Devtest", "Region_id=" + Regionid_List[i][j]);
                                    Log.d("Devtest", "Region_name=" + Regionname_List[i][j]);
                                }
                            }
                            // With a one-element reply, there are zero rows, so this log throws
                            // and the catch handles it; the arrays are already built by then.
                            Log.d("Devtest", "Region_id_0_0=" + Regionid_List[0][0]);
                            Log.d("Devtest", "Region_name_0_0=" + Regionname_List[0][0]);


                        } catch (Exception e) {
                            // The catch covers JSON errors and the array-size and index errors
                            // named above.
                            Log.d("Devtest", "case1_Exception");
                            e.printStackTrace();
                        }

                        break;

                    // Parses the city list for the chosen region, sets it as City_list's items and
                    // shows the dialog. City_list must already exist from the area picker.
                    case 2:
                        Log.d("Devtest", "StoreInfoFragment_handleMessage_case 2");
                        try {
                            JSONArray array = new JSONArray(msg.obj.toString());
                            // Sized to the whole reply, unlike the nation arrays, so every city is
                            // kept.
                            Cityid_List = new String[array.length()];
                            Cityname_List = new String[array.length()];
                            for (int i = 0; i < array.length(); i++) {
                                City_obj = array.getJSONObject(i);
                                Cityid_List[i] = City_obj.getString("id");
                                Cityname_List[i] = City_obj.getString("name");
                            }
                            // Replaces the items on the builder created by the nation dialog. A
                            // click on a city starts the city store search.
                            City_list.setItems(Cityname_List,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Log.d("Devtest", "City_click");
                                            Toast.makeText(ThisActivity,
                                                    Cityname_List[which],
                                                    Toast.LENGTH_SHORT).show();

                                            City_select = which;
                                            store_select_tv.setText(Cityname_List[City_select]);
                                            String storeListUrl = FidoURL + "Area/getStoreList";

                                            // regionId carries the chosen city's id, not the
                                            // region's. For example, nation 3 and city 12 give
                                            // "type=city&nationId=3&regionId=12&confirmCode=".
                                            String Parameter4 = "type=city&nationId=" + Nationid_List[Nation_select] + "&regionId=" + Cityid_List[City_select] + "&confirmCode=";
                                            // The tag starts with "local" even in city mode,
                                            // followed by the nation id and the city id.
                                            String Tag4 = "local" + "|" + Nationid_List[Nation_select] + "|" + Cityid_List[City_select];

                                            // Uses code 43; its reply is parsed by case 3, which
                                            // clears the list itself.
                                            StoreCityThread = new URLrequest.RequestThread(storeListUrl, Parameter4, Tag4, 43, handler, getContext());
                                            StoreCityThread.start();
                                        }
                                    });
                            // The city dialog opens only once the reply is parsed, so it always
                            // shows this region's cities.
                            City_list.show();


                        } catch (Exception e) {
                            Log.d("Devtest", "case2_Exception");
                            e.printStackTrace();

                        }
                        break;

                    // Store list for a city search. It clears storeInfos first and tells the user
                    // when the city has no stores.
                    case 3:

                        // Clearing here, not in the city click, removes the previous results only
                        // once the new reply has arrived.
                        if (store_lv != null) {
                            store_lv.setAdapter(baseAdapter);
                            storeInfos.clear();
                        }


                        try {

                            Log.d("Devtest", "StoreInfoFragment_handleMessage_case 3");
                            JSONArray array = new JSONArray(msg.obj.toString());
                            Log.d("array", Integer.toString(array.length()));

                            // An empty array leaves the list empty; the toast is the only
                            // feedback, and the loop below does nothing.
                            if (array.length() == 0) {
                                Toast.makeText(ThisActivity,
                                        getResources().getString(R.string.no_store_at_city),
                                        Toast.LENGTH_SHORT).show();
                            }

                            // Same per-store parsing as case 0. Distances are still measured from
                            // the last GPS fix, not from the chosen city.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject store = array.getJSONObject(i);

                                Double longitude = store.getDouble("longitude");
                                Double latitude = store.getDouble("latitude");

                                Location locationA = new Location("A");
                                locationA.setLatitude(latitude);
                                locationA.setLongitude(longitude);

                                Location locationB = new Location("B");
                                locationB.setLatitude(lat_d);
                                locationB.setLongitude(lon_d);

                                double distance = locationA.distanceTo(locationB);
                                Log.e("dist", String.valueOf(distance));
                                // The same kilometer buckets as case 0: below 1000 m shows "<
                                // 1km", and above 100 km is capped at "> 100km".
                                int distance_int = (int) (distance / 1000);
                                String distance_str = "";
                                if (distance_int == 0) {
                                    distance_str = "< 1km";
                                } else if (distance_int > 100) {
                                    distance_str = "> 100km";
                                } else {
                                    distance_str = Integer.toString(distance_int) + "km";
                                }
                                String address = StoreInfoFragment.decodeUnicode(store.getString("address"));
                                String fidoStoreId = store.getString("fidoStoreId");
                                String name = StoreInfoFragment.decodeUnicode(store.getString("name"));
                                String photoURL = store.getString("photoURL");
                                photoURL = photoURL.replace("\\", "");
                                String openHour = store.getString("openHour");
                                String phone = store.getString("phone");
                                String description = StoreInfoFragment.decodeUnicode(store.getString("description"));
                                Log.e("URL", photoURL);
                                storeInfos.add(new StoreInfo(distance_str, name, phone, openHour, address, fidoStoreId, photoURL, description, longitude, latitude));

                                // As in case 0, the adapter is rebuilt after each store, and the
                                // last one covers every store in the reply.
                                storeAdapter = new StoreAdapter(getActivity(), storeInfos);
                                store_lv.setAdapter(storeAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;

                    // Shows a non-cancelable connection warning. No request is retried, so the
                    // user has to pick a mode again to reload.
                    case 100:

                        AlertDialog.Builder alertbox = new AlertDialog.Builder(getContext());

                        // setCancelable(false) blocks Back and outside taps, so OK is the only way
                        // to close the dialog.
                        alertbox.setCancelable(false).setMessage(R.string.unstable_connection)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alter = alertbox.create();
                        alter.show();

                        break;

                }
            }
        }
    }
}
