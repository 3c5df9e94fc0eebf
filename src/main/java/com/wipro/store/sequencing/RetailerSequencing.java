/*
 * A screen where the user picks a route, reorders that route's retailers by dragging, and then
 * saves the order. onCreate starts RouteLoadTask, which fills the route spinner. Selecting a route
 * starts RetailerLoadTask, which replaces the list adapter with that route's retailers. Each drag
 * ends in itemMoveListener, which reorders the SequenceAdapter's list. The add button starts
 * SaveSequenceTask, which writes each retailer's 1-based position and then opens HomePage.
 * routeId, selectedRouteIndex and the progress bar are the state these steps share.
 */
package com.wipro.store.sequencing;

import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.wipro.store.HomePage;
import com.wipro.store.R;
import com.wipro.store.adapter.ContentValuesAdapter;
import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.dao.MarketLoader;
import com.wipro.store.entity.Slot;

import java.util.ArrayList;

public class RetailerSequencing extends ListActivity{

	private Spinner routeSpinner;
	private ProgressBar progressBar;

	Button addButton;

	/**
	 * Shows the progress bar for the duration of the save. The one-element array becomes the
	 * task's params.
	 */
	public View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
			progressBar.setVisibility(View.VISIBLE);
			new SaveSequenceTask().execute(new String[]{""});
			
        }          
    };
	
	/**
	 * After routes load, this holds the first route's ID.
	 */
	String routeId;

	int selectedRouteIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dragndroplistview);

        TextView tx = (TextView)(this.findViewById(R.id.pageTitle));

        tx.setText("Retailer Sequence");

        // load the route
        new RouteLoadTask().execute("");

        addButton = (Button) findViewById(R.id.add_btn);
        addButton.setOnClickListener(addClickListener);

        routeSpinner = (Spinner) findViewById(R.id.routeSelector);

        // A tag on the spinner names the route to select once routes arrive; RouteLoadTask
        // searches for it.
        if(routeId!=null && !routeId.isEmpty()) {
            routeSpinner.setTag(routeId);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBarStoreList);
		progressBar.setVisibility(View.VISIBLE);
        ArrayList<Slot> j = new ArrayList<>();
		// Starts with an empty adapter so the list exists before any retailers load.
		SequenceAdapter adapter=new SequenceAdapter(this, R.layout.dragitem,R.id.TextView01,j);

		setListAdapter(adapter);
		
		ListView lv = getListView();
	
		// The drag hooks are attached only when the layout's list really is a DragNDropListView.
		if (lv instanceof DragNDropListView) {
		
			((DragNDropListView) lv).setItemMoveListener(itemMoveListener);
			((DragNDropListView) lv).setDragCallbacks(dropCallbacks);
			((DragNDropListView) lv).setDragVisualListener(dragVisualListener);
		}

	}

	private ItemMoveListener itemMoveListener = new ItemMoveListener() {

		@Override
		public void onItemMoved(int from, int to) {
			
			// The adapter's backing list is changed directly, so invalidateViews redraws the
			// visible rows. Example: dropping row 0 on row 2 turns A,B,C into B,C,A.
			ListAdapter adapter = getListAdapter();
			
			if (adapter instanceof SequenceAdapter) {
				((SequenceAdapter) adapter).onItemMoved(from, to);
				getListView().invalidateViews();
			}
		}
	};
	
	private DragCallbacks dropCallbacks = new DragCallbacks() {
	};
	
	/**
	 * Hides the dragged row and its icon while the floating image stands in for them. On end it
	 * shows them again and paints back the colour read at start from
	 * getDrawingCacheBackgroundColor.
	 */
	private DragVisualListener dragVisualListener= new DragVisualListener() {
		
		int savedBackground;
		int highlightColor=0xe0103010;
		
		
		@Override
		public void onDragStarted(View view) {
			
			view.setVisibility(view.INVISIBLE);
			savedBackground = view.getDrawingCacheBackgroundColor();
			view.setBackgroundColor(highlightColor);
			ImageView iv = (ImageView)view.findViewById(R.id.ImageView01);
			if (iv!=null)
				iv.setVisibility(View.INVISIBLE);

		}

		@Override
		public void onDragMoved(int offsetX, int offsetY, ListView listView) {
		}

		@Override
		public void onDragEnded(View view) {
			view.setVisibility(view.VISIBLE);
			view.setBackgroundColor(savedBackground);
			ImageView iv = (ImageView)view.findViewById(R.id.ImageView01);
			if (iv!=null)
				iv.setVisibility(View.VISIBLE);
		}
	};


	/**
	 * Loads the routes with MarketLoader on a background thread. onPostExecute then fills the
	 * spinner on the UI thread.
	 */
	private class RouteLoadTask extends AsyncTask<String, Void, ContentValues[]> {
        protected ContentValues[] doInBackground(String... params) {
            MarketLoader marketLoader = new MarketLoader(RetailerSequencing.this,12);

            return marketLoader.loadMarkets();
        }

        protected void onPostExecute(ContentValues[] markets) {


            Log.e("", "loading route 3 ");
            if(markets.length>0) {
                // routeId is always the first route, whichever route ends up selected.
                routeId = markets[0].getAsString("ID");

                routeSpinner.setAdapter(new ContentValuesAdapter(getApplicationContext(), 0, markets));

                Log.e("", "loading route 1" + routeId);
                routeSpinner.setPrompt("Select Route");
                routeSpinner.setSelection(selectedRouteIndex);


                if(routeSpinner.getTag()!=null){
                    int loc=0;


                    // If no route matches the tag, the loop ends with loc equal to markets.length,
                    // and that value goes to setSelection.
                    for (loc=0;loc< markets.length;loc++){

                        if(markets[loc].getAsString("ID").equals(routeSpinner.getTag().toString())){

                            break;
                        }
                    }
                    routeSpinner.setSelection(loc);
                }

                // The listener is attached after the selection is set. Retailer loading starts
                // only from its onItemSelected.
                routeSpinner.setOnItemSelectedListener(new RouteSelectionListener());
            }else{
                // With no routes the progress bar is hidden and the list stays empty.
                progressBar.setVisibility(View.GONE);
            }

        }
    }


	/**
	 * params[0] is the route key. The result replaces the adapter with a new SequenceAdapter, so
	 * any unsaved reordering is discarded.
	 */
	private class RetailerLoadTask extends AsyncTask {
		protected Object doInBackground(Object[] params) {
			String[] fname = (String[]) params;
			BeatDataStore beatDataStore = new BeatDataStore(RetailerSequencing.this);
			return beatDataStore.getRetailers(fname[0]);
		}

		protected void onPostExecute(Object result) {
			ArrayList<Slot> stores = (ArrayList<Slot>) result;

            ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBarStoreList);
            progressBar.setVisibility(View.GONE);

			SequenceAdapter adapter = new SequenceAdapter(RetailerSequencing.this, R.layout.dragitem, R.id.TextView01, stores);

			setListAdapter(adapter);


            Log.e("","Number of retailers "+stores.size());


		}
	}

	/**
	 * Reads the list and the adapter from the background thread. Each Slot's count is set to its
	 * 1-based row, so the first row gets 1 and the third gets 3. The result of updateSequence is
	 * turned into a string, but onPostExecute moves to HomePage without looking at it.
	 */
	private class SaveSequenceTask extends AsyncTask {
		protected Object doInBackground(Object[] params) {
			String[] fname = (String[]) params;
			BeatDataStore beatDataStore = new BeatDataStore(RetailerSequencing.this);
			ListView listView = getListView();
			int count = listView.getCount();
			ArrayList<Slot> slots = new ArrayList<Slot>();
			ListAdapter adapter = getListAdapter();
			// store the 1-based position of every retailer as its sequence
			for(int i=0;i<count;i++) {
				Slot slot = (Slot) adapter.getItem(i);
				slot.setCount(i+1);
				slots.add(slot);
			}

			int result = beatDataStore.updateSequence(slots);


           return new StringBuilder("").append(result).toString();
		}

		protected void onPostExecute(Object result) {
			String response = (String) result;

            ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBarStoreList);
            progressBar.setVisibility(View.GONE);

			// go to home page
			Intent i = new Intent(RetailerSequencing.this, HomePage.class);
            startActivity(i);

		}



	}

	private final class RouteSelectionListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedRouteIndex = position;
            // The tag of the selected item view is used as the route key for getRetailers.
            new RetailerLoadTask().execute(new String[]{view.getTag().toString()});
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
