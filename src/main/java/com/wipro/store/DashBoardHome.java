/*
 * Shows the metrics home screen as a grid of tiles and opens a report or dashboard activity for
 * the tapped tile. onCreate measures the display to pick large or small tiles in HomeGridAdapter,
 * and the grid click listener maps each tile position to one of the open methods, each starting
 * its activity with an explicit intent.
 */
package com.wipro.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.wipro.store.adapter.HomeGridAdapter;
import com.wipro.store.reports.BalanceByWeek;
import com.wipro.store.reports.BestPerformingRetailers;
import com.wipro.store.reports.CategoryLevelReportChart;
import com.wipro.store.reports.SalesLossReport;
import com.wipro.store.reports.SalesRepBrandWisePerformanceReport;
import com.wipro.store.reports.TargetReport;

public class DashBoardHome extends Activity {
    TextView titleView;


    /**
     * Stays false unless onCreate finds a display at least 400 wide and 600 tall.
     */
    private boolean isLargeScreen=false;
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_home);

        Display display = getWindowManager().getDefaultDisplay();
        new Point();
        // These deprecated Display calls report pixels, hence the suppression; 480 by 800 counts
        // as large, while 320 by 480 and a landscape 800 by 480 do not.
        int width = display.getWidth();
        int height = display.getHeight();

        if(width>=400 && height>=600) isLargeScreen=true;

        GridView gridview = (GridView) findViewById(R.id.homegrid);
        gridview.setAdapter(new HomeGridAdapter(this,isLargeScreen));
        gridview.setOnItemClickListener(gridItemClickListener);
        titleView = (TextView) findViewById(R.id.pageTitle);
        titleView.setText("Metrics");
    }

    private AdapterView.OnItemClickListener gridItemClickListener  = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1,
                                int arg2, long arg3) {

            // arg2 is the tile position in HomeGridAdapter, so the tile order there decides what
            // each case opens; positions above 9 do nothing.
            switch(arg2) {
                case 0 :
                    openSalesmanDashBoard();
                    break;
                case 1 :
                    openBriefDaySummary();
                    break;
                case 2 : openCategoryLevelReport();
                    break;
                case 3 : openBestPerformingL3M();
                    break;
                case 4 : openBestPerformingMTD();
                    break;
                case 5 : openBalanceByWeek();
                    break;
                case 6 : openSalesRepBrandWiseReport();
                    break;
                case 7 : openTargetReport();
                    break;
                case 8 : openSalesLossReport();
                    break;
                case 9 : openSalesRepIncentive();
                    break;

            }


        }

    };


    /**
     * The open methods start their screens with no extras, except the two best-performing variants
     * and the category report.
     */
    private void openSalesLossReport() {

        Intent intent = new Intent();
        intent.setClass(this,SalesLossReport.class);
        startActivity(intent);

    }

    private void openTargetReport() {

        Intent intent = new Intent();
        intent.setClass(this,TargetReport.class);
        startActivity(intent);

    }

    private void openSalesRepIncentive() {

        Intent intent = new Intent();
        intent.setClass(this,SalesRepIncentive.class);
        startActivity(intent);

    }

    public void openBriefDaySummary() {
        Intent marketVisit = new Intent(this,BriefDaySummary.class);
        startActivity(marketVisit);
    }

    public void openSalesmanDashBoard() {
        Intent marketVisit = new Intent(this,SalesmanDashBoard.class);
        startActivity(marketVisit);
    }

    public void openSalesRepBrandWiseReport() {
        Intent intent = new Intent();
        intent.setClass(this,SalesRepBrandWisePerformanceReport.class);
        startActivity(intent);
    }

    public void openBalanceByWeek() {
        Intent intent = new Intent();
        intent.setClass(this,BalanceByWeek.class);
        startActivity(intent);
    }

    /**
     * BestPerformingRetailers serves two tiles, told apart by the type extra: L3M here and MTD in
     * the next method.
     */
    public void openBestPerformingL3M() {

        Intent intent = new Intent();
        intent.setClass(this,BestPerformingRetailers.class);
        intent.putExtra("type", "L3M");
        startActivity(intent);
    }

    public void openBestPerformingMTD() {

        Intent intent = new Intent();
        intent.setClass(this,BestPerformingRetailers.class);
        intent.putExtra("type", "MTD");
        startActivity(intent);

    }

    public void openCategoryLevelReport() {
        Intent intent = new Intent();
        intent.setClass(this,CategoryLevelReportChart.class);
        // storeLevel is a String extra holding "false", so a getBooleanExtra lookup would not find
        // it.
        intent.putExtra("storeLevel", "false");
        startActivity(intent);

    }


}
