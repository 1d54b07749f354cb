/*
 * Groups the callback interfaces that room operations report through: each receives an integer
 * code and a message, and the list variants also receive room or user models.
 */
package app.evlaza.service;

import java.util.List;

// 定义所有回调接口
public class RoomCallbacks {

    // 通用结果回调
    public interface ResultCallback {
        /**
         * LiveRoomManager treats code 0 as a successful join.
         */
        void onResult(int code, String message);
    }

    // 房间列表回调
    public interface RoomListCallback {
        void onResult(int code, String message, List<RoomModels.RoomInfo> rooms);
    }

    // 用户列表回调
    public interface UserListCallback {
        void onResult(int code, String message, List<RoomModels.UserInfo> userList);
    }


}
