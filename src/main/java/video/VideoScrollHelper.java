/*
 * onScroll records the visible range and releases a player that has left it. When scrolling goes
 * idle, playVideo walks that recorded range and handles the first row player whose centre lies in
 * the band. The caller must feed onScroll before the idle state arrives, or the range is stale.
 */
package video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays the list's video that sits in the play band (rangeTop..rangeBottom px on screen) once a
 * scroll settles, and releases the playing one when it has scrolled out of the visible items.
 */
public class VideoScrollHelper {

    /**
     * playId is the view id searched for in each row; rangeTop and rangeBottom are inclusive
     * screen y values in pixels.
     */
    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    private int firstVisible;
    private int visibleCount;

    public VideoScrollHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    /** Remembers the visible items; releases the playing video when its row is no longer among them. */
    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        this.firstVisible = firstVisibleItem;
        // Holds last minus first, so the loop's <= covers both ends: first 3 and last 5 give 2,
        // and positions 3, 4 and 5 are checked.
        this.visibleCount = lastVisibleItem - firstVisibleItem;
        StandardGSYVideoPlayer current = GSYVideoManager.instance().getCurrent();
        // The value core18 gives is treated as an adapter position; a negative value skips the
        // release, and notifyItemChanged rebinds that row after releaseAllVideos.
        int position = GSYVideoManager.instance().core18();
        if (current != null && position >= 0 && (position < firstVisibleItem || position > lastVisibleItem)) {
            GSYVideoManager.releaseAllVideos();
            if (view != null && view.getAdapter() != null) {
                view.getAdapter().notifyItemChanged(position);
            }
        }
    }

    private void playVideo(RecyclerView view) {
        if (view == null || view.getLayoutManager() == null) {
            return;
        }
        for (int i = 0; i <= visibleCount; i++) {
            View item = view.getLayoutManager().findViewByPosition(firstVisible + i);
            View found = item == null ? null : item.findViewById(playId);
            if (found instanceof StandardGSYVideoPlayer) {
                StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) found;
                int[] location = new int[2];
                player.getLocationOnScreen(location);
                // The centre is measured in screen y: a top of 400 and a height of 300 give 550,
                // which lies inside a 300..800 band.
                int center = location[1] + player.getHeight() / 2;
                if (center >= rangeTop && center <= rangeBottom) {
                    // The loop returns at the first row centred in the band whether or not s() is
                    // called, so at most one player is handled per settle.
                    if (player.i == 0 || player.i == 7) {
                        player.s();
                    }
                    return;
                }
            }
        }
    }
}
