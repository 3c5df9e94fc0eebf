/*
 * Fixes the order of the download handler classes and keeps two boolean arrays that run parallel
 * to that list, so index i in every array describes the same handler. Both flag arrays take their
 * length from handlerClasses and are static, so they live for the whole process and are shared by
 * every caller. SyncChoices clears handlerCompleted in full before it starts DAYCLOSE.
 * handlerPullPages is filled once by the static block when the class loads and is not written
 * anywhere else in this class. Adding, removing or moving a handler in the list therefore moves
 * its flags with it.
 */
package com.wipro.store.io.sync;

import com.wipro.store.io.sync.handler.ArtifactsWSHandler;
import com.wipro.store.io.sync.handler.AttendanceCriteriaWSHandler;
import com.wipro.store.io.sync.handler.AttendanceWSHandler;
import com.wipro.store.io.sync.handler.BankBranchWSHandler;
import com.wipro.store.io.sync.handler.BankWSHandler;
import com.wipro.store.io.sync.handler.BeatLevelTargetWSHandler;
import com.wipro.store.io.sync.handler.BrandTargetOutletWSHandler;
import com.wipro.store.io.sync.handler.BrandWiseConditionalOrderWSHandler;
import com.wipro.store.io.sync.handler.BrandWiseMustOrderWSHandler;
import com.wipro.store.io.sync.handler.BulletinBoardWSHandler;
import com.wipro.store.io.sync.handler.ConditionalOrderWSHandler;
import com.wipro.store.io.sync.handler.DefaultOrderToTakeWSHandler;
import com.wipro.store.io.sync.handler.DynamicTabWSHandler;
import com.wipro.store.io.sync.handler.FillRateReportWSHandler;
import com.wipro.store.io.sync.handler.FocusBrandWSHandler;
import com.wipro.store.io.sync.handler.FocusProductWSHandler;
import com.wipro.store.io.sync.handler.LastCapturedStockHandler;
import com.wipro.store.io.sync.handler.MarketIntelQnOptWSHandler;
import com.wipro.store.io.sync.handler.MarketIntelQnWSHandler;
import com.wipro.store.io.sync.handler.MarketWSHandler;
import com.wipro.store.io.sync.handler.MustOrderWSHandler;
import com.wipro.store.io.sync.handler.NewRetailerCatgBanWSHandler;
import com.wipro.store.io.sync.handler.OrderBookingDashBoardWSHandler;
import com.wipro.store.io.sync.handler.OrderProductDashBoardWSHandler;
import com.wipro.store.io.sync.handler.OrderToTakeMatSubGroupWSHandler;
import com.wipro.store.io.sync.handler.OrderToTakeWSHandler;
import com.wipro.store.io.sync.handler.OrderValidationWSHandler;
import com.wipro.store.io.sync.handler.OutletColorAndTextListWSHandler;
import com.wipro.store.io.sync.handler.PendingBillsWSHandler;
import com.wipro.store.io.sync.handler.ProductUOMWSHandler;
import com.wipro.store.io.sync.handler.ProductsWSHandler;
import com.wipro.store.io.sync.handler.ReasonCodeWSHandler;
import com.wipro.store.io.sync.handler.RetailerApprovalSetupWSHandler;
import com.wipro.store.io.sync.handler.RetailerCategoryLevelWSHandler;
import com.wipro.store.io.sync.handler.RetailerCategoryWSHandler;
import com.wipro.store.io.sync.handler.RetailerDashBoardWSHandler;
import com.wipro.store.io.sync.handler.RetailerProdCatQTDPerfromanceWSHandler;
import com.wipro.store.io.sync.handler.RetailerSchemesWSHandler;
import com.wipro.store.io.sync.handler.RetailerValueClassWSHandler;
import com.wipro.store.io.sync.handler.RetailerVillageWSHandler;
import com.wipro.store.io.sync.handler.RetailersWSHandler;
import com.wipro.store.io.sync.handler.SalesManMessageWSHandler;
import com.wipro.store.io.sync.handler.SalesRepBrandWiseWSHandler;
import com.wipro.store.io.sync.handler.SalesRepDashBoardWSHandler;
import com.wipro.store.io.sync.handler.SalesRepProdCatQtdPerformanceWSHandler;
import com.wipro.store.io.sync.handler.SchemeDetailsWSHandler;
import com.wipro.store.io.sync.handler.SchemeInfoMessageWSHandler;
import com.wipro.store.io.sync.handler.SchemeWSHandler;
import com.wipro.store.io.sync.handler.StockCaptureSetupWSHandler;
import com.wipro.store.io.sync.handler.StoreInTimeWSHandler;
import com.wipro.store.io.sync.handler.SurveyHeaderWSHandler;
import com.wipro.store.io.sync.handler.SurveyLinksWSHandler;
import com.wipro.store.io.sync.handler.SurveyTypeWSHandler;
import com.wipro.store.io.sync.handler.TargetAchievementWSHandler;
import com.wipro.store.io.sync.handler.UrlLinkingSetupWSHandler;
import com.wipro.store.io.sync.handler.UserWSHandler;
import com.wipro.store.survey.SurveyQuestionWSHandler;

