/*
 * List fragment that loads outlet profiles for a market and reports the user's choice to its host
 * activity. loadOutlets restarts loader 9 with the market id, and onCreateLoader builds a
 * BeatDataStore for that id. onLoadFinished passes the list to showOutlets, which refills the
 * adapter, hides the host's progress bar and sends the host the new count. The host must implement
 * OutletSelectionListener, which onAttach enforces, and it receives the tapped Profile from
 * onListItemClick.
 */
package com.wipro.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.entity.Profile;
import com.support.util.json.JsonSupport;

import java.util.ArrayList;

public class OutletList
extends ListFragment implements LoaderManager.LoaderCallbacks<ArrayList<Profile>> {

    private OutletSelectionListener listener;

    /**
     * arg1 must be the bundle built by loadOutlets; a loader started without a bundle would throw
     * on the null here.
     */
    public Loader<ArrayList<Profile>> onCreateLoader(int arg0,
            Bundle arg1) {
        BeatDataStore mLoader = new BeatDataStore(getActivity());
        mLoader.setMarketId(arg1.getString("MARKET_ID"));
        return mLoader;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof OutletSelectionListener)) {
            throw new IllegalStateException("OutletList Fragment parent acticity must implement OutListFragmentCallback");
        }
        listener = (OutletSelectionListener)activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        getListView().setCacheColorHint(0);
                getListView().setDividerHeight(0);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Profile>> loader) {
    }

    public void onLoadFinished(Loader<ArrayList<Profile>> loader,
           ArrayList<Profile> data) {
        this.showOutlets(data);
    }



    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        getFragmentManager().beginTransaction();

        Profile mStoreInfo = (Profile) getListAdapter().getItem(position);
        listener.onOutletSelected(mStoreInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RetailerListAdapter mAdapter = new RetailerListAdapter(getActivity(), R.layout.retailerlistitem, new ArrayList());
            setListAdapter(mAdapter);
    }

    /**
     * restartLoader drops any earlier load for id 9 so a new market replaces the old list, and
     * forceLoad starts loading at once.
     */
    public void loadOutlets(String marketId) {
        Bundle b = new Bundle(1);
        b.putString("MARKET_ID", marketId);
        getLoaderManager().restartLoader(9, b, this).forceLoad();
    }

    /**
     * The adapter must be the RetailerListAdapter set in onCreate, and the host layout must
     * contain progressBarStoreList. The count is sent to the host as a string built from
     * data.size().
     */
    public void showOutlets(ArrayList<Profile> data) {
        ArrayAdapter mAdapter = (RetailerListAdapter)getListAdapter();
        mAdapter.clear();
        for (Profile mStoreInfo: data) {
            mAdapter.add(mStoreInfo);
        }
        mAdapter.notifyDataSetChanged();
        ProgressBar mProgressBar = (ProgressBar)getActivity().findViewById(R.id.progressBarStoreList);
        mProgressBar.setVisibility(View.GONE);
        listener.onOutletCountChanged(JsonSupport.newBuilder("").append(data.size()).toString());
    }

    /**
     * Callbacks the host implements: one receives the tapped profile, the other the outlet count
     * after each load.
     */
    public interface OutletSelectionListener {

        void onOutletSelected(Profile param1StoreInfo);

        void onOutletCountChanged(String param1String);

    }
}
