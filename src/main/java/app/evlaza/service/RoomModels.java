/*
 * Plain data holders for rooms, seats and users, with public mutable fields and toString methods
 * that print them for logs. RoomParam describes a room to set up and carries its seat table as a
 * list of SeatInfo, whose status field takes one of the three STATUS constants.
 */
package app.evlaza.service;

import java.util.List;

// 定义所有数据模型
public class RoomModels {

    /**
     * 房间中的座位信息
     */
    public static class SeatInfo {
        /**
         * 座位状态：0 座位无人且可进入
         */
        public static final transient int STATUS_EMPTY = 0;
        /**
         * 座位状态：1 座位上有人
         */
        public static final transient int STATUS_OCCUPIED = 1;
        /**
         * 座位状态：2 座位被锁定不可用
         */
        public static final transient int STATUS_LOCKED = 2;

        /**
         * 座位状态，{@link SeatInfo#STATUS_EMPTY SeatInfo#STATUS_OCCUPIED}
         */
        public int status;
        /**
         * 座位上的用户是否静音
         */
        public boolean mute;
        /**
         * 座位上用户的 ID
         */
        public String userId;

        @Override
        public String toString() {
            // Status prints as its bare number, so 0, 1 and 2 in logs match the empty, occupied
            // and locked constants.
            return "TXSeatInfo{" +
                    "status=" + status +
                    ", mute=" + mute +
                    ", userId=" + userId +
                    '}';
        }
    }

    /**
     * 房间信息
     */
    public static class RoomInfo {
        /**
         * The room id is numeric here, while LiveRoomManager and RoomService pass room ids as
         * strings.
         */
        public int roomId;
        public String roomName;
        public String coverUrl;
        public String ownerId;
        public String ownerName;
        public int memberCount;
        public boolean needRequest;

        @Override
        public String toString() {
            // needRequest is left out of this text.
            return "TXRoomInfo{" +
                    "roomId=" + roomId +
                    ", roomName='" + roomName + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", ownerId='" + ownerId + '\'' +
                    ", ownerName='" + ownerName + '\'' +
                    ", memberCount=" + memberCount +
                    "}";
        }
    }

    /**
     * 房间详细信息
     */
    public static class RoomParam {
        public String roomName;                 // 房间名称
        public String coverUrl;                 // 房间封面
        public boolean needRequest;             // 加入房间是否需要请求
        public int maxMembers;
        public List<SeatInfo> seatInfoList;         // 房间中的座位表

        @Override
        public String toString() {
            // maxMembers is left out. The seat list prints through the list's own toString, which
            // calls each SeatInfo's toString, or prints as null when unset.
            return "RoomParam{" +
                    "roomName='" + roomName + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", needRequest=" + needRequest +
                    ", seatInfoList=" + seatInfoList +
                    '}';
        }
    }

    /**
     * 房间中的用户信息
     */
    public static class UserInfo {
        public String userId;
        public String userName;
        public String userAvatar;

        @Override
        public String toString() {
            return "UserInfo{" +
                    "userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userAvatar='" + userAvatar + '\'' +
                    '}';
        }
    }


}
