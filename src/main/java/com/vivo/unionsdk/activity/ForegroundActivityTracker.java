/*
 * Extends the lifecycle table to remember which activity is in front and to publish coarse app
 * states through the shared ActivityStateManager. Each resume stores the activity's hash in one of
 * two fields, depending on whether ActivityFilter accepts its class name. The first recorded
 * event, a pause or stop of the remembered front activity, and an emptied table are each mapped to
 * a manager state number after the base table is updated. restoreActivities seeds the table from
 * an earlier tracker and subscribes to manager changes, and onStateChanged replays the current
 * picture once the manager reaches state 2.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.state.ActivityStateListener;
import com.vivo.unionsdk.state.ActivityStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class ForegroundActivityTracker extends ActivityTracker implements ActivityStateListener {
	/**
	 * Holds the hash of the last resumed activity that ActivityFilter accepts. It is 0 until one
	 * is resumed or restored, and it is not cleared when that activity is destroyed.
	 */
	private int foregroundActivityHash;
	/**
	 * Holds the hash of the last resumed activity that ActivityFilter rejects; it serves as the
	 * fallback front activity.
	 */
	private int otherActivityHash;

	/**
	 * Entries already in this table win over incoming ones, so a restore never replaces fresh
	 * state. For example, an incoming entry with mState 3 becomes the front activity only if its
	 * hash was absent.
	 */
	public void restoreActivities(SparseArray<ActivityInfo> activities) {
		for (int i = 0; i < activities.size(); i++) {
			int activityHash = activities.keyAt(i);
			String debugMsg = StringCrypto.decodeString(new byte[]{},95) + activityHash;
			LOG.d(StringDecoder.decode(new byte[]{},123), debugMsg);

			if (this.activities.get(activityHash) == null) {
				this.activities.put(activityHash, activities.valueAt(i));
				// 3: resumed
				if (activities.valueAt(i).mState == 3) {
					foregroundActivityHash = activityHash;
				}
			}
		}

		ActivityStateManager.getInstance().addListener(this);
	}

	/**
	 * Falls back to the last resumed non-target activity when the target entry is gone, for
	 * example after the base class removed it on destroy. Returns null if neither is tracked.
	 */
	public Activity getForegroundActivity() {
		ActivityInfo activityInfo = activities.get(foregroundActivityHash);
		String debugMsg = StringDecoder.decode(new byte[]{},252) + foregroundActivityHash + StringCrypto.decodeString(new byte[]{},64) + activityInfo;
		LOG.d(StringCrypto.decodeString(new byte[]{},223), debugMsg);

		if (activityInfo != null) {
			return activityInfo.mActivity;
		} else {
			if ((activityInfo = activities.get(otherActivityHash)) != null) {
				return activityInfo.mActivity;
			}
		}

		return null;
	}

	/**
	 * Flags are decided before the base update and published after it, and one event can publish
	 * several states in order. For example, if the first event seen is the resume of a target
	 * activity, the manager receives 3 and then 4.
	 */
	@Override
	public void recordActivityState(Activity activity, int state) {
		int hashcode = activity.hashCode();
		boolean firstOne = false;
		boolean isClosed = false;
		boolean isPause = false;

		// Emptiness must be checked before the base call adds the entry, so that the very first
		// event counts as firstOne.
		if (activities.size() == 0) {
			firstOne = true;
		}
		// state: 3 resumed, 4 paused, 5 stopped
		if (state == 3) {
			if (ActivityFilter.isTargetActivity(activity.getClass().getCanonicalName())) {
				LOG.d(StringDecoder.decode(new byte[]{},149), StringDecoder.decode(new byte[]{},31));
				foregroundActivityHash = hashcode;

			} else {
				LOG.d(StringCrypto.decodeString(new byte[]{},215), StringDecoder.decode(new byte[]{},224));
				otherActivityHash = hashcode;
			}
		} else if (foregroundActivityHash == hashcode && state == 5) {
			isClosed = true;
			LOG.d(StringCrypto.decodeString(new byte[]{},88), StringDecoder.decode(new byte[]{},18));
		} else if (foregroundActivityHash == hashcode && state == 4) {
			isPause = true;
			LOG.d(StringCrypto.decodeString(new byte[]{},152), StringDecoder.decode(new byte[]{},67));
		}

		String debugMsg = StringDecoder.decode(new byte[]{},105) + hashcode + StringDecoder.decode(new byte[]{},9) + state;
		LOG.i(StringCrypto.decodeString(new byte[]{},59), debugMsg);

		super.recordActivityState(activity, state);

		// While the manager reports state 1, the table is still updated but no state is published.
		if (ActivityStateManager.getInstance().getState() == 1) {
			return;
		}

		if (firstOne) {
			ActivityStateManager.getInstance().setState(3);
		}
		if (isClosed) {
			ActivityStateManager.getInstance().setState(7);
		}
		if (isPause) {
			ActivityStateManager.getInstance().setState(5);
		} else if (state == 3 && ActivityFilter.isTargetActivity(activity.getClass().getCanonicalName())) {
			ActivityStateManager.getInstance().setState(4);
		}

		// When a destroy empties the table, state 6 is published last, after any state set above.
		if (activities.size() == 0) {
			ActivityStateManager.getInstance().setState(6);
		}
	}

	@Override
	public void onStateChanged(int state) {
		// Only the first state-2 notification is acted on, because the listener removes itself
		// before publishing. State 4 follows 3 only while the remembered front activity is still
		// tracked.
		if (state == 2) {
			ActivityStateManager.getInstance().removeListener(this);

			if (activities.size() > 0) {
				ActivityStateManager.getInstance().setState(3);
			}

			if (activities.get(foregroundActivityHash) != null) {
				ActivityStateManager.getInstance().setState(4);
			}
		}
	}
}
