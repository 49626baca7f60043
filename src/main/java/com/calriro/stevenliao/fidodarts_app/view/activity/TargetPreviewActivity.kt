/*
 * Shows a preview of shot placement on a WDTATarget view, using a TargetDetail and a mode string
 * that come in through the launching intent. onCreate reads both extras before initView runs, so
 * the title, the target drawing and the two labels all follow the same mode. Only the exact value
 * "Point" selects the point layout. Any other value selects the area layout, which also shows the
 * consistency and offset values.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity
import com.jallerel.wdtatarget.bean.TargetDetail
import com.jallerel.wdtatarget.widgt.WDTATarget

class TargetPreviewActivity : BaseActivity() {
    private var targetDetail: TargetDetail? = null
    private lateinit var mTextTitle : TextView
    private lateinit var ibtnLeft : ImageButton
    private lateinit var ibtnRight : ImageButton
    private lateinit var wtAtpPreview: WDTATarget
    private lateinit var tvAtpDensityRadius: AppCompatTextView
    private lateinit var tvAtpOffsetCenterOfCircle: AppCompatTextView
    /**
     * Mode key read from the intent extra "targetState". Only the exact string "Point" counts as
     * point mode, and initView treats every other value as area mode.
     */
    private var targetState = "Point"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_target_preview)
        targetDetail = intent.getSerializableExtra("TargetDetail") as TargetDetail
        targetState = intent.getStringExtra("targetState") as String
        Log.d(packageName,"targetDetail:$targetDetail")
        Log.d(packageName,"targetState:$targetState")

        initView()
    }
    private fun initView(){
        mTextTitle = findViewById(R.id.mTextTitle)
        ibtnLeft = findViewById(R.id.ibtnLeft)
        ibtnRight = findViewById(R.id.ibtnRight)
        mTextTitle.text = if (targetState=="Point")
            getString(R.string.falling_point_distribution) else
            getString(R.string.falling_point_distribution_area)
        ibtnLeft.setImageResource(R.drawable.backbtn);
        ibtnLeft.visibility = View.VISIBLE
        ibtnLeft.setOnClickListener {
            finish()
        }
        wtAtpPreview = findViewById(R.id.wtAtpPreview)
        // The mode string and the nullable detail field are handed to the target view unchanged,
        // so the target view decides how each mode is drawn.
        wtAtpPreview.drawShooting(targetState, targetDetail)
        tvAtpDensityRadius = findViewById(R.id.tvAtpDensityRadius)
        tvAtpOffsetCenterOfCircle = findViewById(R.id.tvAtpOffsetCenterOfCircle)
        // In point mode the labels are INVISIBLE rather than GONE, so they still keep their space
        // in the layout.
        if(targetState=="Point"){
            tvAtpDensityRadius.visibility = View.INVISIBLE
            tvAtpOffsetCenterOfCircle.visibility = View.INVISIBLE
        } else {
            tvAtpDensityRadius.visibility = View.VISIBLE
            tvAtpOffsetCenterOfCircle.visibility = View.VISIBLE
            // The safe calls pass null into the format arguments instead of throwing if no detail
            // was set.
            tvAtpDensityRadius.text = getString(R.string.density_radius, targetDetail?.consistency)
            tvAtpOffsetCenterOfCircle.text = getString(R.string.offset_center_of_circle, targetDetail?.offset)
        }
    }
}
