/*
 * Implements a collapsible list header for a CoordinatorLayout: ListHeader caps its height at its
 * stack child's collapsed height plus headerOffset, and its Behavior turns drags, flings and
 * queued actions into three kinds of movement, namely resizing that offset, sliding the header by
 * its top/bottom offset, and scrolling the RecyclerView with id recycler_view. Touches go through
 * onInterceptTouchEvent and onTouchEvent, which split each move between an optional
 * NestedScrollingParent and scrollHeaderAndContent. A lifted finger hands its velocity to
 * tryFling, whose FlingRunnable feeds per-frame deltas into the same method until the scroller
 * finishes or a step can't be fully applied. setAction and setExpandAction only store
 * pendingAction bits and request layout; Behavior.onLayoutChild then carries them out and clears
 * them. ScrollingViewBehavior keeps a dependent view placed below the header, and
 * UnderHeaderBehavior measures it with the height left under the collapsed header.
 */
package com.alviRel.haystack.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import resources.ListHeaderStyles;
import app.resources3.ResourceIds;

import app.util2.AppLogger;
import com.alviRel.haystack.utils.MathUtils;

@CoordinatorLayout.DefaultBehavior(ListHeader.Behavior.class)
public class ListHeader extends FrameLayout {
    // Pending action bits: 1 = expand, 4 = collapse, 8 = fling the list back to the top, 16 = animate.
    private int pendingAction = 0;

    /**
     * Created lazily by addScrollListener; notifyScrollListeners does nothing while it is still
     * null.
     */
    private List<ScrollListener> scrollListeners;
    private List<OffsetListener> offsetListeners;
    /**
     * When true, downward scrolls in scrollHeaderAndContent whose touch type is not TYPE_OTHER
     * slide the header before the list, and leftover downward delta goes to regrowing the header.
     */
    private boolean forceNestedScroll = false;
    /**
     * Outer parent that Behavior.startNestedScrollFor offers each drag to; it stays null unless
     * setNestedScrollingParent is called.
     */
    private NestedScrollingParent nestedScrollingParent;
    /**
     * Scratch list reused by onMeasure for children that need a second measure at the final size;
     * it is cleared at the start of each measure.
     */
    private final ArrayList<View> matchParentChildren = new ArrayList<>(1);
    /**
     * Extra height in pixels shown beyond the stack layout's collapsed height; setHeaderOffset
     * keeps it between 0 and expanded minus collapsed height, and onMeasure adds it to the height
     * cap.
     */
    int headerOffset = 0;

    /**
     * Elevation applied by setHasShadow, read from the LIST_HEADER_ELEVATION attribute and 0 when
     * that attribute is absent.
     */
    private int shadowElevation;

    /**
     * Told the header's top/bottom offset on every Behavior layout pass and each time
     * scrollHeaderWithinBounds moves the header.
     */
    public interface ScrollListener {
        void onScroll(ListHeader appBarLayout, int verticalOffset);
    }

    /**
     * Receives the negated Behavior topOffset together with the scroll range above the pre-scroll
     * view.
     */
    public interface OffsetListener {
        void onOffsetChanged(ListHeader appBarLayout, int verticalOffset, int totalScrollRange);
    }

    public void addScrollListener(ScrollListener listener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        // Null and duplicate listeners are ignored, so adding the same listener twice still
        // notifies it once.
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    /**
     * True while headerOffset can still grow; with an expanded height of 300 and a collapsed
     * height of 100 it stays true until the offset reaches 200. A missing stack_layout child makes
     * findViewById return null, so the call then throws.
     */
    public boolean canExpand() {
        StackLayout header = (StackLayout) findViewById(ResourceIds.stack_layout);
        return headerOffset < header.getExpandedMeasuredHeight() - header.getCollapsedHeight();
    }

    void notifyScrollListeners(int verticalOffset) {
        if (scrollListeners != null) {
            // The size is read once before the loop, so listeners must not add or remove listeners
            // from inside onScroll.
            for (int i = 0, z = scrollListeners.size(); i < z; i++) {
                final ScrollListener listener = scrollListeners.get(i);
                if (listener != null) {
                    listener.onScroll(this, verticalOffset);
                }
            }
        }
    }

    void notifyOffsetListeners(int verticalOffset) {
        if (offsetListeners != null) {
            // The range leaves out the pre-scroll view's minimum height and margins; a 300px
            // tallest child with a 60px pre-scroll part gives 240.
            final int scrollRange = getTotalScrollRange() - getDownPreScrollRange();

            for (int i = 0, z = offsetListeners.size(); i < z; i++) {
                final OffsetListener listener = offsetListeners.get(i);
                if (listener != null) {
                    // The offset is negated, so a Behavior topOffset of -40 reaches listeners as
                    // 40.
                    listener.onOffsetChanged(this, -verticalOffset, scrollRange);
                }
            }
        }
    }

    /**
     * Applies dy to headerOffset clamped to [0, expanded minus collapsed height] and returns the
     * change actually made; with range 200, offset 150 and dy 80 the offset becomes 200 and 50 is
     * returned. A relayout is requested only when the value changed, since onMeasure reads it.
     */
    int setHeaderOffset(int dy) {
        StackLayout header = (StackLayout) findViewById(ResourceIds.stack_layout);
        final int oldOffset = headerOffset;
        headerOffset = MathUtils.clampInt(headerOffset + dy, 0, header.getExpandedMeasuredHeight() - header.getCollapsedHeight());
        if (headerOffset != oldOffset) {
            requestLayout();
        }
        return headerOffset - oldOffset;
    }

    /**
     * Minimum height of the pre_scroll_view child plus its vertical margins, the part Behavior
     * keeps visible when sliding with flag 1; that child must carry this layout's LayoutParams.
     */
    public int getDownPreScrollRange() {
        final View scroll = findViewById(ResourceIds.pre_scroll_view);
        final LayoutParams lp = (LayoutParams) scroll.getLayoutParams();
        int range = ViewCompat.getMinimumHeight(scroll);
        range += lp.topMargin + lp.bottomMargin;

        return range;
    }

    /**
     * Height of the header when headerOffset is 0, margins included; UnderHeaderBehavior subtracts
     * it from the space given to the view below.
     */
    public int getNeutralHeight() {
        StackLayout header = (StackLayout) findViewById(ResourceIds.stack_layout);
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        return header.getCollapsedHeight() + lp.topMargin + lp.bottomMargin;
    }

    int getPendingAction() {
        return pendingAction;
    }

    /**
     * Takes the tallest child including vertical margins rather than the sum, since children of
     * this FrameLayout overlap. It reads measured heights, so it only gives a real value after a
     * measure pass.
     */
    public int getTotalScrollRange() {
        final int childCount = getChildCount();
        int range = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            final int childHeight = child.getMeasuredHeight();

            range = Math.max(range, childHeight + lp.topMargin + lp.bottomMargin);
        }
        return Math.max(0, range);
    }

