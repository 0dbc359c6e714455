/*
 * A FrameLayout whose height the user changes by dragging vertically. The height is clamped
 * between the collapsed height and the expanded measured height of the StackLayout child found by
 * R.id.stackLayout, and on release a fling animates it. The same logic runs on two paths: the
 * view's own intercept and touch handlers, and a CoordinatorLayout Behavior that works through the
 * child's layout params. Each path follows the same steps: DOWN records lastY and the pointer id,
 * a MOVE past the touch slop sets isDragging and resizes by the delta, and UP measures velocity
 * and starts a fling that reposts a runnable every animation frame. As a nested scrolling child,
 * the view also offers each move delta to scrolling parents before resizing.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alviRel.haystack.R;

/**
 * Makes CoordinatorLayout attach Behavior automatically when an ExpandingView is its direct child,
 * so the drag can be handled from the parent side.
 */
@CoordinatorLayout.DefaultBehavior(ExpandingView.Behavior.class)
public class ExpandingView extends FrameLayout implements NestedScrollingChild {

	/**
	 * Repeats the view's drag-to-resize logic from the parent side, reading and writing the height
	 * through layout params instead of getHeight, with its own separate drag state.
	 */
	public static class Behavior extends CoordinatorLayout.Behavior {

		/**
		 * Runs once per animation frame. While scroller.c() is true it copies scroller.b() into
		 * the view's layout height and posts itself again; once it is false it calls
		 * onFlingFinished and stops reposting.
		 */
		private class FlingRunnable implements Runnable {

			private final CoordinatorLayout layout;
			private final ExpandingView view;

			FlingRunnable(final CoordinatorLayout layout,
						  final ExpandingView view) {
				this.layout = layout;
				this.view = view;
			}

			@Override
			public void run() {
				if (view != null && scroller != null) {
					if (scroller.c()) {
						Behavior.this.setViewHeight(view, scroller.b());

						ViewCompat.postOnAnimation(view, this);
					} else {
						onFlingFinished(layout, view);
					}
				}
			}
		}

		/**
		 * -1 means no pointer is tracked, so MOVE events are ignored until a DOWN inside the child
		 * sets it.
		 */
		private int activePointerId = -1;
		private boolean isDragging;
		private int lastY;
		ScrollerCompat scroller;
		/**
		 * -1 marks the slop as not yet read. It is filled lazily from ViewConfiguration on the
		 * first event, because that is when a context is first at hand through the parent.
		 */
		private int touchSlop = -1;
		private VelocityTracker velocityTracker;
		private Runnable flingRunnable;

		@Override
		public boolean onInterceptTouchEvent(final CoordinatorLayout parent,
											 final View child,
											 final MotionEvent ev) {
			return handleInterceptTouchEvent(parent, (ExpandingView) child, ev);
		}

		@Override
		public boolean onTouchEvent(final CoordinatorLayout parent,
									final View child,
									final MotionEvent ev) {
			return handleTouchEvent(parent, (ExpandingView) child, ev);
		}

