/*
 * Shows a two-tab screen that switches between a rating fragment and an explanation fragment
 * inside one container by hiding and showing them rather than replacing them. onCreate sets up the
 * toolbar and then the tabs. The tab listener turns each tab's text into a fragment tag. TabLayout
 * reports the unselected tab before the newly selected one, so hideFragment runs on the old tab's
 * fragment and then showFragment runs on the new one. Each fragment is added once, on its first
 * selection, and is only shown or hidden after that.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.tabs.TabLayout
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity
import com.calriro.stevenliao.fidodarts_app.view.fragment.ExplanationFragment
import com.calriro.stevenliao.fidodarts_app.view.fragment.RatingFragment

class RatingPreviewActivity : BaseActivity() {

    private lateinit var mTextTitle: TextView
    private lateinit var ibtnLeft: ImageButton
    private lateinit var ibtnRight: ImageButton

    /**
     * Both fields stay null until their tab is first shown, or until a fragment with the same tag
     * is found in initView.
     */
    private var ratingFragment: Fragment? = null
    private var explanationFragment: Fragment? = null

    private var mFragmentManager: FragmentManager? = null
    private lateinit var tlArpControler: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rating_preview)
        initToolbar()
        initView()
    }

    private fun initToolbar() {
        mTextTitle = findViewById(R.id.mTextTitle)
        ibtnLeft = findViewById(R.id.ibtnLeft)
        ibtnRight = findViewById(R.id.ibtnRight)
        mTextTitle.text = resources.getString(R.string.Rating)
        ibtnLeft.setImageResource(R.drawable.backbtn)
        ibtnLeft.visibility = View.VISIBLE
        ibtnLeft.setOnClickListener { finish() }
    }

    private fun initView() {
        mFragmentManager = supportFragmentManager
        // A fragment restored under its tag after the activity is recreated is picked up here, so
        // showFragment only shows it instead of adding a second copy.
        ratingFragment = mFragmentManager?.findFragmentByTag(getString(R.string.tab_ranting))
        explanationFragment = mFragmentManager?.findFragmentByTag(getString(R.string.tab_explanation))
        tlArpControler = findViewById(R.id.tlArpControler)
        tlArpControler.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // A null tab text becomes the string "null", which matches neither tag, so the
                // call does nothing.
                val tabText = tab?.text
                Log.d("onTabReselected", "重複選擇 tabText:$tabText")
                showFragment(tabText.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabText = tab?.text
                Log.d("onTabUnselected", "放棄選擇 tabText:$tabText")
                hideFragment(tabText.toString())
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabText = tab?.text
                Log.d("onTabSelected", "選擇 tabText:$tabText")
                showFragment(tabText.toString())
            }
        })
        // If tab 0 is not selected yet this fires onTabSelected; if it already is, it fires
        // onTabReselected. Either path reaches showFragment, so the first tab's fragment is on
        // screen from the start.
        tlArpControler.getTabAt(0)?.select() //預設防擇
    }

    private fun showFragment(fragmentTag: String) {
        Log.d("showFragment", "fragmentTag :$fragmentTag")
        // Tab texts must equal these string resources exactly, because any other text falls
        // through both branches and nothing is shown.
        if (fragmentTag == getString(R.string.tab_ranting)) {
            if (ratingFragment == null) {
                Log.d("showFragment", "ratingFragment == null")
                ratingFragment = RatingFragment.newInstance()
                // The fragment is added under the tab text as its tag, which is the same string
                // initView looks up later.
                mFragmentManager?.inTransaction {
                    add(
                        R.id.flArpContent,
                        ratingFragment!!,
                        fragmentTag
                    ).show(ratingFragment!!)
                }
            }
            else {
                Log.d("showFragment", "ratingFragment != null")
                // A transaction is only committed when the fragment is hidden, so reselecting the
                // current tab adds no work.
                if (!(ratingFragment?.isVisible!!)) {
                    Log.d(
                        "showFragment",
                        "ratingFragment isNotVisible:" + ratingFragment!!.isVisible
                    )
                    mFragmentManager?.inTransaction {
                        show(
                            ratingFragment!!
                        )
                    }
                }
            }
        }
        else if (fragmentTag == getString(R.string.tab_explanation)) {
            if (explanationFragment == null) {
                Log.d("showFragment", "explanationFragment == null")
                explanationFragment = ExplanationFragment.newInstance()
                mFragmentManager?.inTransaction {
                    add(
                        R.id.flArpContent,
                        explanationFragment!!,
                        fragmentTag
                    ).show(explanationFragment!!)
                }
            }
            else {
                Log.d("showFragment", "explanationFragment != null")
                if (!(explanationFragment?.isVisible!!)) {
                    Log.d(
                        "showFragment",
                        "explanationFragment isNotVisible:" + explanationFragment!!.isVisible
                    )
                    mFragmentManager?.inTransaction {
                        show(
                            explanationFragment!!
                        )
                    }
                }
            }
        }
    }

    private fun hideFragment(fragmentTag: String) {
        Log.d("hideFragment", "fragmentTag :$fragmentTag")
        if (fragmentTag == getString(R.string.tab_ranting)) {
            // A null fragment has never been added, so there is nothing to hide.
            if (ratingFragment != null) {
                mFragmentManager?.inTransaction {
                    hide(
                        ratingFragment!!
                    )
                }
            }
        }
        else if (fragmentTag == getString(R.string.tab_explanation)) {
            if (explanationFragment != null) {
                mFragmentManager?.inTransaction {
                    hide(
                        explanationFragment!!
                    )
                }
            }
        }
    }

    // Runs func in a transaction without transition and commits it allowing state loss
    private inline fun FragmentManager.inTransaction(
        func: FragmentTransaction.() -> FragmentTransaction
    ) {
        // The lambda must return the transaction it was given, since commitAllowingStateLoss is
        // called on that result; add, show and hide all return it, so chains that end in them meet
        // this.
        beginTransaction().setTransition(FragmentTransaction.TRANSIT_NONE).func().commitAllowingStateLoss()
        Log.d("checkFragment", "inTransaction saveSucess")
    }
}
