package com.lc.jiwo.library.photoview.gestures;

/**
 * 手势监听器
 */
public interface OnGestureListener {
    /**
     * @param dx 拖动x
     * @param dy 拖动y
     */
    public void onDrag(float dx, float dy);

    /**
     * @param startX    开始拖动x
     * @param startY    开始拖动y
     * @param velocityX x速度
     * @param velocityY y速度
     */
    public void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * @param scaleFactor 缩放系数
     * @param focusX      焦点x
     * @param focusY      焦点y
     */
    public void onScale(float scaleFactor, float focusX, float focusY);

}