		/**
		 * Returns true once a vertical move passes the slop, and from then on CoordinatorLayout
		 * routes the gesture to handleTouchEvent. A MOVE during a drag returns true at once,
		 * without the switch below.
		 */
		public boolean handleInterceptTouchEvent(final CoordinatorLayout parent,
												 final ExpandingView child,
												 final MotionEvent ev) {
			if (touchSlop < 0) {
				touchSlop = ViewConfiguration
					.get(parent.getContext())
					.getScaledTouchSlop();
			}

			final int action = ev.getAction();
			if (action == MotionEvent.ACTION_MOVE && isDragging) {
				return true;
			}

			switch (MotionEventCompat.a(ev)) {
				case MotionEvent.ACTION_MOVE: {
					final int activePointerId = this.activePointerId;
					if (activePointerId == -1) {
						break;
					}

					final int pointerIndex = ev.findPointerIndex(activePointerId);
					if (pointerIndex == -1) {
						break;
					}

					final int y = (int) ev.getY(pointerIndex);

					/*
					 * Start dragging once the finger has moved past the touch slop
					 */
					final int yDiff = Math.abs(y - lastY);
					// Example: with slop 8, lastY 100 and y 109, yDiff is 9, so the drag starts
					// and lastY moves to 109, and later deltas are measured from there.
					if (yDiff > touchSlop) {
						isDragging = true;
						lastY = y;
					}

					break;
				}
				case MotionEvent.ACTION_DOWN: {
					// A new gesture clears any drag left over from the previous one.
					isDragging = false;

					final int x = (int) ev.getX();
					final int y = (int) ev.getY();
					/*
					 * Only track touches that start inside the view.
					 */
					if (parent.isPointInChildBounds(child, x, y)) {
						lastY = y;
						// Only the first pointer is tracked; its id lets MOVE find the pointer's
						// index even when other fingers come down.
						activePointerId = ev.getPointerId(0);
						ensureVelocityTracker();
					}

					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					isDragging = false;
					activePointerId = -1;

					// UP or CANCEL returns the tracker to its pool. Nulling it makes the
					// addMovement call below skip the event.
					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
					break;
				}
			}

			// Feeding every event, DOWN included, lets the velocity on UP reflect the whole
			// gesture.
			if (velocityTracker != null) {
				velocityTracker.addMovement(ev);
			}

			return isDragging;
		}

		/**
		 * Always returns true so the parent keeps sending this gesture here. The one exception is
		 * a MOVE whose tracked pointer is missing.
		 */
		public boolean handleTouchEvent(final CoordinatorLayout parent,
										final ExpandingView child,
										final MotionEvent ev) {
			if (touchSlop < 0) {
				touchSlop = ViewConfiguration
					.get(parent.getContext())
					.getScaledTouchSlop();
			}

			switch (MotionEventCompat.a(ev)) {
				case MotionEvent.ACTION_DOWN: {
					final int x = (int) ev.getX();
					final int y = (int) ev.getY();

					if (parent.isPointInChildBounds(child, x, y)) {
						lastY = y;
						activePointerId = ev.getPointerId(0);
						ensureVelocityTracker();
					}
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					final int pointerId = ev.findPointerIndex(activePointerId);
					if (pointerId == -1) {
						return false;
					}

					final int y = (int) ev.getY(pointerId);
					// A positive deltaY means the finger moved up, and resizeBy subtracts it, so
					// dragging up shrinks the view. Example: lastY 200, y 180 gives deltaY 20, and
					// a height of 500 becomes 480.
					int deltaY = lastY - y;

					if (!isDragging && Math.abs(deltaY) > touchSlop) {
						isDragging = true;
						if (deltaY > 0) {
							// Removing the slop starts the first resize from the slop boundary
							// rather than jumping. Example: slop 8 and deltaY 20 give 12.
							deltaY -= touchSlop;
						} else {
							deltaY += touchSlop;
						}
					}

					if (isDragging) {
						lastY = y;
						resizeBy(parent, child, deltaY);
					}

					break;
				}
				case MotionEvent.ACTION_UP: {
					if (velocityTracker != null) {
						velocityTracker.addMovement(ev);
						// Units of 1000 give pixels per second, the scale that fling expects for
						// velocity.
						velocityTracker.computeCurrentVelocity(1000);
						final float yvel = VelocityTrackerCompat.a(velocityTracker, activePointerId);

						final StackLayout layout = ButterKnife.findById(child, R.id.stackLayout);
						// A positive velocity (finger moving down) raises the animated height,
						// which matches the drag direction, and the collapsed and expanded heights
						// bound the animation.
						startFling(parent, child, layout.getCollapsedHeight(), layout.getExpandedMeasuredHeight(), yvel);
					}
				}
				// fall through
				case MotionEvent.ACTION_CANCEL: {
					// UP falls through to here, so the reset and the tracker recycling also run
					// after the fling has started.
					isDragging = false;
					activePointerId = -1;
					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
					break;
				}
			}

			if (velocityTracker != null) {
				velocityTracker.addMovement(ev);
			}

			return true;
		}

