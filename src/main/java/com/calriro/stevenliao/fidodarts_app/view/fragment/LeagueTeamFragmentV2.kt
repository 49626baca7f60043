/*
 * Shows one league group's teams in a pull-to-refresh list and opens a detail screen when a row is
 * tapped. The league comes in serialized in the arguments, and its leagueId and groupId are passed
 * to LeaguePresenter, which answers through leagueStateView. A successful answer is stored, given
 * an empty LeagueTeamInfo at the front and handed to UtilAdapter. The presenter is built in
 * onCreateView, and onViewCreated then sets up the views and makes the first request; refreshes
 * and updateInfo() repeat that request.
 */
package com.calriro.stevenliao.fidodarts_app.view.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.augus.wu.kotlinmodel.base.OnAdapterItemListener
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.LinearSectionDecoration
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.UtilAdapter
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.League
import com.calriro.stevenliao.fidodarts_app.bean.league.league_team.LeagueTeamInfo
import com.calriro.stevenliao.fidodarts_app.bean.league.league_team.LeagueTeamListInfo
import com.calriro.stevenliao.fidodarts_app.presenter.league.ILeagueContract
import com.calriro.stevenliao.fidodarts_app.presenter.league.LeaguePresenter
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueTeamInfoV2Activity
import com.calriro.stevenliao.fidodarts_app.view.activity.RatingPreviewActivity
import com.calriro.stevenliao.fidodarts_app.view.fragment.viewmodel.LeagueTeamFragmentV2ViewModel

class LeagueTeamFragmentV2 : Fragment() {
    private var viewModel: LeagueTeamFragmentV2ViewModel? = null

    // 賽程資訊
    var league: League? = null

    // league presenter
    private var leaguePresenter: LeaguePresenter? = null

    // 隊伍adapter
    private var teamListAdapter: UtilAdapter? = null

    // 隊伍資訊
    private var leagueTeamListInfo: LeagueTeamListInfo? = null