    public boolean hasHeaderOffset() {
        return headerOffset != 0;
    }


    public void removeScrollListener(ScrollListener listener) {
        if (scrollListeners != null && listener != null) {
            scrollListeners.remove(listener);
        }
    }


    /**
     * Called by Behavior.onLayoutChild after every layout, so each queued action runs once.
     */
    void clearPendingAction() {
        pendingAction = 0;
    }

    /**
     * Queues 8|16 (value 24), making the next layout fling the list back toward the top; without
     * animate only bit 8 is set, and onLayoutChild then takes no step for it.
     */
    public void setExpandAction(boolean animate) {
        pendingAction = 8 | (animate ? 16 : 0);
        requestLayout();
    }

    /**
     * Replaces any queued action; expand with animation gives 1|16 = 17. In onLayoutChild an
     * expand without animation takes no step, while a collapse without it resets headerOffset at
     * once.
     */
    public void setAction(boolean expand, boolean animate) {
        pendingAction = (expand ? 1 : 4) | (animate ? 16 : 0);
        requestLayout();
    }

    private void refreshDrawable() {
        refreshDrawableState();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        refreshDrawable();
    }

    /**
     * Follows the FrameLayout measuring steps but caps the content height at the collapsed stack
     * height plus margins plus headerOffset, so the header's size follows headerOffset rather than
     * its tallest child. Children are measured against the incoming specs first, and match-parent
     * children are measured again against the capped size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        int childState = 0;
        final int N = getChildCount();

        // Match-parent children only need the second pass when this view's own size is not fixed,
        // because their first measure then used an unresolved size.
        final boolean measureMatchParentChildren =
                MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY ||
                        MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        matchParentChildren.clear();

        for (int i = 0; i < N; i++) {
            final View child = getChildAt(i);
            // With getMeasureAllChildren set, GONE children count toward the size as well.
            if (getMeasureAllChildren() || child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                maxWidth = Math.max(maxWidth,
                        child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxHeight = Math.max(maxHeight,
                        child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                childState = View.combineMeasuredStates(childState, child.getMeasuredState());
                if (measureMatchParentChildren) {
                    if (lp.width == LayoutParams.MATCH_PARENT ||
                            lp.height == LayoutParams.MATCH_PARENT) {
                        matchParentChildren.add(child);
                    }
                }
            }
        }

        // With collapsed 100, top and bottom margins of 8 and headerOffset 50 the cap is 166, even
        // if the tallest child needs 300; without a stack_layout child no cap is applied.
        StackLayout header = (StackLayout) findViewById(ResourceIds.stack_layout);
        if (header != null) {
            LayoutParams lp = (LayoutParams) header.getLayoutParams();
            maxHeight = Math.min(maxHeight, header.getCollapsedHeight() + lp.topMargin + lp.bottomMargin + headerOffset);
        }

        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();

        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        final Drawable drawable = getForeground();
        if (drawable != null) {
            maxHeight = Math.max(maxHeight, drawable.getMinimumHeight());
            maxWidth = Math.max(maxWidth, drawable.getMinimumWidth());
        }

        // Shifting the child state moves any too-small flag of the children into the height state
        // bits.
        setMeasuredDimension(View.resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                View.resolveSizeAndState(maxHeight, heightMeasureSpec,
                        childState << MEASURED_HEIGHT_STATE_SHIFT));

        // Match-parent dimensions get EXACTLY the final size minus padding and margins, never
        // below 0, so such a child can't outgrow the capped height; other dimensions reuse the
        // parent spec as in the first pass.
        final int count = matchParentChildren.size();
        for (int i = 0; i < count; i++) {
            final View child = matchParentChildren.get(i);

            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthMeasureSpec;
            int childHeightMeasureSpec;

            if (lp.width == LayoutParams.MATCH_PARENT) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                                - lp.leftMargin - lp.rightMargin) ,
                        MeasureSpec.EXACTLY);
            } else {
                childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                        getPaddingLeft() + getPaddingRight() +
                                lp.leftMargin + lp.rightMargin,
                        lp.width);
            }

            if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                                - lp.topMargin - lp.bottomMargin),
                        MeasureSpec.EXACTLY);
            } else {
                childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                        getPaddingTop() + getPaddingBottom() +
                                lp.topMargin + lp.bottomMargin,
                        lp.height);
            }

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    void setHasShadow(boolean shouldHaveShadow) {
        float elevation = shouldHaveShadow ? shadowElevation : 0;
        setElevation(elevation);
    }

    /**
     * Stored for the Behavior, which offers each drag to this parent in startNestedScrollFor.
     */
    public void setNestedScrollingParent(NestedScrollingParent parent) {
        this.nestedScrollingParent = parent;
    }

    public ListHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A bounds outline lets the elevation from setHasShadow cast a rectangular shadow.
        setOutlineProvider(ViewOutlineProvider.BOUNDS);

        // Read the shadow elevation from the styled attributes.
        final TypedArray tArray = context.obtainStyledAttributes(attrs, ListHeaderStyles.STYLEABLE_LIST_HEADER,
                0, 0);

        if (tArray.hasValue(ListHeaderStyles.LIST_HEADER_ELEVATION)) {
            shadowElevation = tArray.getDimensionPixelSize(ListHeaderStyles.LIST_HEADER_ELEVATION, 0);
        } else {
            shadowElevation = 0;
        }

