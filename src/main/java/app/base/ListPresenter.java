/*
 * Base for paged list presenters. Its page counter starts at 1, and subclasses implement refresh
 * and loadMore.
 */
package app.base;

/**
 * 分页列表 Presenter，page 为下一次请求的页码
 */
public abstract class ListPresenter<V extends ListView<?>> extends MvpPresenter<V> {

    protected int page = 1;

    public abstract void refresh();

    public abstract void loadMore();
}
