/*
 * Plain one-to-one chat: all behaviour comes from BaseChatFragment, and this class only opens a
 * C2C conversation with the account stored under the "im_account" argument.
 */
package chat;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.quanevan.meditation.module.chat.fragment.BaseChatFragment;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

public class PrivateChatFragment extends BaseChatFragment {


    @Override
    public TIMConversation createConversation(@NonNull Bundle arguments) {
        String peerAccountId = arguments.getString("im_account");
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, peerAccountId);
    }
}