/**
 * The download handlers that SyncService's DOWNLOAD runs, in order, and their state. User comes
 * before Beats and Retailers (SyncService skips those two after a User step of a sync done today),
 * handlers of one name stay together, Focus* follow Products (they update its rows) and
 * SurveyQuestion follows SurveyType (it reads the stored survey types).
 */
public class SyncFlags {

    /**
     * The 57 entries fix both the run order and each handler's index: UserWSHandler is at 0,
     * ProductsWSHandler at 7 and ArtifactsWSHandler last at 56. Inserting a class shifts every
     * later index in both flag arrays as well.
     */
    public static final Class[] handlerClasses = {
            UserWSHandler.class,
            MarketWSHandler.class,
            RetailersWSHandler.class,
            RetailerCategoryWSHandler.class,
            RetailerCategoryLevelWSHandler.class,
            RetailerValueClassWSHandler.class,
            RetailerSchemesWSHandler.class,
            ProductsWSHandler.class,
            ProductUOMWSHandler.class,
            FocusProductWSHandler.class,
            FocusBrandWSHandler.class,
            SchemeWSHandler.class,
            SchemeDetailsWSHandler.class,
            SchemeInfoMessageWSHandler.class,
            PendingBillsWSHandler.class,
            BankWSHandler.class,
            BankBranchWSHandler.class,
            ReasonCodeWSHandler.class,
            OrderBookingDashBoardWSHandler.class,
            OrderProductDashBoardWSHandler.class,
            RetailerDashBoardWSHandler.class,
            RetailerProdCatQTDPerfromanceWSHandler.class,
            SalesRepDashBoardWSHandler.class,
            SalesRepProdCatQtdPerformanceWSHandler.class,
            MarketIntelQnWSHandler.class,
            MarketIntelQnOptWSHandler.class,
            BulletinBoardWSHandler.class,
            SurveyTypeWSHandler.class,
            SurveyHeaderWSHandler.class,
            SurveyQuestionWSHandler.class,
            SalesRepBrandWiseWSHandler.class,
            TargetAchievementWSHandler.class,
            BeatLevelTargetWSHandler.class,
            BrandTargetOutletWSHandler.class,
            MustOrderWSHandler.class,
            BrandWiseMustOrderWSHandler.class,
            ConditionalOrderWSHandler.class,
            BrandWiseConditionalOrderWSHandler.class,
            OrderToTakeWSHandler.class,
            OrderToTakeMatSubGroupWSHandler.class,
            DefaultOrderToTakeWSHandler.class,
            OrderValidationWSHandler.class,
            RetailerApprovalSetupWSHandler.class,
            StockCaptureSetupWSHandler.class,
            UrlLinkingSetupWSHandler.class,
            OutletColorAndTextListWSHandler.class,
            StoreInTimeWSHandler.class,
            SurveyLinksWSHandler.class,
            NewRetailerCatgBanWSHandler.class,
            RetailerVillageWSHandler.class,
            LastCapturedStockHandler.class,
            FillRateReportWSHandler.class,
            DynamicTabWSHandler.class,
            AttendanceCriteriaWSHandler.class,
            AttendanceWSHandler.class,
            SalesManMessageWSHandler.class,
            ArtifactsWSHandler.class
    };

    /**
     * True once a handler has succeeded; SyncService skips it in later DOWNLOADs of this process.
     */
    public static final boolean[] handlerCompleted = new boolean[handlerClasses.length];

    /**
     * Passed to WebServiceClient.pullPages: true where an empty first page is a failure, that is for
     * the user, beats, retailers and products, which every later screen needs.
     */
    public static final boolean[] handlerPullPages = new boolean[handlerClasses.length];

    static {
        // Runs once when the class is loaded, after both flag arrays have been created with every
        // element false. Each pass sets handlerPullPages[i] from the class at the same index of
        // handlerClasses, which keeps the two arrays aligned.
        for (int i = 0; i < handlerClasses.length; i++) {
            // Reading the class by index, rather than looping over the values, is what ties each
            // flag to its position in the list.
            Class handler = handlerClasses[i];
            // Equality is checked with == on Class objects, so only these four exact classes
            // match, never a subclass. Traced over the list, index 0 User, 1 Market, 2 Retailers
            // and 7 Products come out true and the other 53 entries false; index 3,
            // RetailerCategoryWSHandler, for example, gives false.
            handlerPullPages[i] = handler == UserWSHandler.class || handler == MarketWSHandler.class
                    || handler == RetailersWSHandler.class || handler == ProductsWSHandler.class;
        }
    }
}
