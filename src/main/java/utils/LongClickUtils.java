/*
 * Binds a touch listener that turns touches on a view into a long click after timeout ms on the
 * given handler, or a click on release. The static longPressing flag is set on each down and
 * cleared when the long click runs, so a release clicks only if no long click came first. The
 * listener returns true for every event, which consumes the touch stream, so the view's own click
 * handling does not run. The flag is shared by every bound view.
 */
package utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
  长按事件工具类（解决长按与正常点击之间的冲突）
 */
public class LongClickUtils {
    // TAG
    private static final String TAG = "LongClickUtils";
    // 是否在长按中标示
    private static boolean longPressing;

    /**
     * Global across all bound views; true means the latest touch has not yet turned into a long
     * click.
     */
    public static boolean isLongPressing() {
        return longPressing;
    }

    public static void setLongPressing(boolean longPressing) {
        LongClickUtils.longPressing = longPressing;
    }

    public static void bind(final Handler handler, final View view, final long timeout, final View.OnLongClickListener longListener, final View.OnClickListener clickListener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private int downX;
            private int downY;

            // One Runnable per bound view, so removeCallbacks cancels only this view's pending
            // long click.
            private final Runnable longPressTask = () -> runLongClick(longListener, view);

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 触发长按线程
                        setLongPressing(true);
                        // Removing any earlier post first keeps a quick second touch from firing
                        // the long click of the first one.
                        handler.removeCallbacks(longPressTask);
                        downX = x;
                        downY = y;
                        handler.postDelayed(longPressTask, timeout);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // 取消移除长按线程
                        handler.removeCallbacks(longPressTask);
                        break;
                    case MotionEvent.ACTION_UP:
                        handler.removeCallbacks(longPressTask);
                        // 未触发长按，调用正常点击事件
                        if (isLongPressing() && clickListener != null) {
                            clickListener.onClick(view);
                            setLongPressing(false);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 正常范围可移动
                        if (Math.abs(downX - x) > 20 || Math.abs(downY - y) > 20) {
                            // 超出范围，取消长按
                            handler.removeCallbacks(longPressTask);
                        }
                        break;
                }

                return true;
            }

            private void runLongClick(View.OnLongClickListener longListener, View view) {
                // Clearing the flag before calling the listener makes the following ACTION_UP skip
                // the click.
                setLongPressing(false);
                if (longListener != null) {
                    longListener.onLongClick(view);
                }
            }
        });
    }
}
