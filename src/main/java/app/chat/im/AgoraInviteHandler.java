/*
 * Reacts to IM custom messages that invite the current user into a channel. The message payload is
 * parsed as JSON, and only cmd 200 and 201 are handled, with 201 marking a repeat invite. It then
 * asks the backend for a channel token: a service-join call when isKefu is 1, a plain channel join
 * otherwise. If the response carries data, it launches the chat room with that token. Everything
 * after the type check runs inside one try block, so parse errors are printed and the message is
 * dropped.
 */
package app.chat.im;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.AgoraChatRoom;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.chat.bean.AgoraBean;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.api.ApiService;
import app.api.ApiServices;
import app.util.ChatRoomLauncher;
import app.util.EmptyUtils;
import app.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AgoraInviteHandler {

    public static void handleAgoraMessage(@Nullable V2TIMMessage message) {
        if (message == null) {
            return;
        }
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return;
        }
        byte[] customData = message.getCustomElem().getData();
        String customData_ = new String(customData);
        if (EmptyUtils.isNullOrEmpty(customData_)) {
            return;
        }
        try {
            if (customData_.equals("")) return;
            JsonElement jsonElement = new JsonParser().parse(customData_);
            if (!(jsonElement instanceof JsonObject)) return;
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(customData_);
            // A payload without a cmd field makes get return null and this line throw; the catch
            // below swallows it.
            int cmd = jsonObject.get("cmd").getAsInt();
            if (cmd == 200 || cmd == 201) {
                boolean isReInvite = cmd == 201;
                AgoraChatRoom chatRoom = new Gson().fromJson(customData_, AgoraChatRoom.class);
                // A new client and Retrofit instance are built for each message, with a 10-second
                // connect timeout.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(10L, TimeUnit.SECONDS);
                Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiServices.baseUrl("https://api.example/"))
                        .client(builder.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiService mAPiService = retrofit.create(ApiService.class);
                // This map is sent only on the isKefu path; the other path passes just the channel
                // id.
                Map<String, Object> map = new HashMap<>();
                map.put("channelName", chatRoom.getChannelId());
                map.put("userId", App.userInfo.getUserId());

                Call<ResponseCompat<AgoraBean>> chatCall;
                if (chatRoom.getIsKefu() == 1) {
                    chatCall = mAPiService.addServiceToChannelAsync(map, App.token, App.headToken);
                } else {
                    chatCall = mAPiService.joinAgoraChannelAsync(chatRoom.getChannelId(), App.token, App.headToken);
                }
                chatCall.enqueue(new Callback<ResponseCompat<AgoraBean>>() {
                    @Override
                    public void onFailure(@NonNull Call<ResponseCompat<AgoraBean>> call, @NonNull Throwable t) {
                        LogUtils.log("异常输出" + t, "-->消息输出" + t);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ResponseCompat<AgoraBean>> call, @NonNull Response<ResponseCompat<AgoraBean>> response) {
                        // Without a body or data nothing is launched, and onFailure only logs, so
                        // in either case no room opens.
                        if (response.body() != null && response.body().getData() != null) {
                            // Passes the payload's user id and channel together with the sender's
                            // IM user ID taken from the message and the token from the response.
                            ChatRoomLauncher.startAgoraChatRoom(String.valueOf(chatRoom.getUserId()), message.getUserID(), chatRoom.getChannelId(), response.body().getData().getToken(), isReInvite, chatRoom.getIsKefu() == 1);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