		/**
		 * Clamps the new height. Example: with collapsed 120, expanded 600, height 130 and delta
		 * 30, the result 100 becomes 120. The maximum is applied last, so if collapsed exceeded
		 * expanded, the expanded value would win.
		 */
		void resizeBy(final CoordinatorLayout parent,
					  final ExpandingView view,
					  final int delta) {
			final StackLayout layout = ButterKnife.findById(view, R.id.stackLayout);
			int height = getViewHeight(view);
			int newHeight = height - delta;

			int collapsedHeight = layout.getCollapsedHeight();
			if (newHeight < collapsedHeight) {
				newHeight = collapsedHeight;
			}

			int maxHeight = layout.getExpandedMeasuredHeight();
			if (newHeight > maxHeight) {
				newHeight = maxHeight;
			}

			setViewHeight(view, newHeight);
		}

		private int getViewHeight(final ExpandingView view) {
			return view.getLayoutParams().height;
		}

		private void setViewHeight(final ExpandingView view, final int height) {
			// The cast needs the child to sit directly in a CoordinatorLayout. setLayoutParams
			// requests a layout pass with the new height.
			CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
			params.height = height;
			view.setLayoutParams(params);
		}

		/**
		 * Cancels any pending frame callback first, so two runnables never drive the height at
		 * once. The scroller is created lazily and reused. Returns true when an animation was
		 * posted; otherwise it calls onFlingFinished right away and returns false. The x range is
		 * fixed at 0.
		 */
		boolean startFling(final CoordinatorLayout parent,
						   final ExpandingView view,
						   final int minY,
						   final int maxY,
						   final float velocityY) {
			if (flingRunnable != null) {
				view.removeCallbacks(flingRunnable);
				flingRunnable = null;
			}
			if (scroller == null) {
				scroller = ScrollerCompat.create(view.getContext());
			}

			final int currentY = getViewHeight(view);
			scroller.fling(
				0, currentY, // start
				0, Math.round(velocityY), // velocities
				0, 0, // x
				minY, maxY); // y

			if (scroller.c()) {
				flingRunnable = new FlingRunnable(parent, view);
				ViewCompat.postOnAnimation(view, flingRunnable);
				return true;
			} else {
				onFlingFinished(parent, view);
			}

			return false;
		}

		private void ensureVelocityTracker() {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
		}

		/**
		 * Called when a fling ends or never starts; it has an empty body here.
		 */
		private void onFlingFinished(final CoordinatorLayout parent,
									 final ExpandingView view) {
		}
	}

	/**
	 * Same frame loop as the Behavior's runnable, but it writes through the outer view's setHeight
	 * and reads the outer view's scroller.
	 */
	private class FlingRunnable implements Runnable {

		private final ExpandingView view;

		FlingRunnable(final ExpandingView view) {
			this.view = view;
		}

		@Override
		public void run() {
			if (view != null && scroller != null) {
				if (scroller.c()) {
					ExpandingView.this.setHeight(scroller.b());

					ViewCompat.postOnAnimation(view, this);
				} else {
					onFlingFinished();
				}
			}
		}
	}

	private boolean isDragging;
	private int lastY;
	ScrollerCompat scroller;
	private int touchSlop = -1;
	private VelocityTracker velocityTracker;
	private int activePointerId;

	/**
	 * Holds the nested-scroll state; the NestedScrollingChild methods below delegate to it.
	 */
	private NestedScrollingChildHelper nestedScrollingHelper = new NestedScrollingChildHelper(this);

	/**
	 * Both arrays are reused on every MOVE, and index 1 holds the vertical component.
	 */
	private int[] scrollConsumed = new int[2];
	private int[] scrollOffset = new int[2];
	/**
	 * Running sum of the vertical window shifts reported by nested pre-scrolls in the current
	 * gesture. It is reset on DOWN, and by intercept when a drag starts.
	 */
	private int totalScrollOffset;
	private Runnable flingRunnable;

	@Override
	public void setNestedScrollingEnabled(final boolean enabled) {
		nestedScrollingHelper.setNestedScrollingEnabled(enabled);
	}

	@Override
	public boolean isNestedScrollingEnabled() {
		return nestedScrollingHelper.a();
	}

	@Override
	public boolean startNestedScroll(final int axes) {
		return nestedScrollingHelper.startNestedScroll(axes);
	}