    /**
     * Callbacks the presenter uses to report back; the object is passed to LeaguePresenter in
     * onCreateView.
     */
    var leagueStateView: ILeagueContract.LeagueStateView = object : ILeagueContract.LeagueStateView {
        override fun showUnknowError(errorStr: String) {
        }

        override fun showLoading() {
            // This runs on the calling thread, and requireView() throws IllegalStateException if
            // the fragment has no view at that moment.
            if (requireView().findViewById<SwipeRefreshLayout>(R.id.srlFltvRefresh) != null) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.srlFltvRefresh).isRefreshing = true
            }
        }

        override fun hideLoading() {
            // The refresh indicator is only changed on the main thread, whichever thread the
            // presenter calls from, and not once the view is gone.
            if (view == null) return
            requireActivity().runOnUiThread {
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.srlFltvRefresh).isRefreshing) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.srlFltvRefresh).isRefreshing = false
                }
            }
        }

        override fun LeagueFail() {

        }

        // The result is stored even when null, but a null result leaves the adapter showing its
        // previous rows.
        override fun GetLeagueTeamListForAppSucess(bean: LeagueTeamListInfo?) {
            leagueTeamListInfo = bean
            if (bean == null) {
                return
            }
            updateView()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_league_team_v2, container, false)

        // API 33 added the class-checked getSerializable; older versions use the untyped call,
        // where the as? cast gives null if the entry is missing or of another type.
        league = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("league", League::class.java)
        } else {
            arguments?.getSerializable("league") as? League
        }
        Log.d("DEBUG", "league:${league}")
        // The presenter must exist before onViewCreated, because the first request goes through it
        // there.
        leaguePresenter = LeaguePresenter(leagueStateView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(LeagueTeamFragmentV2ViewModel::class.java)
        initView()
        // Without a league no request is made and the list stays empty.
        league?.let {
            leaguePresenter?.GetLeagueTeamListForApp(it.leagueId, it.groupId)
        }
    }

    private fun initView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlFltvRefresh).setColorSchemeColors(
            Color.parseColor("#ffe53f09"))
        //设置刷新监听
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlFltvRefresh).setOnRefreshListener {
            // A pull repeats the first request, and hideLoading stops the spinner once the
            // presenter reports back.
            league?.let {
                leaguePresenter?.GetLeagueTeamListForApp(it.leagueId, it.groupId)
            }
        }

        // Set LayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvFltvTeamList).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext(), androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
        //ItemDecoration
        requireView().findViewById<RecyclerView>(R.id.rvFltvTeamList)
            .addItemDecoration(
                LinearSectionDecoration(
                    requireContext(), 0,
                    ActivityCompat.getColor(
                        requireContext(),
                        android.R.color.transparent
                    ),
                    0, ActivityCompat.getColor(
                        requireContext(),
                        R.color.colorPrimaryDark
                    ), null, null, null, null, 0, null
                )
            )
        requireView().findViewById<RecyclerView>(R.id.rvFltvTeamList).setHasFixedSize(false)
        // The adapter starts with no data, which is why onItemClick checks listData for null
        // before indexing it.
        teamListAdapter = UtilAdapter(requireContext()!!, null)
        requireView().findViewById<RecyclerView>(R.id.rvFltvTeamList).adapter = teamListAdapter
        initAdapterClickListener()
    }

    fun unsubscribe() {

    }

    private fun initAdapterClickListener() {
        teamListAdapter?.setOnAdapterItemListener(object : OnAdapterItemListener {
            override fun onItemPositionScroll(viewPosition: Int) {

            }

            override fun onItemLongClick(view: View, viewPosition: Int, itemPositon: Int) {

            }

            override fun onItemClick(view: View, viewPosition: Int, itemPositon: Int) {
                // itemPositon indexes the adapter's data, so row 0 is the entry inserted by
                // updateView; any entry that isn't a LeagueTeamInfo is ignored.
                val `object`: Any? = if (teamListAdapter != null && teamListAdapter!!.listData != null) teamListAdapter!!.listData[itemPositon] else null
                var teamInfo =
                    if (`object` is LeagueTeamInfo) `object` else null
                if (teamInfo != null) {
                    // The placeholder entry without an id opens the rating help
                    if (teamInfo.id == null) {
                        goRatingHelp()
                    } else {
                        goTeamInfo(teamInfo)
                    }
                }
            }
        })
    }

    private fun updateView() {
        // The blank entry goes into the stored bean's own teams list, so each call on the same
        // bean adds one more. For example, 3 teams become 4 rows, with the blank one at row 0 and
        // the real teams at rows 1 to 3.
        leagueTeamListInfo?.teams?.let { teams ->
            teams.add(0, LeagueTeamInfo())
            // The adapter gets a new ArrayList<Any> copied from teams rather than the bean's list
            // itself.
            teamListAdapter?.resetDatas(arrayListOf<Any>().apply { addAll(teams.toTypedArray()) })
            // The click listener is set again after every reset of the data.
            initAdapterClickListener()
        }
    }

    /**
     * 前往隊伍介紹
     */
    private fun goTeamInfo(leagueTeamInfo: LeagueTeamInfo) {
        val goTeamInfo = Intent(requireActivity(), LeagueTeamInfoV2Activity::class.java)
        // The receiving activity reads these three extras; leagueId and groupId are null if no
        // league was passed in.
        goTeamInfo.putExtra("leagueId", league?.leagueId)
        goTeamInfo.putExtra("groupId", league?.groupId)
        goTeamInfo.putExtra("teamID", leagueTeamInfo.id)
        startActivity(goTeamInfo)
    }

    /**
     * 前往Rating介紹
     */
    private fun goRatingHelp(){
        val goRatingHelp = Intent(requireActivity(), RatingPreviewActivity::class.java)
        startActivity(goRatingHelp)
    }

    /**
     * 更新隊伍資訊
     */
    fun updateInfo() {
        // Lets the host screen reload the teams from outside; it does nothing if no league was
        // passed in.
        league?.let { league ->
            leaguePresenter?.GetLeagueTeamListForApp(league.leagueId, league.groupId)
        }
    }

    companion object {
        /**
         * The league is stored under the "league" key that onCreateView reads back, so League must
         * be Serializable to fit in the Bundle.
         */
        fun newInstance(league: League) =
            LeagueTeamFragmentV2().apply {
                arguments = Bundle().apply {
                    putSerializable("league", league)
                }
            }
    }
}
