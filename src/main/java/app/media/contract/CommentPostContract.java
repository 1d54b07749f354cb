/*
 * MVP pair for comment posts: the CommentItem list view shows a post count and refreshes, and its
 * presenter posts text and deletes a post by int id.
 */
package app.media.contract;

import app.base.ListPresenter;
import app.base.ListView;
import app.media.model.CommentItem;

public interface CommentPostContract {

    interface View extends ListView<CommentItem> {
        void showPostCount(int count);

        void refreshPosts();
    }

    abstract class Presenter extends ListPresenter<View> {
        public abstract void postComment(String content);

        public abstract void deletePost(int id);
    }
}
