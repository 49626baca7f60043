/*
 * Binds one 501 totals row that compares two sides column by column. It first type-checks the
 * incoming item and blanks the cells it may not write. It then walks the bean's battle data,
 * writing award counts and the checkout, darts, average, flight and rating figures into the left
 * or right column by entry index. The click and long-click view lists are empty.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.Detail501TotalsBean

class Pro501DetailSetTotalsItemViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    /**
     * Fields come in pairs: the cell ending in 0 belongs to the left column and the one ending in
     * 1 to the right, matching the index test in bindViewData.
     */
    private val tvP5dti100Plus0: AppCompatTextView = itemView.findViewById(R.id.tvP5dti100Plus0)
    private val tvP5dti100Plus1: AppCompatTextView = itemView.findViewById(R.id.tvP5dti100Plus1)
    private val tvP5dti140Plus0: AppCompatTextView = itemView.findViewById(R.id.tvP5dti140Plus0)
    private val tvP5dti140Plus1: AppCompatTextView = itemView.findViewById(R.id.tvP5dti140Plus1)
    private val tvP5dti180s0: AppCompatTextView = itemView.findViewById(R.id.tvP5dti180s0)
    private val tvP5dti180s1: AppCompatTextView = itemView.findViewById(R.id.tvP5dti180s1)

    private val tvP5dtiCheckout0: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiCheckout0)
    private val tvP5dtiCheckout1: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiCheckout1)
    private val tvP5dtiDarts0: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiDarts0)
    private val tvP5dtiDarts1: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiDarts1)
    private val tvP5dtiAvg0: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiAvg0)
    private val tvP5dtiAvg1: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiAvg1)
    private val tvP5dtiFlight0: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiFlight0)
    private val tvP5dtiFlight1: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiFlight1)
    private val tvP5dtiRating0: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiRating0)
    private val tvP5dtiRating1: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiRating1)

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {

        // Any item that is not a Detail501TotalsBean returns here, before the clearing step, so a
        // recycled row keeps the text of its previous binding.
        val bean = data as? Detail501TotalsBean ?: return
        Log.d(context.packageName, "bean $bean")
        // Cells that this binding may not write are cleared first
        listOf(tvP5dti100Plus0, tvP5dti140Plus0, tvP5dti180s0, tvP5dti100Plus1, tvP5dti140Plus1, tvP5dti180s1,
            tvP5dtiCheckout1, tvP5dtiDarts1, tvP5dtiAvg1, tvP5dtiFlight1, tvP5dtiRating1).forEach { it.text = "" }

        // The first entry fills the left-hand column, every other entry the right-hand one
        bean._battleData.forEachIndexed { index, data ->

            val award = data.award
            // With a null award, the 100+, 140+ and 180 cells stay empty.
            if (award != null) {
                // With a single entry the right column stays empty. With more than two
                // entries the last one wins the right column.
                if (index == 0) {
                    tvP5dti100Plus0.text = award.plus100.toString()
                    tvP5dti140Plus0.text = award.plus140.toString()
                    tvP5dti180s0.text = award.plus180.toString()
                } else {
                    tvP5dti100Plus1.text = award.plus100.toString()
                    tvP5dti140Plus1.text = award.plus140.toString()
                    tvP5dti180s1.text = award.plus180.toString()
                }
            }


            // The left-column checkout, darts, average, flight and rating cells are not in the
            // clearing list, so they are overwritten only when the list has at least one entry.
            if (index == 0) {
                // checkOutRate is joined to a percent sign as text, so a rate of "42.5" displays
                // as "42.5%".
                tvP5dtiCheckout0.text = data.checkOutRate + "%"
                // The remaining figures go through toString(), so they show in their default form;
                // for example, a Double of 60.0 shows as "60.0".
                tvP5dtiDarts0.text = data.avgDartCount.toString()
                tvP5dtiAvg0.text = data.avg.toString()
                tvP5dtiFlight0.text = data.flight.toString()
                tvP5dtiRating0.text = data.rating.toString()
            } else {
                tvP5dtiCheckout1.text = data.checkOutRate + "%"
                tvP5dtiDarts1.text = data.avgDartCount.toString()
                tvP5dtiAvg1.text = data.avg.toString()
                tvP5dtiFlight1.text = data.flight.toString()
                tvP5dtiRating1.text = data.rating.toString()
            }
        }
    }

    /**
     * Both lists are new and empty, so this row offers no views to the base holder for tap
     * handling.
     */
    override fun getClickViews(): ArrayList<View> {
        return ArrayList()
    }

    override fun getLongClickViews(): ArrayList<View> {
        return ArrayList()
    }
}
