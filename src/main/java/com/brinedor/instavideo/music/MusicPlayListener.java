package com.brinedor.instavideo.music;

/**
 * Callbacks for playback and cropping. After onItemClickedForGetMusic, the adapter waits for
 * notifyFindMusicComplete before it plays.
 */
public interface MusicPlayListener
{
	/**
	 * 点击音频播放
	 * @param model
	 */
	public void onItemClickedForPlay(BTMusicModel model);

	/**
	 * 裁剪音频播放
	 * @param model
	 */
	public void onItemClickedForCropPlay(BTMusicModel model);
	/**
	 * 点击停止播放
	 */
	public void onItemClickedForStop();

	/**
	 * 点击暂停播放
	 */
	public void onItemClickedForPause();

	/**
	 * 点击恢复播放
	 */
	public void onItemClickedForResume();

	/**
	 *点击应用模式
	 */
	public void onApplyClicked(BTMusicModel model);

	/**
	 * 结束点移动
	 */
	public void onRangeBarRightChange( double newRightValue);

	/**
	 * 下载或搜索一个music ==>音乐地址，专辑地址等
	 * @param btMusicModel
	 */
	public void onItemClickedForGetMusic(BTMusicModel btMusicModel);

}