	@Override
	public void stopNestedScroll() {
		nestedScrollingHelper.c();
	}

	@Override
	public boolean hasNestedScrollingParent() {
		return nestedScrollingHelper.b();
	}

	@Override
	public boolean dispatchNestedScroll(final int dxConsumed,
										final int dyConsumed,
										final int dxUnconsumed,
										final int dyUnconsumed,
										final int[] offsetInWindow) {
		return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedPreScroll(final int dx,
										   final int dy,
										   final int[] consumed,
										   final int[] offsetInWindow) {
		return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedFling(final float velocityX,
									   final float velocityY,
									   final boolean consumed) {
		return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	@Override
	public boolean dispatchNestedPreFling(final float velocityX,
										  final float velocityY) {
		return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// Starts a vertical nested scroll on DOWN and stops it on UP or CANCEL. Once the slop is
		// passed, it asks ancestors to stop intercepting and claims the rest of the gesture.
		if (touchSlop < 0) {
			touchSlop = ViewConfiguration
				.get(getContext())
				.getScaledTouchSlop();
		}

		final int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE && isDragging) {
			return true;
		}

		switch (MotionEventCompat.a(ev)) {
			case MotionEvent.ACTION_MOVE: {
				final int activePointerId = this.activePointerId;
				if (activePointerId == -1) {
					break;
				}

				final int pointerIndex = ev.findPointerIndex(activePointerId);
				if (pointerIndex == -1) {
					break;
				}

				final int y = (int) ev.getY(pointerIndex);
				/*
				 * Start dragging once the finger has moved past the touch slop
				 */
				final int yDiff = Math.abs(y - lastY);
				if (yDiff > touchSlop) {
					isDragging = true;
					lastY = y;
					ensureVelocityTracker();
					velocityTracker.addMovement(ev);
					totalScrollOffset = 0;

					/*
					 * Tell parent not to intercept touch events
					 */
					final ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
				}

				break;
			}
			case MotionEvent.ACTION_DOWN: {
				lastY = (int) ev.getY();
				activePointerId = ev.getPointerId(0);
				ensureVelocityTracker();
				velocityTracker.addMovement(ev);

				// Starting the nested scroll at DOWN lets cooperating parents consume deltas
				// before this view resizes.
				startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				isDragging = false;
				activePointerId = -1;

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}

				stopNestedScroll();

				break;
			}
		}

		return isDragging;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		if (touchSlop < 0) {
			touchSlop = ViewConfiguration
				.get(getContext())
				.getScaledTouchSlop();
		}

		final MotionEvent vtev = MotionEvent.obtain(ev);

		final int action = MotionEventCompat.a(ev);
		if (action == MotionEvent.ACTION_DOWN) {
			// Each gesture starts with no accumulated window offset.
			totalScrollOffset = 0;
		}

		vtev.offsetLocation(0, totalScrollOffset);

		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				ev.getX();
				final int y = (int) ev.getY();
				lastY = y;
				activePointerId = ev.getPointerId(0);
				ensureVelocityTracker();
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
					velocityTracker.computeCurrentVelocity(1000);
					final float yvel = VelocityTrackerCompat.a(velocityTracker, activePointerId);

					final StackLayout layout = ButterKnife.findById(this, R.id.stackLayout);
					// Same fling bounds as the Behavior: from the current on-screen height to the
					// collapsed or expanded height.
					startFling(layout.getCollapsedHeight(), layout.getExpandedMeasuredHeight(), yvel);
				}
			}
			// fall through
			case MotionEvent.ACTION_CANCEL: {
				isDragging = false;
				activePointerId = -1;

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}

				stopNestedScroll();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				final int pointerId = ev.findPointerIndex(activePointerId);
				// If the tracked pointer is not in this event, the move is rejected and the height
				// is left unchanged.
				if (pointerId == -1) {
					return false;
				}

				final int y = (int) ev.getY(pointerId);
				int deltaY = lastY - y;

