/*
 * Callback that BackgroundAdapter fires once per load round, until finishLoading is called.
 */
package app.loadmore;

/**
 * Told when a list has been scrolled to its end and more items may be appended.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