        // The TypedArray must be recycled after reading and not used again.
        tArray.recycle();
    }

    /**
     * Behavior for a scrolling sibling laid out under the header: it depends on any ListHeader in
     * the CoordinatorLayout and repositions the sibling whenever that header changes, using the
     * header Behavior's topOffset as an extra inset.
     */
    public static class ScrollingViewBehavior extends HeaderScrollingViewBehavior {

        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Converts the requested rectangle to parent coordinates and returns true, taking the
         * request, when it reaches outside the parent; inside the parent, or with no header
         * dependency, it returns false. The rectangle argument is changed in place.
         */
        @Override
        public boolean onRequestChildRectangleOnScreen(CoordinatorLayout parent, View child, Rect rectangle, boolean immediate) {
            ListHeader header = findHeader(parent.getDependencies(child));
            if (header != null) {
                rectangle.offset(child.getLeft(), child.getTop());

                // childRect is reused as scratch space instead of allocating a Rect per request.
                Rect parentRect = childRect;
                parentRect.set(0, 0, parent.getWidth(), parent.getHeight());

                if (!parentRect.contains(rectangle)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The inset is the header Behavior's topOffset, or 0 when the header carries any other
         * behavior.
         */
        @Override
        int getTopInset(View header) {
            final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) header.getLayoutParams())
                    .getBehavior();

            if (behavior instanceof Behavior) {
                return ((Behavior) behavior).topOffset;
            }
            return 0;
        }

        @Override
        int getScrollRange(View v) {
            if (v instanceof ListHeader) {
                return ((ListHeader) v).getTotalScrollRange();
            } else {
                return super.getScrollRange(v);
            }
        }

        /**
         * Returns the first ListHeader among the dependencies, or null when there is none.
         */
        @Override
        public ListHeader findHeader(List<View> views) {
            for (int i = 0, z = views.size(); i < z; i++) {
                View v = views.get(i);
                if (v instanceof ListHeader) {
                    return (ListHeader) v;
                }
            }
            return null;
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof ListHeader;
        }

        /**
         * Returns false because only the child's position changes, not its size.
         */
        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            updateOffsetForHeader(parent, child, dependency);
            return false;
        }

        /**
         * Shifts the child so its top lands at the header's bottom plus getHeaderOffset and the
         * top inset; header bottom 200, child top 150, header offset 0 and inset -20 move the
         * child down by 30, to 180.
         */
        private void updateOffsetForHeader(CoordinatorLayout parent, View child,
                                           View header) {
            final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) header.getLayoutParams())
                    .getBehavior();

            if (behavior instanceof Behavior) {
                final int offset = ((header.getBottom() - child.getTop()) + getHeaderOffset() +
                        getTopInset(header));
                ViewCompat.offsetTopAndBottom(child, offset);
            }
        }
    }

    /**
     * Drives the header from touches, flings, animations and queued actions. It tracks two
     * positions: the ViewOffsetBehavior top/bottom offset that actually moves the header, and
     * topOffset, a separate value reported to offset listeners and used as the view-below's top
     * inset.
     */
    public static class Behavior extends ViewOffsetBehavior<ListHeader> {
        /**
         * Runs a fling on the animation timeline: each frame takes the scroller's y step and feeds
         * it to scrollHeaderAndContent with the chosen flags, reposting itself until the scroller
         * finishes or a nonzero step is not fully used.
         */
        private class FlingRunnable implements Runnable {
            private final CoordinatorLayout parent;
            private final ListHeader header;
            private final ScrollerCompat scroller;
            private final int type;

            /**
             * The default 29 is 16|8|4|1, allowing every movement; fling replaces it.
             */
            private int flingFlags = 29;
            private int lastScrollerY;
            private boolean running = false;
            private boolean rescheduled = false;


            FlingRunnable(CoordinatorLayout parent, ListHeader layout, int scrollType) {
                this.parent = parent;
                this.header = layout;
                scroller = ScrollerCompat.create(parent.getContext(), INTERPOLATOR);
                this.type = scrollType;
                lastScrollerY = scroller.getCurrY();
            }

            /**
             * beginRun and endRun bracket run so that a post requested during run is deferred
             * until run ends rather than removing and reposting the callback mid-frame.
             */
            private void beginRun() {
                rescheduled = false;
                running = true;
            }

            private void endRun() {
                running = false;
                if (rescheduled) {
                    post();
                }
            }

            void fling(int velocityY, int flingFlags) {
                // Also cancels any running offset animation; entering the flinging state does not
                // stop a fling runnable.
                setScrollState(Constants.scrollState.SCROLL_STATE_FLINGING);

                this.flingFlags = flingFlags;
                lastScrollerY = 0;
                // Starts at 0 with unbounded y limits, so only the scroller's own deceleration
                // ends it; bounds come from scrollHeaderAndContent using less than asked.
                scroller.fling(
                        0, 0,             // start
                        0, velocityY,   // velocity.
                        0, 0,           // x
                        Integer.MIN_VALUE, Integer.MAX_VALUE); // y
                post();
            }

            void post() {
                if (running) {
                    rescheduled = true;
                } else {
                    header.removeCallbacks(this);
                    ViewCompat.postOnAnimation(header, this);
                }
            }

            /**
             * Removing the callback and aborting the scroller together end the fling even when run
             * is already queued.
             */
            void stop() {
                header.removeCallbacks(this);

                scroller.abortAnimation();
            }

            @Override
            public void run() {
                beginRun();
                final ScrollerCompat scroller = this.scroller;
                if (scroller.computeScrollOffset()) {
                    final int y = scroller.getCurrY();
                    // lastScrollerY was reset to 0 in fling to match the scroller's start, so the
                    // first step is the distance from 0.
                    final int dy = y - lastScrollerY;
                    lastScrollerY = y;
                    final boolean canScrollMore;

                    // Consume
                    int consumed = scrollHeaderAndContent(parent, header, dy, type, true, flingFlags);
                    // A step that moved but was only partly used means the content hit a limit, so
                    // the fling ends early; a zero step does not end it.
                    canScrollMore = dy != 0 && consumed != dy;

                    if (scroller.isFinished() || canScrollMore) {
                        setScrollState(Constants.scrollState.SCROLL_STATE_IDLE);
                    } else {
                        post();
                    }
                }
                // The post above happens while running is true, so it only marks rescheduled and
                // endRun does the actual posting.
                endRun();
            }
        }

        /**
         * Quintic ease-out, (t-1)^5 + 1: it gives 0 at t=0, 1 at t=1 and about 0.969 at t=0.5, so
         * most of the travel happens early.
         */
        static final Interpolator INTERPOLATOR = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        };

        /**
         * One of the Constants.scrollState values, changed only through setScrollState.
         */
        private int scrollState = Constants.scrollState.SCROLL_STATE_IDLE;
        /**
         * Set once touchSlop and the fling velocities have been read from ViewConfiguration.
         */
        private boolean initialized = false;
        private int touchSlop;
        private int maxFlingVelocity;
        private int minFlingVelocity;
        private int lastTouchY;
        private int touchStartY;
        /**
         * -1 means no pointer is being tracked.
         */
        private int activePointerId = -1;
        /**
         * The initial -1 and the 0 set on cancel match neither touch type, so
         * scrollHeaderAndContent treats such a gesture as neither a header nor an other touch.
         */
        private int touchHitType = -1;

        /**
         * Changed only through setTopOffsetValue, which notifies offset listeners on each change.
         */
        private int topOffset = 0;

        private VelocityTracker velocityTracker;
        private FlingRunnable flingRunnable;
        private ValueAnimator offsetAnimator;
        /**
         * Parent that accepted the current drag in startNestedScrollFor; null when no nested
         * scroll is active.
         */
        private NestedScrollingParent nestedScrollParent = null;

        /**
         * Touch configuration is left unset here; each touch handler and scheduleFling call
         * initTouchConfig before use.
         */
        public Behavior() {
        }

        /**
         * Inflated behaviors read the touch configuration right away.
         */
        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);

            initTouchConfig(context);
        }


        /**
         * Created on first touch and reused for later gestures.
         */
        private void ensureVelocityTracker() {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
        }

        /**
         * Guarded by initialized so the values are read only once per behavior.
         */
        private void initTouchConfig(Context context) {
            if (!initialized) {
                final ViewConfiguration configuration = ViewConfiguration.get(context);
                touchSlop = configuration.getScaledTouchSlop();
                minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
                maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

                initialized = true;
            }
        }

        /**
         * Reuses an already active nested parent; otherwise offers the scroll to the header's
         * parent on the vertical axis with a null target and keeps that parent only if it accepts.
         * Returns whether nested scrolling is active.
         */
        private boolean startNestedScrollFor(ListHeader header) {
            if (hasNestedScrollParent()) {
                return true;
            }

            if (header.nestedScrollingParent != null) {
                if (header.nestedScrollingParent.onStartNestedScroll(null, header,
                        ViewCompat.SCROLL_AXIS_VERTICAL)) {
                    nestedScrollParent = header.nestedScrollingParent;
                    return true;
                }
            }

            return false;
        }

        private boolean hasNestedScrollParent() {
            return nestedScrollParent != null;
        }

        /**
         * Ends the nested scroll and drops the parent, so the next drag has to be accepted again.
         */
        private void stopNestedScrollFor(ListHeader header) {
            if (nestedScrollParent != null) {
                nestedScrollParent.onStopNestedScroll(header);
                nestedScrollParent = null;
            }
        }

        /**
         * Lets the nested parent take part of dy before the header moves and returns the y part it
         * took, or 0 without a parent.
         */
        private int dispatchNestedPreScroll(ListHeader header, int dy) {
            int consumed[] = { 0, 0 };
            if (nestedScrollParent != null) {
                nestedScrollParent.onNestedPreScroll(header, 0, dy, consumed);
            }
            return consumed[1];
        }

        /**
         * Forwards the consumed and leftover y to the nested parent after the header and list have
         * moved.
         */
        private int dispatchNestedScroll(ListHeader header, int dyConsumed, int dyUnconsumed) {
            int consumed[] = {0, 0};
            if (nestedScrollParent != null) {
                nestedScrollParent.onNestedScroll(header, 0, dyConsumed, 0, dyUnconsumed);
            }
            return consumed[1];
        }

        int getTopOffset() {
            return topOffset;
        }


        /**************************************
         * -------------- scroll -------------
         **************************************/

        void setScrollState(int state) {
            // Every call, even with an unchanged state, cancels a running offset animation.
            // Changing to idle or dragging also stops and drops the fling runnable; changing to
            // flinging keeps it.
            if (offsetAnimator != null) {
                offsetAnimator.cancel();
            }
            if (state != scrollState) {
                scrollState = state;
                if (state != Constants.scrollState.SCROLL_STATE_FLINGING) {
                    if (flingRunnable != null) {
                        flingRunnable.stop();
                        flingRunnable = null;
                    }
                }
            }
        }

        /**
         * Flings the list back toward the top at maximum speed, with flags 13 = 8|4|1 that allow
         * list scrolling and header sliding but not header resizing.
         */
        void scheduleFling(CoordinatorLayout parent, ListHeader header) {
            if (flingRunnable != null) {
                header.removeCallbacks(flingRunnable);
                flingRunnable = null;
            }

            // recycler_view must be a RecyclerView with a LinearLayoutManager, or the casts throw;
            // a list further down than item 20 first jumps there so the fling starts no more than
            // 20 items from the top.
            RecyclerView recyclerView = (RecyclerView) parent.findViewById(ResourceIds.recycler_view);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (manager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }

            // Needed because the no-argument constructor leaves maxFlingVelocity unset.
            initTouchConfig(parent.getContext());
            flingRunnable = new FlingRunnable(parent, header, Constants.touchType.TYPE_OTHER);
            // A negative velocity gives negative steps, which move content toward the top, since
            // positive dy scrolls the list up throughout this behavior.
            flingRunnable.fling(-maxFlingVelocity, 13);

        }

        /**
         * Starts a fling and returns true, or returns false for speeds below minFlingVelocity so
         * the caller can go idle. velocityY is positive when the finger moved up; the flags choose
         * which movements the fling may use, and the speed is clamped to plus or minus
         * maxFlingVelocity.
         */
        boolean tryFling(CoordinatorLayout parent, ListHeader header, int type, int velocityY) {
            if (flingRunnable != null) {
                header.removeCallbacks(flingRunnable);
                flingRunnable = null;
            }

            if (Math.abs(velocityY) < minFlingVelocity) {
                return false;
            }
            // 29 allows every movement and is kept unless a case below narrows it.
            int flingFlags = 29;

            // up ; down
            if (velocityY > 0) { // up
                // An upward fling that starts on a header with extra height only shrinks that
                // height (16).
                if (type == Constants.touchType.TYPE_HEADER && header.hasHeaderOffset()) {
                    flingFlags = 16;
                }
                // A negative topOffset overrides the case above: a header slid from its rest
                // position only slides (1), otherwise it only resizes (16).
                if (getTopOffset() < 0) {
                    if (getTopAndBottomOffset() != 0) {
                        flingFlags = 1;
                    } else {
                        flingFlags = 16;
                    }
                }
            } else { // down
                // A downward fling from outside the header with topOffset 0 uses 13 = 8|4|1 when
                // the header is slid, and keeps 29 otherwise. Any other downward fling slides the
                // header back (5 = 4|1) when it sits above rest, or only resizes (16).
                if (type == Constants.touchType.TYPE_OTHER && getTopOffset() == 0) {
                    if (getTopAndBottomOffset() != 0) {
                        flingFlags = 13;
                    }
                } else {
                    if (getTopAndBottomOffset() < 0) {
                        flingFlags = 5;
                    } else {
                        flingFlags = 16;
                    }
                }
            }

            flingRunnable = new FlingRunnable(parent, header, type);
            flingRunnable.fling(MathUtils.clampInt(velocityY, -maxFlingVelocity, maxFlingVelocity), flingFlags);
            return true;
        }

        /**
         * Derives a duration from the distance to targetOffset; 1000 * distance / velocity is
         * integer division. With velocity 1000 and distance 200 it is 3 * 200 = 600 ms; with
         * velocity 0, distance 100 and a 200px header it is (0.5 + 1) * 150 = 225 ms.
         * animateToOffset caps the result at 600 ms.
         */
        void animateToOffsetWithVelocity(final CoordinatorLayout parent, final ListHeader header, int targetOffset, int velocity) {

            final int distance = Math.abs(getTopOffset() - targetOffset);
            int duration;
            if (velocity > 0) {
                duration = 3 * Math.round(1000 * distance / velocity);
            } else {
                final float distanceRatio = (float) distance / header.getHeight();
                duration = (int) ((distanceRatio + 1) * 150);
            }

            animateToOffset(parent, header, targetOffset, duration);
        }

        /**
         * Animates from the current top/bottom offset to targetOffset by feeding per-frame deltas
         * into scrollHeaderAndContent with all flags, so the header may resize, slide and scroll
         * the list on the way. At the target already, it only cancels a running animation; one
         * ValueAnimator is reused, with old listeners removed before each start.
         */
        void animateToOffset(final CoordinatorLayout parent, final ListHeader header, int targetOffset, final int duration) {
            final int currentTop = getTopAndBottomOffset();
            if (currentTop == targetOffset) {
                if (offsetAnimator != null && offsetAnimator.isRunning()) {
                    offsetAnimator.cancel();
                }
                return;
            }

            if (offsetAnimator == null) {
                offsetAnimator = new ValueAnimator();
            } else {
                offsetAnimator.cancel();
            }

            offsetAnimator.removeAllUpdateListeners();
            offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int lastValue = currentTop;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final int newOffset = (int) animation.getAnimatedValue();
                    // Offsets fall as the header moves up, so lastValue minus newOffset is
                    // positive for upward movement, matching scrollHeaderAndContent's dy sign;
                    // going from 0 to -120 yields positive steps that add up to 120.
                    int dy = lastValue - newOffset;
                    lastValue = newOffset;

                    if (dy != 0) {
                        final int consumed = scrollHeaderAndContent(parent,
                                header, dy, Constants.touchType.TYPE_HEADER,
                                false, 29);
                        // Stops once a step can't be fully applied, since the content has reached
                        // a limit.
                        if (consumed != dy) {
                            animation.cancel();
                        }
                    }
                }
            });
            offsetAnimator.setDuration(Math.min(duration, 600));
            offsetAnimator.setIntValues(currentTop, targetOffset);
            offsetAnimator.start();
        }

        /**
         * A running fling outlives the touch; any other state returns to idle.
         */
        private void endTouch() {
            clearVelocityTracker();

            if (scrollState != Constants.scrollState.SCROLL_STATE_FLINGING) {
                setScrollState(Constants.scrollState.SCROLL_STATE_IDLE);
            }
        }

        void clearVelocityTracker() {
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }

        /**
         * Decides whether the behavior takes over the gesture: it intercepts a touch that lands
         * during a fling, which stops the fling, and any move past touchSlop. Once dragging it
         * returns true, so later events go to onTouchEvent.
         */
        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, ListHeader header, MotionEvent ev) {
            initTouchConfig(parent.getContext());
            ensureVelocityTracker();

            velocityTracker.addMovement(ev);

            final int action = MotionEventCompat.getActionMasked(ev);

            MotionEventCompat.getActionIndex(ev);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = ev.getPointerId(0);

                    // Adding 0.5 before the int cast rounds non-negative coordinates to the
                    // nearest pixel.
                    touchStartY = lastTouchY = (int)(ev.getY() + 0.5f);

                    // The hit type later tells scrollHeaderAndContent whether the gesture started
                    // on the header.
                    touchHitType = parent.isPointInChildBounds(header,
                            (int)(ev.getX() + 0.5f), (int)(ev.getY() + 0.5f))
                            ? Constants.touchType.TYPE_HEADER
                            : Constants.touchType.TYPE_OTHER;

                    // Touching during a fling switches to dragging, which stops the fling
                    // runnable, and starts a nested scroll.
                    if (scrollState == Constants.scrollState.SCROLL_STATE_FLINGING) {
                        parent.requestDisallowInterceptTouchEvent(true);

                        setScrollState(Constants.scrollState.SCROLL_STATE_DRAGGING);
                        startNestedScrollFor(header);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Without the active pointer the gesture can't be tracked, so it is not
                    // intercepted.
                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    if (pointerIndex < 0) {
                        AppLogger.verbose("Error processing scroll; pointer index for id "
                                + activePointerId + " not found. Did any MotionEvents get skipped?");
                        return false;
                    }

                    final int y = (int) (ev.getY(pointerIndex) + 0.5f);
                    if (scrollState != Constants.scrollState.SCROLL_STATE_DRAGGING) {
                        final int dy = y - touchStartY;
                        if (Math.abs(dy) > touchSlop) {
                            // lastTouchY is moved past the slop so the first dragged delta leaves
                            // it out: start 500, slop 8 and y 520 give lastTouchY 508.
                            lastTouchY = touchStartY + (touchSlop * (dy < 0 ? -1 : 1));
                            setScrollState(Constants.scrollState.SCROLL_STATE_DRAGGING);
                            startNestedScrollFor(header);
                        }
                    }
                    break;
                // Velocity data is dropped here, as flings are started only from onTouchEvent.
                case MotionEvent.ACTION_UP:
                    velocityTracker.clear();
                    stopNestedScrollFor(header);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    stopNestedScrollFor(header);
                    endTouch();
                    break;
            }

            return scrollState == Constants.scrollState.SCROLL_STATE_DRAGGING;
        }

        /**
         * Handles the gesture once intercepted or when the header receives it directly. Each move
         * is split in order: the nested parent takes its share, scrollHeaderAndContent the rest,
         * and any leftover goes back to the nested parent. Lifting the finger turns the measured
         * velocity into a fling.
         */
        @Override
        public boolean onTouchEvent(CoordinatorLayout parent, final ListHeader header, MotionEvent ev) {
            ensureVelocityTracker();
            initTouchConfig(parent.getContext());

            MotionEvent.obtain(ev);
            int action = MotionEventCompat.getActionMasked(ev);
            MotionEventCompat.getActionIndex(ev);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = ev.getPointerId(0);
                    lastTouchY = (int)(ev.getY() + 0.5f);

                    touchStartY = lastTouchY;

                    touchHitType = parent.isPointInChildBounds(header,
                            (int)(ev.getX() + 0.5f), (int)(ev.getY() + 0.5f))
                            ? Constants.touchType.TYPE_HEADER
                            : Constants.touchType.TYPE_OTHER;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    if (pointerIndex < 0) {
                        AppLogger.verbose("Error processing scroll; pointer index for id "
                                + activePointerId + " not found. Did any MotionEvents get skipped?");
                        return false;
                    }

                    final int y = (int) (ev.getY(pointerIndex) + 0.5f);
                    // Positive when the finger moves up, the dy sign used throughout this
                    // behavior.
                    int dy = lastTouchY - y;

                    if (scrollState != Constants.scrollState.SCROLL_STATE_DRAGGING) {
                        boolean startScroll = false;
                        // The slop is taken off the first delta so dragging starts where the
                        // threshold was crossed; dy 20 with slop 8 moves by 12.
                        if (Math.abs(dy) > touchSlop) {
                            if (dy > 0) {
                                dy -= touchSlop;
                            } else {
                                dy += touchSlop;
                            }
                            startScroll = true;
                        }
                        if (startScroll) {
                            setScrollState(Constants.scrollState.SCROLL_STATE_DRAGGING);

                            startNestedScrollFor(header);
                        }
                    }
                    if (scrollState == Constants.scrollState.SCROLL_STATE_DRAGGING) {
                        lastTouchY = y;

                        int consumed = dispatchNestedPreScroll(header, dy);

                        if (consumed != dy) {
                            // Uses the hit type from ACTION_DOWN together with all flags.
                            consumed += scrollHeaderAndContent(parent, header, dy, touchHitType, false, 29);

                            if (consumed != dy) {
                                dispatchNestedScroll(header, consumed, dy - consumed);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // computeCurrentVelocity(1000) gives pixels per second; the sign is flipped so
                    // upward finger movement is positive, like dy.
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    float yVelocity = -VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);
                    if (yVelocity == 0.f
                            || !tryFling(parent, header, touchHitType, (int)yVelocity)) {
                        setScrollState(Constants.scrollState.SCROLL_STATE_IDLE);
                    }

                    stopNestedScrollFor(header);

                    clearVelocityTracker();
                    // Returns before the trailing addMovement since the tracker was just cleared.
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    stopNestedScrollFor(header);

                    endTouch();

                    // 0 matches neither touch type.
                    touchHitType = 0;
                    activePointerId = -1;
                    break;
            }


            velocityTracker.addMovement(ev);
            return true;
        }

        /**
         * Runs the queued pendingAction after the normal layout, then clears it and notifies both
         * listener kinds with the current offsets. When several bits are set, collapse wins over
         * expand, and expand over the list fling.
         */
        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, final ListHeader header, int layoutDirection) {
            boolean handled = super.onLayoutChild(parent, header, layoutDirection);

            final int pendingAction = header.getPendingAction();

            if (pendingAction != 0) {
                final boolean animate = (pendingAction & 16) != 0;

                if ((pendingAction & 4) != 0) {
                    // collapse
                    if (animate) {
                        // From a top/bottom offset of 0, the target -headerOffset produces upward
                        // deltas that first shrink the extra height through flag 16.
                        animateToOffsetWithVelocity(parent, header, -header.headerOffset, 0);
                    } else {
                        // scrollHeaderBy with the whole headerOffset sets headerOffset to 0 at
                        // once.
                        scrollHeaderBy(parent, header, header.headerOffset);
                    }
                } else if ((pendingAction & 1) != 0) {
                    // expand
                    if (animate) {
                        // Animates the top/bottom offset back to 0.
                        animateToOffsetWithVelocity(parent, header, 0, 0);
                    }
                } else if ((pendingAction & 8) != 0) {
                    // fling the list back to the top
                    if (animate) {
                        scheduleFling(parent, header);
                    }
                }
            }
            header.clearPendingAction();
            header.notifyScrollListeners(getTopAndBottomOffset());
            header.notifyOffsetListeners(topOffset);

            return handled;
        }

        /**
         * A wrap_content header is measured with an UNSPECIFIED height so the parent's remaining
         * space doesn't limit it, leaving ListHeader.onMeasure's cap to decide; other heights use
         * the default measuring.
         */
        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, ListHeader child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            final int childLpHeight = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).height;
            if (childLpHeight == LayoutParams.WRAP_CONTENT) {
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightUsed);
                return true;
            }

            return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        }

        /**
         * Turns the behavior's dy (positive means up) into a headerOffset change, where positive
         * dy shrinks the offset, and returns the dy actually used; dy 30 with headerOffset 10 uses
         * 10.
         */
        final int scrollHeaderBy(CoordinatorLayout parent, ListHeader header, int dy) {
            int newOffset = header.setHeaderOffset(-dy);
            return -newOffset;
        }

        // flag bits: 1 = offset the header while keeping its pre-scroll part visible,
        // 4 = offset the whole header, 8 = scroll the list, 16 = resize the header via setHeaderOffset.
        int scrollHeaderAndContent(CoordinatorLayout parent, ListHeader header,
                                   int dy, int type, boolean fling, int flag) {
            // Splits dy among header resizing, header sliding and list scrolling as the flag bits
            // allow and returns how much was used; a result other than dy tells callers a limit
            // was hit. Upward dy shrinks the header, then slides it, then scrolls the list;
            // downward dy first brings back the pre-scroll part, then moves header or list first
            // depending on forceNestedScroll, touch type and topOffset.
            final int minOffset = -header.getHeight();
            int consumed = 0;
            // Upward: while topOffset is below 0 it moves toward 0 by the amount used, never past
            // 0.
            if (dy > 0) {
                if ((flag & 16) > 0) {
                    consumed = scrollHeaderBy(parent, header, dy);
                    if (getTopOffset() < 0) {
                        setTopOffsetValue(parent, header, Math.min(getTopOffset() + consumed,0));
                    }
                }

                if (consumed == dy) {
                    return consumed;
                }

                final RecyclerView recyclerView =  (RecyclerView) parent.findViewById(ResourceIds.recycler_view);
                // With an empty list, upward movement beyond the resize step is not applied.
                if (recyclerView.getChildCount() == 0) {
                    return consumed;
                }

                // Flag 1 slides only until the pre-scroll part is what remains visible, at -height
                // + downPreScrollRange; height 300 and pre-scroll 60 stop at -240.
                if ((flag & 1) > 0) {
                    int consume;
                    consume = scrollHeaderWithinBounds(parent, header,
                            getTopAndBottomOffset() - (dy - consumed),
                            -header.getHeight() + header.getDownPreScrollRange(), 0);
                    consumed += consume;

                    if (getTopOffset() < 0) {
                        setTopOffsetValue(parent, header, Math.min(getTopOffset() + consume, 0));
                    }
                }
                // Flag 4 allows sliding the header fully out, to -height.
                if ((flag & 4) > 0) {
                    int consume;
                    consume = scrollHeaderWithinBounds(parent, header,
                            getTopAndBottomOffset() - (dy - consumed), minOffset, 0);
                    consumed += consume;

                    if (getTopOffset() < 0) {
                        setTopOffsetValue(parent, header, Math.min(getTopOffset() + consume, 0));
                    }
                }

                // Whatever the header could not take scrolls the list.
                if (consumed != dy && (flag & 8) > 0) {
                    final int consume = scrollRecyclerView((RecyclerView) parent.findViewById(ResourceIds.recycler_view),
                            dy - consumed);
                    consumed += consume;
                }
            } else {
                // Downward with flag 1, the header only moves while it sits between fully hidden
                // and the pre-scroll band, for example between -300 and -240, so the pre-scroll
                // part returns first.
                if ((flag & 1) > 0) {
                    consumed = scrollHeaderWithinBounds(parent, header,
                            getTopAndBottomOffset() - dy, minOffset,
                            -header.getHeight() + header.getDownPreScrollRange());
                }

                if (consumed == dy) {
                    return consumed;
                }

                // The header slides back before the list when forceNestedScroll is on for a touch
                // not of type TYPE_OTHER, or when topOffset is not 0; topOffset follows only if
                // consumeRecyclerScroll finds the list could also move by the leftover.
                if ((header.forceNestedScroll && type != Constants.touchType.TYPE_OTHER || getTopOffset() != 0)
                        && (flag & 4) > 0) {
                    RecyclerView recyclerView = (RecyclerView) parent.findViewById(ResourceIds.recycler_view);
                    int offset = getTopAndBottomOffset();
                    int dy_con = dy - consumed;
                    int consume = scrollHeaderWithinBounds(parent, header, offset - dy_con, minOffset, 0);
                    if (consumeRecyclerScroll(recyclerView, dy_con)) {
                        setTopOffsetValue(parent,header, getTopOffset() + consume);
                    }

                    consumed += consume;
                }

                if (consumed != dy) {
                    // Reads as !forceNestedScroll || (TYPE_OTHER && topOffset == 0): then the list
                    // scrolls toward its top first, the header slides next, and the header regains
                    // extra height last.
                    if (!header.forceNestedScroll || type == Constants.touchType.TYPE_OTHER
                            && getTopOffset() == 0) {
                        if ((flag & 8) > 0) {
                            final RecyclerView recyclerView = (RecyclerView) parent.findViewById(ResourceIds.recycler_view);
                            consumed += scrollRecyclerView(recyclerView, dy - consumed);
                        }

                        if (consumed == dy) {
                            return consumed;
                        }

                        if ((flag & 4) > 0) {
                            int consume = scrollHeaderWithinBounds(parent, header,
                                    getTopAndBottomOffset() - (dy - consumed), minOffset, 0);
                            consumed += consume;
                        }

                        if (consumed != dy && (flag & 16) > 0) {
                            int consume = scrollHeaderBy(parent, header, (dy - consumed));
                            consumed += consume;
                        }
                        return consumed;
                    }

                    // Otherwise, with forceNestedScroll, leftover downward movement grows the
                    // header and moves a negative topOffset by the same amount.
                    if (header.forceNestedScroll && (flag & 16) > 0) {
                        int consume = scrollHeaderBy(parent, header, (dy - consumed));
                        consumed += consume;
                        if (getTopOffset() < 0) {
                            setTopOffsetValue(parent, header, getTopOffset() + consume);
                        }
                    }
                }
            }

            return consumed;
        }

        /**
         * Probe: scrolls the list by dy and straight back by the amount it moved, returning
         * whether it could move at all. Both moves dispatch onScrolled, so RecyclerView scroll
         * listeners see the probe.
         */
        boolean consumeRecyclerScroll(RecyclerView recyclerView, int dy) {
            final int consumed = scrollRecyclerView(recyclerView, dy);
            scrollRecyclerViewReflect(recyclerView, -consumed, false);

            return consumed != 0;
        }

        int scrollRecyclerView(RecyclerView recyclerView, int dy) {
            return scrollRecyclerViewReflect(recyclerView, dy, true);
        }

        /**
         * Scrolls the list through its LayoutManager directly, reading RecyclerView's private
         * mState and mRecycler fields, then invokes its private dispatchOnScrolled so scroll
         * listeners run. Any reflection failure is logged; the result is 0 unless the scroll
         * itself already happened, in which case that amount is returned.
         */
        int scrollRecyclerViewReflect(RecyclerView recyclerView, int dy, boolean check) {
            int consumed = 0;
            try {
                Field stateField = recyclerView.getClass().getDeclaredField("mState");
                stateField.setAccessible(true);
                Field recyclerField = recyclerView.getClass().getDeclaredField("mRecycler");
                recyclerField.setAccessible(true);

                consumed = recyclerView.getLayoutManager().scrollVerticallyBy(dy, (RecyclerView.Recycler) recyclerField.get(recyclerView),
                        (RecyclerView.State) stateField.get(recyclerView));

                Method method = recyclerView.getClass().getDeclaredMethod("dispatchOnScrolled",
                                new Class[]{int.class, int.class});
                method.setAccessible(true);
                method.invoke(recyclerView, 0, consumed);
            } catch (Exception e) {
                AppLogger.errorWithException("Could not scroll recycler view through reflection", e);
            }

            return consumed;
        }

        /**
         * Moves the top/bottom offset to newOffset clamped to [minOffset, maxOffset] and returns
         * current minus new, positive for upward movement; current -50, requested -130 and range
         * [-100, 0] move to -100 and return 50. Nothing moves and 0 is returned when the current
         * offset lies outside the range or minOffset is 0, as for a header of zero height.
         */
        int scrollHeaderWithinBounds(CoordinatorLayout parent, ListHeader header,
                                     int newOffset, int minOffset, int maxOffset) {
            final int curOffset = getTopAndBottomOffset();

            if (minOffset != 0 && curOffset >= minOffset && curOffset <= maxOffset) {
                newOffset = MathUtils.clampInt(newOffset, minOffset, maxOffset);
                if (curOffset != newOffset) {
                    setTopAndBottomOffset(newOffset);

                    header.notifyScrollListeners(getTopAndBottomOffset());

                    // Each actual move also refreshes the header's shadow, after the scroll
                    // listeners.
                    updateHeaderShadow(parent, header, newOffset);

                    return curOffset - newOffset;
                }
            }
            return 0;
        }

        /**
         * Listeners hear only real changes.
         */
        void setTopOffsetValue(CoordinatorLayout parent, ListHeader header, int value) {
            if (topOffset != value) {
                topOffset = value;
                header.notifyOffsetListeners(topOffset);
            }
        }

        /**
         * Shows the shadow when the list can scroll by -1, toward its top, so the header casts a
         * shadow while the list is away from its first row.
         */
        void updateHeaderShadow(CoordinatorLayout parent, ListHeader header, int tabOffset) {
            final RecyclerView recyclerView = (RecyclerView) parent.findViewById(ResourceIds.recycler_view);

            header.setHasShadow(consumeRecyclerScroll(recyclerView, -1));
        }

        /**
         * Touch hit types and scroll states used by the behavior.
         */
        final static class Constants {
            final static class touchType {
                final static int TYPE_HEADER = 1;
                final static int TYPE_OTHER = 2;
            }

            final static class scrollState {
                final static int SCROLL_STATE_IDLE = 0;
                final static int SCROLL_STATE_DRAGGING = 1;
                final static int SCROLL_STATE_FLINGING = 2;
            }
        }
    }

    /**
     * Places the view like ScrollingViewBehavior and, for match_parent or wrap_content heights,
     * measures it with the parent height minus the header's neutral height: parent 1000 and
     * neutral 120 give exactly 880 for match_parent, or at most 880 for wrap_content.
     */
    public static class UnderHeaderBehavior extends ScrollingViewBehavior {
        public UnderHeaderBehavior() {
            super();
        }


        public UnderHeaderBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            final int childLpHeight = child.getLayoutParams().height;
            if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT ||
                    childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // If the view's height is match_parent/wrap_content then measure it
                // with the height left below the collapsed header

                final ListHeader header = findHeader(parent.getDependencies(child));
                if (header != null) {
                    int availableHeight = MeasureSpec.getSize(parentHeightMeasureSpec);
                    // A zero size, which an unspecified spec can carry, falls back to the parent's
                    // current height.
                    if (availableHeight == 0) {
                        availableHeight = parent.getHeight();
                    }

                    int height = availableHeight - header.getNeutralHeight();

                    final int heightMeasureSpec;
                    if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                                height,
                                View.MeasureSpec.EXACTLY);
                    } else {
                        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                                height, View.MeasureSpec.AT_MOST);
                    }

                    parent.onMeasureChild(child, parentWidthMeasureSpec,
                            widthUsed, heightMeasureSpec, heightUsed);
                    return true;
                }
            }
            // Fixed heights, or no header among the dependencies, return false so
            // CoordinatorLayout measures the view itself.
            return false;
        }
    }

}
