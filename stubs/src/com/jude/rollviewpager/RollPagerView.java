/*
 * Stand-in for the RollViewPager library's RollPagerView: a container holding a ViewPager that
 * advances to the next page every play delay (posted on a Handler) while playing, starting in the
 * middle of a LoopPagerAdapter's repeated pages so it can loop; a tap reports the real page index.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector tapDetector;
    private OnItemClickListener onItemClickListener;
    private int playDelay = 3000;
    private boolean playing = true;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null || adapter.getCount() <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                viewPager.setCurrentItem(startItem(adapter) + next % realCount(adapter), false);
            } else {
                viewPager.setCurrentItem(next, true);
            }
            handler.postDelayed(this, playDelay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes such as the play delay are not read here, so only setPlayDelay changes
     * the delay, and no page-dot hint view is added; the library reads those attributes and draws
     * a hint view by default.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                PagerAdapter adapter = viewPager.getAdapter();
                if (onItemClickListener != null && adapter != null && adapter.getCount() > 0) {
                    onItemClickListener.onItemClick(viewPager.getCurrentItem() % realCount(adapter));
                }
                return false;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (adapter.getCount() > 1) {
            viewPager.setCurrentItem(startItem(adapter), false);
        }
        restartTimer();
    }

    /** Called by LoopPagerAdapter after its data changed: moves into the middle of the loop if needed. */
    public void onDataChanged() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null && adapter.getCount() > 1 && viewPager.getCurrentItem() < realCount(adapter)) {
            viewPager.setCurrentItem(startItem(adapter) + viewPager.getCurrentItem(), false);
        }
        restartTimer();
    }

    public void setPlayDelay(int delay) {
        playDelay = delay;
        restartTimer();
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(advance);
    }

    public void resume() {
        playing = true;
        restartTimer();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void restartTimer() {
        handler.removeCallbacks(advance);
        if (playing && playDelay > 0) {
            handler.postDelayed(advance, playDelay);
        }
    }

    private static int realCount(PagerAdapter adapter) {
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private static int startItem(PagerAdapter adapter) {
        return adapter instanceof LoopPagerAdapter
                ? realCount(adapter) * (LoopPagerAdapter.LOOPS / 2) : 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    /** Holds the timer while the user drags and starts it again when the pager settles. */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            handler.removeCallbacks(advance);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            restartTimer();
        }
    }
}
