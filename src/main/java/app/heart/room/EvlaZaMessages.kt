/*
 * Builds heart-room messages with EvlaZaHouse factories and sends each to a target id turned into
 * a string. Senders without a callback pass null to sendToTIM. The others wrap the caller's
 * ValueCallback in an anonymous object that forwards the Throwable result unchanged. The pour
 * senders address the pour's id instead of a room id. They and the two user-status senders read
 * the current App.user, so that user must be set before any of them is called.
 */
package app.heart.room

import app.base.ValueCallback
import app.chat.message.MessageUtils
import com.quanevan.meditation.App
import com.quanevan.meditation.module.heart.bean.EvlaZaHouse
import com.quanevan.meditation.module.heart.bean.HeartPourBean
import com.quanevan.meditation.module.heart.bean.HeartRandomUerInfoBean
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean

class EvlaZaMessages {

    /**
     * Each sender builds a EvlaZaHouse and passes that same instance as both the receiver and
     * the payload argument. A room id goes out as its decimal string, so room 42 is sent to "42".
     */
    companion object Sender {
        fun sendBanMessage(userId: Long, roomId: Int, status: Boolean) {
            // The user id goes out in the form MessageUtils.toEncodedId gives, not as a raw Long,
            // and status travels with it.
            val message = EvlaZaHouse.heartBanMessage(402, MessageUtils.toEncodedId(userId), status)
            message.sendToTIM(true, roomId.toString(), message, null)
        }

        fun sendPourInfo(heartPourInfo: HeartPourBean, pourInfoBean: PublishPourDetailsBean, userRandomInfo: HeartRandomUerInfoBean, call: ValueCallback<Throwable>) {
            // Pairs 400 with 1 and the pour's theme. It carries both the pour id and the published
            // detail id, plus the random nickname and photo instead of the user's real profile.
            val message = EvlaZaHouse.heartMessage(
                400,
                1,
                heartPourInfo.theme,
                heartPourInfo.id,
                pourInfoBean.id,
                userRandomInfo.nickname,
                userRandomInfo.photoUrl,
                App.user.id,
                App.user.isCertified,
                App.user.userKey
            )
            // The push variant is used here, for sendPourOutInfo and for sendUserNotice.
            // sendUserAck also takes a callback but goes through plain sendToTIM.
            message.sendToTIMPush(true, heartPourInfo.id.toString(), message, object : ValueCallback<Throwable> {
                override fun onResult(result: Throwable?) {
                    call.onResult(result)
                }
            })
        }

        fun sendPourOutInfo(heartPourInfo: HeartPourBean, pourOutId: String, userRandomInfo: HeartRandomUerInfoBean, call: ValueCallback<Throwable>) {
            // Unlike sendPourInfo, this passes 411 twice, uses the pour's title instead of its
            // theme, and takes the out id as a caller-given string.
            val message = EvlaZaHouse.heartMessage(
                411,
                411,
                heartPourInfo.title,
                heartPourInfo.id,
                pourOutId,
                userRandomInfo.nickname,
                userRandomInfo.photoUrl,
                App.user.id,
                App.user.isCertified,
                App.user.userKey
            )
            message.sendToTIMPush(true, heartPourInfo.id.toString(), message, object : ValueCallback<Throwable> {
                override fun onResult(result: Throwable?) {
                    call.onResult(result)
                }
            })
        }

        fun sendMentorError(roomId: Int, mentorImAccount: String, message: String) {
            // Subtype 7 carries the mentor's IM account and free text, sent without a callback.
            val house = EvlaZaHouse.heartErrorMessage(400, 7, mentorImAccount, message)
            house.sendToTIM(true, roomId.toString(), house, null)
        }

        fun sendUserNotice(roomId: Int, call: ValueCallback<Throwable>) {
            // Subtype 5 holds only the current user id and is sent through the push path. Subtype
            // 2 in sendUserAck holds the same id but is not pushed.
            val house = EvlaZaHouse.heartMessage(400, 5, App.user.id)
            house.sendToTIMPush(true, roomId.toString(), house, object : ValueCallback<Throwable> {
                override fun onResult(result: Throwable?) {
                    call.onResult(result)
                }
            })
        }

        fun sendAnimMessage(roomId: Int, count: String) {
            val house = EvlaZaHouse.heartAnimMessage(412, count)
            house.sendToTIM(true, roomId.toString(), house, null)
        }

        fun sendCouponUsed(roomId: Int, message: String) {
            val house = EvlaZaHouse.heartUsedCouponMessage(409, message)
            house.sendToTIM(true, roomId.toString(), house, null)
        }

        fun sendUserAck(roomId: Int, call: ValueCallback<Throwable>) {
            val house = EvlaZaHouse.heartMessage(400, 2, App.user.id)
            house.sendToTIM(true, roomId.toString(), house, object : ValueCallback<Throwable> {
                override fun onResult(result: Throwable?) {
                    call.onResult(result)
                }
            })
        }

        fun sendVipMessage(roomId: Int) {
            // Puts the current user's IM account and phone number into the message body.
            val house = EvlaZaHouse.vipMessage(410, App.user.imAccount, App.user.phone)
            house.sendToTIM(true, roomId.toString(), house, null)
        }
    }
}
