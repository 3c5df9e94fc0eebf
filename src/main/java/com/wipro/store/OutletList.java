package com.wipro.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.entity.Profile;

import java.util.ArrayList;

/**
 * List of outlets for one market, loaded in the background and reported to the hosting activity.
 */
public class OutletList
extends androidx.fragment.app.q0 implements a.m.a.a_2.a_3<ArrayList<Profile>> {

    private OutletSelectionListener listener;

    public a.m.b.c_2<ArrayList<Profile>> a(int arg0,
            Bundle arg1) {
        BeatDataStore mLoader = new BeatDataStore(f());
        // The caller must pass a bundle with MARKET_ID; a null bundle throws here.
        mLoader.setMarketId(arg1.getString("MARKET_ID"));
        return mLoader;
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);

        // The host must implement OutletSelectionListener; failing fast here avoids a null
        // listener later.
        if (!(activity instanceof OutletSelectionListener)) {
            throw new IllegalStateException("OutletList Fragment parent acticity must implement OutListFragmentCallback");
        }
        listener = (OutletSelectionListener)activity;
    }

    @Override
    public void a(Bundle savedInstanceState) {

        super.a(savedInstanceState);

        K0().setCacheColorHint(0);
                K0().setDividerHeight(0);
    }

    @Override
    public void a(a.m.b.c_2<ArrayList<Profile>> loader) {
    }

    public void a(a.m.b.c_2<ArrayList<Profile>> loader,
           ArrayList<Profile> data) {
        this.showOutlets(data);
    }



    @Override
    public void a(ListView l, View v, int position, long id) {

        u().b();

        Profile mStoreInfo = (Profile) J0().getItem(position);
        listener.onOutletSelected(mStoreInfo);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        RetailerListAdapter mAdapter = new RetailerListAdapter(f(), R.layout.retailerlistitem, new ArrayList());
            a(mAdapter);
    }

    public void loadOutlets(String marketId) {
        Bundle b = new Bundle(1);
        b.putString("MARKET_ID", marketId);
        // Loader id 9 is reused, so each call replaces the previous market's load.
        x().b(9, b, this).c();
    }

    public void showOutlets(ArrayList<Profile> data) {
        ArrayAdapter mAdapter = (RetailerListAdapter)J0();
        mAdapter.clear();
        for (Profile mStoreInfo: data) {
            mAdapter.add(mStoreInfo);
        }
        mAdapter.notifyDataSetChanged();
        ProgressBar mProgressBar = (ProgressBar)f().findViewById(R.id.progressBarStoreList);
        // 8 is View.GONE, hiding the progress bar once data arrives.
        mProgressBar.setVisibility(8);
        // Count is sent as text, e.g. 12 outlets gives "12".
        listener.onOutletCountChanged(JsonSupport.newBuilder("").append(data.size()).toString());
    }

    public interface OutletSelectionListener {

        void onOutletSelected(Profile param1StoreInfo);

        void onOutletCountChanged(String param1String);

    }
}
