/*
 * Shows up to three darts of one team's round as markers over a target image, placing each marker
 * from the dart's x and y coordinates. newInstance stores the round's DartsDetailInfo and a group
 * index in the arguments. onViewCreated reads them back after initView has bound the views, then
 * initAction picks that team's darts and positions each marker with showShot. Tapping the target
 * removes the fragment tagged "mTG" from the parent fragment manager.
 */
package com.calriro.stevenliao.fidodarts_app.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding4.view.clicks
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.base.BaseConstants
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.DartInfo
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.DartsDetailInfo
import java.util.concurrent.TimeUnit

class TargetGalleryFragmentV2 : Fragment() {

    /**
     * A value of 1 selects team one's darts, and any other value selects team two's. It is also
     * the fallback when the argument is absent.
     */
    private var groupIndex=1

    private lateinit var ivAtgvPoint1: AppCompatImageView
    private lateinit var ivAtgvPoint2: AppCompatImageView
    private lateinit var ivAtgvPoint3: AppCompatImageView
    private lateinit var ivAtgvTarget: AppCompatImageView

    private var info: DartsDetailInfo?=null

    companion object {
        fun newInstance(info: DartsDetailInfo,groupIndex:Int): TargetGalleryFragmentV2 {

            return TargetGalleryFragmentV2().apply {
                arguments = Bundle().apply {
                    putSerializable("DartsDetailInfo", info)
                    putInt("groupIndex",groupIndex)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragmnet_target_gallery_v2, container, false)

        initView(v)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read before initAction because it needs both info and groupIndex. If the
        // serialized object is not a DartsDetailInfo, info stays null and no markers are placed.
        arguments?.let {b->
            info=b.getSerializable("DartsDetailInfo") as? DartsDetailInfo
            groupIndex=b.getInt("groupIndex",1)
        }

        initAction()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("onHiddenChanged","TargetGalleryFragmentV2 hidden:${hidden}")
    }

    private fun initView(v: View) {

        ivAtgvPoint1=v.findViewById(R.id.ivAtgvPoint1)
        ivAtgvPoint2=v.findViewById(R.id.ivAtgvPoint2)
        ivAtgvPoint3=v.findViewById(R.id.ivAtgvPoint3)
        ivAtgvTarget=v.findViewById(R.id.ivAtgvTarget)

        // throttleFirst lets the first tap through and drops further taps within
        // BUTTON_CLICK_MILLISECONDS_TIMER, so a quick double tap commits only one remove
        // transaction.
        ivAtgvTarget.clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER,TimeUnit.MILLISECONDS).subscribe{
            val fm = parentFragmentManager

            val mTargetGallery = fm.findFragmentByTag("mTG")

            val ft = fm.beginTransaction()
            mTargetGallery?.let {
                Log.d("DEBUG", "關閉靶面")
                ft.remove(it)
                ft.commit()
            }

        }

        val clAtgvContent=v.findViewById<ConstraintLayout>(R.id.clAtgvContent)
        // The empty subscription still installs a click listener, which makes the container
        // clickable, so taps on it are consumed here and do nothing.
        clAtgvContent.clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER,TimeUnit.MILLISECONDS).subscribe{

        }
    }

    private fun initAction(){

        info?.let {i->

            val darts= when{
                1==groupIndex -> i.teamOneRoundDetailInfo.darts
                else -> i.teamTwoRoundDetailInfo.darts
            }

            // Only indexes 0 to 2 map to markers. Any further darts are ignored, and with fewer
            // than three darts the unused markers keep their layout defaults.
            darts.forEachIndexed { index, dartInfo ->

                when(index){
                    0 -> showShot(dartInfo, ivAtgvPoint1)
                    1 -> showShot(dartInfo,ivAtgvPoint2)
                    2 -> showShot(dartInfo,ivAtgvPoint3)
                }
            }
        }
    }

    private fun showShot(info: DartInfo, point: AppCompatImageView){

        Log.d("ShowShot", "region:${info.region} ; x:${info.x} ; y:${info.y}")

        var layoutParams = point.layoutParams as ConstraintLayout.LayoutParams

        // Limit for both axes: a coordinate beyond ±230 on either axis hides the marker.
        val maxWidth=230f

        // If x or y does not parse as a float, the marker's visibility and position are left
        // unchanged.
        info.x.toFloatOrNull()?.let {x->

            info.y.toFloatOrNull()?.let {y->

                if(x < -maxWidth || x > maxWidth || y < -maxWidth || y > maxWidth){
                    point.visibility = View.INVISIBLE
                }else{
                    point.visibility = View.VISIBLE
                    // Maps -230..230 onto a bias of 0..1 with 0 at the centre. For example, x =
                    // 115 gives 115/230 = 0.5, then 0.5/2 + 0.5 = 0.75. x = -230 gives 0, the far
                    // left or top.
                    layoutParams.horizontalBias = (x / maxWidth).div(2f).plus(0.5f)
                    layoutParams.verticalBias = (y / maxWidth).div(2f).plus(0.5f)

                    Log.d("DEBUG", "layoutParams horizontalBias:${layoutParams.horizontalBias} ; verticalBias:${layoutParams.verticalBias}")

                    // The changed params are assigned back so the view picks up the new biases and
                    // lays itself out again.
                    point.layoutParams = layoutParams
                }
            }
        }
    }
}
