/*
 * Binds topic cards into a shared list layout that holds a topic container and a hot-post
 * container, and can also fill the hot-post widgets from a dynamic post. bind fills the topic
 * fields, shows the topic container and hides the hot container. The post binding reads the
 * author, first picture, first topic, text and counts, and sends warm and topic taps to the single
 * listener stored through setListener. resolveItemType picks between the two view types from a
 * post's fields.
 */
package app.dynamic.adapter

import android.view.View
import android.widget.ImageView
import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate
import app.chat.message.EmojiManager
import app.dynamic.contract.DynamicActionListener
import com.quanevan.meditation.R
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.module.dynamic.bean.TopicBean

class TopicCardAdapter : ItemDelegate<TopicBean>() {
    private var mineDynamicOnClickListener: DynamicActionListener? = null

    override fun getLayoutId(): Int = R.layout.item_dynamic_hot_container

    private fun bindDynamicItem(holder: BaseViewHolder, data: DynamicItemBean) {
        // Any value other than 0 loads the author's own photo and nickname, with the rectangle
        // placeholder shown while loading or on error.
        if (data.anonymous == 0) {             //匿名设置成获取匿名头像
            holder.setImageResource(R.id.img_header, R.drawable.icon_dynamic_anonymous_header)
            holder.setText(R.id.tv_name, "匿名")
        } else {
            holder.loadImageWithPlaceholder(R.id.img_header, data.photoUrl, R.drawable.avatar_rect_placeholder,
                R.drawable.avatar_rect_placeholder)
            holder.setText(R.id.tv_name, data.nickname)
        }

        // Only the first picture is shown; a null or empty list hides the image with GONE, so it
        // takes no space in the card.
        if (data.pictureList != null && data.pictureList.isNotEmpty()) {
            holder.loadImageWithPlaceholder(R.id.img_hot, data.pictureList[0], R.drawable.image_rect_placeholder,
                R.drawable.image_rect_placeholder)
            holder.setVisibilityValue(R.id.img_hot, View.VISIBLE)
        } else {
            holder.setVisibilityValue(R.id.img_hot, View.GONE)
        }
        // Only the first topic is shown, wrapped in # signs; with no topics the tag is hidden and
        // its click listener can never fire.
        if (data.topics != null && data.topics.isNotEmpty()) {
            holder.setText(R.id.tv_flag, "#" + data.topics[0].topic + "#")
            holder.setVisibilityValue(R.id.tv_flag, View.VISIBLE)
        } else {
            holder.setVisibilityValue(R.id.tv_flag, View.GONE)
        }
        // The text is trimmed before emoji replacement, so whitespace-only content also ends up as
        // an empty string.
        if (data.content != null && data.content != "") {
            holder.setText(R.id.tv_content, EmojiManager.getInstance().replaceEmoji(holder.context, data.content.trim()))
        } else {
            holder.setText(R.id.tv_content, "")
        }
        holder.setText(R.id.tv_warning, data.warmNum.toString())
        holder.setSelected(R.id.tv_warning, data.isHasWarm)
        holder.setText(R.id.tv_comment, data.commentsNum.toString())
        // Both taps pass the holder's position at click time, not at bind time; with no listener
        // set they do nothing.
        holder.setOnClickListener(R.id.tv_warning, object : View.OnClickListener {
            override fun onClick(v: View) {
                mineDynamicOnClickListener?.onWarmClick(data, holder.realPosition)
            }
        })
        holder.setOnClickListener(R.id.tv_flag, object : View.OnClickListener {
            override fun onClick(v: View) {
                mineDynamicOnClickListener?.onTopicClick(data, holder.realPosition)
            }
        })

    }

    private fun bindTopic(holder: BaseViewHolder, bean: TopicBean) {
        holder.loadImageWithPlaceholder(R.id.img_bg, bean.backgroundImgUrl, R.drawable.icon_image_null_square,
            R.drawable.icon_image_null_square)
        holder.setText(R.id.tv_flag1, bean.topic)
        // Example: a viewCount of 12 shows "12" followed by the fixed suffix.
        holder.setText(R.id.tv_flag2, bean.viewCount.toString() + "条相关讨论")
    }

    override fun bind(holder: BaseViewHolder, data: TopicBean) {
        bindTopic(holder, data)
        holder.setVisibilityValue(R.id.container_topic, View.VISIBLE)
            .setVisibilityValue(R.id.container_hot, View.GONE)
    }

    /**
     * Only the first listener is kept; later calls are ignored once one is set.
     */
    fun setListener(onClick: DynamicActionListener) {
        if (mineDynamicOnClickListener == null) {
            mineDynamicOnClickListener = onClick
        }
    }

    /**
     * Example: type -1 or useCount -1 gives TYPE_DYNAMIC (1); type 3 with useCount 5 gives
     * TYPE_TOPIC (2).
     */
    fun resolveItemType(data: DynamicItemBean): Int = if (data.type == -1 || data.useCount == -1) TYPE_DYNAMIC else TYPE_TOPIC
    companion object {
        private const val TYPE_DYNAMIC = 1
        private const val TYPE_TOPIC = 2
    }
}
