/*
 * LinearLayout that tracks the latest gesture in a private TouchInfo and answers the
 * ClickStatusCallback queries from it. Down stores the start point. Up stores the end point and
 * sets the touched flag with the current time. Cancel sets the flag and time without an end point.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 * 触摸追踪布局的实现类
 * 提供多个API用于获取视图的触摸相关信息
 * @see S3View
 */
public class TouchTrackingLinearLayout extends LinearLayout implements S3View, ClickStatusCallback {
    private String clickUrl = StringDecoder.decode(new byte[]{-118}, 185);
    private String trackUrl = StringCrypto.decodeString(new byte[]{}, 208);
    private String sourceTag = StringDecoder.decode(new byte[]{117}, 64);

    /**
     * Created once with the view and shared by onTouchEvent, which writes it, and the three
     * getters, which read it.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    /**
     * Only the single-argument constructor exists, so this view takes no XML attributes.
     */
    public TouchTrackingLinearLayout(Context context) {
        super(context);
    }

    /**
     * 获取视图的触摸时间戳
     * @return 触摸时间戳
     */
    @Override
    public long getTouchTime() {
        // Holds the System.currentTimeMillis value from the last up or cancel.
        return touchInfo.getTouchTime();
    }

    /**
     * 获取视图的点击状态
     * @return 是否已点击
     */
    @Override
    public boolean isClicked() {
        // Comes straight from touchInfo; touch handling here never sets the click flag.
        return touchInfo.isClick();
    }

    /**
     * 获取视图的触摸状态
     * @return 触摸状态
     */

    @Override
    public boolean isTouchable() {
        // Reports the touched flag set on up or cancel; nothing in this class clears it.
        return touchInfo.isTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only unmasked ACTION_UP, ACTION_DOWN and ACTION_CANCEL are recorded; every other action
        // passes through.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {

                //记录终点坐标
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                // Sets the touched flag with the time of this up event, after its end point has
                // been saved.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                //记录起点坐标
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancel is stamped like an up, but the previous end point is left as it was.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }

        // The event still goes to LinearLayout, and its result decides whether the event is
        // consumed.
        return super.onTouchEvent(event);
    }
}
