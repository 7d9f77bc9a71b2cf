/*
 * Implements one draggable handle of a video trim range whose position is kept as a margin inside
 * a RelativeLayout. Two instances are told apart by their view ids, left_silder and right_silder.
 * On a horizontal drag it computes new margins that keep the gap between the handles within
 * moveMinLength and moveMaxLength. Where needed it pushes the other handle along or clamps its
 * own. Results go back through VideoCutActivity.updateView, updateVideoThread, setStartTime and
 * setPassTime, so the static lengths and onAttachedToActivity must be set before dragging.
 */
package com.brinedor.instavideo.activity.videoCrop;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brinedor.videoeditor.R;

public class CustomSilder extends FrameLayout {
	public static final String TAG = CustomSilder.class.getSimpleName();
	private float downX = 0;
	private float moveX = 0;
	
	/**
	 * These lengths are static, so both handles share them. They are pixel distances along the
	 * track, and totalLength is the track width used to convert between a right margin and a
	 * position measured from the left.
	 */
	private static int moveMinLength = 0;
    private static int moveMaxLength = 0;
	private static int totalLength = 0;

	public CustomSilder(Context context) {
		super(context);
	}

	public CustomSilder(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public static void setCropMinLength(int minLength) {
		moveMinLength = minLength;
	}
	
	public static void setCropMaxLength(int maxLength) {
		moveMaxLength = maxLength;
	}
	
	public static void setMaxLength(int maxLength) {
		totalLength = maxLength;
	}
	
	/**
	 * Until onAttachedToActivity sets this, onTouchEvent consumes every touch and changes nothing.
	 */
	private VideoCutActivity mActivity;
	
	public void onAttachedToActivity(VideoCutActivity act) {
		mActivity = act;
	}
	
	public void setDrawable(int drawableId)
    {
        setBackgroundResource(drawableId);
        
    }
	
	public void setFirstLeftMargin(int leftMargin)
    {
        // The cast requires the parent to be a RelativeLayout, as in every other margin read in
        // this class.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) getLayoutParams();
        mParams.leftMargin = leftMargin;
        setLayoutParams(mParams);
    }
	
	public void setFirstRightMargin(int rightMargin)
	{
        if(rightMargin < 0)
        	rightMargin = 0;
		// The argument is a position measured from the left, turned into a distance from the right
		// edge; with totalLength 600, an argument of 450 gives a right margin of 150, and a
		// negative argument gives a margin of 600.
		rightMargin = totalLength - rightMargin;
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) getLayoutParams();
        mParams.rightMargin = rightMargin;
        setLayoutParams(mParams);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true still consumes the gesture, so an unattached handle swallows touches
		// without moving.
		if (mActivity == null) {
			return true;
		}
		
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			// 本次平移量
			moveX = event.getX();
			// getX is relative to this view, and downX is only reset on ACTION_UP; because each
			// move shifts the view, the offset stays the finger's distance from where it first
			// gripped the handle.
			int moveDis = (int) (moveX - downX);
			Log.e(TAG, TAG + ":::::moveDis::::::" + moveDis);
			RelativeLayout.LayoutParams moveParams = (RelativeLayout.LayoutParams) getLayoutParams();
			if (moveDis > 0) { //向右滑动
				// The left handle moving right has three cases: it is already minDis from the
				// right handle and pushes it along, it would come closer than minDis and stops, or
				// it moves freely.
				if (getId() == R.id.left_silder) {	//移动左边的选择滑动条
					// 当前距离父节点左边的距离
					int leftMargin = moveParams.leftMargin;
					int moveingLeftMargin = 0, leftMarginCurrentLimit = leftMargin + moveDis;   //两个相加就是实时应该平移向的位置，返倍视图滑动边界
					
					// 最小位移量
					int minDis = moveMinLength;
					int rightSilderLeftMargin = mActivity.getLeftMargin(R.id.right_silder);

					// Example with totalLength 600 and minDis 100: left at 300, right at 400,
					// moveDis 20 gives marginRight 180, so both handles advance by 20 and the left
					// one reaches 320.
					if (leftMargin + minDis == rightSilderLeftMargin) { // 说明已经到达最小滑动距离了
						int marginRight = totalLength - rightSilderLeftMargin - moveDis; //计算右边移动的新的按钮位置
						int startLeftMargin = 0,startRightMargin = 0, seekToValue = 0;
						// rightMargin 距离父节点右边的距离
						if (marginRight <= 0) {
							marginRight = 0;
							seekToValue = totalLength - minDis;
							startRightMargin = 0;
							startLeftMargin = totalLength - minDis;
							moveingLeftMargin = startLeftMargin;
						}else {//没有到达最右边
							seekToValue = moveingLeftMargin = leftMarginCurrentLimit;
							startLeftMargin = leftMarginCurrentLimit;
							startRightMargin = marginRight;
						}
						
						mActivity.updateVideoThread(seekToValue);
						mActivity.updateView(R.id.left_silder, startLeftMargin);
						mActivity.updateView(R.id.right_silder, marginRight);
						mActivity.updateView(R.id.left_shade, startLeftMargin);
						mActivity.updateView(R.id.right_shade, startRightMargin);
					} else if (leftMarginCurrentLimit + minDis > rightSilderLeftMargin) { //即将达到右侧按钮位置
						moveingLeftMargin = rightSilderLeftMargin - minDis;
						
						mActivity.updateVideoThread(moveingLeftMargin);
						mActivity.updateView(R.id.left_silder, moveingLeftMargin);
						mActivity.updateView(R.id.left_shade, moveingLeftMargin);
					} else {	//还没有到达,就直接刷新
						moveingLeftMargin = leftMargin + moveDis;
						
						mActivity.updateVideoThread(leftMarginCurrentLimit);
						mActivity.updateView(R.id.left_silder, moveingLeftMargin);
						mActivity.updateView(R.id.left_shade, moveingLeftMargin);
					}
					
					// The top and bottom lines follow the left handle's new left edge in every one
					// of the three cases.
					mActivity.updateView(R.id.line_top, moveingLeftMargin);
					mActivity.updateView(R.id.line_bottom, moveingLeftMargin);
					mActivity.setStartTime();
					mActivity.setPassTime();
				} else if (getId() == R.id.right_silder) {			// 右侧滑动
					// 距离父节点右边的距离
					int leftMargin = moveParams.rightMargin;
					int leftMarginCurrentLimit = totalLength - leftMargin;
								
					int marginRight = moveParams.rightMargin - moveDis;
					// A drag past the track end is cut so the right margin becomes exactly 0.
					if (marginRight < 0) { // 不超过最右端
						moveDis = moveParams.rightMargin;
						marginRight = 0;
					}
					int startLeftMargin = totalLength - marginRight;
					int leftSilderLeftMargin = mActivity.getLeftMargin(R.id.left_silder);
					if (leftMargin == 0) {	//已经滑到顶了
						return true;	//不再处理，直接返回
					} else if (leftMargin < 0) { // 滚动到达最右端可以滚动的位置
						mActivity.updateVideoThread(totalLength);
						mActivity.updateView(R.id.right_silder, 0);
						mActivity.updateView(R.id.right_shade, 0);
						mActivity.setStartTime();
						mActivity.setPassTime();
						return true;	//不再处理
					} else if (leftMarginCurrentLimit - moveMaxLength == leftSilderLeftMargin) {  //到达最大距离
						int moveingLeftMargin = leftSilderLeftMargin + moveDis;
						
						mActivity.updateVideoThread(totalLength - marginRight);
						mActivity.updateView(R.id.left_silder, moveingLeftMargin);	//刷新左边
						mActivity.updateView(R.id.right_silder, marginRight);	//刷新右边
						mActivity.updateView(R.id.left_shade, moveingLeftMargin);	//刷新左边阴影
						mActivity.updateView(R.id.right_shade, marginRight);	//刷新右边阴影
					} else if (startLeftMargin - moveMaxLength > leftSilderLeftMargin) {	//还在滑动,但是已经超过最大长度
						marginRight = totalLength - (moveMaxLength + leftSilderLeftMargin);	//计算左侧当前得到的右侧偏移量
						
						mActivity.updateVideoThread(totalLength - marginRight);
						mActivity.updateView(R.id.right_silder, marginRight);
						mActivity.updateView(R.id.right_shade, marginRight);
					} else {	//还在正常滑动
						mActivity.updateVideoThread(totalLength - marginRight);
						mActivity.updateView(R.id.right_silder, marginRight);	//刷新右侧
						mActivity.updateView(R.id.right_shade, marginRight);	//刷新右侧视频阴影
					}
				}
				mActivity.setStartTime();
				mActivity.setPassTime();
			} else if (moveDis < 0) { 			//向左滑动
				if (getId() == R.id.left_silder) { // 左侧滑动
					int lifelimit = 0, marginRight = 0;	//视图边界
					// 距离父节点左边的距离
					int leftMargin = moveParams.leftMargin;
					int leftMarginCurrentLimit = leftMargin + moveDis;		//实时应该平移到的边界
					int maxDis = moveMaxLength;
					int rightSilderLeftMargin = mActivity.getLeftMargin(R.id.right_silder);
					// A slider already at 0 is ignored; a negative target is clamped to 0.
					if (leftMargin == 0) { // 已经为零，禁止再次向左滑动
						return true;
					}else {
						if (leftMarginCurrentLimit < 0) {
							moveDis = -leftMargin;
							leftMarginCurrentLimit = 0;
						}
					}
					

					
					// The gap is at maximum, so the right handle is pulled left with it. With max
					// 300, left at 200, right at 500 and moveDis -30, the left handle goes to 170
					// and marginRight is 130, placing the right handle at 470.
					if (leftMargin + maxDis == rightSilderLeftMargin) { //达到最大宽度
						marginRight = totalLength - rightSilderLeftMargin - moveDis;
						
						mActivity.updateVideoThread(leftMarginCurrentLimit);
						mActivity.updateView(R.id.left_silder, leftMarginCurrentLimit); //刷新左侧视图和影宠
						mActivity.updateView(R.id.right_silder, marginRight);		//刷新右侧视图和影宠
						mActivity.updateView(R.id.left_shade, leftMarginCurrentLimit);
						mActivity.updateView(R.id.right_shade, marginRight);
					} else if (leftMarginCurrentLimit + maxDis < rightSilderLeftMargin) {	//超过最大滑动边界，但是没有撞到右边
						lifelimit = rightSilderLeftMargin - maxDis;
						
						mActivity.updateVideoThread(lifelimit);
						mActivity.updateView(R.id.left_silder, lifelimit);
						mActivity.updateView(R.id.left_shade, lifelimit);
					} else {
						lifelimit = leftMargin + moveDis;
						
						mActivity.updateVideoThread(leftMarginCurrentLimit);
						mActivity.updateView(R.id.left_silder, lifelimit);
						mActivity.updateView(R.id.left_shade, lifelimit);
					}
					mActivity.setStartTime();
					mActivity.setPassTime();

				} else if (getId() == R.id.right_silder) { // 右侧滑动
					int limitLeft = 0;
					// 距离父节点右边的距离
					int leftMargin = moveParams.rightMargin;
					int leftMarginCurrentLimit = totalLength - leftMargin;
					int marginRight = moveParams.rightMargin + -moveDis;	
					int startLeftMargin = totalLength - marginRight;
					int minDis = moveMinLength;
					int leftSilderLeftMargin = mActivity.getLeftMargin(R.id.left_silder);
					// The gap is already at minimum, so the left handle is pushed left by the same
					// distance. With minDis 100, right at 400, left at 300 and moveDis -20, the
					// left handle goes to 280 and the right one to 380.
					if (leftMarginCurrentLimit - minDis == leftSilderLeftMargin) { // 已经达到最小长度
						limitLeft = leftSilderLeftMargin - -moveDis;
						// Once the pushed left handle reaches 0, both pin at the left end: left at
						// 0 and the right handle at position minDis, which is a right margin of
						// totalLength - minDis.
						if (limitLeft <= 0) { //滑动的左侧已经到达最左侧了，禁止再向左滑动，且右侧也不可再继续滑动
							mActivity.updateVideoThread(minDis);
							mActivity.updateView(R.id.right_silder, totalLength - minDis);
							mActivity.updateView(R.id.left_silder, 0);
							mActivity.updateView(R.id.right_shade, totalLength - minDis);
							mActivity.updateView(R.id.left_shade, 0);
						} else {
							mActivity.updateVideoThread(totalLength - marginRight);
							mActivity.updateView(R.id.left_silder, limitLeft);	//刷新左侧滑动滑块和阴影
							mActivity.updateView(R.id.right_silder, marginRight); //刷新右侧滑动滑块和阴影
							mActivity.updateView(R.id.left_shade, limitLeft);
							mActivity.updateView(R.id.right_shade, marginRight);
						}

						
						mActivity.setStartTime();
						mActivity.setPassTime();
					} else if (startLeftMargin - minDis < leftSilderLeftMargin) { //已经距离左侧最小值距离了，但还左移
						marginRight = totalLength - (leftSilderLeftMargin + minDis);
						
						mActivity.updateVideoThread(totalLength - marginRight);
						mActivity.updateView(R.id.right_silder, marginRight);
						mActivity.updateView(R.id.right_shade, marginRight);
					} else { //距离左侧最小边界还很多，右侧可继续向左边移动
						
						mActivity.updateVideoThread(totalLength - marginRight);
						mActivity.updateView(R.id.right_silder, marginRight);
						mActivity.updateView(R.id.right_shade, marginRight);
					}
					mActivity.setStartTime();
					mActivity.setPassTime();
				}
			}
		}
			break;
		case MotionEvent.ACTION_UP:{
			// Clearing the down point ends the gesture; the next ACTION_DOWN sets a new one.
			downX = 0;
			moveX = 0;
		}
			break;
		}
		return true;
	}

}
