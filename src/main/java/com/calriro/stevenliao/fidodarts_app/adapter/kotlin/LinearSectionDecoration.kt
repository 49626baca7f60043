/*
 * Decorates a list laid out by a vertical LinearLayoutManager by reserving a gap above items and
 * painting into it. Each gap holds either a thin divider with an optional colored strip on its
 * left or, in section mode, a filled band with the group title over the first item of each group.
 * getItemOffsets reserves the gaps and onDraw fills them. Both pick the case from the same tests
 * (position 0, sectionStartIndex, isFirstInGroup), so a change to one must be mirrored in the
 * other or bands and gaps stop lining up. Group membership comes from LinearSectionCallback
 * labels, and sizes given in dp are turned into pixels by screen density.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.kotlin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * dividerSize, leftMargin and sectionSize are in dp and textSize is in sp. Section mode needs
 * sectionSize, sectionColor, textColor and callback all to be set.
 */
class LinearSectionDecoration(context: Context,
                              dividerSize: Int = 1,
                              dividerColor: Int,
                              leftMargin: Int = 0,
                              dividerMarginColor: Int? = null,
                              sectionSize: Int? = null,
                              sectionColor: Int? = null,
                              textColor: Int? = null,
                              textSize: Float?=18f,
                              sectionStartIndex: Int = 0,
                              callback: LinearSectionCallback? = null): RecyclerView.ItemDecoration(){

    // The same plain divider under other names: headLine* is the margin strip left of the divider.
    constructor(context: Context, dividerHeight: Int, dividerColor: Int, headLineStrokeWidth: Int, headLineStrokeColor: Int) :
            this(context, dividerHeight, dividerColor, headLineStrokeWidth, headLineStrokeColor, null)

    private val dividerSize = dividerSize
    private val context = context
    private val leftMargin = leftMargin
    private val textSize = textSize
    private val sectionStartIndex = sectionStartIndex
    private val sectionSize = sectionSize
    private val callback = callback

    /**
     * Paints for the divider, the strip to its left, the section band and the title, each set up
     * once in init.
     */
    private var mPaint = Paint()
    private var mMarginPaint = Paint()
    private var mSectionPaint = Paint()
    private var mTextPaint = Paint()
    private var screenW = 0f

    /**
     * Fixed in init, this picks the section path or the plain path in both getItemOffsets and
     * onDraw.
     */
    private var hasSection: Boolean = false

    init{
        initDividerPaint(dividerColor)
        // Without a positive leftMargin and a color, the strip paint stays transparent, so the
        // strip draws nothing visible.
        if(leftMargin>0&&dividerMarginColor!=null){
            initDividerMarginPaint(dividerMarginColor)
        }else{
            mMarginPaint.setColor(Color.TRANSPARENT)
        }
        val dm = DisplayMetrics()
        var wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(dm)
        screenW = dm.widthPixels.toFloat()

        // If any of the four is null, the decoration falls back to plain dividers, and sectionSize
        // and callback are then never dereferenced.
        if(sectionSize != null && callback != null && sectionColor != null && textColor != null){
            hasSection = true
            initSectionPaint(sectionColor)
            initTextPaint(textColor)
        }
    }

    private fun initDividerPaint(dividerColor:Int){
        mPaint!!.setFlags(Paint.ANTI_ALIAS_FLAG);            //抗锯齿
        mPaint!!.setColor(dividerColor);
        mPaint!!.setStyle(Paint.Style.FILL)
        mPaint!!.setDither(true);
    }

    private fun initDividerMarginPaint(dividerMarginColor:Int){
        Log.d("DEBUG","initDividerMarginPaint")
        mMarginPaint!!.setFlags(Paint.ANTI_ALIAS_FLAG)
        mMarginPaint!!.setColor(dividerMarginColor)
        mMarginPaint!!.setStyle(Paint.Style.FILL)
        mMarginPaint!!.setDither(true)
    }

    private fun initTextPaint(textColor:Int){
        mTextPaint!!.setFlags(Paint.ANTI_ALIAS_FLAG);            //抗锯齿
        mTextPaint!!.setColor(textColor)
        // textSize is taken as sp, so the title follows the user's font scale as well as the
        // screen density.
        mTextPaint!!.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize!!, context!!.resources.displayMetrics))
        mTextPaint!!.setDither(true)
    }

    private fun initSectionPaint(sectionColor:Int){
        mSectionPaint!!.setFlags(Paint.ANTI_ALIAS_FLAG)
        mSectionPaint!!.setColor(sectionColor);
        mSectionPaint!!.setStyle(Paint.Style.FILL);
        mSectionPaint!!.setDither(true);
    }

    /**
     * 为每一项的子View设置ItemDecoration
     *
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State){
        super.getItemOffsets(outRect, view, parent, state)

        // This may be RecyclerView.NO_POSITION (-1) for a view being removed. Both offset paths
        // then give it a divider gap, since -1 is neither 0 nor at or past a non-negative
        // sectionStartIndex.
        val itemPosition = parent.getChildAdapterPosition(view)
        var orientation = -1;
        val manager = parent.layoutManager
        //为每一项的子View设置ItemDecoration
        if (manager is LinearLayoutManager) {
            orientation = manager.orientation
        }
        // Horizontal or non-linear layouts keep the zero offsets set by super, so nothing is
        // reserved or drawn for them.
        if (orientation == LinearLayoutManager.VERTICAL) {//若是orientation等于垂直
            if(hasSection){
                setVerticalItemOffSetBySection(outRect,itemPosition)
            }else{
                setVerticalItemOffSet(outRect,itemPosition)
            }

        }
    }

    /**
     * Example at density 2 with sectionSize 30 and dividerSize 1: the first item of a group gets a
     * 60 px top gap and any other item gets 2 px. Items before sectionStartIndex, position 0
     * included, always get 2 px.
     */
    private fun setVerticalItemOffSetBySection(outRect: Rect,pos: Int){
        if(pos >= sectionStartIndex){
            val isFirst = isFirstInGroup(pos)
            if (isFirst) {
                outRect.set(0, convertDpToPixel(sectionSize!!, context).toInt(), 0, 0)//如果是组内第一个就设置偏移为组名的高度，留给onDraw去绘制
            } else if(!isFirst){
                outRect.set(0, convertDpToPixel(dividerSize, context).toInt(), 0, 0)//不是第一个的格子都设一个顶部的间距
            }
        }else{
            outRect.set(0, convertDpToPixel(dividerSize, context).toInt(), 0, 0)
        }
    }

    /**
     * Position 0 keeps a zero offset, so the list starts with no divider above it, and
     * drawVertical skips it too.
     */
    private fun setVerticalItemOffSet(outRect: Rect,pos: Int){
        if(pos==0){
        }else{
            outRect.set(0, convertDpToPixel(dividerSize, context).toInt(), 0, 0)//不是第一个的格子都设一个顶部的间距
        }
    }

    /**
     * 判断是否是组中的第一个位置
     * @return 返回true则为组中第一个位置
     */
    private fun isFirstInGroup(pos: Int): Boolean {
        // Compares the label at pos with the one at pos - 1, and pos 0 is compared with itself. A
        // label of "-99" never starts a group. Labels A, A, B, -99, -99, C with sectionStartIndex
        // 0 start groups at 0 (pos equals the start), 2 (B differs from A) and 5 (C differs from
        // -99), but not at 1, 3 or 4. The item at sectionStartIndex always starts a group, even
        // when its label matches the previous one.
        val currentSection = callback?.getItemSectionStr(pos)
        val lastSection = callback?.getItemSectionStr(if(pos==0){0}else{pos-1})
        val thirdSection = if(currentSection!=null && "-99" == currentSection){false}else{true}
        val isFirst = if((pos == sectionStartIndex) && thirdSection){true}else if((currentSection != lastSection) && thirdSection){true}else{false}
        Log.d("isFirstInGroup","position:"+pos+",currentSection:"+currentSection+",lastSection:"+lastSection+",thirdSection:"+thirdSection+",isFirst:"+isFirst)
        return isFirst
    }

    /**
     * 判断是否是组中的最后一个位置
     * @return 返回true则为组中最后一个位置
     */
    private fun isLastInGroup(position: Int): Boolean {
        return if(callback?.getItemSectionStr(position) != callback?.getItemSectionStr(position + 1)) true else false
    }

    /**
     * The decoration's onDraw runs before the children are drawn, so bands and dividers sit
     * beneath the item views, in the gaps that getItemOffsets left.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State){
        super.onDraw(c, parent, state)

        var orientation = -1;
        val manager = parent.layoutManager
        if (manager is LinearLayoutManager) {
            orientation = manager.orientation
        }
        if (orientation == LinearLayoutManager.VERTICAL) {//若是orientation等于垂直
            if(hasSection){
                drawVerticalBySection(c,parent)
            }else{
                drawVertical(c,parent)
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State){
        super.onDrawOver(c, parent, state)
    }

    private fun drawVerticalBySection(c: Canvas, parent: RecyclerView){
        val childCount = parent.childCount
        // left and right exclude the RecyclerView's horizontal padding, so bands and dividers span
        // the content width.
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()

        for (index in 0 until childCount) {
            val childView = parent.getChildAt(index)
            val params = childView.layoutParams as RecyclerView.LayoutParams

            val position = parent.getChildAdapterPosition(childView)

            // bottom lies above top, so the divider fills the dividerSize gap just above the
            // child. For example, with no top margin, child top 100, density 2 and dividerSize 1
            // give y 98 to 100.
            var top: Int = childView.top + params.topMargin
            var bottom: Int = top - convertDpToPixel(dividerSize, context).toInt()

            if(position>=sectionStartIndex){
                val isFirst = isFirstInGroup(position)
                if (isFirst) {
                    // The band fills exactly the sectionSize gap reserved above the child. For
                    // example, child top 200, density 2 and sectionSize 30 give y 140 to 200.
                    top = childView.top - convertDpToPixel(sectionSize!!, context).toInt() + params.topMargin
                    bottom = top + convertDpToPixel(sectionSize, context).toInt()
                    c.drawRect(left, top.toFloat(), right, bottom.toFloat(), mSectionPaint)//第一个item的上方绘制组name item
                }else{
                    // A non-first item gets the strip from left to left + leftMargin px and the
                    // divider from there to right, both over the same rows.
                    val path = Path()
                    path.moveTo(left, top.toFloat())
                    path.lineTo(left+convertDpToPixel(leftMargin, context), top.toFloat())
                    path.lineTo(left+convertDpToPixel(leftMargin, context), bottom.toFloat())
                    path.lineTo(left, bottom.toFloat())
                    path.close()
                    c!!.drawPath(path, mMarginPaint);//绘制左方项目分割线的左方空白部分

                    val path_divider = Path()
                    path_divider.moveTo(left+convertDpToPixel(leftMargin, context), top.toFloat())
                    path_divider.lineTo(right, top.toFloat())
                    path_divider.lineTo(right, bottom.toFloat())
                    path_divider.lineTo(left+convertDpToPixel(this.leftMargin, context), bottom.toFloat())
                    path_divider.close()
                    c!!.drawPath(path_divider, mPaint);//绘制项目分割线
                }

            }else{
                // Items before sectionStartIndex, position 0 included, always get a divider here,
                // matching the divider gap that setVerticalItemOffSetBySection gives them.
                val path = Path()
                path.moveTo(left, top.toFloat())
                path.lineTo(left+convertDpToPixel(leftMargin, context), top.toFloat())
                path.lineTo(left+convertDpToPixel(leftMargin, context), bottom.toFloat())
                path.lineTo(left, bottom.toFloat())
                path.close()
                c!!.drawPath(path, mMarginPaint);//绘制左方项目分割线的左方空白部分

                val path_divider = Path()
                path_divider.moveTo(left+convertDpToPixel(leftMargin, context), top.toFloat())
                path_divider.lineTo(right, top.toFloat())
                path_divider.lineTo(right, bottom.toFloat())
                path_divider.lineTo(left+convertDpToPixel(this.leftMargin, context), bottom.toFloat())
                path_divider.close()
                c!!.drawPath(path_divider, mPaint);//绘制项目分割线
            }

            // bottom now holds the band's lower edge from the reassignment above, and drawText
            // uses it to place the title.
            if(position >= sectionStartIndex){
                if (hasSection && isFirstInGroup(position)) {
                    drawText(c, bottom.toFloat(), position)
                }
            }
        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView){
        val childCount = parent.childCount
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()

        for (index in 0 until childCount) {
            val childView = parent.getChildAt(index)
            val params = childView.layoutParams as RecyclerView.LayoutParams

            val position = parent.getChildAdapterPosition(childView)

            val top: Int = childView.top + params.topMargin
            val bottom: Int = top - convertDpToPixel(dividerSize, context).toInt()

            // Position 0 has no gap from setVerticalItemOffSet, so nothing is drawn above it.
            if(position==0){

            }else{
                val path = Path()
                path.moveTo(left, top.toFloat())
                path.lineTo(left+convertDpToPixel(leftMargin, context), top.toFloat())
                path.lineTo(left+convertDpToPixel(leftMargin, context), bottom.toFloat())
                path.lineTo(left, bottom.toFloat())
                path.close()
                c!!.drawPath(path, mMarginPaint);//绘制左方项目分割线的左方空白部分

                val path_divider = Path()
                path_divider.moveTo(left+convertDpToPixel(leftMargin, context), top.toFloat())
                path_divider.lineTo(right, top.toFloat())
                path_divider.lineTo(right, bottom.toFloat())
                path_divider.lineTo(left+convertDpToPixel(this.leftMargin, context), bottom.toFloat())
                path_divider.close()
                c!!.drawPath(path_divider, mPaint);//绘制项目分割线
            }
        }
    }

    private fun drawText(c: Canvas, bottom: Float, position: Int){

        val titleText = callback?.getItemSectionStr(position)
        titleText?.let {
            // The title's x is fixed at 16 dp from the canvas's left edge. Its baseline is raised
            // by half of the band height minus the ascent, which centers the ascent area in the
            // band. A 60 px band and an ascent of -20 give a textOffset of 20 and a baseline 20 px
            // above bottom, leaving 20 px above the glyph tops and 20 px below the baseline.
            val textBound = mTextPaint!!.fontMetrics
            val baseline = convertDpToPixel(16, context)
            val textOffset = -textBound.ascent
            // toUpperCase() uses the default locale, and the band height is truncated to whole
            // pixels before the subtraction.
            c!!.drawText(titleText.toUpperCase(), baseline, bottom - (convertDpToPixel(sectionSize!!, context).toInt() - textOffset) / 2, mTextPaint);//绘制组名
        }
    }

    /**
     * Returns the group label for an adapter position. Adjacent positions with equal labels share
     * a group, "-99" marks items that start none, and the label for pos - 1 is also requested.
     */
    interface LinearSectionCallback{
        fun getItemSectionStr(position:Int): String
    }

    /**
     * Multiplies by screen density. For example, 1 dp at density 2.625 gives 2.625, which callers
     * truncate to 2 px with toInt().
     */
    private fun convertDpToPixel(dp: Int, context: Context): Float {

        val resources = context.resources

        val metrics = resources.displayMetrics

        return dp * metrics.density
    }

}
