package com.brinedor.instavideo.common;

/**
 * Callbacks of the app's asynchronous http requests.
 */
public class AsyncHttpRequestCallBack {

    /**
     * A music download: progress in percent while the body arrives, then whether the file was
     * written.
     */
    public interface DownMusicBack {

        public void requestCompleted(boolean isSuccess);

        public void requestProgress(int progress);
    }
}
