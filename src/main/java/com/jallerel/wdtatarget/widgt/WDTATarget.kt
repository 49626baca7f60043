/*
 * Draws a dartboard as an Android custom view, with highlighted target sectors, a shooting-area
 * circle with a crosshair and individual dart hits, all sized from a 500 by 500 reference square.
 * The constructor reads styled attributes as resource ids. onLayout turns the view size into a
 * center, a scale and the ring radii, then rebuilds every Path. drawShooting stores the mode and
 * TargetDetail and rebuilds the overlay paths, so data handed over before layout is redrawn once
 * onLayout runs. onDraw only replays the cached paths under the current pinch zoom and drag
 * offset, which the gesture listeners update.
 */
package com.jallerel.wdtatarget.widgt

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import androidx.core.content.ContextCompat

import com.jallerel.wdtatarget.R
import com.jallerel.wdtatarget.bean.TargetDetail

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class WDTATarget : View {

    //目前接受的資料類別
    private var targetDetail: TargetDetail? = null

    //放大比例
    private var mScaleFactor = 1f

    //接觸點中心
    private var mPivotX = 0f

    //接觸點中心
    private var mPivotY = 0f

    //是否正在縮放
    private var isZoom = false

    //onDraw手指拖拉的位移
    private var moveX = 0f

    //onDraw手指拖拉的位移
    private var moveY = 0f

    //靶的X中心點
    private var centerX = 0

    //靶的Y中心點
    private var centerY = 0


    //畫面初始化抓出來的View的Height
    private var WDTATargetHeight = 0

    //畫面初始化抓出來的View的Width
    private var WDTATargetWidth = 0

    //畫面初始化抓出來的 WDTATargetHeight 與 WDTATargetWidth 的最小值的比例與標準500*500的比例
    private var WDTATargetScale = 0.0

    //畫面初始化按照規則所產生的每個同心圓的半徑，內圈BULL的直徑到D的直徑
    private var targetRadius: ArrayList<Float>? = null

    //背景顏色
    private var targetViewBackground = R.color.targetViewBackground

    //DBULL 到 T 每環的半徑
    private var hardTargetRadius = R.array.HardTarget

    //BULL 到 D 每環的半徑
    private var softTargetRadius = R.array.SoftTarget

    //最外圈圓與線顏色顏色
    private var circleLineColor = R.color.targetCircleLineColor

    //靶的圓圈線圈大小
    private var circleLineSize = R.integer.circleLineSize

    //射擊區域圓圈的線顏色
    private var targetAreaCircleLineColor = R.color.targetAreaCircleLineColor

    //目標區域的填色
    private var targetingAreaFillColor = R.color.targetingAreaFillColor

    //射擊點的單位點之半徑
    private var targetHitPointRadius = R.integer.targetHitPointRadius

    //射擊單位點的顏色
    private var targetHitPointColor = R.color.targetHitPointColor

    //靶的移動區塊是否可以可縮放
    private var targetHasZoom = true

    //靶的移動區塊是否可以可移動
    private var targetHasMove = true

    //靶的移動區塊是否可以可互點後快速回復原位
    private var targetHasQuickRecovery = true


    //為了讓貼圖跟場景測試，需要設一個預設用來產生比例的長寬
    private var defaultHeightAndWidth = 500.0

    //為了讓貼圖跟場景測試，需要設一個預設的圓半徑給數字用(硬靶)
    private var defaultHardTargetAngelTitleRadius = 200

    //為了讓貼圖跟場景測試，需要設一個預設的圓半徑給數字用(軟靶)
    private var defaultSoftTargetAngelTitleRadius = 226

    //點擊事件監聽
    private var listener: ITargetClickListener? = null

    /**
     * The listener is called from moveListener.onSingleTapUp on each single tap; passing null
     * stops the callbacks.
     */
    fun setListener(listener: ITargetClickListener?) { this.listener = listener }

    //靶的圓環與分隔線path
    private var bottomTargetPath: Path? = null

    //靶的圓環與分隔線paint
    private var bottomTargetPaint: Paint? = null

    //靶的色盤上的方格數值path
    private var bottomTargetTextPath: Path? = null

    //靶的色盤上的方格數值paint
    private var bottomTargetTextPaint: Paint? = null

    //屬性，射擊區域圓形的path
    private var shootingAreaPath: Path? = null

    //屬性，射擊區域圓形的paint
    private var shootingAreaPaint: Paint? = null

    //屬性，射擊點的path
    private var shootingPointPath: Path? = null

    //屬性 射擊點的paint
    private var shootingPointPaint: Paint? = null

    //屬性 目標區域的path
    private var targetingPath: Path? = null

    //屬性 目標區域的paint
    private var targetingPaint: Paint? = null


    //目前顯示模式：Area、Point 或 All
    private var WDTATargetType = ""

    //畫面縮放管控
    private var mScaleDetector: ScaleGestureDetector? = null

    //畫面拖移管控
    private var mGestureDetector: GestureDetector? = null

    //在 xml 定義靶是否為硬靶
    private var targetIsHardTarget = false


    /**
     * Values for the showType argument of drawShooting; any other string, including the empty
     * string the field starts with, is handled as SHOOT_SHOW_ALL by both onLayout and
     * drawShooting.
     */
    companion object {
        //只秀出放給射擊區域
        const val SHOOT_AREA = "Area"

        //只秀出射擊點
        const val SHOOT_POINT = "Point"

        //秀出射擊區位與點位
        const val SHOOT_SHOW_ALL = "All"

    }


    /**
     * Built from code this way, no gesture detectors are created, so onTouchEvent does nothing,
     * and the field defaults apply, including a soft board since targetIsHardTarget starts false.
     */
    constructor(context: Context) : super(context)

    /**
     * Every style attribute except the booleans is read as a resource id, not a value, so colors
     * and sizes are resolved later through ContextCompat.getColor and resources.getInteger in
     * initLocal and the draw methods.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        //屬性 宣告 手勢收縮
        mScaleDetector = ScaleGestureDetector(context, ScaleListener())
        //屬性 宣告 手勢移動
        mGestureDetector = GestureDetector(context, moveListener())
        //屬性 引入
        @SuppressLint("CustomViewStyleable") val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.WDTATarget)

        //設定背景顏色
        targetViewBackground = typedArray.getResourceId(
            R.styleable.WDTATarget_TargetViewBackground,
            R.color.targetViewBackground
        )

        // Here the default is true, unlike the field default, so a board declared in XML is hard
        // unless isHardTarget says otherwise.
        targetIsHardTarget = typedArray.getBoolean(R.styleable.WDTATarget_isHardTarget, true)

        //設定靶DBULL 到 T 每環的半徑 - 透過xml初始化預設抓這邊
        hardTargetRadius =
            typedArray.getResourceId(R.styleable.WDTATarget_TargetHardTargetRadius, R.array.HardTarget)

        //設定靶BULL 到 D 每環的半徑 - 透過xml初始化預設抓這邊
        softTargetRadius =
            typedArray.getResourceId(R.styleable.WDTATarget_TargetSoftTargetRadius, R.array.SoftTarget)


        //設定靶的圈圈顏色，透過xml初始化預設抓這邊
        circleLineColor =
            typedArray.getResourceId(R.styleable.WDTATarget_TargetCircleLineColor, R.color.targetCircleLineColor)

        //設定靶的圈圈線圈大小，透過xml初始化預設抓這邊
        circleLineSize = typedArray.getResourceId(R.styleable.WDTATarget_CircleLineSize, R.integer.circleLineSize)


        //設定射擊區域圓圈的線顏色
        targetAreaCircleLineColor = typedArray.getResourceId(
            R.styleable.WDTATarget_targetAreaCircleLineColor,
            R.color.targetAreaCircleLineColor
        )

        //設定目標區域的填色
        targetingAreaFillColor = typedArray.getResourceId(
            R.styleable.WDTATarget_targetingAreaFillColor,
            R.color.targetingAreaFillColor
        )

        //設定靶移動射擊點的單位點之半徑
        targetHitPointRadius = typedArray.getResourceId(
            R.styleable.WDTATarget_TargetHitPointRadius,
            R.integer.targetHitPointRadius
        )

        //設定靶移動射擊後點的單位點顏色
        targetHitPointColor =
            typedArray.getResourceId(R.styleable.WDTATarget_TargetHitPointColor, R.color.targetHitPointColor)

        //設定靶是否可以縮放
        targetHasZoom = typedArray.getBoolean(R.styleable.WDTATarget_targetHasZoom, true)

        //設定靶是否可以移動
        targetHasMove = typedArray.getBoolean(R.styleable.WDTATarget_targetHasMove, true)

        //設定靶的移動區塊是否可以可互點後快速回復原位
        targetHasQuickRecovery = typedArray.getBoolean(R.styleable.WDTATarget_targetHasQuickRecovery, true)
        // Recycled only after every attribute has been read; the TypedArray must not be read after
        // this call.
        typedArray.recycle()
    }


    /**
     * The size comes entirely from the superclass; the board then fits itself to the shorter side
     * in onLayout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        Log.d("onMeasure", "widthMode:$widthMode , heightMode:$heightMode")
    }

    /**
     * All geometry is derived here, so every path is rebuilt on each layout pass and any
     * TargetDetail set earlier is redrawn at the new size.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        Log.d("onLayout", "changed:$changed,left:$left,top:$top,right:$right,bottom:$bottom")
        //靶的X中心點
        centerX = (right - left) / 2

        //靶的Y中心點
        centerY = (bottom - top) / 2

        //畫面初始化抓出來的View的Height
        WDTATargetHeight = (bottom - top)

        //畫面初始化抓出來的View的Width
        WDTATargetWidth = (right - left)
        // Next, the shorter side divided by 500 becomes the scale: a 1080 by 1920 view gives 1080
        // / 500 = 2.16, and every later size is multiplied by it.
        Log.d(
            "onLayout",
            "centerX:$centerX,centerY:$centerY,WDTATargetHeight:$WDTATargetHeight,WDTATargetWidth:$WDTATargetWidth"
        )
        //畫面初始化抓出來的 WDTATargetHeight 與 WDTATargetWidth 的最小值的比例與標準500*500的比例
        WDTATargetScale = (if (WDTATargetHeight > WDTATargetWidth) WDTATargetWidth else WDTATargetHeight) / defaultHeightAndWidth
        Log.d("onLayout", "WDTATargetScale:$WDTATargetScale")


        //畫面初始化按照規則所產生的每個同心圓的半徑，內圈BULL的直徑到D的直徑
        targetRadius = ArrayList<Float>()
        //依照 xml 設定決定是否用 hard 或 soft
        if (targetIsHardTarget) {
            // Each stored value is divided by 10 with integer division before scaling, so at scale
            // 2.16 a stored 159 becomes 15 and then 32.4. The list runs from the innermost ring
            // outwards, and getStartRadius and getEndRadius index into it by ring.
            resources
                .getIntArray(hardTargetRadius)
                .forEach { targetRadius?.add((it / 10 * WDTATargetScale).toFloat()) }
        } else {
            resources
                .getIntArray(softTargetRadius)
                .forEach { targetRadius?.add((it / 10 * WDTATargetScale).toFloat()) }
        }

        Log.d("WDTATarget", "onLayout targetRadius:$targetRadius")

        //初始化，尺寸計算、先算出每環的半徑並劃線，顏色先存在
        initLocal()
        // initLocal must run first because it rebuilds the rings from targetRadius; the overlay
        // paths read centerX, centerY and the scale set above.
        drawTargetingPoint(targetDetail)

        //判斷應該畫射擊點還是區域
        if (WDTATargetType == SHOOT_POINT) {
            drawShootingPoint(targetDetail)
        } else if (WDTATargetType == SHOOT_AREA) {
            drawShootingArea(targetDetail)
        } else {
            drawShootingAll(targetDetail)
        }

    }

    /**
     * Only cached paths are drawn here and nothing is recomputed, so new data must go through
     * drawShooting or a layout pass, followed by invalidate.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Scale is applied before translate, so the drag offset is itself scaled: at mScaleFactor
        // 2 a 10 px drag moves the board 20 px on screen.
        Log.d("WDTATarget", "onDraw")
        //先保存畫布
        canvas.save()
        //對畫布進行縮放
        canvas.scale(mScaleFactor, mScaleFactor, mPivotX, mPivotY)
        //對畫布進行移動
        canvas.translate(moveX, moveY)

        //畫目標區域
        if (targetingPath != null && targetingPaint != null) {

            // The targeting fill is drawn first so that the ring lines and numbers stay visible on
            // top of it.
            targetingPath?.let { targetingPath?.let { it ->
                targetingPaint?.let { it1 ->
                    canvas.drawPath(it,
                        it1
                    )
                }
            } }
        }

        //畫靶的圓環與分隔線
        if (bottomTargetPath != null && bottomTargetPaint != null) {
            bottomTargetPath?.let {
                bottomTargetPaint?.let { it1 -> canvas.drawPath(it, it1) }
            }

        }


        //畫靶色盤上的數字文字
        if (bottomTargetTextPaint != null && bottomTargetTextPath != null) {
            //The id matrix of the actual display.
            val list = arrayListOf<Int>(10, 15, 2, 17, 3, 19, 7, 16, 8, 11, 14, 9, 12, 5, 20, 1, 18, 4, 13, 6)
            //Angle of each text.
            var angle = 18f
            //The radius parameter of the text.
            val radius = ((if (targetIsHardTarget) defaultHardTargetAngelTitleRadius else defaultSoftTargetAngelTitleRadius) * WDTATargetScale).toFloat()
            //The height of each text.
            val textHeight = 30f * WDTATargetScale
            // Numbers start at 18 degrees and step 18 degrees clockwise, since canvas y grows
            // downward. So 10 sits at 18 degrees on the right, and the fifteenth entry, 20, lands
            // at 270 degrees, straight above the center. Each number lies midway between two of
            // the divider lines that initLocal draws at 9 + 18k degrees.
            list.forEach {
                //Calculate the x and (y + height/2) position of each text.
                val x = centerX + cos(angle * PI / 180).toFloat() * radius
                // Adding half the text height moves the baseline down so the digits are centered
                // on the circle vertically, since CENTER alignment only centers them horizontally.
                val y = centerY + sin(angle * PI / 180).toFloat() * radius + textHeight / 2
                val str = "$it"
                //Call drawText to display
                canvas.drawText(str, x, y.toFloat(), bottomTargetTextPaint!!)
                //Adjust angle for the next cycle.
                angle += 18
            }
        }

        //畫射擊區域
        if (shootingAreaPath != null && shootingAreaPaint != null) {
            // The shooting area and the hit points are drawn last so they sit above the board and
            // its numbers.
            shootingAreaPath?.let {
                shootingAreaPaint?.let { it1 -> canvas.drawPath(it, it1) }
            }
        }


        //畫射擊點
        if (shootingPointPath != null && shootingPointPaint != null) {
            shootingPointPath?.let {
                shootingPointPaint?.let { it1 -> canvas.drawPath(it, it1) }
            }
        }


        //還原畫布
        canvas.restore()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Rebuilds the static board: one circle per ring radius, 20 radial dividers and the text
     * paint. It needs layout to have set the center, the scale and at least two radii, because the
     * dividers read targetRadius at index 1 and at the last index.
     */
    private fun initLocal() {
        Log.d("WDTATarget", "initLocal")

        //定義色盤path
        bottomTargetPath = Path()
        //定義色盤paint與顏色
        bottomTargetPaint = Paint().apply {
            isAntiAlias = true
        }
        bottomTargetPaint?.color = ContextCompat.getColor(context, circleLineColor)
        bottomTargetPaint?.style = Paint.Style.STROKE
        bottomTargetPaint?.strokeWidth = resources.getInteger(circleLineSize).toFloat()

        //定義數字path
        bottomTargetTextPath = Path()
        //定義數字paint與顏色
        bottomTargetTextPaint = Paint().apply {
            isAntiAlias = true
        }
        bottomTargetTextPaint?.color = ContextCompat.getColor(context, circleLineColor)
        bottomTargetTextPaint?.textAlign = Paint.Align.CENTER
        bottomTargetTextPaint?.textSize = 22f

        //依文字實際高度換算出要的字體大小
        val bounds = Rect()
        // The text size is set by measured height. At size 22 the glyphs of "20" are measured,
        // then the size is scaled so that their height equals 30 times the scale. With a bounds
        // height of 16 and scale 2, 22 * 60 / 16 gives 82.5.
        bottomTargetTextPaint?.getTextBounds("20", 0, 2, bounds)
        val desiredTextSize = (22f * (30f * WDTATargetScale)) / bounds.height()
        bottomTargetTextPaint?.textSize = desiredTextSize.toFloat()
        Log.d("WDTATarget", "text size 22F : " + convertSpToPixels(22f) * WDTATargetScale.toFloat())
        Log.d("WDTATarget", "bounds height: " + bounds.height())
        Log.d("WDTATarget", "desiredTextSize: $desiredTextSize ")


        //畫每一環的圓
        targetRadius?.forEach { bottomTargetPath?.addCircle(centerX.toFloat(), centerY.toFloat(), it, Path.Direction.CCW) }
        //畫20個分區的分隔線
        for (angle in 9..360 step 18) {
            // Dividers start at the second ring, so they do not cross the bull circles, and end at
            // the outermost ring; angles 9, 27, ..., 351 give 20 lines.
            val r = targetRadius?.get(1)!!
            val R = targetRadius?.get(targetRadius?.size?.minus(1)!!)!!
            //畫起點線
            bottomTargetPath?.moveTo(centerX + cos(angle * PI / 180).toFloat() * r, centerY + r * sin(angle * PI / 180).toFloat())
            //畫終點線
            bottomTargetPath?.lineTo(centerX + cos(angle * PI / 180).toFloat() * R, centerY + R * sin(angle * PI / 180).toFloat())
        }

        //畫個大圈去標定數字座標
        val radius =
            if (targetIsHardTarget) this.defaultHardTargetAngelTitleRadius else this.defaultSoftTargetAngelTitleRadius
        // This circle at the number radius goes into bottomTargetTextPath, which onDraw only
        // checks for null; the numbers themselves are placed there with cos and sin.
        bottomTargetTextPath?.addCircle(centerX.toFloat(), centerY.toFloat(), (radius * WDTATargetScale).toFloat(), Path.Direction.CCW)
    }


    //屬性 宣告 程式呼叫時，射擊區域或者是射擊點
    fun drawShooting(showType: String, targetDetail: TargetDetail?) {
        // Mode and data are stored first so that a later onLayout can rebuild the same overlays at
        // a new size.
        Log.d("WDTATarget", "drawShooting")
        this.WDTATargetType = showType
        this.targetDetail = targetDetail
        // If this is called before layout, centerX, centerY and WDTATargetScale are still 0, so
        // these paths collapse to the origin until onLayout rebuilds them from the stored data.
        drawTargetingPoint(targetDetail)
        //判斷應該畫射擊點還是區域
        when (WDTATargetType) {
            // In Point or Area mode only that overlay's path is rebuilt; the other overlay keeps
            // whatever path it already holds.
            SHOOT_POINT -> drawShootingPoint(targetDetail)
            SHOOT_AREA -> drawShootingArea(targetDetail)
            else -> drawShootingAll(targetDetail)
        }
        //屬性 invalidate 是重新繪製讓ondraw畫面用的
        invalidate()
    }

    /// 計算區域
    private fun drawTargetingPoint(targetDetail: TargetDetail?) {
        // A fresh targetingPath here discards any sectors added through setTargetAreas, so those
        // must be set again after each drawShooting call or layout pass.
        Log.d("WDTATarget", "drawTargetingPoint")
        //初始化  path
        targetingPath = Path()
        //初始化  paint
        targetingPaint = Paint().apply {
            isAntiAlias = true
        }
        //定義顏色
        targetingPaint?.color = ContextCompat.getColor(context, targetingAreaFillColor)
        targetingPaint?.style = Paint.Style.FILL
        targetingPaint?.strokeWidth = 1f
        //如果接到正確的目標在上面畫框框
        if (targetDetail == null) return
        // TargetDetail.target names one sector, such as T20: its letters pick the ring and its
        // digits pick the 18 degree wedge.
        setTargetArea(
            getStartAngel(targetDetail.target),
            getStartRadius(targetDetail.target),
            getEndRadius(targetDetail.target)
        )
    }

    /// 計算射擊點位
    private fun drawShootingPoint(targetDetail: TargetDetail?) {
        Log.d("WDTATarget", "drawShootingPoint")
        //初始化  path
        shootingPointPath = Path()

        //初始化  paint
        shootingPointPaint = Paint().apply {
            isAntiAlias = true
        }
        //定義顏色
        shootingPointPaint?.color = ContextCompat.getColor(context, targetHitPointColor)
        shootingPointPaint?.style = Paint.Style.FILL
        shootingPointPaint?.strokeWidth = 1f
        //如果接到正確的目標在上面畫點點
        if (targetDetail == null) return
        // Points are kept within 240 reference units of the center on each axis, (500 - 20) / 2,
        // which forms a square; at scale 2 that is 480 px on either side.
        val maxY =
            centerY + (((defaultHeightAndWidth - 20.0f)/2).toFloat())  * WDTATargetScale
        val minY =
            centerY - (((defaultHeightAndWidth - 20.0f)/2).toFloat())  * WDTATargetScale
        val maxX =
            centerX + (((defaultHeightAndWidth - 20.0f)/2).toFloat())  * WDTATargetScale
        val minX =
            centerX - (((defaultHeightAndWidth - 20.0f)/2).toFloat())  * WDTATargetScale
        Log.d("WDTATarget", "maxX:${maxX} , minX:${minX} , maxY:${maxY} , minY:${minY} ")

        //只畫在範圍內的射擊點
        targetDetail.dartsLocation.forEach {
            // Dart coordinates are in reference units relative to the board center, so a dart at
            // (100, -50) at scale 2 lands 200 px right of and 100 px above the center.
            val x = (it.x * WDTATargetScale).toFloat() + centerX
            val y = (it.y * WDTATargetScale).toFloat() + centerY
            if (x <= maxX && x >= minX && y <= maxY && y >= minY) {
                Log.d("WDTATarget", "in x:$x , y:$y")
                // Each hit is a filled circle whose radius is the targetHitPointRadius integer
                // times the scale; all hits share one path and one paint.
                shootingPointPath?.addCircle(
                    x,
                    y,
                    (resources.getInteger(targetHitPointRadius) * WDTATargetScale).toFloat(),
                    Path.Direction.CCW
                )
            } else {
                Log.d("WDTATarget", "out x:$x , y:$y")
            }
        }

    }

    /// 計算射擊區域(位置.大小)
    private fun drawShootingArea(targetDetail: TargetDetail?) {
        Log.d("WDTATarget", "drawShootingArea")
        //初始化  path
        shootingAreaPath = Path()

        //初始化  paint
        shootingAreaPaint = Paint().apply {
            isAntiAlias = true
        }
        //定義顏色
        shootingAreaPaint?.color = ContextCompat.getColor(context, targetAreaCircleLineColor)
        shootingAreaPaint?.style = Paint.Style.STROKE
        shootingAreaPaint?.strokeWidth = resources.getInteger(circleLineSize).toFloat()
        if (targetDetail == null) return
        //初始化尺寸
        val areaRadius = (targetDetail.radius?.toFloat()?.times(WDTATargetScale)?.times(10)!!).toFloat()
        val areaCircleCenterX = (targetDetail.circleCenterX?.toFloat()?.times(WDTATargetScale)!!).toFloat() + centerX
        val areaCircleCenterY = (targetDetail.circleCenterY?.toFloat()?.times(WDTATargetScale)!!).toFloat() + centerY
        Log.d("WDTATarget", "areaRadius:$areaRadius , areaCircleCenterX:$areaCircleCenterX , areaCircleCenterY:$areaCircleCenterY")
        shootingAreaPath?.addCircle(areaCircleCenterX, areaCircleCenterY, areaRadius, Path.Direction.CCW)
        // The crosshair arms span 20 reference units in total, 10 on each side of the area center.
        val drawScaleRate = 20*WDTATargetScale
        //新增十字線
        shootingAreaPath?.moveTo((areaCircleCenterX - (drawScaleRate.toFloat())/2), areaCircleCenterY)
        shootingAreaPath?.lineTo((areaCircleCenterX + (drawScaleRate.toFloat())/2), areaCircleCenterY)
        shootingAreaPath?.moveTo(areaCircleCenterX, (areaCircleCenterY - (drawScaleRate.toFloat())/2))
        shootingAreaPath?.lineTo(areaCircleCenterX, (areaCircleCenterY + (drawScaleRate.toFloat())/2))
    }

    //同時畫射擊區域與射擊點
    private fun drawShootingAll(targetDetail: TargetDetail?) {
        // The area is built before the points, but the order does not matter here since onDraw
        // fixes the layering.
        Log.d("WDTATarget", "drawShootingAll")
        drawShootingArea(targetDetail)
        drawShootingPoint(targetDetail)
    }

    /// 設定區域
    fun setTargetAreas(vararg target: String) {
        // Sectors are appended to the current targetingPath, so several can be highlighted at
        // once. No invalidate is done here, so the caller must trigger a redraw, and the next
        // drawShooting call or layout pass clears them.
        for (s in target) {
            setTargetArea(getStartAngel(s), getStartRadius(s), getEndRadius(s))
        }
    }

    /// 設定區域
    private fun setTargetArea(startAngel: Float, startRadius: Float, endRadius: Float) {
        // Three shapes come out. A start angle and start radius both 0 give a full disc, as for
        // Dbull. A start angle of 0 with a nonzero start radius gives a ring, as for a ring name
        // with no number such as T. Anything else gives an 18 degree wedge between the two radii.
        // getStartAngel never returns 0 for the numbers 1 to 20, so numbered sectors always take
        // the wedge branch.
        Log.d("WDTATarget", "setTargetArea: startAngel:$startAngel,startRadius:$startRadius,endRadius:$endRadius")

        val minArc = RectF(centerX.toFloat()- startRadius,
            centerY.toFloat()- startRadius,
            centerX.toFloat() + startRadius,
            centerY.toFloat() + startRadius)
        val maxArc = RectF(centerX.toFloat()- endRadius,
            centerY.toFloat()- endRadius,
            centerX.toFloat() + endRadius,
            centerY.toFloat() + endRadius)

        if (startAngel == 0f && startRadius == 0f) {
            targetingPath?.addCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                endRadius,
                Path.Direction.CCW
            )
        } else if (startAngel == 0f && startRadius != 0f) {
            val path = Path()
            path.addCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                startRadius,
                Path.Direction.CCW
            )
            targetingPath?.addCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                endRadius,
                Path.Direction.CCW
            )
            // The difference is taken against the whole targetingPath, so it also cuts the inner
            // circle out of any sectors added earlier to the same path.
            targetingPath?.op(path, Path.Op.DIFFERENCE)
        } else {
            // addArc starts a new contour, so the wedge is built in two pieces. The first is the
            // inner arc plus a line out to the outer edge. The second is the outer arc plus a line
            // back to the inner start, then closed. The FILL paint fills both.
            targetingPath?.addArc(minArc, startAngel, 18f)
            targetingPath?.lineTo(
                centerX + cos((startAngel + 18f) * PI / 180f).toFloat() * endRadius,
                centerY + endRadius * sin((startAngel + 18f) * PI / 180f).toFloat())
            targetingPath?.addArc(maxArc, startAngel, 18f)
            targetingPath?.lineTo(
                centerX + cos((startAngel ) * PI / 180f).toFloat() * startRadius,
                centerY + startRadius * sin((startAngel ) * PI / 180f).toFloat())
            targetingPath?.close()
        }

    }

    //依區域編號取得扇形的起始角度
    private fun getStartAngel(target: String): Float {
        // Letters are stripped and the remaining digits are read, so T20 gives 20 and Bull gives
        // an empty string, which maps to 0. Any other leftover character, such as a space, makes
        // toInt throw.
        val targetNum = target.subSequence(0, target.length).replace(Regex("[a-zA-Z]"), "")
        Log.d("getStartAngel", "areaNum:$targetNum")
        if (targetNum == "") return 0f
        when (targetNum.toInt()) {
            // Each value is the wedge's clockwise start angle, 9 degrees before the number's
            // position in onDraw: 20 is drawn at 270, so its wedge runs from 261 to 279.
            1 -> return 279f
            2 -> return 45f
            3 -> return 81f
            4 -> return 315f
            5 -> return 243f
            6 -> return 351f
            7 -> return 117f
            8 -> return 153f
            9 -> return 207f
            10 -> return 9f
            11 -> return 171f
            12 -> return 225f
            13 -> return 333f
            14 -> return 189f
            15 -> return 27f
            16 -> return 135f
            17 -> return 63f
            18 -> return 297f
            19 -> return 99f
            20 -> return 261f
            else -> return 0f
        }
    }

    /**
     * The order of the checks matters: Dbull must come before D, since it also contains a D. The
     * inner radius is the outer radius of the previous ring: Dbull starts at 0, Bull at index 0,
     * and so on up to D at index 4.
     */
    private fun getStartRadius(target: String): Float {
        if (target.contains("Dbull")) {
            return 0f
        } else if (target.contains("Bull")) {
            return targetRadius?.get(0) ?: 0f
        } else if (target.contains("IS")) {
            return targetRadius?.get(1) ?: 0f
        } else if (target.contains("T")) {
            return targetRadius?.get(2) ?: 0f
        } else if (target.contains("OS")) {
            return targetRadius?.get(3) ?: 0f
        } else if (target.contains("D")) {
            return targetRadius?.get(4) ?: 0f
        } else {
            return 0f
        }

    }

    /**
     * Gives the ring's outer radius, one index above getStartRadius, so D reads index 5 and needs
     * six radii in the array; a name with no known ring gives 0.
     */
    private fun getEndRadius(target: String): Float {
        if (target.contains("Dbull")) {
            return targetRadius?.get(0) ?: 0f
        } else if (target.contains("Bull")) {
            return targetRadius?.get(1) ?: 0f
        } else if (target.contains("IS")) {
            return targetRadius?.get(2) ?: 0f
        } else if (target.contains("T")) {
            return targetRadius?.get(3) ?: 0f
        } else if (target.contains("OS")) {
            return targetRadius?.get(4) ?: 0f
        } else if (target.contains("D")) {
            return targetRadius?.get(5) ?: 0f
        } else {
            return 0f
        }

    }


    /// 手勢控制邏輯

    //處理縮放
    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * isZoom is set even when zooming is turned off, so a pinch still blocks dragging in
         * onScroll.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            isZoom = true
            //可以縮放才進來縮放
            if (targetHasZoom) {
                //調整縮放比例
                mScaleFactor *= detector.scaleFactor
                //紀錄縮放焦點
                mPivotX = detector.focusX
                // The factor accumulates across events and is clamped to the range 1 to 2, so the
                // board never shrinks below its laid-out size; the pivot follows the current focus
                // point on each event.
                mPivotY = detector.focusY
                //縮放限制
                mScaleFactor =
                    Math.max(1F, Math.min(mScaleFactor, 2F))
                //重繪整個螢幕

                invalidate()
            }

            // Returning true makes the detector treat the event as handled, so each scaleFactor is
            // relative to the previous event rather than to the start of the pinch.
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            super.onScaleEnd(detector)
            // Clearing the flag here lets the next one-finger drag move the board again.
            isZoom = false
        }
    }

    //手勢移動
    inner class moveListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Fires the click listener for each completed single tap; no coordinates are passed to
            // it.
            listener?.onClick()
            return super.onSingleTapUp(e)
        }

        //雙擊還原
        override fun onDoubleTap(e: MotionEvent): Boolean {
            //可以快速還原才進來快速還原
            if (targetHasQuickRecovery) {
                //還原初始校正座標
                moveX = 0f
                // Only the offset and the scale are reset; the pivot stays, which has no effect at
                // scale 1.
                moveY = 0f

                //還原初始縮放比例
                mScaleFactor = 1f
                invalidate()
            }

            return true
        }

        //移動
        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            //如果沒有在縮放就進來移
            //可以移動才進來移
            if (!isZoom && targetHasMove) {
                //調整移動比例
                moveX -= distanceX
                // distanceX and distanceY are the previous position minus the current one, so they
                // are subtracted to make the board follow the finger.
                moveY -= distanceY
                //重繪整個螢幕
                invalidate()
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    //處理觸控事件
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Both detectors see every event, the scale detector first, so isZoom is already set when
        // the gesture detector reports a scroll for the same event. Returning true keeps the whole
        // touch stream coming to this view.
        mScaleDetector?.onTouchEvent(event!!)
        mGestureDetector?.onTouchEvent(event!!)
        return true
    }

    private fun convertPixelsToSp(px: Float): Float {
        return px / context.resources.displayMetrics.scaledDensity
    }

    private fun convertSpToPixels(sp: Float): Float {
        // Multiplies by the display's font scale density; initLocal only logs this value.
        return sp * context.resources.displayMetrics.scaledDensity
    }

}
