/*
 * Holds one live-room record that can travel between Android components as a Parcel and be copied
 * into a HeartPourBean. writeToParcel writes all sixteen fields in constructor order, and the
 * Parcel constructor reads them back in that same order. The CREATOR companion lets the platform
 * rebuild instances from that stream.
 */
package com.quanevan.meditation.module.heart.bean

import android.os.Parcel
import android.os.Parcelable

data class EvlaZaBean(

    /**
     * 直播id
     */
    var id: Int = -1,
    /**
     * 直播封面
     */
    var cover: String? = "",
    /**
     * 围观人数
     */
    var listenerCount: String? = "",
    /**
     * 爱心数
     */
    var loveCount: String? = "",
    /**
     * 真人
     */
    var mentorId: Long = -1,
    var mentorUserId: Long = -1,
    /**
     * 真人姓名
     */
    var mentorName: String? = "",
    /**
     * 被倾泻数量
     */
    var pouroutCount: String? = "",
    /**
     * 价格
     */
    var price: Double = 0.0,
    /**
     * 状态
     */
    var status: Int = 0,
    /**
     * 标签
     */
    var tag: String? = "",
    /**
     * 倾泻直播间主题
     */
    var theme: String? = "",
    /**
     * 标题
     */
    var title: String? = "",
    /**
     * 主题
     */
    var topic: String? = "",
    /**
     * 倾泻直播间版本
     */
    var version: String? = "",

    /**
     * 主播头像
     */
    var photoUrl: String? = ""
) : Parcelable {

    /**
     * Reads fields positionally, so the order must mirror writeToParcel exactly. mentorId and
     * mentorUserId are both longs, so swapping them would silently exchange the values instead of
     * failing. Nullable strings keep a null that was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Copies all sixteen fields one to one into a fresh HeartPourBean. String fields share
     * references, which is harmless because Kotlin strings are immutable.
     */
    fun formatPourBean(): HeartPourBean {
        val heartPourBean = HeartPourBean()
        heartPourBean.id = id
        heartPourBean.cover = cover
        heartPourBean.listenerCount = listenerCount
        heartPourBean.loveCount = loveCount
        heartPourBean.mentorId = mentorId
        heartPourBean.mentorName = mentorName
        heartPourBean.pouroutCount = pouroutCount
        heartPourBean.price = price
        heartPourBean.status = status
        heartPourBean.tag = tag
        heartPourBean.theme = theme
        heartPourBean.title = title
        heartPourBean.topic = topic
        heartPourBean.version = version
        heartPourBean.photoUrl = photoUrl
        heartPourBean.mentorUserId = mentorUserId
        return heartPourBean
    }

    /**
     * flags is ignored because every field is a primitive or a String. Any field added here needs
     * a matching read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(cover)
        parcel.writeString(listenerCount)
        parcel.writeString(loveCount)
        parcel.writeLong(mentorId)
        parcel.writeLong(mentorUserId)
        parcel.writeString(mentorName)
        parcel.writeString(pouroutCount)
        parcel.writeDouble(price)
        parcel.writeInt(status)
        parcel.writeString(tag)
        parcel.writeString(theme)
        parcel.writeString(title)
        parcel.writeString(topic)
        parcel.writeString(version)
        parcel.writeString(photoUrl)
    }

    /**
     * Zero declares that no file descriptors are in the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<EvlaZaBean> {
        override fun createFromParcel(parcel: Parcel): EvlaZaBean {
            return EvlaZaBean(parcel)
        }

        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<EvlaZaBean?> {
            return arrayOfNulls(size)
        }
    }
}
