/*
 * Turns fling gestures into swipe callbacks through an inner GestureDetector listener. The
 * listener compares the horizontal and vertical distance and calls one of four onSwipe methods
 * when both the distance and the speed are above the thresholds. onTouch consumes nothing, so
 * callers feed events to the detector they get from getGestureDetector.
 */
package com.wipro.store.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * This class detects the swipe gesture in a particular direction.
 */
public class SwipeTouchListener implements View.OnTouchListener {
		
		private final GestureDetector gestureDetector;
		
		public SwipeTouchListener (Context context) {
			gestureDetector = new GestureDetector(context, new SwipeGestureListener());
		}		
		public GestureDetector getGestureDetector() {
			return gestureDetector;
		}			
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {			
			return false;
		}
		
		private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
			 
			/**
			 * Minimum travel in pixels along the main axis, compared with the absolute distance.
			 */
			private static final int SWIPE_THRESHOLD = 200;
		    private static final int SWIPE_VELOCITY_THRESHOLD = 140;

		    /**
		     * Returning true reports the gesture as handled from its first touch.
		     */
		    @Override
		    public boolean onDown(MotionEvent e) {
		        return true;
		    }

		    /**
		     * Example: a fling from (100,300) to (420,350) at velocityX 500 gives diffX 320 and
		     * diffY 50. X dominates, 320 > 200 and 500 > 140, so onSwipeRight runs. Flings below
		     * either threshold call nothing.
		     */
		    @Override
		    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		        try {
		            float diffY = e2.getY() - e1.getY();
		            float diffX = e2.getX() - e1.getX();
		            if (Math.abs(diffX) > Math.abs(diffY)) {
		                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
		                    if (diffX > 0) {
		                        onSwipeRight();
		                    } else {
		                        onSwipeLeft();
		                    }
		                }
		            } else {
		                if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
		                    if (diffY > 0) {
		                        onSwipeDown();
		                    } else {
		                        onSwipeUp();
		                    }
		                }
		            }
		        } catch (Exception exception) {
		        	// The base onSwipe methods throw a NullPointerException through throw null.
		        	// This catch prints it, and the fling still returns false.
		        	exception.printStackTrace();		        	
		        }
		        return false;
		    }
		}

		// The swipe callbacks are meant to be overridden by subclasses.
		public void onSwipeRight() {
			throw null;
		}

		public void onSwipeLeft() {
			throw null;
		}

		public void onSwipeUp() {
			throw null;
		}

		public void onSwipeDown() {
			throw null;
		}
		
}
