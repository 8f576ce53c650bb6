/*
 * A ScrollView that reports its vertical scroll offset to an optional listener on every touch
 * event. After the finger lifts, it keeps reporting by polling every 5 ms through a Handler until
 * two reads in a row match, so fling movement is reported too. lastScrollY is shared between the
 * touch path and the polling handler.
 */
package com.fennolor.fastscreen.phone.fun.chests.feedback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CommonScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	private OnScrollListener scrollListener;
	private int lastScrollY;

	public CommonScrollView(Context context) {
		this(context, null);
	}

	public CommonScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollListener != null) {
			// lastScrollY is assigned inside the call, so it is only refreshed while a listener is
			// set.
			scrollListener.onScroll(lastScrollY = this.getScrollY());
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Starts the 5 ms polling loop, because the view can keep flinging after ACTION_UP.
			scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 每隔5ms检查一次滚动位置，直到滚动停止
	 */
	private Handler scrollHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			// Compares with the previous read and reschedules only while the offset still changes.
			// The listener is still called once with the settled offset.
			int scrollY = getScrollY();
			// 如果还在滚动
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
			}

			if (scrollListener != null) {
				scrollListener.onScroll(scrollY);
			}
		}
	};

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

}
