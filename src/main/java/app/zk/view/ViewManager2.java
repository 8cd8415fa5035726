/*
 * Keeps a registry of ManagedView instances keyed by id and forwards lifecycle and parameter calls
 * to them. A view is created only while a context is set through setContext. createView sizes,
 * registers and optionally starts the view at once; createViewDelayed returns the view straight
 * away and does those steps in a post to the main looper. The other methods take a plain View, act
 * only on a ManagedView, and log failures instead of rethrowing them. destroy ends every
 * registered view, empties the map and clears the context, so create calls return null until
 * setContext runs again.
 */
package app.zk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.wrapper.ZkViewSDK;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ViewManager2 {
	/**
	 * Holds each view created here until removeView or destroy. Keys come from getId, so a
	 * repeated id replaces the earlier entry.
	 */
	public HashMap<Integer, ManagedView> viewMap = new HashMap<Integer, ManagedView>();
	public Context context;

	public View createView(Activity activity, String url, int width, int height,
			boolean load, HashMap<ZkViewSDK.KEY, Object> options,
			ZkViewSDK.ActionCallBack callback, int layer, Map extra, int liveWindowCode) {
		if (context == null) {
			return null;
		}
		ManagedView view = new ManagedView(activity, context, liveWindowCode, url,
				options, layer, extra, callback);
		view.setSize(width, height);
		if (viewMap != null) {
			viewMap.put(view.getId(), view);
		}
		if (load) {
			view.start();
		}
		return view;
	}

	public View createViewDelayed(Activity activity, final String url, final int width,final int height,
								  final boolean load, final HashMap<ZkViewSDK.KEY, Object> options,
								  final ZkViewSDK.ActionCallBack callback, final int layer, final Map extra, final int liveWindowCode) {
		if (context == null) {
			return null;
		}
		final ManagedView view = new ManagedView(activity, context, liveWindowCode, url,
				options, layer, extra, callback);

		// size, register and start the view on the main thread
		final Handler delayer = new Handler(Looper.getMainLooper());
		// The returned view is not yet sized or registered. The context is checked again when the
		// post runs, so if destroy has run before it fires, registration and start are skipped.
		delayer.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (view == null) {
						return;
					}
					if (context == null) {
						return;
					}
					view.setSize(width, height);
					if (viewMap != null) {
						viewMap.put(view.getId(), view);
					}
					if (load) {
						view.start();
					}
				} catch (Throwable ignore) {
					ignore.printStackTrace();
				}
			}
		});

		return view;
	}

	public void updateView(View view, HashMap<ZkViewSDK.KEY, Object> options) {
		try {
			if (view != null && view instanceof ManagedView) {
				ManagedView mv = (ManagedView) view;
				mv.updateParams(options);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public synchronized void removeView(View view) {
		try {
			if (view != null && view instanceof ManagedView) {
				ManagedView mv = (ManagedView) view;
				// The view is detached even when it is not in the map; removal from the map
				// happens only when its id is present.
				mv.detach();
				if (viewMap != null && viewMap.containsKey(mv.getId())) {
					viewMap.remove(mv.getId());
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void showView(final View view, int newLayer) {
		try {
			if (view != null && view instanceof ManagedView) {
				ManagedView mv = (ManagedView) view;
				mv.setLayer(newLayer);
				mv.show();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public synchronized void pauseView(View view) {
		try {
			if (view != null && view instanceof ManagedView) {
				ManagedView mv = (ManagedView) view;
				mv.pause();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public synchronized void startView(View view) {
		try {
			if (view != null && view instanceof ManagedView) {
				ManagedView mv = (ManagedView) view;
				mv.start();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setViewMuted(View view, boolean muted) {
		try {
			if (view != null && view instanceof ManagedView) {
				ManagedView mv = (ManagedView) view;
				mv.setMuted(muted);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void destroy() {
		try {
			if (viewMap != null) {
				Collection<ManagedView> values = viewMap.values();
				// The loop walks the map's live values view, so a view's destroy must not remove
				// it from viewMap, or the iteration throws ConcurrentModificationException.
				for (ManagedView mv : values) {
					mv.destroy();
				}
				viewMap.clear();
			}
			context = null;
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public synchronized void setContext(Context context) {
		this.context = context;
	}

	public void setViewPosition(View view, int x, int y) {
		try {
			if (view != null && view instanceof ManagedView) {
				ManagedView mv = (ManagedView) view;
				mv.setPosition(x, y);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public View findChildView(View view, String filter) {
		try {
			if (view != null && view instanceof ManagedView) {
				ManagedView mv = (ManagedView) view;
				// Returns whatever findChild gives for the filter; the method returns null for a
				// view that is not a ManagedView and after a caught failure.
				return mv.findChild(filter);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}
}
