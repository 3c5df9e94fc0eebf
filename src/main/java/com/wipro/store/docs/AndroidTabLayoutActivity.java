/*
 * Builds a two-tab host whose first tab embeds the document list activity and whose second embeds
 * the video list activity, each tab shown only as an icon. A database helper is constructed before
 * the tabs are set up and is not kept.
 */
package com.wipro.store.docs;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.wipro.store.R;
import com.wipro.store.database.SfaDatabaseHelper;

public class AndroidTabLayoutActivity extends TabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabactivity);
        new SfaDatabaseHelper(this);
        TabHost tabHost = getTabHost();

        // Tab for documents
        TabHost.TabSpec marketspec = tabHost.newTabSpec("Docs");
        // The empty label leaves the drawable as the tab's only indicator.
        marketspec.setIndicator("", getResources().getDrawable(R.drawable.icon_photos_tab));
        Intent intent = new Intent(AndroidTabLayoutActivity.this, DocsActivity.class );
        marketspec.setContent(intent);

        // Tab for videos
        TabHost.TabSpec videospec = tabHost.newTabSpec("Videos");
        videospec.setIndicator("", getResources().getDrawable(R.drawable.icon_videos_tab));
        intent = new Intent(AndroidTabLayoutActivity.this, VideosActivity.class);
        videospec.setContent(intent);

        tabHost.addTab(marketspec); // Adding documents tab
        tabHost.addTab(videospec); // Adding videos tab
    }

}
