/*
 * Holds a ViewPager and a dot row, stacked in a FrameLayout built in the constructor. setPages
 * copies the items, installs a fresh adapter that asks the creator for a holder per page, and
 * rebuilds the dots; a page change listener keeps the dots on the selected page. start and pause
 * drive a self-reposting timer on the main looper, and detaching from the window pauses it.
 */
package com.rennotix.autochesstools.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rennotix.autochesstools.view.banner.holder.MZHolderCreator;
import com.rennotix.autochesstools.view.banner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens' banner: pages made by a holder creator, swiped in a ViewPager, turned every 3 s
 * while started when looping is on and there is more than one page, with a row of dots for the
 * current page. A tap on a page reports (view, position) to the page click listener.
 */
public class MZBannerView extends FrameLayout {

    /** Tap on a banner page. */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private static final long DELAY_MS = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> datas = new ArrayList<>();
    private MZHolderCreator<?> creator;
    private BannerPageClickListener pageClickListener;
    private boolean canLoop = true;
    private boolean running;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // The chain stops as soon as a check fails (paused, looping off, one page or none),
            // and start must then be called again.
            if (running && canLoop && datas.size() > 1) {
                // The modulo wraps the last page back to the first: with 3 pages the turns go 0 →
                // 1 → 2 → 0, each one animated.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size(), true);
                handler.postDelayed(this, DELAY_MS);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /** Shows these pages, each made and filled by a holder from creator. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setPages(List<?> list, MZHolderCreator<?> creator) {
        this.creator = creator;
        // datas is final and read by the adapter and the timer, so it is cleared and refilled; a
        // null list leaves the banner empty.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The creator is read from the field at each call, so the latest one passed to
                // setPages makes the page, and each page asks it for a holder and a view.
                MZViewHolder holder = MZBannerView.this.creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, datas.get(position));
                view.setOnClickListener(v -> {
                    if (pageClickListener != null) {
                        // position is the adapter position captured when the page was made.
                        pageClickListener.onPageClick(v, position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
    }

    /** Starts turning the pages (only when looping is on and there are several). */
    public void start() {
        // Pausing first drops a pending turn, so calling start twice never runs two timers; the
        // first turn comes 3 s after start.
        pause();
        running = true;
        handler.postDelayed(turnPage, DELAY_MS);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    public void setCanLoop(boolean canLoop) {
        // Read at the next turn: turning looping off ends the chain there, and turning it back on
        // needs another start.
        this.canLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending turn so the handler holds no callback for this view once it leaves
        // the window.
        pause();
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // Marks the current item right away instead of waiting for a page change.
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Each dot gets a new oval: white for the current page and half-transparent white
            // (alpha 0x80) for the others; an index past the dots marks none.
            shape.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5 + 0.5 = 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
