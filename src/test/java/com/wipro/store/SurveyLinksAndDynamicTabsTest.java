/*
 * Checks two home-grid entries that open web content. Survey links stored with positions 2 and 1
 * are listed by position, and tapping one starts a view intent to its link with the user code
 * appended, in plain or encoded form depending on the link's encryption flag. A dynamic tab opens
 * a page whose web view loads a server address carrying the user code, the auth token and the tab
 * name as query parameters.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.jacksonEntities.DynamicTabs;
import com.wipro.store.jacksonEntities.SurveyLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SurveyLinksAndDynamicTabsTest {

    @Test
    public void aSurveyLinkOpensInTheBrowserWithTheEncodedUserCode() {
        SfaDatabaseHelper helper = ScreenTests.loggedIn();
        // Inserted with position 2 first, so finding Outlet audit on tile 0 shows the grid orders
        // by position rather than by insert order or by name.
        helper.getSurveyLinksDao().create(link(2, "Feedback", "https://forms.example/feedback", 0));
        helper.getSurveyLinksDao().create(link(1, "Outlet audit", "https://forms.example/audit", 1));

        // Tile 9 of the home grid must start SurveyHome; fromHome asserts that before the intent
        // is used.
        SurveyHome home = Robolectric.buildActivity(SurveyHome.class,
                ScreenTests.fromHome(9, SurveyHome.class)).setup().get();
        GridView grid = home.findViewById(R.id.homegrid);
        assertEquals("Outlet audit", ((TextView) grid.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The audit link has encryptionRequired 1, so its salesRepCode is an encoded form of U1,
        // while the feedback link, with 0, carries U1 as it is.
        assertEquals("https://forms.example/audit?salesRepCode=VTE%3D", browser.getData().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("https://forms.example/feedback?salesRepCode=U1",
                shadowOf(home).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aDynamicTabOpensItsPageForTheUser() {
        SfaDatabaseHelper helper = ScreenTests.loggedIn();
        // The token holds a slash, so the expected address also shows it URL-encoded as %2F, just
        // as the space in the tab name becomes a plus.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("authToken", "t0k/en").commit();
        DynamicTabs tab = new DynamicTabs();
        tab.setPosition(1);
        tab.setTabName("Scheme Board");
        helper.getDynamicTabsDao().create(tab);

        DynamicTabsHome home = Robolectric.buildActivity(DynamicTabsHome.class,
                ScreenTests.fromHome(10, DynamicTabsHome.class)).setup().get();
        GridView grid = home.findViewById(R.id.homegrid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        DynamicTabLayout page = Robolectric.buildActivity(DynamicTabLayout.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The tab row sets only position and name, so the base address and path come from the app
        // itself.
        assertEquals("http://app-server.example:4567/mviews/pulse/dynamicTabs?salesRepCode=U1"
                        + "&accessToken=t0k%2Fen&tabName=Scheme+Board",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private static SurveyLinks link(int position, String name, String url, int encrypted) {
        SurveyLinks link = new SurveyLinks();
        link.setPosition(position);
        link.setSurveyName(name);
        link.setSurveyLink(url);
        link.setEncryptionRequired(encrypted);
        return link;
    }
}
