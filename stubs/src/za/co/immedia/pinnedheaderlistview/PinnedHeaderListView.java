// Small stand-in for the outside PinnedHeaderListView library (za.co.immedia.pinnedheaderlistview),
// written for this app. Draws the current section's header pinned at the top of the list.
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * This stub has only the two-argument constructor and reports clicks on rows and on the pinned
 * header through the plain ListView listener, whereas the library's PinnedHeaderListView also has
 * a one-argument constructor and its own OnItemClickListener that passes the section and the
 * position within it.
 */
public class PinnedHeaderListView extends ListView {

    private View pinned;          // cached header view, rebound to the current section
    private boolean pinnedShown;
    private int pinnedBottom;
    private boolean downOnPinned;
    private float downX, downY;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SectionedBaseAdapter sectionedAdapter() {
        ListAdapter a = getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) a : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        pinnedShown = false;
        SectionedBaseAdapter adapter = sectionedAdapter();
        int headers = getHeaderViewsCount();
        int first = getFirstVisiblePosition() - headers;
        // Nothing to pin while the list's own header views are still at the top.
        if (adapter == null || getChildCount() == 0 || first < 0 || first >= adapter.getCount()) {
            return;
        }
        int section = adapter.getSectionForPosition(first);
        pinned = adapter.getSectionHeaderView(section, pinned, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinned.getMeasuredHeight();
        pinned.layout(0, 0, width, height);

        // The next section's header row pushes the pinned one up as it arrives.
        int top = getPaddingTop();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTop() >= top + height) break;
            int pos = first + i;
            if (pos < adapter.getCount() && adapter.isSectionHeader(pos)) {
                top = Math.min(top, child.getTop() - height);
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        pinned.draw(canvas);
        canvas.restore();
        pinnedShown = true;
        pinnedBottom = top + height;
    }

    /** A tap on the pinned header clicks it instead of the row drawn underneath. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downOnPinned = pinnedShown && ev.getY() < pinnedBottom;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
                    downOnPinned = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downOnPinned) {
                    downOnPinned = false;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    pinned.performClick();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downOnPinned = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
