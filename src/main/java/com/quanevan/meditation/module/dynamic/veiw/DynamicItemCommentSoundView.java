/*
 * A single voice-comment row: a nickname label followed by a SoundDynamicPlayView that plays the
 * comment's audio. setContent fills both views, and tapping the player toggles playback.
 */
package com.quanevan.meditation.module.dynamic.veiw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;

import com.quanevan.meditation.R;

import app.util.BitmapUtils;
import app.density.DensityUtils;
import app.util.SpanBuilder;

public class DynamicItemCommentSoundView extends LinearLayout {
    private AppCompatTextView nicknameView;
    private SoundDynamicPlayView playView;

    public DynamicItemCommentSoundView(Context context) {
        this(context, null);
    }

    public DynamicItemCommentSoundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicItemCommentSoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.dynamic_item_comment_sound, this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        nicknameView = findViewById(R.id.nickname);
        playView = findViewById(R.id.play_view);

        // Playback is handled by the player itself; the row only forwards taps to it.
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playView.togglePlay();
            }
        });
    }

    /**
     * A mentor's nickname gets a small tag icon, sized to DensityUtils.SPACING on both sides,
     * right after the name and before the colon. Other users get plain "name：" text.
     */
    public void setContent(String nickname, boolean isMentor, String audioUrl, int audioLength){
        if(isMentor){
            nicknameView.setText(SpanBuilder.from(nickname).appendImage(BitmapUtils.drawableResourceToBitmap(R.drawable.icon_dynamic_tag_mentor, DensityUtils.SPACING, DensityUtils.SPACING), 2).append("：").build());
        }else{
            nicknameView.setText(nickname + "：");
        }
        // audioLength is passed along with the URL so the player can show the duration before it
        // loads anything.
        playView.setAudio(audioUrl, audioLength);
    }
}
