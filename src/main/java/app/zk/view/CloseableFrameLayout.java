/*
 * Wraps a view loaded from a derived close URL in a full-size frame and can insert itself into an
 * anchor container. The constructor builds the URL, sets match-parent layout params and calls
 * attach at once. attachHost creates an SdkViewHost on first use, asks it to load the view with
 * this layout's listener, adds the result as a child, then adds this layout to the anchor. A
 * Runnable stored by setCloseCallback runs once when the host relays an anim_end message, and
 * dismiss only calls the host's onResume.
 */
package app.zk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import core.view.engine.api.ViewEventListener;

public class CloseableFrameLayout extends FrameLayout {
	public String closeUrl = null;
	public View contentView = null;
	public Context context;
	public Runnable animEndAction;
	public View anchorView;
	public ViewEventListener listener = new ViewEventListener() {
		@Override
		public void onViewReady(View v, Map meta) {
		}

		@Override
		public void onLoaded() {
		}

		@Override
		public void onAction(String action, int fromState, int toState,
				int repeat, Map meta) {
		}

		@Override
		public void onActionEnd(String action, int fromState, int toState,
				int repeat, Map meta) {
		}

		@Override
		public void shake() {
		}

		@Override
		public void onTouchStart(MotionEvent e, int x, int y) {
		}

		@Override
		public void onTouchMove(MotionEvent e, int x, int y) {
		}

		@Override
		public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
		}

		@Override
		public void onMessage(String msg, int what, String param) {
			// Runs the callback once, then clears it, so a repeated anim_end does nothing until
			// setCloseCallback stores a new one.
			if (msg != null && msg.equals("anim_end") && animEndAction != null) {
				animEndAction.run();
				animEndAction = null;
			}
		}

		@Override
		public void onReport(String event, int repeat, int weight, int what,
				Map params) {
		}

		@Override
		public void onEvent(String url, int param1, int param2,
				Map param3) {
		}

		@Override
		public void loadSound(String sound) {
		}
	};

	public SdkViewHost host;

	public CloseableFrameLayout(Context context, View anchorView, String url) {
		super(context);
		this.context = context;
		try {
			// Adds close/ with exactly one slash: "a/b" and "a/b/" both give "a/b/close/". A null
			// url throws here; the exception is caught, and the layout is left with no host and no
			// child.
			closeUrl = url.endsWith("/") ? url + "close/" : url + "/close/";
			this.anchorView = anchorView;
			FrameLayout.LayoutParams lp = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			setLayoutParams(lp);
			attach();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void attachHost() {
		try {
			if (host == null) {
				host = new SdkViewHost(context, 1, 0, 0);
			}

			// The host caches its view after the first load, so later calls get the same view
			// back; the getParent check keeps that view from being added twice.
			contentView = host.loadView(closeUrl, listener);

			if (contentView != null && contentView.getParent() == null) {
				addView(contentView);
				invalidate();
			}

			// The anchor must be a ViewGroup; any other type fails the cast, and the Throwable
			// catch below logs it.
			if (anchorView != null) {
				((ViewGroup) anchorView).addView(CloseableFrameLayout.this);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setCloseCallback(Runnable callback) {
		animEndAction = callback;
	}

	public void dismiss() {
		notifyClose();
	}

	public synchronized void notifyClose() {
		// Does nothing until attachHost has created a host.
		if (host == null) {
			return;
		}
		host.onResume();
	}

	public void attach() {
		attachHost();
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (contentView != null) {
			// Pins the content to the top-left corner at its measured size, replacing the position
			// FrameLayout just gave it.
			contentView.layout(0, 0, contentView.getMeasuredWidth(),
					contentView.getMeasuredHeight());
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		try {
			if (contentView != null) {
				// The content's children get this layout's specs directly. If the content is not a
				// ViewGroup, the cast throws after the content itself is measured, and the
				// exception is only logged.
				contentView.measure(widthMeasureSpec, heightMeasureSpec);
				ViewGroup contentParent = (ViewGroup) contentView;
				for (int i = 0; i < contentParent.getChildCount(); i++) {
					contentParent.getChildAt(i).measure(widthMeasureSpec,
							heightMeasureSpec);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
