/*
 * Opens a per-user SQLite database through ORMLite, keeps one shared helper per process, and hands
 * out lazily cached RuntimeExceptionDao objects for the sales entities. The file name comes from
 * the distributor and user codes in AppPreferences, so each pair of codes gets its own database at
 * schema version 81. On first open, onCreate builds every entity table. On a version change,
 * onUpgrade drops and rebuilds the whole schema: orders whose uploadFlag is not 'Y' are first
 * moved into two staging tables, copied back afterwards, and the user is warned with a dialog.
 * onCreate and onUpgrade record the database they are given, so the getReadableDatabase and
 * getWritableDatabase overrides return it instead of opening the file again.
 */
package com.wipro.store.database;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.wipro.store.R;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.jacksonEntities.ActivityLog;
import com.wipro.store.jacksonEntities.ArtifactsUrl;
import com.wipro.store.jacksonEntities.Attendance;
import com.wipro.store.jacksonEntities.AttendanceCriteria;
import com.wipro.store.jacksonEntities.Bank;
import com.wipro.store.jacksonEntities.BankBranch;
import com.wipro.store.jacksonEntities.BeatCompliance;
import com.wipro.store.jacksonEntities.BeatLevelTarget;
import com.wipro.store.jacksonEntities.BrandConditionalOrder;
import com.wipro.store.jacksonEntities.BrandMustOrder;
import com.wipro.store.jacksonEntities.BrandTargetOutlet;
import com.wipro.store.jacksonEntities.BulletinBoard;
import com.wipro.store.jacksonEntities.ConditionalOrder;
import com.wipro.store.jacksonEntities.CreditDebitNote;
import com.wipro.store.jacksonEntities.DayStartInfo;
import com.wipro.store.jacksonEntities.DefaultOrderToTake;
import com.wipro.store.jacksonEntities.DynamicTabs;
import com.wipro.store.jacksonEntities.FillRateReport;
import com.wipro.store.jacksonEntities.Focus;
import com.wipro.store.jacksonEntities.FocusBrand;
import com.wipro.store.jacksonEntities.InvoiceHeader;
import com.wipro.store.jacksonEntities.LastCapturedStock;
import com.wipro.store.jacksonEntities.Market;
import com.wipro.store.jacksonEntities.MarketIntelAnswers;
import com.wipro.store.jacksonEntities.MarketIntelQuestion;
import com.wipro.store.jacksonEntities.MarketIntelQuestionOption;
import com.wipro.store.jacksonEntities.MustOrder;
import com.wipro.store.jacksonEntities.NewRetailer;
import com.wipro.store.jacksonEntities.NewRetailerCategory;
import com.wipro.store.jacksonEntities.OrderBookingDashboard;
import com.wipro.store.jacksonEntities.OrderDetail;
import com.wipro.store.jacksonEntities.OrderDetailTemp;
import com.wipro.store.jacksonEntities.OrderHeader;
import com.wipro.store.jacksonEntities.OrderHeaderTemp;
import com.wipro.store.jacksonEntities.OrderProductDashboard;
import com.wipro.store.jacksonEntities.OrderToTake;
import com.wipro.store.jacksonEntities.OrderToTakeByMatSubgroup;
import com.wipro.store.jacksonEntities.OrderToTakeMatSubGroupStatus;
import com.wipro.store.jacksonEntities.OrderToTakeStatus;
import com.wipro.store.jacksonEntities.OrderValidation;
import com.wipro.store.jacksonEntities.OutletColorAndTextList;
import com.wipro.store.jacksonEntities.OutletStatus;
import com.wipro.store.jacksonEntities.Product;
import com.wipro.store.jacksonEntities.ProductUOM;
import com.wipro.store.jacksonEntities.RTLCTG;
import com.wipro.store.jacksonEntities.RTLCTGLEVEL;
import com.wipro.store.jacksonEntities.RTLLVLCLS;
import com.wipro.store.jacksonEntities.ReasonCodes;
import com.wipro.store.jacksonEntities.Receiptinvoice;
import com.wipro.store.jacksonEntities.Retailer;
import com.wipro.store.jacksonEntities.RetailerApprovalSetup;
import com.wipro.store.jacksonEntities.RetailerDashboard;
import com.wipro.store.jacksonEntities.RetailerFeedback;
import com.wipro.store.jacksonEntities.RetailerLocation;
import com.wipro.store.jacksonEntities.RetailerProdCatQTDPerformance;
import com.wipro.store.jacksonEntities.RetailerSchemes;
import com.wipro.store.jacksonEntities.RetailerSequenceGenerator;
import com.wipro.store.jacksonEntities.RetailerVillage;
import com.wipro.store.jacksonEntities.ReturnOrderDetail;
import com.wipro.store.jacksonEntities.ReturnOrderHeader;
import com.wipro.store.jacksonEntities.SalesManMessage;
import com.wipro.store.jacksonEntities.SalesRepBrandWisePerformance;
import com.wipro.store.jacksonEntities.SalesRepProductCatgQtdPerformance;
import com.wipro.store.jacksonEntities.SalesmanDashboard;
import com.wipro.store.jacksonEntities.Scheme;
import com.wipro.store.jacksonEntities.SchemeDetails;
import com.wipro.store.jacksonEntities.SchemeInfoMessages;
import com.wipro.store.jacksonEntities.StockCaptureDetail;
import com.wipro.store.jacksonEntities.StockCaptureHeader;
import com.wipro.store.jacksonEntities.StockCaptureSetup;
import com.wipro.store.jacksonEntities.StockDetail;
import com.wipro.store.jacksonEntities.StockHeader;
import com.wipro.store.jacksonEntities.StoreInTime;
import com.wipro.store.jacksonEntities.Survey;
import com.wipro.store.jacksonEntities.SurveyAnswers;
import com.wipro.store.jacksonEntities.SurveyHeader;
import com.wipro.store.jacksonEntities.SurveyLinks;
import com.wipro.store.jacksonEntities.SurveyQuestionOption;
import com.wipro.store.jacksonEntities.SurveyQuestions;
import com.wipro.store.jacksonEntities.SurveyResponse;
import com.wipro.store.jacksonEntities.SurveyResponseDetails;
import com.wipro.store.jacksonEntities.SurveyResponseOptions;
import com.wipro.store.jacksonEntities.SurveyTypeDetails;
import com.wipro.store.jacksonEntities.TargetAchievement;
import com.wipro.store.jacksonEntities.UrlLinkingSetup;
import com.wipro.store.jacksonEntities.User;
import com.wipro.store.jacksonEntities.ValidateRetailer;
import com.wipro.store.jacksonEntities.VerifiedRetailerCodeAndNumber;

import java.sql.SQLException;

/**
 * Subclass of ORMLite's OrmLiteSqliteOpenHelper. The base class supplies getRuntimeExceptionDao,
 * the ConnectionSource that onCreate and onUpgrade receive, and the table configuration read from
 * the raw resource passed to its constructor.
 */
