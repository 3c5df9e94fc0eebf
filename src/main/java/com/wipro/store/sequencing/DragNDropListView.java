/*
 * A ListView that lets the user drag a row to a new place, provided the touch starts in the left
 * quarter of the list. On the down event it snapshots the touched row into an ImageView placed in
 * its own window. It moves that window with each move event. On release it removes the window and
 * reports the source and drop positions to the ItemMoveListener, which does the reordering.
 * DragVisualListener is told when the drag starts, moves and ends. The dragging, srcPosition and
 * touchOffset fields carry state between the events of one gesture.
 */
package com.wipro.store.sequencing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

public class DragNDropListView extends ListView {

	/**
	 * Adapter position under the initial touch, or INVALID_POSITION when no row was hit.
	 */
	int  srcPosition;
	int  dstPosition;
	boolean dragging;
	/**
	 * Difference kept between the finger's list-relative y and the floating window's y, so the
	 * image stays at the same spot under the finger.
	 */
	int  touchOffset;
	ItemMoveListener itemMoveListener;
	DragVisualListener dragVisualListener;
	ImageView dragView;
	
	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
				
	}
    
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
				
		int action  = ev.getAction();
		int offsetX = (int)ev.getX();
		int offsetY = (int)ev.getY();

		// a drag only starts when the touch begins on the left quarter of the list
		if ((action == MotionEvent.ACTION_DOWN) && (offsetX < this.getWidth()/4)) {
			dragging = true;
		}

		// Touches outside a drag fall through to the normal ListView scrolling and clicking.
		if (!dragging)
			return super.onTouchEvent(ev);
		
		switch(action) {

			case MotionEvent.ACTION_DOWN:

				srcPosition = pointToPosition(offsetX, offsetY);
				if(srcPosition!=AdapterView.INVALID_POSITION){
					// srcPosition minus the first visible position turns the adapter position into
					// a child index. Example: row top 100, touch y 130 and raw y 330 give 30 - 200
					// = -170. The window y is then 130 + 170 = 300, which is the row's top on
					// screen.
					touchOffset = offsetY-getChildAt(srcPosition-getFirstVisiblePosition()).getTop();
					touchOffset-=(int)ev.getRawY()-offsetY;

					// Removes any floating image left from an earlier gesture before a new one is
					// created.
					removeDragView(srcPosition-getFirstVisiblePosition());
					
					View ll = getChildAt(srcPosition-getFirstVisiblePosition());
					
					if (ll != null) {
						// The drawing cache must be enabled for getDrawingCache to return the
						// row's image. onDragStarted runs before the snapshot is taken.
						ll.setDrawingCacheEnabled(true);
						if(dragVisualListener!=null){
							dragVisualListener.onDragStarted(ll);
						}
						Bitmap bm = Bitmap.createBitmap(ll.getDrawingCache());
						
						WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
				    	mWindowParams.gravity = Gravity.TOP;
						mWindowParams.x=0;
						mWindowParams.y=offsetY-touchOffset;
			            mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			            mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			            // The window takes no touches or focus, so events keep reaching this list.
			            // The layout flags let the y value be used in screen coordinates.
			            mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE 
			            		| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			            		| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN 
			            		| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			            mWindowParams.format = PixelFormat.TRANSLUCENT;
			            mWindowParams.windowAnimations = 0;

			         	Context dragContext = this.getContext();
					
			         	ImageView v = new ImageView(dragContext); 
						v.setImageBitmap(bm); 
					
						WindowManager mWindowManager = (WindowManager)dragContext.getSystemService("window");
					
			            mWindowManager.addView(v, mWindowParams);
			            dragView = v;
			            
					}
					// Places the image at x 0, using the same y as the window was created with.
					updateDragView(0, offsetY);
				}
				
				break;
			case MotionEvent.ACTION_MOVE:
				updateDragView(offsetX, offsetY);
				break;
			default:
				// up, cancel and any other action end the drag
				dragging = false;
				// A release over no row gives INVALID_POSITION, and no move is reported.
				dstPosition=pointToPosition(offsetX, offsetY);
				removeDragView(srcPosition-getFirstVisiblePosition());
				if(itemMoveListener!=null && srcPosition!=AdapterView.INVALID_POSITION && dstPosition!=AdapterView.INVALID_POSITION){
					itemMoveListener.onItemMoved(srcPosition, dstPosition);
				}
				break;
		}

		return true;
	}
	
	/**
	 * The listener receives whatever getChildAt returns for currentIndex, which is null when the
	 * index is outside the visible children.
	 */
	private void removeDragView(int currentIndex){
		if(dragView!=null){
			if(dragVisualListener!=null){
				View ll = getChildAt(currentIndex);
				dragVisualListener.onDragEnded(ll);
			}
			
			dragView.setVisibility(GONE);
			WindowManager mWindowManager=(WindowManager)getContext().getSystemService("window");
        	mWindowManager.removeView(dragView);
        	dragView.setImageDrawable(null);
        	dragView = null;
		}
	}
	
	/**
	 * Keeps the image at the finger's x and at the finger's y minus touchOffset. onDragMoved
	 * always gets null for its list.
	 */
	private void updateDragView(int offsetX, int offsetY){
		if (dragView != null) {
        	WindowManager.LayoutParams viewParams = (WindowManager.LayoutParams) dragView.getLayoutParams ();
			viewParams.x = offsetX;
            viewParams.y = offsetY - touchOffset;
            WindowManager mWindowManager=(WindowManager)getContext().getSystemService("window");
            mWindowManager.updateViewLayout(dragView, viewParams);
            
            if(dragVisualListener!=null){
				dragVisualListener.onDragMoved(offsetX, offsetY, null);
			}
        }
	}
	
	
	/**
	 * The callback passed in is not stored.
	 */
	public void setDragCallbacks(DragCallbacks callback){
	}

	public void setDragVisualListener(DragVisualListener dragVisualListener) {
		this.dragVisualListener = dragVisualListener;
	}
	
	public void setItemMoveListener(ItemMoveListener listener){
		this.itemMoveListener=listener;
	}
}