				/**
				 * dispatchNestedPreScroll checks to see if we are currently in a nested
				 * scroll interaction, and if not it returns false. If there are no
				 * scrolling parents, the method immediately returns false.
				 *
				 * We place this before detection of drag. This allows scrolling to
				 * contend over resizing.
				 */
				if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
					/**
					 * scrollOffset now holds the distance consumed by the parent and
					 * scrollConsumed the offset of the view in the window.
					 * The consumed distance is subtracted from deltaY and the offset
					 * is added to totalScrollOffset to keep track of it.
					 */
					deltaY -= scrollOffset[1];
					vtev.offsetLocation(0, scrollConsumed[1]);
					totalScrollOffset += scrollConsumed[1];
				}

				/**
				 * Note that dispatchNestedPreScroll can take Delta Y consumed,
				 * so if we scrolled the list with 10px, deltaY should be reduced by that
				 * amount because then the list view has scrolled already.
				 */

				/*
				 * Detect if we are actually dragging
				 */
				if (!isDragging && Math.abs(deltaY) > touchSlop) {
					/*
					 * Tell parent not to intercept touch events
					 */
					final ViewParent parent = getParent();
					// Once dragging begins, ancestors are told not to intercept for the rest of
					// the gesture, so a scrolling parent cannot take it over.
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}

					isDragging = true;

					if (deltaY > 0) {
						deltaY -= touchSlop;
					} else {
						deltaY += touchSlop;
					}
				}

				if (isDragging) {
					lastY = y;
					// lastY moves only while dragging, so before the slop is passed deltaY keeps
					// growing from the DOWN position.
					resizeBy(deltaY);
				}

				break;
			}
		}

		if (velocityTracker != null) {
			velocityTracker.addMovement(ev);
		}

		return true;
	}

	/**
	 * Same clamping as the Behavior's resizeBy, but the starting height comes from getHeight, the
	 * laid-out size, rather than from layout params.
	 */
	void resizeBy(final int delta) {
		final StackLayout layout = ButterKnife.findById(this, R.id.stackLayout);
		int height = getHeight();
		int newHeight = height - delta;

		int collapsedHeight = layout.getCollapsedHeight();
		if (newHeight < collapsedHeight) {
			newHeight = collapsedHeight;
		}

		int maxHeight = layout.getExpandedMeasuredHeight();
		if (newHeight > maxHeight) {
			newHeight = maxHeight;
		}

		setHeight(newHeight);
	}

	/**
	 * Flings from getHeight toward the minY..maxY range. Any earlier runnable is removed first, so
	 * a new release replaces an ongoing animation.
	 */
	boolean startFling(final int minY,
					   final int maxY,
					   final float velocityY) {
		if (flingRunnable != null) {
			removeCallbacks(flingRunnable);
			flingRunnable = null;
		}
		if (scroller == null) {
			scroller = ScrollerCompat.create(getContext());
		}

		final int currentY = getHeight();
		scroller.fling(
			0, currentY, // start
			0, Math.round(velocityY), // velocities
			0, 0, // x
			minY, maxY); // y

		if (scroller.c()) {
			flingRunnable = new FlingRunnable(this);
			ViewCompat.postOnAnimation(this, flingRunnable);
			return true;
		} else {
			onFlingFinished();
		}

		return false;
	}

	/**
	 * Hook for the end of a fling. It is package-private and empty, so nothing happens unless a
	 * subclass overrides it.
	 */
	void onFlingFinished() {
	}

	/**
	 * Obtains a tracker from the pool only when none is held, so repeated calls within one gesture
	 * reuse it.
	 */
	private void ensureVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
	}

	/**
	 * Needs layout params to be present, which holds once the view has been added to a parent.
	 * Writing the height and resetting the params requests a new layout.
	 */
	private void setHeight(final int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = height;
		setLayoutParams(params);
	}

	protected ExpandingView() {
		super(null);
	}

	public ExpandingView(final Context context) {
		super(context);
		// Nested scrolling is enabled so that startNestedScroll and dispatchNestedPreScroll reach
		// scrolling parents; while it is disabled the helper returns false for them.
		setNestedScrollingEnabled(true);
	}

	public ExpandingView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// Same as the single-argument constructor, for inflation from XML attributes.
		setNestedScrollingEnabled(true);
	}
}
