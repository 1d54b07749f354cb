/*
 * MVP pair for a comment list: the CommentItem view also shows a count and refreshes, and the
 * presenter bound to it sends text and loads pages.
 */
package app.media.contract;

import app.base.ListPresenter;
import app.base.ListView;
import app.media.model.CommentItem;

public interface CommentContract {

    interface View extends ListView<CommentItem> {
        void showCount(int count);

        void refresh();
    }

    abstract class Presenter extends ListPresenter<View> {
        public abstract void sendComment(String content);

        public abstract void loadPage(int page);
    }
}
