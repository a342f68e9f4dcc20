/*
 * Integer scroll-state codes, with the same values as ViewPager's idle, dragging and settling.
 */
package ie;

/**
 * viewpager的滚动状态常量
 */
public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_DRAGGING = 1;
    int SCROLL_STATE_SETTLING = 2;
}
