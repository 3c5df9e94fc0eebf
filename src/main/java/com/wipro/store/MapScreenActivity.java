/*
 * Lists the retailers of one beat, each with its position text or "No location", loaded in the
 * background by BeatDataStore under loader id 10. When the load finishes, retailers and the list
 * rows are filled in the same order, so a tapped row's position indexes the matching Profile. A
 * tap on a retailer with a usable position starts a view intent for a maps URL; any other tap
 * shows a short toast instead.
 */
package com.wipro.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.entity.Profile;

import java.util.ArrayList;

/**
 * The retailers of the beat in BEAT_ID with their positions; a retailer opens the maps directions
 * to it, as the retailer home's navigation does.
 */
public class MapScreenActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<ArrayList<Profile>> {

    private ListView retailerList;
    /**
     * Replaced by the loader's list in onLoadFinished; the click handler indexes it by row
     * position.
     */
    private ArrayList<Profile> retailers = new ArrayList<Profile>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_screen);
        ((TextView) findViewById(R.id.pageTitle)).setText("Beat Map");
        retailerList = (ListView) findViewById(R.id.retailerMapList);
        retailerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Profile retailer = retailers.get(position);
                if (hasPosition(retailer)) {
                    // The destination is the channel and theme texts joined by a comma, the same
                    // pair the list row shows.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + retailer.getChannel() + "," + retailer.getTheme())));
                } else {
                    Toast.makeText(MapScreenActivity.this, "Retailer location is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // forceLoad starts the load at once; the result comes back through onLoadFinished.
        getSupportLoaderManager().initLoader(10, null, this).forceLoad();
    }

    /** Positions are text; a retailer without one holds null or the text "null". */
    private static boolean hasPosition(Profile retailer) {
        return retailer.getChannel() != null && !retailer.getChannel().equalsIgnoreCase("null")
                && retailer.getTheme() != null && !retailer.getTheme().equalsIgnoreCase("null");
    }

    @Override
    public Loader<ArrayList<Profile>> onCreateLoader(int id, Bundle args) {
        BeatDataStore loader = new BeatDataStore(this);
        loader.setMarketId(getIntent().getStringExtra("BEAT_ID"));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<Profile>> loader, ArrayList<Profile> data) {
        // Kept for the click handler, so a tap at position n finds the Profile that row n was
        // built from.
        retailers = data;
        ArrayList<String> rows = new ArrayList<String>();
        for (Profile retailer : data) {
            // Each row is the label, a line break, then "channel, theme" when hasPosition holds,
            // otherwise "No location".
            rows.add(retailer.label + "\n" + (hasPosition(retailer) ? retailer.getChannel() + ", " + retailer.getTheme() : "No location"));
        }
        retailerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Profile>> loader) {
    }
}