public class SfaDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Shared helper. getInstance or getSharedInstance fill it on their first call, and only
     * clearInstance empties it. onUpgrade reads the pending-order count through it.
     */
    private static SfaDatabaseHelper sInstance = null;

    /**
     * Context given at construction and kept for the helper's whole life. showPendingOrdersDialog
     * builds its AlertDialog from it when an upgrade finds pending orders.
     */
    private Context context;

    /**
     * Each DAO field below starts null and is filled by its getter on first use. The second type
     * argument is the id type that the DAO's key lookups, such as queryForId, accept.
     */
    private RuntimeExceptionDao<ActivityLog, String> activityLogDao = null;

    private RuntimeExceptionDao<ArtifactsUrl, String> artifactsUrlDao = null;

    private RuntimeExceptionDao<Attendance, Long> attendanceDao = null;

    private RuntimeExceptionDao<AttendanceCriteria, Long> attendanceCriteriaDao = null;

    private RuntimeExceptionDao<Bank, Integer> bankDao = null;

    private RuntimeExceptionDao<BankBranch, Integer> bankBranchDao = null;

    private RuntimeExceptionDao<BeatCompliance, Integer> beatComplianceDao = null;

    private RuntimeExceptionDao<BeatLevelTarget, Long> beatLevelTargetDao = null;

    private RuntimeExceptionDao<BrandConditionalOrder, Long> brandConditionalOrderDao = null;

    private RuntimeExceptionDao<BrandMustOrder, Long> brandMustOrderDao = null;

    private RuntimeExceptionDao<BrandTargetOutlet, Long> brandTargetOutletDao = null;

    private RuntimeExceptionDao<BulletinBoard, Integer> bulletinBoardDao = null;

    private RuntimeExceptionDao<ConditionalOrder, Long> conditionalOrderDao = null;

    private RuntimeExceptionDao<DayStartInfo, Long> dayStartInfoDao = null;

    private RuntimeExceptionDao<DefaultOrderToTake, Long> defaultOrderToTakeDao = null;

    private RuntimeExceptionDao<DynamicTabs, Long> dynamicTabsDao = null;

    private RuntimeExceptionDao<FillRateReport, String> fillRateReportDao = null;

    private RuntimeExceptionDao<Focus, Integer> focusDao = null;

    private RuntimeExceptionDao<FocusBrand, String> focusBrandDao = null;

    private RuntimeExceptionDao<InvoiceHeader, Integer> invoiceHeaderDao = null;

    private RuntimeExceptionDao<LastCapturedStock, String> lastCapturedStockDao = null;

    private RuntimeExceptionDao<Market, Integer> marketDao = null;

    private RuntimeExceptionDao<MarketIntelAnswers, Integer> marketIntelAnswersDao = null;

    private RuntimeExceptionDao<MarketIntelQuestion, Integer> marketIntelQuestionDao = null;

    private RuntimeExceptionDao<MarketIntelQuestionOption, Integer> marketIntelQuestionOptionDao = null;

    private RuntimeExceptionDao<MustOrder, Long> mustOrderDao = null;

    private RuntimeExceptionDao<NewRetailer, Integer> newRetailerDao = null;

    private RuntimeExceptionDao<NewRetailerCategory, Long> newRetailerCategoryDao = null;

    private RuntimeExceptionDao<OrderBookingDashboard, Integer> orderBookingDashboardDao = null;

    private RuntimeExceptionDao<OrderHeader, Integer> orderHeaderDao = null;

    private RuntimeExceptionDao<OrderProductDashboard, Integer> orderProductDashboardDao = null;

    private RuntimeExceptionDao<OrderToTake, Long> orderToTakeDao = null;

    private RuntimeExceptionDao<OrderToTakeByMatSubgroup, Long> orderToTakeByMatSubgroupDao = null;

    private RuntimeExceptionDao<OrderValidation, Long> orderValidationDao = null;

    private RuntimeExceptionDao<OutletColorAndTextList, Long> outletColorAndTextListDao = null;

    private RuntimeExceptionDao<Product, Integer> productDao = null;

    private RuntimeExceptionDao<ProductUOM, String> productUomDao = null;

    private RuntimeExceptionDao<ReasonCodes, Integer> reasonCodesDao = null;

    private RuntimeExceptionDao<Receiptinvoice, Integer> receiptinvoiceDao = null;

    private RuntimeExceptionDao<RetailerApprovalSetup, Long> retailerApprovalSetupDao = null;

    private RuntimeExceptionDao<RetailerDashboard, Integer> retailerDashboardDao = null;

    private RuntimeExceptionDao<Retailer, Integer> retailerDao = null;

    private RuntimeExceptionDao<RetailerLocation, String> retailerLocationDao = null;

    private RuntimeExceptionDao<RetailerProdCatQTDPerformance, Long> retailerProdCatQtdPerformanceDao = null;

    private RuntimeExceptionDao<RetailerSchemes, Integer> retailerSchemesDao = null;

    private RuntimeExceptionDao<RetailerVillage, Long> retailerVillageDao = null;

    private RuntimeExceptionDao<ReturnOrderDetail, Integer> returnOrderDetailDao = null;

    private RuntimeExceptionDao<RTLCTG, Integer> rtlctgDao = null;

    private RuntimeExceptionDao<RTLCTGLEVEL, Integer> rtlctgLevelDao = null;

    private RuntimeExceptionDao<RTLLVLCLS, Integer> rtllvlclsDao = null;

    private RuntimeExceptionDao<SalesManMessage, Integer> salesManMessageDao = null;

    private RuntimeExceptionDao<SalesmanDashboard, Integer> salesmanDashboardDao = null;

    private RuntimeExceptionDao<SalesRepBrandWisePerformance, Long> salesRepBrandWisePerformanceDao = null;

    private RuntimeExceptionDao<SalesRepProductCatgQtdPerformance, Long> salesRepProductCatgQtdPerformanceDao = null;

    private RuntimeExceptionDao<Scheme, String> schemeDao = null;

    private RuntimeExceptionDao<SchemeDetails, String> schemeDetailsDao = null;

    private RuntimeExceptionDao<SchemeInfoMessages, Long> schemeInfoMessagesDao = null;

    private RuntimeExceptionDao<StockCaptureDetail, String> stockCaptureDetailDao = null;

    private RuntimeExceptionDao<StockCaptureSetup, Long> stockCaptureSetupDao = null;

    private RuntimeExceptionDao<StockDetail, Integer> stockDetailDao = null;

    private RuntimeExceptionDao<StoreInTime, Long> storeInTimeDao = null;

    private RuntimeExceptionDao<Survey, Long> surveyDao = null;

    private RuntimeExceptionDao<SurveyAnswers, Long> surveyAnswersDao = null;

    private RuntimeExceptionDao<SurveyLinks, Long> surveyLinksDao = null;

    private RuntimeExceptionDao<SurveyQuestionOption, String> surveyQuestionOptionDao = null;

    private RuntimeExceptionDao<SurveyQuestions, String> surveyQuestionsDao = null;

    private RuntimeExceptionDao<SurveyResponseDetails, String> surveyResponseDetailsDao = null;

    private RuntimeExceptionDao<SurveyResponse, String> surveyResponseDao = null;

    private RuntimeExceptionDao<SurveyTypeDetails, Long> surveyTypeDetailsDao = null;

    private RuntimeExceptionDao<TargetAchievement, Long> targetAchievementDao = null;

    private RuntimeExceptionDao<UrlLinkingSetup, Long> urlLinkingSetupDao = null;

    private RuntimeExceptionDao<User, String> userDao = null;

    private RuntimeExceptionDao<ValidateRetailer, String> validateRetailerDao = null;

    /**
     * Set by onCreate and onUpgrade to the database they receive. While it is null, the
     * getWritableDatabase override falls back to the base helper.
     */
    private SQLiteDatabase writableDatabase = null;

    /**
     * Once set, it holds the same database object as writableDatabase. onUpgrade's pending-order
     * count reads through it by way of getReadableDatabase.
     */
    private SQLiteDatabase readableDatabase = null;

    /**
     * Becomes true when the main migration path in onUpgrade throws java.sql.SQLException, which
     * makes its finally block run the fallback copy. Nothing in this class sets it back to false,
     * so it stays true for the rest of this helper's life.
     */
    private boolean uploadFailed = false;

    public SfaDatabaseHelper(Context context) {
         // Builds the file name as distributor code, underscore, user code, then _sfa.db, replaces
         // each slash with an underscore and lower-cases the result. For example, codes D01 and
         // AB/7 give d01_ab_7_sfa.db, so changing either code points a newly built helper at a
         // different file. The version 81 is compared with the stored version to choose between
         // onCreate and onUpgrade. The null is the cursor factory, and R.raw.ormlite_config
         // supplies ORMLite's table configuration.
         super(context, (AppPreferences.getDistCode(context) + "_" +
                AppPreferences.getUserCode(context) + "_sfa.db").replaceAll("/",
                 "_").toLowerCase(), null, 81, R.raw.ormlite_config);

        // Stored so that showPendingOrdersDialog can build a dialog when onUpgrade finds
        // unuploaded orders.
        this.context = context;
    }


    public static void clearInstance() {
        // Drops only the shared reference and does not close the old helper here. The next
        // getInstance or getSharedInstance call constructs a fresh helper, which reads the
        // distributor and user codes again and so may open a different file.
        sInstance = null;
    }


    public static SfaDatabaseHelper getInstance(Context context) {
        // Creates the shared helper on the first call and returns that same object on every later
        // call. Contexts passed on later calls are ignored, so the helper keeps the first caller's
        // context.
        if (sInstance == null) {
            sInstance = new SfaDatabaseHelper(context);
        }
        return sInstance;
    }


    /**
     * Every entity class here is passed with the true flag. The list mirrors the one in the
     * two-argument onCreate and must be kept in step with it.
     */
    private void createTables(ConnectionSource connectionSource) throws SQLException {
        // Drops each entity table and creates nothing. The true flag makes ORMLite ignore drop
        // errors, so a table that does not exist yet causes no failure. onUpgrade always calls
        // onCreate right after this, because ORMLite's createTable fails on a table that already
        // exists. OrderHeaderTemp and OrderDetailTemp are not in this list; onUpgrade drops them
        // itself.
        TableUtils.dropTable(connectionSource, SurveyHeader.class, true);
        TableUtils.dropTable(connectionSource, SurveyResponse.class, true);
        TableUtils.dropTable(connectionSource, SurveyQuestions.class, true);
        TableUtils.dropTable(connectionSource, SurveyResponseOptions.class, true);
        TableUtils.dropTable(connectionSource, SurveyQuestionOption.class, true);
        TableUtils.dropTable(connectionSource, ActivityLog.class, true);
        TableUtils.dropTable(connectionSource, RetailerLocation.class, true);
        // Retailers, and market further down, are dropped along with everything else. By then the
        // staging copy in onUpgrade has already joined against them to fill the header rows.
        TableUtils.dropTable(connectionSource, Retailer.class, true);
        TableUtils.dropTable(connectionSource, Product.class, true);
        TableUtils.dropTable(connectionSource, SchemeDetails.class, true);
        TableUtils.dropTable(connectionSource, Scheme.class, true);
        TableUtils.dropTable(connectionSource, RTLCTG.class, true);
        TableUtils.dropTable(connectionSource, RTLCTGLEVEL.class, true);
        TableUtils.dropTable(connectionSource, Receiptinvoice.class, true);
        TableUtils.dropTable(connectionSource, BulletinBoard.class, true);
        TableUtils.dropTable(connectionSource, Bank.class, true);
        TableUtils.dropTable(connectionSource, BankBranch.class, true);
        TableUtils.dropTable(connectionSource, SalesmanDashboard.class, true);
        TableUtils.dropTable(connectionSource, ReturnOrderDetail.class, true);
        TableUtils.dropTable(connectionSource, RTLLVLCLS.class, true);
        TableUtils.dropTable(connectionSource, MarketIntelQuestionOption.class, true);
        TableUtils.dropTable(connectionSource, MarketIntelQuestion.class, true);
        TableUtils.dropTable(connectionSource, Market.class, true);
        TableUtils.dropTable(connectionSource, MarketIntelAnswers.class, true);
        TableUtils.dropTable(connectionSource, NewRetailer.class, true);
        TableUtils.dropTable(connectionSource, BeatCompliance.class, true);
        TableUtils.dropTable(connectionSource, OrderBookingDashboard.class, true);
        TableUtils.dropTable(connectionSource, OrderProductDashboard.class, true);
        // Dropping OrderHeader discards every order. On the pending path in onUpgrade, orders
        // survive only because they were copied into OrderHeaderTemp before this method was
        // called.
        TableUtils.dropTable(connectionSource, OrderHeader.class, true);
        TableUtils.dropTable(connectionSource, InvoiceHeader.class, true);
        TableUtils.dropTable(connectionSource, ReasonCodes.class, true);
        TableUtils.dropTable(connectionSource, RetailerDashboard.class, true);
        TableUtils.dropTable(connectionSource, RetailerSchemes.class, true);
        TableUtils.dropTable(connectionSource, StockDetail.class, true);
        TableUtils.dropTable(connectionSource, User.class, true);
        TableUtils.dropTable(connectionSource, CreditDebitNote.class, true);
        // OrderDetail lines likewise survive an upgrade only through the OrderDetailTemp copy that
        // onUpgrade makes before calling this method.
        TableUtils.dropTable(connectionSource, OrderDetail.class, true);
        TableUtils.dropTable(connectionSource, ReturnOrderHeader.class, true);
        TableUtils.dropTable(connectionSource, StockHeader.class, true);
        TableUtils.dropTable(connectionSource, RetailerFeedback.class, true);
        TableUtils.dropTable(connectionSource, ProductUOM.class, true);
        TableUtils.dropTable(connectionSource, SalesRepBrandWisePerformance.class, true);
        TableUtils.dropTable(connectionSource, Focus.class, true);
        TableUtils.dropTable(connectionSource, RetailerProdCatQTDPerformance.class, true);
        TableUtils.dropTable(connectionSource, SalesRepProductCatgQtdPerformance.class, true);
        TableUtils.dropTable(connectionSource, FocusBrand.class, true);
        TableUtils.dropTable(connectionSource, ConditionalOrder.class, true);
        TableUtils.dropTable(connectionSource, MustOrder.class, true);
        TableUtils.dropTable(connectionSource, SchemeInfoMessages.class, true);
        TableUtils.dropTable(connectionSource, AttendanceCriteria.class, true);
        TableUtils.dropTable(connectionSource, BrandConditionalOrder.class, true);
        TableUtils.dropTable(connectionSource, BrandMustOrder.class, true);
        TableUtils.dropTable(connectionSource, RetailerSequenceGenerator.class, true);
        TableUtils.dropTable(connectionSource, Attendance.class, true);
        TableUtils.dropTable(connectionSource, TargetAchievement.class, true);
        TableUtils.dropTable(connectionSource, SurveyTypeDetails.class, true);
        TableUtils.dropTable(connectionSource, SurveyResponseDetails.class, true);
        TableUtils.dropTable(connectionSource, SalesManMessage.class, true);
        TableUtils.dropTable(connectionSource, VerifiedRetailerCodeAndNumber.class, true);
        TableUtils.dropTable(connectionSource, OrderValidation.class, true);
        TableUtils.dropTable(connectionSource, ArtifactsUrl.class, true);
        TableUtils.dropTable(connectionSource, ValidateRetailer.class, true);
        TableUtils.dropTable(connectionSource, RetailerApprovalSetup.class, true);
        TableUtils.dropTable(connectionSource, BeatLevelTarget.class, true);
        TableUtils.dropTable(connectionSource, StockCaptureHeader.class, true);
        TableUtils.dropTable(connectionSource, StockCaptureDetail.class, true);
        TableUtils.dropTable(connectionSource, StockCaptureSetup.class, true);
        TableUtils.dropTable(connectionSource, FillRateReport.class, true);
        TableUtils.dropTable(connectionSource, LastCapturedStock.class, true);
        TableUtils.dropTable(connectionSource, UrlLinkingSetup.class, true);
        TableUtils.dropTable(connectionSource, DayStartInfo.class, true);
        TableUtils.dropTable(connectionSource, OrderToTake.class, true);
        TableUtils.dropTable(connectionSource, OrderToTakeByMatSubgroup.class, true);
        TableUtils.dropTable(connectionSource, OutletStatus.class, true);
        TableUtils.dropTable(connectionSource, OrderToTakeStatus.class, true);
        TableUtils.dropTable(connectionSource, OrderToTakeMatSubGroupStatus.class, true);
        TableUtils.dropTable(connectionSource, OutletColorAndTextList.class, true);
        TableUtils.dropTable(connectionSource, SurveyLinks.class, true);
        TableUtils.dropTable(connectionSource, DefaultOrderToTake.class, true);
        TableUtils.dropTable(connectionSource, BrandTargetOutlet.class, true);
        TableUtils.dropTable(connectionSource, StoreInTime.class, true);
        TableUtils.dropTable(connectionSource, Survey.class, true);
        TableUtils.dropTable(connectionSource, DynamicTabs.class, true);
        TableUtils.dropTable(connectionSource, SurveyAnswers.class, true);
        TableUtils.dropTable(connectionSource, NewRetailerCategory.class, true);
        TableUtils.dropTable(connectionSource, RetailerVillage.class, true);
    }


    public static SfaDatabaseHelper getSharedInstance(Context context) {
        // Shares sInstance with getInstance and uses the same lazy creation, so callers of either
        // method get one and the same helper object.
        if (sInstance == null) {
            sInstance = new SfaDatabaseHelper(context);
        }
        return sInstance;
    }


    public RuntimeExceptionDao<FillRateReport, String> getFillRateReportDao() {
        // Asks the base helper for the DAO once and caches it. RuntimeExceptionDao rethrows
        // SQLException as RuntimeException, so callers need no checked handling. close() does not
        // reset this field, so the cached DAO outlives a close.
        if (fillRateReportDao == null) {
            fillRateReportDao = getRuntimeExceptionDao(FillRateReport.class);
        }
        return fillRateReportDao;
    }


    public RuntimeExceptionDao<Survey, Long> getSurveyDao() {
        // Survey rows are keyed by Long. Its table is made in onCreate right after StoreInTime,
        // and the field stays cached across close().
        if (surveyDao == null) {
            surveyDao = getRuntimeExceptionDao(Survey.class);
        }
        return surveyDao;
    }


    public RuntimeExceptionDao<FocusBrand, String> getFocusBrandDao() {
        // FocusBrand is keyed by String, so queryForId on this DAO takes the string id.
        if (focusBrandDao == null) {
            focusBrandDao = getRuntimeExceptionDao(FocusBrand.class);
        }
        return focusBrandDao;
    }


    public RuntimeExceptionDao<TargetAchievement, Long> getTargetAchievementDao() {
        // Cached on the first call and never reset by close().
        if (targetAchievementDao == null) {
            targetAchievementDao = getRuntimeExceptionDao(TargetAchievement.class);
        }
        return targetAchievementDao;
    }


    public RuntimeExceptionDao<Focus, Integer> getFocusDao() {
        if (focusDao == null) {
            focusDao = getRuntimeExceptionDao(Focus.class);
        }
        return focusDao;
    }


    public RuntimeExceptionDao<UrlLinkingSetup, Long> getUrlLinkingSetupDao() {
        if (urlLinkingSetupDao == null) {
            urlLinkingSetupDao = getRuntimeExceptionDao(UrlLinkingSetup.class);
        }
        return urlLinkingSetupDao;
    }


    public RuntimeExceptionDao<InvoiceHeader, Integer> getInvoiceHeaderDao() {
        if (invoiceHeaderDao == null) {
            invoiceHeaderDao = getRuntimeExceptionDao(InvoiceHeader.class);
        }
        return invoiceHeaderDao;
    }


    public RuntimeExceptionDao<User, String> getUserDao() {
        // User is keyed by String. close() nulls this field, so the first call after a close
        // fetches the DAO from the base helper again.
        if (userDao == null) {
            userDao = getRuntimeExceptionDao(User.class);
        }
        return userDao;
    }


    public RuntimeExceptionDao<LastCapturedStock, String> getLastCapturedStockDao() {
        if (lastCapturedStockDao == null) {
            lastCapturedStockDao = getRuntimeExceptionDao(LastCapturedStock.class);
        }
        return lastCapturedStockDao;
    }


    public RuntimeExceptionDao<ValidateRetailer, String> getValidateRetailerDao() {
        // ValidateRetailer is keyed by String. The cached reference stays in place when close()
        // runs.
        if (validateRetailerDao == null) {
            validateRetailerDao = getRuntimeExceptionDao(ValidateRetailer.class);
        }
        return validateRetailerDao;
    }


    public RuntimeExceptionDao<Market, Integer> getMarketDao() {
        if (marketDao == null) {
            marketDao = getRuntimeExceptionDao(Market.class);
        }
        return marketDao;
    }


    public RuntimeExceptionDao<MarketIntelAnswers, Integer> getMarketIntelAnswersDao() {
        if (marketIntelAnswersDao == null) {
            marketIntelAnswersDao = getRuntimeExceptionDao(MarketIntelAnswers.class);
        }
        return marketIntelAnswersDao;
    }


    public RuntimeExceptionDao<MarketIntelQuestion, Integer> getMarketIntelQuestionDao() {
        if (marketIntelQuestionDao == null) {
            marketIntelQuestionDao = getRuntimeExceptionDao(MarketIntelQuestion.class);
        }
        return marketIntelQuestionDao;
    }


    public RuntimeExceptionDao<MarketIntelQuestionOption, Integer> getMarketIntelQuestionOptionDao
            () {
        if (marketIntelQuestionOptionDao == null) {
            marketIntelQuestionOptionDao = getRuntimeExceptionDao
                    (MarketIntelQuestionOption.class);
        }
        return marketIntelQuestionOptionDao;
    }


    public RuntimeExceptionDao<MustOrder, Long> getMustOrderDao() {
        if (mustOrderDao == null) {
            mustOrderDao = getRuntimeExceptionDao(MustOrder.class);
        }
        return mustOrderDao;
    }


    public RuntimeExceptionDao<NewRetailerCategory, Long> getNewRetailerCategoryDao() {
        // NewRetailerCategory is the second-to-last table that onCreate makes, so this DAO works
        // only after onCreate has finished.
        if (newRetailerCategoryDao == null) {
            newRetailerCategoryDao = getRuntimeExceptionDao(NewRetailerCategory.class);
        }
        return newRetailerCategoryDao;
    }


    public RuntimeExceptionDao<NewRetailer, Integer> getNewRetailerDao() {
        if (newRetailerDao == null) {
            newRetailerDao = getRuntimeExceptionDao(NewRetailer.class);
        }
        return newRetailerDao;
    }


    public RuntimeExceptionDao<OrderBookingDashboard, Integer> getOrderBookingDashboardDao() {
        if (orderBookingDashboardDao == null) {
            orderBookingDashboardDao = getRuntimeExceptionDao
                    (OrderBookingDashboard.class);
        }
        return orderBookingDashboardDao;
    }


    public RuntimeExceptionDao<OrderHeader, Integer> getOrderHeaderDao() {
        // OrderHeader is the table that onUpgrade empties and refills from OrderHeaderTemp.
        // Because this DAO is cached, it keeps working across the rebuild, since the table name
        // stays the same.
        if (orderHeaderDao == null) {
            orderHeaderDao = getRuntimeExceptionDao(OrderHeader.class);
        }
        return orderHeaderDao;
    }


    public RuntimeExceptionDao<OrderProductDashboard, Integer> getOrderProductDashboardDao() {
        if (orderProductDashboardDao == null) {
            orderProductDashboardDao = getRuntimeExceptionDao
                    (OrderProductDashboard.class);
        }
        return orderProductDashboardDao;
    }


    public RuntimeExceptionDao<OrderToTakeByMatSubgroup, Long> getOrderToTakeByMatSubgroupDao() {
        // OrderToTakeByMatSubgroup is keyed by Long and cached after the first call.
        if (orderToTakeByMatSubgroupDao == null) {
            orderToTakeByMatSubgroupDao = getRuntimeExceptionDao(OrderToTakeByMatSubgroup.class);
        }
        return orderToTakeByMatSubgroupDao;
    }


    public RuntimeExceptionDao<OrderToTake, Long> getOrderToTakeDao() {
        if (orderToTakeDao == null) {
            orderToTakeDao = getRuntimeExceptionDao(OrderToTake.class);
        }
        return orderToTakeDao;
    }


    public RuntimeExceptionDao<OrderValidation, Long> getOrderValidationDao() {
        if (orderValidationDao == null) {
            orderValidationDao = getRuntimeExceptionDao(OrderValidation.class);
        }
        return orderValidationDao;
    }


    public RuntimeExceptionDao<OutletColorAndTextList, Long> getOutletColorAndTextListDao() {
        if (outletColorAndTextListDao == null) {
            outletColorAndTextListDao = getRuntimeExceptionDao(OutletColorAndTextList.class);
        }
        return outletColorAndTextListDao;
    }


    public RuntimeExceptionDao<Product, Integer> getProductDao() {
        // close() nulls this field, so a call after close obtains the Product DAO again from the
        // base helper. During staging, onUpgrade joins detail lines against the Products table
        // this DAO maps.
        if (productDao == null) {
            productDao = getRuntimeExceptionDao(Product.class);
        }
        return productDao;
    }


    public RuntimeExceptionDao<ProductUOM, String> getProductUomDao() {
        // ProductUOM is keyed by String and is one of the eight DAO fields that close() resets.
        if (productUomDao == null) {
            productUomDao = getRuntimeExceptionDao(ProductUOM.class);
        }
        return productUomDao;
    }


    public RuntimeExceptionDao<RTLCTG, Integer> getRtlctgDao() {
        // Cleared by close(), so the next call after a close fetches the DAO again.
        if (rtlctgDao == null) {
            rtlctgDao = getRuntimeExceptionDao(RTLCTG.class);
        }
        return rtlctgDao;
    }


    public RuntimeExceptionDao<RTLCTGLEVEL, Integer> getRtlctgLevelDao() {
        // Cleared by close() together with rtlctgDao, so both are fetched again after a close.
        if (rtlctgLevelDao == null) {
            rtlctgLevelDao = getRuntimeExceptionDao(RTLCTGLEVEL.class);
        }
        return rtlctgLevelDao;
    }


    public RuntimeExceptionDao<RTLLVLCLS, Integer> getRtllvlclsDao() {
        if (rtllvlclsDao == null) {
            rtllvlclsDao = getRuntimeExceptionDao(RTLLVLCLS.class);
        }
        return rtllvlclsDao;
    }


    public RuntimeExceptionDao<ReasonCodes, Integer> getReasonCodesDao() {
        if (reasonCodesDao == null) {
            reasonCodesDao = getRuntimeExceptionDao(ReasonCodes.class);
        }
        return reasonCodesDao;
    }


    public RuntimeExceptionDao<Receiptinvoice, Integer> getReceiptinvoiceDao() {
        // Also reset by close(). Receiptinvoice is keyed by Integer.
        if (receiptinvoiceDao == null) {
            receiptinvoiceDao = getRuntimeExceptionDao(Receiptinvoice.class);
        }
        return receiptinvoiceDao;
    }


    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                  int oldVersion, int newVersion) {
        // Recorded first so that the overridden database getters return the database being
        // upgraded, instead of asking the base helper to open a file it is still opening.
        this.writableDatabase = database;
        this.readableDatabase = database;
        // Logs both versions joined with no separator, for example onUpgrade8081 for a move from
        // 80 to 81.
        Log.v(SfaDatabaseHelper.class.getName(), "onUpgrade" + oldVersion +
                newVersion
        );

        try {


            // The call goes through sInstance rather than this. When sInstance is this helper, the
            // readableDatabase field set above is what comes back.
            SQLiteDatabase db = sInstance.getReadableDatabase();

            //The below query brings the pending order count

            Cursor pdcur = db.rawQuery("Select count(*) from " +
                    "OrderHeader where " +
                    "uploadFlag = 'N'", null);

            int pendingOrderCount = 0;
            // count(*) yields one row, so the loop runs once and keeps that row's value. A null or
            // empty cursor leaves the count at 0, which takes the no-pending branch. Only
            // uploadFlag 'N' is counted here, while the copies below select every non-null flag
            // other than 'Y'.
            while (pdcur != null && pdcur.moveToNext()) {
                pendingOrderCount = pdcur
                        .getInt(0);

            }
            if (pdcur != null) {
                // The cursor is closed before any table is dropped or copied.
                pdcur.close();
            }

            // With a count of 0, every table is dropped and recreated, so the upgraded file starts
            // empty. With a count of 3, for example, the else branch stages those orders before
            // the rebuild.
            if (pendingOrderCount <= 0) {
                createTables(connectionSource);
                onCreate
                        (database, connectionSource);

            } else {
                // show() returns at once, so the staging below runs without waiting for the user
                // to press OK.
                showPendingOrdersDialog(pendingOrderCount);
                //When there is a pending order in corresponding database then
                // temp order entities will be generated
                TableUtils.createTable(connectionSource, OrderHeaderTemp.class);
                // Both staging tables are created with plain createTable, which fails if a table
                // of that name is still present. Such a failure lands in the catch below and
                // starts the fallback.
                TableUtils.createTable(connectionSource, OrderDetailTemp.class);
                // Each statement runs through ORMLite's Android read-write connection, so these
                // casts need the Android connection classes that OrmLiteSqliteOpenHelper provides.
                com.j256.ormlite.android.AndroidDatabaseConnection dbConn = (com.j256.ormlite.android.AndroidDatabaseConnection)
                        ((com.j256.ormlite.android.AndroidConnectionSource) connectionSource)
                                .getReadWriteConnection("OrderHeaderTemp");
                // Stages each header not flagged 'Y' whose Store_id and MarketId match a row in
                // Retailers and whose MarketId matches a row in market. A header lacking either
                // match is not staged. rtrcde and MarketId are taken from the retailer row and
                // mktcde from the market's MarketCode, not from the header. The address and
                // location columns come through unchanged.
                dbConn.executeStatement("INSERT INTO OrderHeaderTemp(Order_number,Store_id," +
                        "rtrcde,MarketId, order_date,latitude,longitude," +
                        "timestamp,remarks,mktcde,intime,ordkeyno," +
                        "uploadFlag,UserCode,Time,OrderTotal," +
                        "poNumber,poDate,address," +
                        "locale,thoroughFare,subThouroughFare,area," +
                        "adminArea,postalCode,country,premises)" +
                        " Select oh.Order_number, oh.Store_id, rt.rtrcode , rt.mktId, oh" +
                        ".order_date,oh.latitude, " +
                        "oh.longitude, oh.timestamp, " +
                        "oh.remarks,mk.MarketCode, oh.intime, " +
                        "oh.ordkeyno,oh.uploadFlag,oh.UserCode," +
                        "oh.Time,oh.OrderTotal,oh.poNumber, oh" +
                        ".poDate,address, " +
                        "locale,thoroughFare,subThouroughFare,area," +
                        "adminArea,postalCode,country,premises" +
                        " from OrderHeader oh,Retailers rt, market mk " +
                        "where " +
                        "oh.store_id = rt.rtrid and oh.marketid = rt.mktid" +
                        " and oh.marketid = mk.MarketId and " +
                        "oh.uploadFlag != 'Y'", 0);

                // Runs after the header copy has finished. The detail copy still reads OrderHeader
                // and orderdetail, which have not been dropped yet.
                com.j256.ormlite.android.AndroidDatabaseConnection dbConn1 = (com.j256.ormlite.android.AndroidDatabaseConnection)
                        ((com.j256.ormlite.android.AndroidConnectionSource) connectionSource)
                                .getReadWriteConnection("OrderDetailTemp");
                // Detail lines are copied only when their header's uploadFlag is not 'Y'.
                // A line is kept only if a Products row matches both its product
                // id and its batch id. ProductId and priceId are taken from that Products row.
                dbConn1.executeStatement("INSERT INTO " +
                        "OrderDetailTemp(order_number,ProductId,PrdBatId,priceId,order_qty," +
                        "Line_Num,uomid,Product_Code,Line_Total,uploadFlag) " +
                        "Select od.order_number, P.PrdId, od.prdBatId, " +
                        "P.priceId,od.order_qty, od.Line_Num, od.uomid," +
                        "od.Product_Code,od.Line_Total,od.uploadFlag from" +
                        " orderdetail od, OrderHeader oh," +
                        "Products P where  P.PrdId = od.productid and " +
                        "P.prdbatid = od.prdBatId and od.Order_number =  " +
                        "oh.Order_number and oh.uploadFlag != 'Y'", 0);


                // The real tables are dropped and recreated only after both staging copies
                // succeed. Doing it earlier would destroy the orders before they were saved.
                createTables(connectionSource);
                onCreate
                        (database, connectionSource);

                // The rebuilt OrderHeader is empty at this point, so this insert restores exactly
                // the staged headers. The retailer and market columns keep the values chosen
                // during staging.
                com.j256.ormlite.android.AndroidDatabaseConnection dbConn2 = (com.j256.ormlite.android.AndroidDatabaseConnection)
                        ((com.j256.ormlite.android.AndroidConnectionSource) connectionSource)
                                .getReadWriteConnection("OrderHeader");
                // Headers keep their Order_number, which the detail rows copied below refer to.
                dbConn2.executeStatement("INSERT INTO OrderHeader(Order_number,Store_id,rtrcde,MarketId, order_date," +
                        "latitude," +
                        "longitude,timestamp,remarks,mktcde," +
                        "intime,ordkeyno,uploadFlag,UserCode,Time," +
                        "OrderTotal,poNumber,poDate,address," +
                        "locale,thoroughFare,subThouroughFare,area," +
                        "adminArea,postalCode,country,premises) " +
                        " SELECT Order_number,Store_id," +
                        "rtrcde,MarketId, order_date," +
                        "latitude,longitude,timestamp," +
                        "remarks,mktcde,intime," +
                        "ordkeyno,uploadFlag,UserCode," +
                        "Time,OrderTotal,poNumber,poDate,address," +
                        "locale,thoroughFare,subThouroughFare," +
                        "area,adminArea,postalCode,country," +
                        "premises FROM " +
                        "OrderHeaderTemp", 0);


                com.j256.ormlite.android.AndroidDatabaseConnection dbConn3 = (com.j256.ormlite.android.AndroidDatabaseConnection)
                        ((com.j256.ormlite.android.AndroidConnectionSource) connectionSource)
                                .getReadWriteConnection("OrderDetail");
                // Restores the staged lines after their headers, with every column taken from
                // OrderDetailTemp as it was staged.
                dbConn3.executeStatement("INSERT INTO OrderDetail(order_number,ProductId,PrdBatId,priceId," +
                        "order_qty,Line_Num,uomid,Product_Code,Line_Total," +
                        "uploadFlag) " +
                        "SELECT order_number,ProductId," +
                        "PrdBatId,priceId," +
                        "order_qty,Line_Num," +
                        "uomid,Product_Code,Line_Total," +
                        "uploadFlag FROM OrderDetailTemp", 0);

                // The staging tables are dropped once both restores finish, so on this path they
                // do not outlive the upgrade. onCreate never creates them.
                TableUtils.dropTable(connectionSource, OrderHeaderTemp.class, true);
                TableUtils.dropTable(connectionSource, OrderDetailTemp.class, true);


            }
        } catch (SQLException exception) {
            // Any java.sql.SQLException from the ORMLite calls above arrives here, whichever step
            // raised it, and turns on the fallback. rawQuery is an Android call whose failures are
            // unchecked, so those failures skip this handler and the fallback.
            uploadFailed = true;
            exception.printStackTrace();
        } finally {
            // Fallback: copy the pending orders straight from OrderHeader and OrderDetail
            if (uploadFailed) {
                // Repeats the stage, rebuild and restore sequence with simpler selects. It does
                // not create OrderHeaderTemp or OrderDetailTemp, so it writes into them as the
                // failed attempt left them.
                try {
                    com.j256.ormlite.android.AndroidDatabaseConnection dbConn = (com.j256.ormlite.android.AndroidDatabaseConnection) ((com.j256.ormlite.android.AndroidConnectionSource)
                            connectionSource).getReadWriteConnection("OrderHeaderTemp");
                    // Copies header columns straight from OrderHeader with no Retailers or market
                    // join. Every header with a non-null flag other than 'Y' is staged, and
                    // rtrcde, MarketId and mktcde keep the header's own values.
                    dbConn.executeStatement(
                            "INSERT INTO OrderHeaderTemp(Order_number,Store_id,rtrcde,MarketId, order_date,latitude,longitude," +
                                    "timestamp,remarks,mktcde,intime,ordkeyno,uploadFlag,UserCode,Time,OrderTotal,poNumber," +
                                    "poDate,address,locale,thoroughFare,subThouroughFare,area," +
                                    "adminArea,postalCode,country,premises)" +
                                    " Select oh.Order_number, oh.Store_id, oh.rtrcde , oh.MarketId, oh.order_date,oh.latitude, oh.longitude," +
                                    " oh.timestamp, oh.remarks,oh.mktcde, oh.intime, oh.ordkeyno," +
                                    "oh.uploadFlag,oh.UserCode,oh.Time,oh.OrderTotal,oh.poNumber," +
                                    " oh.poDate,address, locale,thoroughFare,subThouroughFare,area," +
                                    "adminArea,postalCode,country,premises" +
                                    " from OrderHeader oh where " +
                                    "oh.uploadFlag != 'Y'", 0);

                    com.j256.ormlite.android.AndroidDatabaseConnection dbConn1 = (com.j256.ormlite.android.AndroidDatabaseConnection)
                            ((com.j256.ormlite.android.AndroidConnectionSource) connectionSource)
                                    .getReadWriteConnection("OrderDetailTemp");
                    // Here ProductId and priceId come from the detail row itself, with no Products
                    // join. A line is kept as long as a header with the same Order_number exists
                    // and is not flagged 'Y'.
                    dbConn1.executeStatement("INSERT INTO " +
                            "OrderDetailTemp(order_number,ProductId,PrdBatId,priceId,order_qty," +
                            "Line_Num,uomid,Product_Code,Line_Total,uploadFlag) " +
                            "Select od.order_number, od.ProductId, od.prdBatId, " +
                            "od.priceId,od.order_qty, od.Line_Num, od.uomid," +
                            "od.Product_Code,od.Line_Total,od.uploadFlag from" +
                            " orderdetail od, OrderHeader oh where od.Order_number =  " +
                            "oh.Order_number and oh.uploadFlag != 'Y'", 0);


                    // As on the main path, the drop and recreate happen only after both fallback
                    // copies have run.
                    createTables(connectionSource);
                    onCreate
                            (database, connectionSource);

                    // This restore step matches the main path: headers first, then detail lines,
                    // then both staging tables are dropped.
                    com.j256.ormlite.android.AndroidDatabaseConnection dbConn2 = (com.j256.ormlite.android.AndroidDatabaseConnection)
                            ((com.j256.ormlite.android.AndroidConnectionSource) connectionSource)
                                    .getReadWriteConnection("OrderHeader");
                    dbConn2.executeStatement("INSERT INTO OrderHeader(Order_number,Store_id,rtrcde,MarketId, order_date," +
                            "latitude," +
                            "longitude,timestamp,remarks,mktcde," +
                            "intime,ordkeyno,uploadFlag,UserCode,Time," +
                            "OrderTotal,poNumber,poDate,address," +
                            " locale,thoroughFare,subThouroughFare,area," +
                            "adminArea,postalCode,country,premises) " +
                            " SELECT Order_number,Store_id," +
                            "rtrcde,MarketId, order_date," +
                            "latitude,longitude,timestamp," +
                            "remarks,mktcde,intime," +
                            "ordkeyno,uploadFlag,UserCode," +
                            "Time,OrderTotal,poNumber,poDate,address," +
                            "locale,thoroughFare,subThouroughFare," +
                            "area,adminArea,postalCode,country," +
                            "premises FROM " +
                            "OrderHeaderTemp", 0);


                    com.j256.ormlite.android.AndroidDatabaseConnection dbConn3 = (com.j256.ormlite.android.AndroidDatabaseConnection)
                            ((com.j256.ormlite.android.AndroidConnectionSource) connectionSource)
                                    .getReadWriteConnection("OrderDetail");
                    dbConn3.executeStatement("INSERT INTO OrderDetail(order_number,ProductId,PrdBatId,priceId," +
                            "order_qty,Line_Num,uomid,Product_Code,Line_Total," +
                            "uploadFlag) " +
                            "SELECT order_number,ProductId," +
                            "PrdBatId,priceId," +
                            "order_qty,Line_Num," +
                            "uomid,Product_Code,Line_Total," +
                            "uploadFlag FROM OrderDetailTemp", 0);

                    TableUtils.dropTable(connectionSource, OrderHeaderTemp.class, true);
                    TableUtils.dropTable(connectionSource, OrderDetailTemp.class, true);


                } catch (SQLException exception) {

                    // A failure here is only printed. onUpgrade neither retries nor rethrows, and
                    // it returns normally.
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Called by the base helper when the file has no tables yet, and by onUpgrade after the drop
     * step. Each entity table is created with plain CREATE TABLE, so this fails if any of them
     * already exists. The SQLException is rethrown as RuntimeException, which aborts the open, and
     * which the SQLException handler in onUpgrade does not catch.
     */
    @Override
    public void onCreate(SQLiteDatabase database,
                  ConnectionSource connectionSource) {
        try {
            // Recorded before any table is made, so the database getters on this helper reach this
            // database during first creation instead of reopening it.
            this.writableDatabase = database;
            this.readableDatabase = database;
            TableUtils.createTable(connectionSource, SurveyHeader.class);
            TableUtils.createTable(connectionSource, SurveyResponse.class);
            TableUtils.createTable(connectionSource, SurveyQuestions.class);
            TableUtils.createTable(connectionSource, SurveyQuestionOption.class);
            TableUtils.createTable(connectionSource, SurveyResponseOptions.class);
            TableUtils.createTable(connectionSource, ActivityLog.class);
            TableUtils.createTable(connectionSource, RetailerLocation.class);
            TableUtils.createTable(connectionSource, Retailer.class);
            TableUtils.createTable(connectionSource, Product.class);
            TableUtils.createTable(connectionSource, SchemeDetails.class);
            TableUtils.createTable(connectionSource, Scheme.class);
            TableUtils.createTable(connectionSource, RTLCTG.class);
            TableUtils.createTable(connectionSource, RTLCTGLEVEL.class);
            TableUtils.createTable(connectionSource, Receiptinvoice.class);
            TableUtils.createTable(connectionSource, BulletinBoard.class);
            TableUtils.createTable(connectionSource, Bank.class);
            TableUtils.createTable(connectionSource, BankBranch.class);
            TableUtils.createTable(connectionSource, SalesmanDashboard.class);
            TableUtils.createTable(connectionSource, ReturnOrderDetail.class);
            TableUtils.createTable(connectionSource, RTLLVLCLS.class);
            TableUtils.createTable(connectionSource, MarketIntelQuestionOption.class);
            TableUtils.createTable(connectionSource, MarketIntelQuestion.class);
            TableUtils.createTable(connectionSource, Market.class);
            TableUtils.createTable(connectionSource, MarketIntelAnswers.class);
            TableUtils.createTable(connectionSource, NewRetailer.class);
            TableUtils.createTable(connectionSource, BeatCompliance.class);
            TableUtils.createTable(connectionSource, OrderBookingDashboard.class);
            TableUtils.createTable(connectionSource, OrderProductDashboard.class);
            // OrderHeader here, and OrderDetail a few lines below, are the tables onUpgrade
            // refills from its staging copies after this method returns.
            TableUtils.createTable(connectionSource, OrderHeader.class);
            TableUtils.createTable(connectionSource, InvoiceHeader.class);
            TableUtils.createTable(connectionSource, ReasonCodes.class);
            TableUtils.createTable(connectionSource, RetailerDashboard.class);
            TableUtils.createTable(connectionSource, RetailerSchemes.class);
            TableUtils.createTable(connectionSource, StockDetail.class);
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, CreditDebitNote.class);
            TableUtils.createTable(connectionSource, OrderDetail.class);
            TableUtils.createTable(connectionSource, ReturnOrderHeader.class);
            TableUtils.createTable(connectionSource, StockHeader.class);
            TableUtils.createTable(connectionSource, RetailerFeedback.class);
            TableUtils.createTable(connectionSource, ProductUOM.class);
            TableUtils.createTable(connectionSource, SalesRepBrandWisePerformance.class);
            TableUtils.createTable(connectionSource, FocusBrand.class);
            TableUtils.createTable(connectionSource, ConditionalOrder.class);
            TableUtils.createTable(connectionSource, MustOrder.class);
            TableUtils.createTable(connectionSource, Focus.class);
            TableUtils.createTable(connectionSource, RetailerProdCatQTDPerformance.class);
            TableUtils.createTable(connectionSource, SalesRepProductCatgQtdPerformance.class);
            TableUtils.createTable(connectionSource, SchemeInfoMessages.class);
            TableUtils.createTable(connectionSource, AttendanceCriteria.class);
            TableUtils.createTable(connectionSource, BrandConditionalOrder.class);
            TableUtils.createTable(connectionSource, BrandMustOrder.class);
            TableUtils.createTable(connectionSource, RetailerSequenceGenerator.class);
            TableUtils.createTable(connectionSource, Attendance.class);
            TableUtils.createTable(connectionSource, TargetAchievement.class);
            TableUtils.createTable(connectionSource, SurveyTypeDetails.class);
            TableUtils.createTable(connectionSource, SurveyResponseDetails.class);
            TableUtils.createTable(connectionSource, SalesManMessage.class);
            TableUtils.createTable(connectionSource, VerifiedRetailerCodeAndNumber.class);
            TableUtils.createTable(connectionSource, OrderValidation.class);
            TableUtils.createTable(connectionSource, ArtifactsUrl.class);
            TableUtils.createTable(connectionSource, ValidateRetailer.class);
            TableUtils.createTable(connectionSource, RetailerApprovalSetup.class);
            TableUtils.createTable(connectionSource, BeatLevelTarget.class);
            TableUtils.createTable(connectionSource, StockCaptureHeader.class);
            TableUtils.createTable(connectionSource, StockCaptureDetail.class);
            TableUtils.createTable(connectionSource, StockCaptureSetup.class);
            TableUtils.createTable(connectionSource, FillRateReport.class);
            TableUtils.createTable(connectionSource, LastCapturedStock.class);
            TableUtils.createTable(connectionSource, UrlLinkingSetup.class);
            TableUtils.createTable(connectionSource, DayStartInfo.class);
            TableUtils.createTable(connectionSource, OrderToTake.class);
            TableUtils.createTable(connectionSource, OrderToTakeByMatSubgroup.class);
            TableUtils.createTable(connectionSource, OutletStatus.class);
            TableUtils.createTable(connectionSource, OrderToTakeStatus.class);
            TableUtils.createTable(connectionSource, OrderToTakeMatSubGroupStatus.class);
            TableUtils.createTable(connectionSource, OutletColorAndTextList.class);
            TableUtils.createTable(connectionSource, SurveyLinks.class);
            TableUtils.createTable(connectionSource, DefaultOrderToTake.class);
            TableUtils.createTable(connectionSource, BrandTargetOutlet.class);
            TableUtils.createTable(connectionSource, StoreInTime.class);
            TableUtils.createTable(connectionSource, Survey.class);
            TableUtils.createTable(connectionSource, DynamicTabs.class);
            TableUtils.createTable(connectionSource, SurveyAnswers.class);
            TableUtils.createTable(connectionSource, NewRetailerCategory.class);
            // RetailerVillage is the last table created. A getter whose table is not in this list
            // would fail on its first query.
            TableUtils.createTable(connectionSource, RetailerVillage.class);

        } catch (SQLException exception) {
            throw new RuntimeException(exception);
        }
    }


    public RuntimeExceptionDao<RetailerApprovalSetup, Long> getRetailerApprovalSetupDao() {
        // RetailerApprovalSetup is keyed by Long. Its DAO is cached on first call and left in
        // place by close().
        if (retailerApprovalSetupDao == null) {
            retailerApprovalSetupDao = getRuntimeExceptionDao(RetailerApprovalSetup.class);
        }
        return retailerApprovalSetupDao;
    }


    public RuntimeExceptionDao<ActivityLog, String> getActivityLogDao() {
        // ActivityLog is keyed by String. The first table that onCreate makes after the survey
        // tables is ActivityLog's.
        if (activityLogDao == null) {
            activityLogDao = getRuntimeExceptionDao(ActivityLog.class);
        }
        return activityLogDao;
    }


    /**
     * Builds an alert from the stored context with a single OK button that only dismisses it. For
     * a count of 3 the message reads: You have 3 orders pending for uploads. Please upload after
     * log in. Orders will be uploaded. setCancelable(false) stops the back key and outside taps
     * from closing it, so OK is the only way to close it.
     */
    public void showPendingOrdersDialog(int pendingOrderCount) {
        String orderCount = String.valueOf(pendingOrderCount);

        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(context);

        builder.setTitle("Regarding Your Upload Pending Orders")
                .setMessage("You have " + orderCount + " orders pending for uploads" +
                        ". Please upload after log in. Orders will be uploaded.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }
                });


        // show() needs a context that can display a window, such as an Activity. A failure there
        // is a runtime exception, which the SQLException handler in onUpgrade does not catch.
        builder.create().show();
    }


    public RuntimeExceptionDao<Retailer, Integer> getRetailerDao() {
        // close() nulls this field, so the first call after a close obtains a fresh Retailer DAO
        // from the base helper.
        if (retailerDao == null) {
            retailerDao = getRuntimeExceptionDao(Retailer.class);
        }
        return retailerDao;
    }


    public RuntimeExceptionDao<ArtifactsUrl, String> getArtifactsUrlDao() {
        // ArtifactsUrl is keyed by String and stays cached across close().
        if (artifactsUrlDao == null) {
            artifactsUrlDao = getRuntimeExceptionDao(ArtifactsUrl.class);
        }
        return artifactsUrlDao;
    }


    public RuntimeExceptionDao<RetailerDashboard, Integer> getRetailerDashboardDao() {
        if (retailerDashboardDao == null) {
            retailerDashboardDao = getRuntimeExceptionDao(RetailerDashboard.class);
        }
        return retailerDashboardDao;
    }

    @Override
    public void close() {
        // Closes the base helper's connection source first, then forgets eight cached DAOs:
        // retailerDao, productDao, schemeDetailsDao, rtlctgDao, rtlctgLevelDao, receiptinvoiceDao,
        // userDao and productUomDao. Every other DAO field, the two stored database fields and
        // sInstance keep their values, so getters for the other entities keep returning their
        // earlier DAO objects.
        super.close();
        retailerDao = null;
        productDao = null;
        schemeDetailsDao = null;
        rtlctgDao = null;
        rtlctgLevelDao = null;
        receiptinvoiceDao = null;
        userDao = null;
        productUomDao = null;
    }

    public RuntimeExceptionDao<AttendanceCriteria, Long> getAttendanceCriteriaDao() {
        // AttendanceCriteria is keyed by Long, cached on first call, and not reset by close().
        if (attendanceCriteriaDao == null) {
            attendanceCriteriaDao = getRuntimeExceptionDao(AttendanceCriteria.class);
        }
        return attendanceCriteriaDao;
    }


    public RuntimeExceptionDao<RetailerLocation, String> getRetailerLocationDao() {
        // RetailerLocation is keyed by String. Its table is created right after ActivityLog's in
        // onCreate.
        if (retailerLocationDao == null) {
            retailerLocationDao = getRuntimeExceptionDao(RetailerLocation.class);
        }
        return retailerLocationDao;
    }


    public RuntimeExceptionDao<RetailerProdCatQTDPerformance, Long>
    getRetailerProdCatQtdPerformanceDao() {
        if (retailerProdCatQtdPerformanceDao == null) {
            retailerProdCatQtdPerformanceDao = getRuntimeExceptionDao
                    (RetailerProdCatQTDPerformance.class);
        }
        return retailerProdCatQtdPerformanceDao;
    }


    public RuntimeExceptionDao<RetailerSchemes, Integer> getRetailerSchemesDao() {
        if (retailerSchemesDao == null) {
            retailerSchemesDao = getRuntimeExceptionDao(RetailerSchemes.class);
        }
        return retailerSchemesDao;
    }


    public RuntimeExceptionDao<RetailerVillage, Long> getRetailerVillageDao() {
        // RetailerVillage is keyed by Long. Its table is the last one created in onCreate and the
        // last one dropped before a rebuild.
        if (retailerVillageDao == null) {
            retailerVillageDao = getRuntimeExceptionDao(RetailerVillage.class);
        }
        return retailerVillageDao;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {

        // Returns the database recorded by onCreate or onUpgrade when there is one, and otherwise
        // defers to the base helper. Code running inside those callbacks thereby gets the database
        // that is already being opened.
        return readableDatabase == null ? super.getReadableDatabase() :
                readableDatabase;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {

        // Follows the same rule for writes. Both fields hold the same object, so reads and writes
        // share it once either callback has run.
        return writableDatabase == null ? super.getWritableDatabase() :
                writableDatabase;
    }

    public RuntimeExceptionDao<ReturnOrderDetail, Integer> getReturnOrderDetailDao() {
        // ReturnOrderDetail is keyed by Integer. Its table is dropped on every upgrade and is not
        // staged, so its rows do not carry over.
        if (returnOrderDetailDao == null) {
            returnOrderDetailDao = getRuntimeExceptionDao(ReturnOrderDetail.class);
        }
        return returnOrderDetailDao;
    }


    public RuntimeExceptionDao<SalesManMessage, Integer> getSalesManMessageDao() {
        if (salesManMessageDao == null) {
            salesManMessageDao = getRuntimeExceptionDao(SalesManMessage.class);
        }
        return salesManMessageDao;
    }


    public RuntimeExceptionDao<SalesRepBrandWisePerformance, Long>
    getSalesRepBrandWisePerformanceDao() {
        if (salesRepBrandWisePerformanceDao == null) {
            salesRepBrandWisePerformanceDao = getRuntimeExceptionDao
                    (SalesRepBrandWisePerformance.class);
        }
        return salesRepBrandWisePerformanceDao;
    }


    public RuntimeExceptionDao<SalesRepProductCatgQtdPerformance, Long>
    getSalesRepProductCatgQtdPerformanceDao() {
        if (salesRepProductCatgQtdPerformanceDao == null) {
            salesRepProductCatgQtdPerformanceDao = getRuntimeExceptionDao
                    (SalesRepProductCatgQtdPerformance.class);
        }
        return salesRepProductCatgQtdPerformanceDao;
    }


    public RuntimeExceptionDao<SalesmanDashboard, Integer> getSalesmanDashboardDao() {
        if (salesmanDashboardDao == null) {
            salesmanDashboardDao = getRuntimeExceptionDao(SalesmanDashboard.class);
        }
        return salesmanDashboardDao;
    }


    public RuntimeExceptionDao<Scheme, String> getSchemeDao() {
        if (schemeDao == null) {
            schemeDao = getRuntimeExceptionDao(Scheme.class);
        }
        return schemeDao;
    }


    public RuntimeExceptionDao<Attendance, Long> getAttendanceDao() {
        if (attendanceDao == null) {
            attendanceDao = getRuntimeExceptionDao(Attendance.class);
        }
        return attendanceDao;
    }


    public RuntimeExceptionDao<SchemeDetails, String> getSchemeDetailsDao() {
        // SchemeDetails is keyed by String and is among the DAO fields that close() resets, so the
        // next call after a close fetches it again.
        if (schemeDetailsDao == null) {
            schemeDetailsDao = getRuntimeExceptionDao(SchemeDetails.class);
        }
        return schemeDetailsDao;
    }


    public RuntimeExceptionDao<BankBranch, Integer> getBankBranchDao() {
        // BankBranch is keyed by Integer and stays cached across close().
        if (bankBranchDao == null) {
            bankBranchDao = getRuntimeExceptionDao(BankBranch.class);
        }
        return bankBranchDao;
    }


    public RuntimeExceptionDao<SchemeInfoMessages, Long> getSchemeInfoMessagesDao() {
        if (schemeInfoMessagesDao == null) {
            schemeInfoMessagesDao = getRuntimeExceptionDao(SchemeInfoMessages.class);
        }
        return schemeInfoMessagesDao;
    }


    public RuntimeExceptionDao<Bank, Integer> getBankDao() {
        if (bankDao == null) {
            bankDao = getRuntimeExceptionDao(Bank.class);
        }
        return bankDao;
    }


    public RuntimeExceptionDao<StockCaptureDetail, String> getStockCaptureDetailDao() {
        // StockCaptureDetail is keyed by String. Like every table other than the order tables, it
        // is emptied by an upgrade.
        if (stockCaptureDetailDao == null) {
            stockCaptureDetailDao = getRuntimeExceptionDao(StockCaptureDetail.class);
        }
        return stockCaptureDetailDao;
    }


    public RuntimeExceptionDao<BeatCompliance, Integer> getBeatComplianceDao() {
        if (beatComplianceDao == null) {
            beatComplianceDao = getRuntimeExceptionDao(BeatCompliance.class);
        }
        return beatComplianceDao;
    }


    public RuntimeExceptionDao<StockCaptureSetup, Long> getStockCaptureSetupDao() {
        if (stockCaptureSetupDao == null) {
            stockCaptureSetupDao = getRuntimeExceptionDao(StockCaptureSetup.class);
        }
        return stockCaptureSetupDao;
    }


    public RuntimeExceptionDao<BeatLevelTarget, Long> getBeatLevelTargetDao() {
        if (beatLevelTargetDao == null) {
            beatLevelTargetDao = getRuntimeExceptionDao(BeatLevelTarget.class);
        }
        return beatLevelTargetDao;
    }


    public RuntimeExceptionDao<StockDetail, Integer> getStockDetailDao() {
        if (stockDetailDao == null) {
            stockDetailDao = getRuntimeExceptionDao(StockDetail.class);
        }
        return stockDetailDao;
    }


    public RuntimeExceptionDao<BrandConditionalOrder, Long> getBrandConditionalOrderDao() {
        if (brandConditionalOrderDao == null) {
            brandConditionalOrderDao = getRuntimeExceptionDao(BrandConditionalOrder.class);
        }
        return brandConditionalOrderDao;
    }


    public RuntimeExceptionDao<StoreInTime, Long> getStoreInTimeDao() {
        // StoreInTime is keyed by Long and cached on the first call.
        if (storeInTimeDao == null) {
            storeInTimeDao = getRuntimeExceptionDao(StoreInTime.class);
        }
        return storeInTimeDao;
    }


    public RuntimeExceptionDao<BrandMustOrder, Long> getBrandMustOrderDao() {
        if (brandMustOrderDao == null) {
            brandMustOrderDao = getRuntimeExceptionDao(BrandMustOrder.class);
        }
        return brandMustOrderDao;
    }


    public RuntimeExceptionDao<SurveyAnswers, Long> getSurveyAnswersDao() {
        if (surveyAnswersDao == null) {
            surveyAnswersDao = getRuntimeExceptionDao(SurveyAnswers.class);
        }
        return surveyAnswersDao;
    }


    public RuntimeExceptionDao<BrandTargetOutlet, Long> getBrandTargetOutletDao() {
        if (brandTargetOutletDao == null) {
            brandTargetOutletDao = getRuntimeExceptionDao(BrandTargetOutlet.class);
        }
        return brandTargetOutletDao;
    }


    public RuntimeExceptionDao<SurveyLinks, Long> getSurveyLinksDao() {
        if (surveyLinksDao == null) {
            surveyLinksDao = getRuntimeExceptionDao(SurveyLinks.class);
        }
        return surveyLinksDao;
    }


    public RuntimeExceptionDao<BulletinBoard, Integer> getBulletinBoardDao() {
        if (bulletinBoardDao == null) {
            bulletinBoardDao = getRuntimeExceptionDao(BulletinBoard.class);
        }
        return bulletinBoardDao;
    }


    public RuntimeExceptionDao<SurveyQuestionOption, String> getSurveyQuestionOptionDao() {
        if (surveyQuestionOptionDao == null) {
            surveyQuestionOptionDao = getRuntimeExceptionDao(SurveyQuestionOption.class);
        }
        return surveyQuestionOptionDao;
    }


    public RuntimeExceptionDao<ConditionalOrder, Long> getConditionalOrderDao() {
        if (conditionalOrderDao == null) {
            conditionalOrderDao = getRuntimeExceptionDao(ConditionalOrder.class);
        }
        return conditionalOrderDao;
    }


    public RuntimeExceptionDao<SurveyQuestions, String> getSurveyQuestionsDao() {
        if (surveyQuestionsDao == null) {
            surveyQuestionsDao = getRuntimeExceptionDao(SurveyQuestions.class);
        }
        return surveyQuestionsDao;
    }


    public RuntimeExceptionDao<DayStartInfo, Long> getDayStartInfoDao() {
        if (dayStartInfoDao == null) {
            dayStartInfoDao = getRuntimeExceptionDao(DayStartInfo.class);
        }
        return dayStartInfoDao;
    }


    public RuntimeExceptionDao<SurveyResponse, String> getSurveyResponseDao() {
        // SurveyResponse is keyed by String. Its table is the second one that onCreate makes,
        // right after SurveyHeader.
        if (surveyResponseDao == null) {
            surveyResponseDao = getRuntimeExceptionDao(SurveyResponse.class);
        }
        return surveyResponseDao;
    }


    public RuntimeExceptionDao<DefaultOrderToTake, Long> getDefaultOrderToTakeDao() {
        if (defaultOrderToTakeDao == null) {
            defaultOrderToTakeDao = getRuntimeExceptionDao(DefaultOrderToTake.class);
        }
        return defaultOrderToTakeDao;
    }


    public RuntimeExceptionDao<SurveyResponseDetails, String> getSurveyResponseDetailsDao() {
        if (surveyResponseDetailsDao == null) {
            surveyResponseDetailsDao = getRuntimeExceptionDao
                    (SurveyResponseDetails.class);
        }
        return surveyResponseDetailsDao;
    }


    public RuntimeExceptionDao<DynamicTabs, Long> getDynamicTabsDao() {
        if (dynamicTabsDao == null) {
            dynamicTabsDao = getRuntimeExceptionDao(DynamicTabs.class);
        }
        return dynamicTabsDao;
    }


    public RuntimeExceptionDao<SurveyTypeDetails, Long> getSurveyTypeDetailsDao() {
        // Last of the lazy getters. Like most of them, its cache is left in place by close().
        if (surveyTypeDetailsDao == null) {
            surveyTypeDetailsDao = getRuntimeExceptionDao(SurveyTypeDetails.class);
        }
        return surveyTypeDetailsDao;
    }
}
