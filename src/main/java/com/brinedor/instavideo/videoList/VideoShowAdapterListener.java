/*
 * Declares callbacks for comment, share, like and player taps on one video entry.
 */
package com.brinedor.instavideo.videoList;

public interface VideoShowAdapterListener {

    public void onCommentClick(VideoModel item);

    public void onSahreClick(VideoModel item);

    public void onLikeClick(VideoModel item);

    public void onVideoPlayerClick(VideoModel item);

}
