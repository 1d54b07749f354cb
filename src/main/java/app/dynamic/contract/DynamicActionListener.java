/*
 * Lets list adapters pass taps on a dynamic row's controls to their screen. Every method has an
 * empty default, so a tap the screen does not override is ignored.
 */
package app.dynamic.contract;

import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;

/**
 * Actions on one row of a dynamic list; position is the row's index in the adapter's data.
 * A screen overrides only the actions its rows offer.
 */
public interface DynamicActionListener {

    default void onWarmClick(DynamicItemBean data, int position) {
    }

    default void onTopicClick(DynamicItemBean data, int position) {
    }

    default void onAvatarClick(DynamicItemBean data, int position) {
    }

    default void onDeleteClick(DynamicItemBean data, int position) {
    }
}
