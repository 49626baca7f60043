/*
 * Shows a region's leagues in two expandable lists, in-progress and completed, and opens a league
 * detail screen when a group row is tapped. onCreate builds the presenter and requests the region
 * list. The region callback loads the overview for the first region, and the overview callback
 * refills both adapters. Each list is flat: expanding a parent row inserts its children right
 * after it, collapsing removes them, and each parent's isExpand flag records which rows are
 * present. Tapping the region label opens a dialog that reloads the overview for the chosen
 * region.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.augus.wu.kotlinmodel.base.OnAdapterItemListener
import com.jakewharton.rxbinding4.view.clicks
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.LinearSectionDecoration
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.UtilAdapter
import com.calriro.stevenliao.fidodarts_app.base.BaseConstants
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info.Completed
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info.LeagueGroupInfo
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info.LeagueListInfo
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info.LeagueYearInfo
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info.Processing
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_select.LeagueRegion
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_select.RegionData
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.League
import com.calriro.stevenliao.fidodarts_app.presenter.league.ILeagueContract
import com.calriro.stevenliao.fidodarts_app.presenter.league.LeaguePresenter
import com.calriro.stevenliao.fidodarts_app.view.LeagueInfoActivity
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class LeagueListActivity : AppCompatActivity() {

    /**
     * Created by initPresenter and set to null in onDestroy after unsubscribing, so later safe
     * calls on it do nothing.
     */
    private var leaguePresenter: LeaguePresenter? = null
    /**
     * Latest region list; the region dialog and getLeagueListInfo read names and ids from it, so
     * both find nothing before it arrives.
     */
    private var leagueRegion: LeagueRegion? = null
    /**
     * Latest overview; updateView rebuilds both lists from it.
     */
    private var leagueListInfo: LeagueListInfo? = null

    /**
     * Each adapter holds one flat mixed list: parent rows plus the child rows currently inserted
     * after expanded parents.
     */
    private var progressingAdapter: UtilAdapter? = null
    private var completedAdapter: UtilAdapter? = null

    /**
     * Loading toggles are wrapped in runOnUiThread, while the success callbacks update views
     * without that wrapper.
     */
    private val leagueStateView  = object : ILeagueContract.LeagueStateView {
        override fun showLoading() {
            runOnUiThread {
                // Changes visibility only when it differs, so repeated calls leave the bar as it
                // is.
                if (findViewById<ProgressBar>(R.id.pbAllLoadingBar).visibility == View.GONE)
                    findViewById<ProgressBar>(R.id.pbAllLoadingBar).visibility = View.VISIBLE
            }
        }

        override fun hideLoading() {
            runOnUiThread {
                if (findViewById<ProgressBar>(R.id.pbAllLoadingBar).visibility == View.VISIBLE)
                    findViewById<ProgressBar>(R.id.pbAllLoadingBar).visibility = View.GONE
            }
        }

        override fun showUnknowError(errorStr: String) {
        }

        override fun getLeagueRegionListSuccess(bean: LeagueRegion?) {
            // A null result keeps the previous region list.
            if (bean == null) {
                return
            }
            leagueRegion = bean

            bean.regionData?.firstOrNull()?.let {
                // Loads the first region automatically; the !! throws if that region has no id.
                getLeagueListInfo(it.id!!)
            }

            val data = leagueRegion?.regionData?.firstOrNull()

            // With no first region no overview is requested, so the loading bar is hidden here.
            if (data == null) {
                hideLoading()
            }
        }

        override fun getLeagueOverviewForAppSucess(bean: LeagueListInfo?) {
            // A null overview leaves both lists unchanged.
            if (bean == null) {
                return
            }
            leagueListInfo = bean
            updateView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_league_list)
        initView()
        initClick()
        initPresenter()
        // Starts the chain: region list first, then the overview for its first region.
        leaguePresenter?.getLeagueRegionList(1)
    }

    override fun onStart() {
        super.onStart()
        // Builds a presenter only when none exists, so the one from onCreate is kept.
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes before clearing the reference; presenter calls after this are skipped by
        // the safe calls.
        leaguePresenter?.unsubscribe()
        leaguePresenter = null
    }

    private fun initView() {
        findViewById<TextView>(R.id.mTextTitle).text = resources.getString(R.string.League_title)
        findViewById<ImageButton>(R.id.ibtnLeft).setImageResource(R.drawable.backbtn)
        findViewById<ImageButton>(R.id.ibtnLeft).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ibtnLeft).setOnClickListener { finish() }

        findViewById<RecyclerView>(R.id.rvAllProcessing).layoutManager = LinearLayoutManager(this@LeagueListActivity, LinearLayoutManager.VERTICAL, false)
        // Dividers are zero-height and transparent, and the head line has zero stroke width.
        findViewById<RecyclerView>(R.id.rvAllProcessing).addItemDecoration(
            LinearSectionDecoration(this@LeagueListActivity,
                dividerHeight = 0,
                dividerColor = ActivityCompat.getColor(this@LeagueListActivity, android.R.color.transparent),
                headLineStrokeWidth = 0,
                headLineStrokeColor = ActivityCompat.getColor(this@LeagueListActivity, R.color.colorPrimaryDark)))
        findViewById<RecyclerView>(R.id.rvAllProcessing).setHasFixedSize(false)
        // Starts with no data; updateView fills it once an overview arrives.
        progressingAdapter = UtilAdapter(this@LeagueListActivity, null)
        findViewById<RecyclerView>(R.id.rvAllProcessing).adapter = progressingAdapter

        findViewById<RecyclerView>(R.id.rvAllFinished).layoutManager = LinearLayoutManager(this@LeagueListActivity, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvAllFinished).addItemDecoration(
            LinearSectionDecoration(this@LeagueListActivity,
                dividerHeight = 0,
                dividerColor = ActivityCompat.getColor(this@LeagueListActivity, android.R.color.transparent),
                headLineStrokeWidth = 0,
                headLineStrokeColor = ActivityCompat.getColor(this@LeagueListActivity, R.color.colorPrimaryDark)))
        findViewById<RecyclerView>(R.id.rvAllFinished).setHasFixedSize(false)
        completedAdapter = UtilAdapter(this@LeagueListActivity, null)
        findViewById<RecyclerView>(R.id.rvAllFinished).adapter = completedAdapter

        // Listeners are set here and set again after each data reset in updateView.
        initAdapterClickListener()
    }

    private fun initClick() {
        findViewById<AppCompatTextView>(R.id.tvAllRegion)
            .clicks()
            .throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS)
            .subscribe {
                openSelectRegionDialogFragment() //地區選單
            }
    }

    private fun initPresenter() {
        if (leaguePresenter == null) {
            leaguePresenter = LeaguePresenter(leagueStateView)
        }
    }

    private fun initAdapterClickListener() {
        if (progressingAdapter != null) {
            progressingAdapter?.setOnAdapterItemListener(object : OnAdapterItemListener {
                override fun onItemClick(view: View, viewPosition: Int, itemPositon: Int) {
                    // itemPositon indexes the flat listData, so its value shifts as other parents
                    // expand or collapse.
                    val data = progressingAdapter?.listData?.get(itemPositon)

                    if (data is Processing) {
                        // Parents with no groups are not toggled.
                        if (!data.leagueGroupInfoList.isNullOrEmpty()) {
                            if (data.isExpand) {
                                data.isExpand = !data.isExpand
                                progressingAdapter?.updateData(itemPositon, data)
                                // Children sit directly after the parent, so removing size rows
                                // from itemPositon + 1 removes exactly them. For example, a parent
                                // at 2 with 3 groups removes rows 3 to 5.
                                progressingAdapter?.removeDataList(itemPositon + 1, data.leagueGroupInfoList?.size ?: 0)
                            } else {
                                data.isExpand = !data.isExpand
                                progressingAdapter?.updateData(itemPositon, data)
                                // Inserts a copy of the group list after the parent; the emptiness
                                // check above makes the !! hold.
                                progressingAdapter?.addDataList(itemPositon + 1, ArrayList<Any>(data.leagueGroupInfoList!!))
                            }
                        }

                    } else if (data is LeagueGroupInfo) {
                        // Group rows are leaves: a tap opens the detail screen.
                        Log.d("DEBUG", "LeagueGroupInfo: $data")
                        goLeagueInfoPage(data)
                    }
                }
                override fun onItemLongClick(view: View, viewPosition: Int, itemPositon: Int) {

                }
                override fun onItemPositionScroll(viewPosition: Int) {
                }
            })
        }

        if (completedAdapter != null) {
            completedAdapter?.setOnAdapterItemListener(object : OnAdapterItemListener {
                override fun onItemClick(view: View, viewPosition: Int, itemPositon: Int) {
                    val data = completedAdapter?.listData?.get(itemPositon)

                    if (data is LeagueYearInfo) {
                        if (!data.leagueCompleteInfoList.isNullOrEmpty()) {
                            if (data.isExpand) {
                                data.isExpand = !data.isExpand
                                completedAdapter?.updateData(itemPositon, data)

                                // also collapse expanded children and remove their rows
                                var count = data.leagueCompleteInfoList?.size ?: 0
                                data.leagueCompleteInfoList?.forEach {
                                    if (it.isExpand) {
                                        it.isExpand = !it.isExpand
                                        count += it.leagueGroupInfoList?.size ?: 0
                                    }
                                }

                                completedAdapter?.removeDataList(itemPositon + 1, count)
                            } else {
                                data.isExpand = !data.isExpand
                                completedAdapter?.updateData(itemPositon, data)
                                // Expanding a year inserts only its Completed rows; their groups
                                // appear when each is tapped.
                                completedAdapter?.addDataList(itemPositon + 1, ArrayList<Any>(data.leagueCompleteInfoList!!))
                            }
                        }

                    } else if (data is Completed) {
                        // Same toggle as the in-progress list, one level below a year row.
                        if (data.leagueGroupInfoList != null && data.leagueGroupInfoList.isNotEmpty()) {
                            if (data.isExpand) {
                                data.isExpand = !data.isExpand
                                completedAdapter?.updateData(itemPositon, data)

                                completedAdapter?.removeDataList(itemPositon + 1, data.leagueGroupInfoList?.size ?: 0)
                            } else {
                                data.isExpand = !data.isExpand
                                completedAdapter?.updateData(itemPositon, data)
                                completedAdapter?.addDataList(itemPositon + 1, ArrayList<Any>(data.leagueGroupInfoList!!))
                            }
                        }

                    } else if (data is LeagueGroupInfo) {
                        Log.d("DEBUG", "LeagueGroupInfo: $data")
                        goLeagueInfoPage(data)
                    }
                }
                override fun onItemLongClick(view: View, viewPosition: Int, itemPositon: Int) {
                }
                override fun onItemPositionScroll(viewPosition: Int) {
                }
            })
        }
    }

    private fun updateView() {
        // Both lists are replaced with copies; a missing overview or missing lists give empty
        // lists.
        progressingAdapter?.resetDatas(ArrayList<Any>(leagueListInfo?.leagueInfo?.getProcessInfo() ?: ArrayList<Any>()))
        completedAdapter?.resetDatas(ArrayList<Any>(leagueListInfo?.leagueInfo?.getYearInfo() ?: ArrayList<Any>()))
        // Registers the click listeners again after the data is replaced.
        initAdapterClickListener()
    }

    private fun openSelectRegionDialogFragment() {
        // regionData list check
        val list = leagueRegion?.regionData ?: return
        if (list.isEmpty()) return

        val builder = AlertDialog.Builder(this@LeagueListActivity)
        val regionList = ArrayList<String>()
        list.forEach {
            // Missing names show as empty text, so rows stay aligned with list and which can index
            // it directly.
            regionList.add(it.name?:"")
        }
        val adapter = ArrayAdapter(this@LeagueListActivity, R.layout.support_simple_spinner_dropdown_item, regionList)
        builder.setNegativeButton("cancel") { dialog: DialogInterface, which: Int -> dialog.dismiss() }
        builder.setAdapter(adapter) { dialog: DialogInterface?, which: Int ->
            getLeagueListInfo(list[which].id!!)
        }
        builder.show()
    }

    private fun getLeagueListInfo(regionId: String) {
        // Label taken from the region list by id; an unknown id gives an empty label, set before
        // the request is sent.
        val region = leagueRegion?.regionData?.firstOrNull { it?.id == regionId }?.name ?: ""
        findViewById<AppCompatTextView>(R.id.tvAllRegion).text = region
        leaguePresenter?.getLeagueOverviewForApp(regionId, 1)
    }

    private fun goLeagueInfoPage(leagueGroupInfo: LeagueGroupInfo) {
        // Passes only the group's league and group ids and names, under the extra key "league".
        val intent = Intent(this@LeagueListActivity, LeagueInfoActivity::class.java)
        val league = League()
        league.leagueId = leagueGroupInfo.leagueId
        league.leagueName = leagueGroupInfo.leagueName
        league.groupId = leagueGroupInfo.groupId
        league.groupName = leagueGroupInfo.groupName
        intent.putExtra("league", league)
        startActivity(intent)

    }
}
