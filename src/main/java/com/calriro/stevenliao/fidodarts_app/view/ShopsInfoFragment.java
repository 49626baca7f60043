/*
 * Lists dart-shop stores in a RecyclerView and lets the user choose between a location-based
 * search and a drill-down through a region tree. On creation it asks the StorePresenter for the
 * nation/region list. The storeStateView callback parses that JSON into the area tree and then
 * requests nearby stores. Each store-list result refills the adapter and rebinds the item click
 * that opens StoreInfoDetail. Region dialogs nest by pushing each freshly shown level onto
 * arealistBuilder, which BACK pops and the selector button reopens; store queries carry the last
 * longitude and latitude read from TrackGPS.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.FDSystemDefine;
import com.calriro.stevenliao.fidodarts_app.Nation;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.StoreInfoDetail;
import com.calriro.stevenliao.fidodarts_app.TrackGPS;
import com.calriro.stevenliao.fidodarts_app.adapter.base.UtilAdapter;
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;
import com.calriro.stevenliao.fidodarts_app.adapter.base.itemdecoration.LinearSectionDecoration;
import com.calriro.stevenliao.fidodarts_app.adapter.base.listener.OnMultiItemClickListener;
import com.calriro.stevenliao.fidodarts_app.bean.store.Area;
import com.calriro.stevenliao.fidodarts_app.bean.store.AreaInfo;
import com.calriro.stevenliao.fidodarts_app.bean.store.Store;
import com.calriro.stevenliao.fidodarts_app.bean.store.StoreInfoItem;
import com.calriro.stevenliao.fidodarts_app.bean.store_detail.GetStoreDetail;
import com.calriro.stevenliao.fidodarts_app.presenter.store.IStoreContract;
import com.calriro.stevenliao.fidodarts_app.presenter.store.StorePresenter;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ShopsInfoFragment extends Fragment implements FDSystemDefine {
    private RecyclerView mRecyView;
    private UtilAdapter adapter;
    private List<StoreInfoItem> storeInfoItems;
    private TrackGPS mTrackGPS;
    /**
     * Country display names from R.array.contry, kept alongside CountryKV, which holds the same
     * names keyed by array index so countryCodetran can look one up by a Nation.CountryCode value.
     */
    String[] country = null;
    Map<Integer, String> CountryKV = null;

    private RecyclerView.LayoutManager manager;
    private Context ThisActivity;
    private String[] select_item;
    private TextView store_select_tv;
    private ImageView store_select_bg;
    /**
     * Stack of region dialog levels, with the last element on top. Each map holds a single entry
     * from the parent area ID ("0" for the top level) to the AreaInfo list shown at that level, so
     * a size of 1 means the top level is on top.
     */
    private List<Map<String, List<AreaInfo>>> arealistBuilder;
    private Double lon_d,lat_d;


    /**
     * Parsed nation/region tree; it stays null until GetNationRegionListSucess runs, so the region
     * option in openItemDialog does nothing before then.
     */
    private Area area;
    private String playerId;
    private StorePresenter storePresenter;
    /**
     * Shared by showLoading and hideLoading so that only one progress dialog is tracked at a time.
     */
    ProgressDialog dialogP;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_store_info, container, false);

        // getArguments() must be set by whoever creates the fragment; a missing PlayerId key
        // yields null, which is passed on to GetNationRegionList.
        playerId = getArguments().getString("PlayerId", null);
        ThisActivity = getActivity();

        country = getResources().getStringArray(R.array.contry);
        CountryKV =  new HashMap<>();
        Log.d("country", "country.length: " + country.length);
        for (int i=0; i<country.length; i++){
            CountryKV.put(i, country[i]);
        }
        arealistBuilder = new ArrayList<>();
        // These first coordinates are read without UpdateLocation and are used by the automatic
        // nearby query that follows the region-list response.
        mTrackGPS = new TrackGPS(getActivity());
        lon_d = mTrackGPS.getLongitude();
        lat_d = mTrackGPS.getLatitude();
        initView(v);

        // Responses arrive in storeStateView, and a successful region-list response triggers the
        // first store-list load, so the presenter must exist before any query helper runs.
        storePresenter = new StorePresenter(storeStateView);
        storePresenter.GetNationRegionList(playerId);

        //設定[  / store icon]
        select_item = getResources().getStringArray(R.array.store_select);
        store_select_tv = (TextView) v.findViewById(R.id.store_select_tv);
        store_select_bg = (ImageView) v.findViewById(R.id.store_select_bg);
        // The label starts on the first option because the automatic first query is the nearby
        // search.
        store_select_tv.setText(getResources().getStringArray(R.array.store_select)[0]);
        store_select_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With levels on the stack, the button reopens the deepest region dialog shown
                // instead of the first choice dialog.
                if (arealistBuilder.size() > 0) {
                    // Only the bottom level has no "All" entry, so it counts as top level exactly
                    // when the stack holds one map.
                    boolean topLevelFlag = (arealistBuilder.size()>1)?false:true;
                    int j = 0;
                    // Each map holds one key, so the j counter only ensures that a single dialog
                    // opens, for the first key.
                    for (String areaID: arealistBuilder.get(arealistBuilder.size()-1).keySet()) {
                        if (j == 0) {
                            // isfromstack is true so the reopened level is not pushed a second
                            // time.
                            openAreaDialog(arealistBuilder.get(arealistBuilder.size() - 1).get(areaID), true, topLevelFlag, areaID);
                        }
                        j++;
                    }
                }
                else{
                    openItemDialog();
                }

            }
        });
        return v;
    }

    private void initView(View v) {
        mRecyView = v.findViewById(R.id.detail_lv);
        manager =  new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyView.setLayoutManager(manager);

        mRecyView.addItemDecoration(new LinearSectionDecoration(0, 0));
        mRecyView.setHasFixedSize(true);
        // The adapter starts without data and is filled by resetDatas in GetStoreListSucess.
        adapter = new UtilAdapter(getActivity(),null);
        //confug the Adapter
        mRecyView.setAdapter(adapter);
    }

    private void openItemDialog(){
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(ThisActivity);
        builderSingle.setItems(getResources().getStringArray(R.array.store_select), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TrackGPS mTrackGPS = new TrackGPS(getActivity());
                // UpdateLocation runs before the read, so a nearby search started from this dialog
                // uses a refreshed fix.
                mTrackGPS.UpdateLocation();
                lon_d = mTrackGPS.getLongitude();
                lat_d = mTrackGPS.getLatitude();
                // Index 0 is the nearby search; index 1 opens the top level of the region tree.
                switch (which) {
                    case 0:
                        store_select_tv.setText(getResources().getStringArray(R.array.store_select)[0]);
                        // searchType "2" with area "0" is the nearby query, the same one issued
                        // after the region list loads.
                        getNearByStore("2", "0", String.valueOf(lon_d), String.valueOf(lat_d));
                        break;
                    case 1:
                        if (area != null && area.getData() != null) {
                            // isfromstack false pushes this top level under key "0", and topLevel
                            // true leaves out the "All" entry.
                            openAreaDialog(area.getData(), false, true, "0");
                        }
                        break;
                }
                dialog.dismiss();
            }
        });
        builderSingle.setPositiveButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builderSingle.show();
    }

    private void openAreaDialog(List<AreaInfo> listdata, boolean isfromstack, boolean topLevel, String AreaID) {
        String[] items;
        // Lower levels get an extra first entry, "All", that queries the parent area itself, so
        // listdata item i sits at index i+1. For example, with 3 sub-regions items has 4 entries
        // and tapping index 2 selects listdata.get(1).
        if (!topLevel) {
            items= new String[listdata.size() + 1];
        }
        else{
            items= new String[listdata.size()];
        }

        if (!topLevel) {
            items[0] = getString(R.string.All);
        }
        for (int i=0; i<listdata.size(); i++) {
            if (topLevel){
                items[i] = listdata.get(i).getName();
            }
            else{
                items[i+1] = listdata.get(i).getName();
            }
        }
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(ThisActivity);
        builderSingle.setTitle(getResources().getStringArray(R.array.store_select)[1]);
        builderSingle.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mTrackGPS = new TrackGPS(getActivity());
                lon_d = mTrackGPS.getLongitude();
                lat_d = mTrackGPS.getLatitude();
                if (!topLevel) {
                    if (which==0) {
                        // "All" searches the whole parent AreaID with searchType "1".
                        getAreaByStore("1", AreaID, String.valueOf(lon_d), String.valueOf(lat_d));
                    }
                    else {
                        AreaInfo selected = listdata.get(which-1);
                        List<AreaInfo> subAreaInfos = selected.getDatas();
                        // A region without children is a leaf: the label shows its name and its
                        // stores are queried. Otherwise the next level opens and is pushed onto
                        // the stack.
                        if (subAreaInfos.size() == 0 || subAreaInfos.isEmpty()) {
                            store_select_tv.setText(selected.getName());
                            getAreaByStore("1", String.valueOf(selected.getId()), String.valueOf(lon_d), String.valueOf(lat_d));
                        } else {
                            openAreaDialog(subAreaInfos, false, false, String.valueOf(selected.getId()));
                        }
                    }
                    //多了一個[all]要扣掉
                }else {
                    // The top level has no "All" entry, so which maps directly onto listdata.
                    AreaInfo selected = listdata.get(which);
                    List<AreaInfo> subAreaInfos = selected.getDatas();
                    if (subAreaInfos.size() == 0 || subAreaInfos.isEmpty()){
                        store_select_tv.setText(selected.getName());
                        getAreaByStore("1", String.valueOf(selected.getId()), String.valueOf(lon_d), String.valueOf(lat_d));
                    }
                    else{
                        openAreaDialog(subAreaInfos, false, false, String.valueOf(selected.getId()));
                    }

                }
                dialog.dismiss();
            }
        });
        // BACK removes the top level and reopens the one beneath it, or the first choice dialog
        // once the stack is empty.
        builderSingle.setPositiveButton("BACK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int i = 0;
                if (arealistBuilder.size() > 0) {
                    // The iterator walks to the last element and removes only that one.
                    Iterator itr = arealistBuilder.iterator();
                    while (itr.hasNext()) {
                        itr.next();
                        if (i == arealistBuilder.size() - 1) {
                            itr.remove();
                        }
                        i++;
                    }
                }
                else if (arealistBuilder.size() == 1){
                    arealistBuilder = new ArrayList<Map<String, List<AreaInfo>>>();
                }
                if (arealistBuilder.size() > 0) {
                    boolean topLevelFlag = (arealistBuilder.size() > 1) ? false:true;
                    int n = 0;
                    for (String areaID : arealistBuilder.get(arealistBuilder.size() - 1).keySet()) {
                        if (n == 0) {
                            openAreaDialog(arealistBuilder.get(arealistBuilder.size() - 1).get(areaID), true, topLevelFlag, areaID);
                        }
                        n++;
                    }
                }
                else{
                    openItemDialog();
                }
                dialog.dismiss();
            }
        });
        builderSingle.show();
        // The push happens after show(), and only for levels opened fresh, because reopened levels
        // are already on the stack. Levels are not popped after a store query, so the selector
        // button later reopens the deepest level shown.
        if (!isfromstack){
            Map<String, List<AreaInfo>> map = new HashMap<>();
            map.put(AreaID, listdata);
            arealistBuilder.add(map);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs after each store-list result and replaces the previous listener; pos indexes the
     * adapter's current list, whose items are cast to StoreInfoItem.
     */
    public void initOnItemSelect() {
        adapter.setOnMultiItemClick(new OnMultiItemClickListener() {
            @Override
            public void onMultiItemClick(View v, int viewType, int pos) {
                List<? extends IItemType> types = adapter.getListData();
                goDetailInfo((StoreInfoItem)(types.get(pos)));
            }

            @Override
            public void onMultiItemLongClick(View v, int viewType, int pos) {
            }

            @Override
            public void onPositionScroll(int dx) {
            }
        });
    }

    /**
     * The last argument joins searchType, "|", then longitude and latitude with no separator
     * between them: searchType "2", lon "121.5" and lat "25.0" give "2|121.525.0". Without a
     * presenter the request is only logged.
     */
    private void getNearByStore(String searchType, String areaID, String lon, String lat){
        if (storePresenter!=null) {
            StringBuffer sb = new StringBuffer();
            sb.append(searchType);
            sb.append("|");
            sb.append(lon);
            sb.append(lat);
            storePresenter.GetStoreList(searchType, areaID, lon, lat, sb.toString());
        }
        else
        {
            Log.d("getNearByStore", "storePresenter null");
        }
    }

    /**
     * Builds the request the same way as getNearByStore; its call sites pass searchType "1" and a
     * region ID.
     */
    private void getAreaByStore(String searchType, String areaID, String lon, String lat){
        if (storePresenter!=null) {
            StringBuffer sb = new StringBuffer();
            sb.append(searchType);
            sb.append("|");
            sb.append(lon);
            sb.append(lat);
            storePresenter.GetStoreList(searchType, areaID, lon, lat, sb.toString());
        }
        else
        {
            Log.d("getAreaByStore", "storePresenter null");
        }
    }

    /**
     * Reads the top-level keys of the region-list JSON: "data" becomes the region tree,
     * "errorCode" is copied, and other keys are ignored. On a parse failure the exception is
     * logged and the Area is returned as filled so far, so getData() can be null.
     */
    private Area GetArea(String responseBody){
        Area rtnarea = new Area();
        List<AreaInfo> AreaInfoList = new ArrayList<AreaInfo>();
        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(responseBody); // Convert text to object
            Iterator<String> iteratorObj = jsonObject.keys();
            while(iteratorObj.hasNext()){
                String getKeyStr = iteratorObj.next();

                if (getKeyStr.equals("data")){
                    rtnarea.setData(GetAreaInfoList(jsonObject.getJSONObject(getKeyStr)));
                }else if (getKeyStr.equals("errorCode")){
                    rtnarea.setErrorCode(jsonObject.getString(getKeyStr));
                }
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }

        return rtnarea;
    }

    /**
     * Every numeric key of the data object is a region ID whose object is parsed recursively, and
     * non-numeric keys are skipped. The list follows the JSONObject's key iteration order.
     */
    private List<AreaInfo> GetAreaInfoList(JSONObject jsonObj){

        List<AreaInfo> rtnAreaList = new ArrayList<AreaInfo>();
        try {
            Iterator<String> iteratorObj = jsonObj.keys();
            while (iteratorObj.hasNext()) {
                String getKeyStr = iteratorObj.next();
                if (CommonProcedures.isNumeric(getKeyStr)) {
                    // 丟進遞迴
                    rtnAreaList.add(getAreaInfo(jsonObj.getJSONObject(getKeyStr), getKeyStr));
                }
            }
        }catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return rtnAreaList;
    }


    /**
     * Builds one region from its object: numeric keys are child regions parsed by recursion, while
     * "name" and "sequence" fill fields. The ID is parsed before the try block, and callers only
     * pass keys that passed CommonProcedures.isNumeric. An exception inside the loop skips
     * setDatas.
     */
    private AreaInfo getAreaInfo(JSONObject jsonObj, String regionID){
        AreaInfo rtnAreaInfo = new AreaInfo();
        rtnAreaInfo.setId(Integer.parseInt(regionID));
        try {
                Iterator<String> iteratorObj = jsonObj.keys();
                List<AreaInfo> recursionDataList = new ArrayList<AreaInfo>();
                while (iteratorObj.hasNext()) {
                    String getKeyStr = iteratorObj.next();
                    if (CommonProcedures.isNumeric(getKeyStr)) {
                        recursionDataList.add(getAreaInfo(jsonObj.getJSONObject(getKeyStr), getKeyStr));
                    } else if (getKeyStr.equals("name")) {
                        // 轉換成下拉選單國名
                        String cname = countryCodetran(jsonObj.getString(getKeyStr));
                        // An empty result means the value is not a known country code, so the raw
                        // name from the JSON is kept.
                        if (cname.equals("")) {
                            rtnAreaInfo.setName(jsonObj.getString(getKeyStr));
                        } else {
                            rtnAreaInfo.setName(cname);
                        }
                    } else if (getKeyStr.equals("sequence")) {
                        rtnAreaInfo.setSequence(jsonObj.getInt(getKeyStr));
                    }
                }
                rtnAreaInfo.setDatas(recursionDataList);
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return rtnAreaInfo;
    }

    /**
     * Copies the store fields into extras for StoreInfoDetail. Longitude and latitude are parsed
     * to doubles first, so a non-numeric coordinate throws here and the activity is not started.
     */
    private void goDetailInfo(StoreInfoItem item) {
        String distance = item.getDist();
        String name = item.getName();
        String phone = item.getPhone();
        String open_time = item.getOpenHour();
        String i_address = item.getAddress();
        String cameraID = item.getFidoStoreId();
        String descript = item.getDescription();
        String photoURL = item.getPhotoURL();
        Double i_lng = Double.parseDouble(item.getLongitude());
        Double i_lat = Double.parseDouble(item.getLatitude());

        Intent intent = new Intent(getActivity(), StoreInfoDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("distance", distance);
        bundle.putString("name", name);
        bundle.putString("phone", phone);
        bundle.putString("open_time", open_time);
        bundle.putString("address", i_address);
        bundle.putString("fidoStoreId", cameraID);
        bundle.putDouble("longitude", i_lng);
        bundle.putDouble("latitude", i_lat);
        bundle.putString("descript", descript);
        bundle.putString("photoURL", photoURL);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private String countryCodetran(String i_cCode){
        if (country.length==0 || (country==null) || CountryKV.size()==0 || (CountryKV==null)){
            return "";
        }else{
            try {
                String rtnsName = "";
                // valueOf throws for a code that is not a constant of Nation.CountryCode, and the
                // catch turns that into "", so the caller keeps the raw name. For a known code,
                // getValue() is the index into R.array.contry.
                Nation.CountryCode countryCode = Nation.CountryCode.valueOf(i_cCode);
                int countryNameIndex = (countryCode!=null)?countryCode.getValue():-1;
                Log.d("countryNameIndex", "" + countryNameIndex);
                rtnsName = (countryNameIndex != -1) ? CountryKV.get(countryNameIndex) : "";
                return rtnsName;
             }catch (Exception ex){
                Log.e("Exception", ex.getMessage());
                return "";
            }
        }
    }

    /**
     * Presenter callbacks: the fragment's data flow continues from here after each request.
     */
    public IStoreContract.StoreStateView storeStateView = new IStoreContract.StoreStateView() {

        @Override
        public void GetNationRegionListSucess(ResponseBody o) {
            Log.d("NationRegion", o.toString());
            String rtntext="";
            try {
                // string() decodes the whole body and closes it
                rtntext = o.string();
                Log.d("response", rtntext);
                area = GetArea(rtntext);
                // The first store list is requested only after the region tree is parsed, using
                // the coordinates read in onCreateView.
                getNearByStore("2", "0", String.valueOf(lon_d), String.valueOf(lat_d));
            }catch(Exception e){
                Log.d("Exception", e.getMessage());
            }
        }

        @Override
        public void GetStoreDetailSuccess(GetStoreDetail i_GetStoreDetail) {
        }

        @Override
        public void GetStoreListSucess(Store i_AllStore) {
            Log.d("StoreList", String.valueOf(i_AllStore));
            if (i_AllStore!=null) {
                // A null result leaves the list that is currently shown in place.
                storeInfoItems = i_AllStore.getStoreInfo();
                adapter.resetDatas(storeInfoItems);
                initOnItemSelect();
            }
        }

        @Override
        public void StoreFail() {
        }

        @Override
        public void showUnknowError(String errMessage) {
        }

        @Override
        public void showLoading() {
            // Returns early once the fragment is detached; otherwise the dialog work is posted so
            // it runs on the UI thread, whichever thread the presenter calls from.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A second showLoading while a dialog is showing does nothing, so dialogs
                    // never stack.
                    if (dialogP == null || dialogP.isShowing() == false) {
                        dialogP = ProgressDialog.show(activity, activity.getString(R.string.loading), activity.getString(R.string.loading_wait), true);
                    }
                }
            });
        }

        @Override
        public void hideLoading() {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialogP != null) {
                        dialogP.dismiss();
                    }
                }
            });
        }
    };
}
