/*
 * Stand-in for the support library's SwipeRefreshLayout, which no registry here serves: a
 * FrameLayout whose pull-down, while its content is scrolled to the top, calls onRefresh.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private final float pullDistance;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * The colours are ignored here, since no spinner is drawn; the support library uses them to
     * colour its progress spinner.
     */
    public void setColorSchemeResources(int... colorResIds) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && listener != null
                && e.getY() - downY > pullDistance && !contentScrolled()) {
            refreshing = true;
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean contentScrolled() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.canScrollVertically(-1);
    }
}
