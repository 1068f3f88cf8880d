package com.lc.jiwo.library.photoview.gestures;

import android.view.MotionEvent;

/**
 * 手势检测器
 */
public interface GestureDetector {

    /**
     * @return 是否触发缩放事件
     */
    public boolean isScaling();

    /**
     * @return 是否触发拖动事件
     */
    public boolean isDragging();

    /**
     * 设置手势监听
     *
     * @param onGestureListener 手势监听器
     */
    public void setOnGestureListener(OnGestureListener onGestureListener);

    /**
     * 触屏事件转发处理
     *
     * @param ev 触屏事件
     * @return 是否处理了该事件
     */
    public boolean onTouchEvent(MotionEvent ev);

}
