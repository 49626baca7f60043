/*
 * Named list item that reports its layout resource through IItemLayoutRes and can be written to
 * and rebuilt from a Parcel.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.kotlin

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The getter is renamed to layoutResValue so it does not clash on the JVM with getLayoutRes().
 */
data class Exam(
        @SerializedName("name")
        val name: String?,
        @get:JvmName("layoutResValue") val layoutRes: Int
) : IItemLayoutRes,Parcelable {
    /**
     * Reads name, then layoutRes, in the same order writeToParcel writes them, so the two methods
     * must change together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(layoutRes)
    }

    override fun getLayoutRes() = layoutRes

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Exam> {
        override fun createFromParcel(parcel: Parcel): Exam {
            return Exam(parcel)
        }

        override fun newArray(size: Int): Array<Exam?> {
            return arrayOfNulls(size)
        }
    }
}
