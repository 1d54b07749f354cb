/*
 * MVP pair for replies: a CommentItem list view that can refresh, and its presenter, which posts
 * reply text and deletes a reply by int id.
 */
package app.media.contract;

import app.base.ListPresenter;
import app.base.ListView;
import app.media.model.CommentItem;

public interface ReplyContract {

    interface View extends ListView<CommentItem> {

        void refresh();
    }

    abstract class Presenter extends ListPresenter<View> {
        public abstract void postReply(String content);

        public abstract void deleteReply(int id);
    }
}
