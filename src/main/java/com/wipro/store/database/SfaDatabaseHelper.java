package com.wipro.store.database;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import b.f.a.b.l;
import b.f.a.h.c_2;
import b.f.a.i.e_2;

import com.j256.ormlite.android.apptools.b_2;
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

public class SfaDatabaseHelper extends b_2 {

    private static SfaDatabaseHelper sInstance = null;

    private Context context;

    private l<ActivityLog, String> activityLogDao = null;

    private l<ArtifactsUrl, String> artifactsUrlDao = null;

    private l<Attendance, Long> attendanceDao = null;

    private l<AttendanceCriteria, Long> attendanceCriteriaDao = null;

    private l<Bank, Integer> bankDao = null;

    private l<BankBranch, Integer> bankBranchDao = null;

    private l<BeatCompliance, Integer> beatComplianceDao = null;

    private l<BeatLevelTarget, Long> beatLevelTargetDao = null;

    private l<BrandConditionalOrder, Long> brandConditionalOrderDao = null;

    private l<BrandMustOrder, Long> brandMustOrderDao = null;

    private l<BrandTargetOutlet, Long> brandTargetOutletDao = null;

    private l<BulletinBoard, Integer> bulletinBoardDao = null;

    private l<ConditionalOrder, Long> conditionalOrderDao = null;

    private l<DayStartInfo, Long> dayStartInfoDao = null;

    private l<DefaultOrderToTake, Long> defaultOrderToTakeDao = null;

    private l<DynamicTabs, Long> dynamicTabsDao = null;

    private l<FillRateReport, String> fillRateReportDao = null;

    private l<Focus, Integer> focusDao = null;

    private l<FocusBrand, String> focusBrandDao = null;

    private l<InvoiceHeader, Integer> invoiceHeaderDao = null;

    private l<LastCapturedStock, String> lastCapturedStockDao = null;

    private l<Market, Integer> marketDao = null;

    private l<MarketIntelAnswers, Integer> marketIntelAnswersDao = null;

    private l<MarketIntelQuestion, Integer> marketIntelQuestionDao = null;

    private l<MarketIntelQuestionOption, Integer> marketIntelQuestionOptionDao = null;

    private l<MustOrder, Long> mustOrderDao = null;

    private l<NewRetailer, Integer> newRetailerDao = null;

    private l<NewRetailerCategory, Long> newRetailerCategoryDao = null;

    private l<OrderBookingDashboard, Integer> orderBookingDashboardDao = null;

    private l<OrderHeader, Integer> orderHeaderDao = null;

    private l<OrderProductDashboard, Integer> orderProductDashboardDao = null;

    private l<OrderToTake, Long> orderToTakeDao = null;

    private l<OrderToTakeByMatSubgroup, Long> orderToTakeByMatSubgroupDao = null;

    private l<OrderValidation, Long> orderValidationDao = null;

    private l<OutletColorAndTextList, Long> outletColorAndTextListDao = null;

    private l<Product, Integer> productDao = null;

    private l<ProductUOM, String> productUomDao = null;

    private l<ReasonCodes, Integer> reasonCodesDao = null;

    private l<Receiptinvoice, Integer> receiptinvoiceDao = null;

    private l<RetailerApprovalSetup, Long> retailerApprovalSetupDao = null;

    private l<RetailerDashboard, Integer> retailerDashboardDao = null;

    private l<Retailer, Integer> retailerDao = null;

    private l<RetailerLocation, String> retailerLocationDao = null;

    private l<RetailerProdCatQTDPerformance, Long> retailerProdCatQtdPerformanceDao = null;

    private l<RetailerSchemes, Integer> retailerSchemesDao = null;

    private l<RetailerVillage, Long> retailerVillageDao = null;

    private l<ReturnOrderDetail, Integer> returnOrderDetailDao = null;

    private l<RTLCTG, Integer> rtlctgDao = null;

    private l<RTLCTGLEVEL, Integer> rtlctgLevelDao = null;

    private l<RTLLVLCLS, Integer> rtllvlclsDao = null;

    private l<SalesManMessage, Integer> salesManMessageDao = null;

    private l<SalesmanDashboard, Integer> salesmanDashboardDao = null;

    private l<SalesRepBrandWisePerformance, Long> salesRepBrandWisePerformanceDao = null;

    private l<SalesRepProductCatgQtdPerformance, Long> salesRepProductCatgQtdPerformanceDao = null;

    private l<Scheme, String> schemeDao = null;

    private l<SchemeDetails, String> schemeDetailsDao = null;

    private l<SchemeInfoMessages, Long> schemeInfoMessagesDao = null;

    private l<StockCaptureDetail, String> stockCaptureDetailDao = null;

    private l<StockCaptureSetup, Long> stockCaptureSetupDao = null;

    private l<StockDetail, Integer> stockDetailDao = null;

    private l<StoreInTime, Long> storeInTimeDao = null;

    private l<Survey, Long> surveyDao = null;

    private l<SurveyAnswers, Long> surveyAnswersDao = null;

    private l<SurveyLinks, Long> surveyLinksDao = null;

    private l<SurveyQuestionOption, String> surveyQuestionOptionDao = null;

    private l<SurveyQuestions, String> surveyQuestionsDao = null;

    private l<SurveyResponseDetails, String> surveyResponseDetailsDao = null;

    private l<SurveyResponse, String> surveyResponseDao = null;

    private l<SurveyTypeDetails, Long> surveyTypeDetailsDao = null;

    private l<TargetAchievement, Long> targetAchievementDao = null;

    private l<UrlLinkingSetup, Long> urlLinkingSetupDao = null;

    private l<User, String> userDao = null;

    private l<ValidateRetailer, String> validateRetailerDao = null;

    private SQLiteDatabase writableDatabase = null;

    private SQLiteDatabase readableDatabase = null;

    /**
     * Set to true when the main copy path throws. Nothing shown here resets it to false.
     */
    private boolean uploadFailed = false;

    public SfaDatabaseHelper(Context context) {
         // The database file name comes from the distributor and user codes stored in preferences.
         // For example, distributor "D/01" and user "U7" give "d_01_u7_sfa.db": slashes become
         // underscores and the name is lowercased. Each distributor and user pair therefore has
         // its own file. The 81 passed here is the schema version number.
         super(context, (AppPreferences.getDistCode(context) + "_" +
                AppPreferences.getUserCode(context) + "_sfa.db").replaceAll("/",
                 "_").toLowerCase(), null, 81, R.raw.ormlite_config);

        this.context = context;
    }


    /**
     * Only the static reference is cleared. The next getInstance() builds a new helper, whose file
     * name is taken from the codes in preferences at that time.
     */
    public static void clearInstance() {
        sInstance = null;
    }


    /**
     * The first context passed is kept for the life of the instance, and later arguments are
     * ignored. There is no synchronization, so two threads racing here can each build a helper.
     */
    public static SfaDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SfaDatabaseHelper(context);
        }
        return sInstance;
    }


    /**
     * Every entity class here is passed with the true flag. The list mirrors the one in the
     * two-argument a and must be kept in step with it.
     */
    private void createTables(c_2 connectionSource) throws SQLException {
        e_2.a(connectionSource, SurveyHeader.class, true);
        e_2.a(connectionSource, SurveyResponse.class, true);
        e_2.a(connectionSource, SurveyQuestions.class, true);
        e_2.a(connectionSource, SurveyResponseOptions.class, true);
        e_2.a(connectionSource, SurveyQuestionOption.class, true);
        e_2.a(connectionSource, ActivityLog.class, true);
        e_2.a(connectionSource, RetailerLocation.class, true);
        e_2.a(connectionSource, Retailer.class, true);
        e_2.a(connectionSource, Product.class, true);
        e_2.a(connectionSource, SchemeDetails.class, true);
        e_2.a(connectionSource, Scheme.class, true);
        e_2.a(connectionSource, RTLCTG.class, true);
        e_2.a(connectionSource, RTLCTGLEVEL.class, true);
        e_2.a(connectionSource, Receiptinvoice.class, true);
        e_2.a(connectionSource, BulletinBoard.class, true);
        e_2.a(connectionSource, Bank.class, true);
        e_2.a(connectionSource, BankBranch.class, true);
        e_2.a(connectionSource, SalesmanDashboard.class, true);
        e_2.a(connectionSource, ReturnOrderDetail.class, true);
        e_2.a(connectionSource, RTLLVLCLS.class, true);
        e_2.a(connectionSource, MarketIntelQuestionOption.class, true);
        e_2.a(connectionSource, MarketIntelQuestion.class, true);
        e_2.a(connectionSource, Market.class, true);
        e_2.a(connectionSource, MarketIntelAnswers.class, true);
        e_2.a(connectionSource, NewRetailer.class, true);
        e_2.a(connectionSource, BeatCompliance.class, true);
        e_2.a(connectionSource, OrderBookingDashboard.class, true);
        e_2.a(connectionSource, OrderProductDashboard.class, true);
        e_2.a(connectionSource, OrderHeader.class, true);
        e_2.a(connectionSource, InvoiceHeader.class, true);
        e_2.a(connectionSource, ReasonCodes.class, true);
        e_2.a(connectionSource, RetailerDashboard.class, true);
        e_2.a(connectionSource, RetailerSchemes.class, true);
        e_2.a(connectionSource, StockDetail.class, true);
        e_2.a(connectionSource, User.class, true);
        e_2.a(connectionSource, CreditDebitNote.class, true);
        e_2.a(connectionSource, OrderDetail.class, true);
        e_2.a(connectionSource, ReturnOrderHeader.class, true);
        e_2.a(connectionSource, StockHeader.class, true);
        e_2.a(connectionSource, RetailerFeedback.class, true);
        e_2.a(connectionSource, ProductUOM.class, true);
        e_2.a(connectionSource, SalesRepBrandWisePerformance.class, true);
        e_2.a(connectionSource, Focus.class, true);
        e_2.a(connectionSource, RetailerProdCatQTDPerformance.class, true);
        e_2.a(connectionSource, SalesRepProductCatgQtdPerformance.class, true);
        e_2.a(connectionSource, FocusBrand.class, true);
        e_2.a(connectionSource, ConditionalOrder.class, true);
        e_2.a(connectionSource, MustOrder.class, true);
        e_2.a(connectionSource, SchemeInfoMessages.class, true);
        e_2.a(connectionSource, AttendanceCriteria.class, true);
        e_2.a(connectionSource, BrandConditionalOrder.class, true);
        e_2.a(connectionSource, BrandMustOrder.class, true);
        e_2.a(connectionSource, RetailerSequenceGenerator.class, true);
        e_2.a(connectionSource, Attendance.class, true);
        e_2.a(connectionSource, TargetAchievement.class, true);
        e_2.a(connectionSource, SurveyTypeDetails.class, true);
        e_2.a(connectionSource, SurveyResponseDetails.class, true);
        e_2.a(connectionSource, SalesManMessage.class, true);
        e_2.a(connectionSource, VerifiedRetailerCodeAndNumber.class, true);
        e_2.a(connectionSource, OrderValidation.class, true);
        e_2.a(connectionSource, ArtifactsUrl.class, true);
        e_2.a(connectionSource, ValidateRetailer.class, true);
        e_2.a(connectionSource, RetailerApprovalSetup.class, true);
        e_2.a(connectionSource, BeatLevelTarget.class, true);
        e_2.a(connectionSource, StockCaptureHeader.class, true);
        e_2.a(connectionSource, StockCaptureDetail.class, true);
        e_2.a(connectionSource, StockCaptureSetup.class, true);
        e_2.a(connectionSource, FillRateReport.class, true);
        e_2.a(connectionSource, LastCapturedStock.class, true);
        e_2.a(connectionSource, UrlLinkingSetup.class, true);
        e_2.a(connectionSource, DayStartInfo.class, true);
        e_2.a(connectionSource, OrderToTake.class, true);
        e_2.a(connectionSource, OrderToTakeByMatSubgroup.class, true);
        e_2.a(connectionSource, OutletStatus.class, true);
        e_2.a(connectionSource, OrderToTakeStatus.class, true);
        e_2.a(connectionSource, OrderToTakeMatSubGroupStatus.class, true);
        e_2.a(connectionSource, OutletColorAndTextList.class, true);
        e_2.a(connectionSource, SurveyLinks.class, true);
        e_2.a(connectionSource, DefaultOrderToTake.class, true);
        e_2.a(connectionSource, BrandTargetOutlet.class, true);
        e_2.a(connectionSource, StoreInTime.class, true);
        e_2.a(connectionSource, Survey.class, true);
        e_2.a(connectionSource, DynamicTabs.class, true);
        e_2.a(connectionSource, SurveyAnswers.class, true);
        e_2.a(connectionSource, NewRetailerCategory.class, true);
        e_2.a(connectionSource, RetailerVillage.class, true);
    }


    /**
     * Behaves exactly like getInstance(): both share the same static instance.
     */
    public static SfaDatabaseHelper getSharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SfaDatabaseHelper(context);
        }
        return sInstance;
    }


    /**
     * Each DAO getter caches its result in its field on first use. Later calls return that same
     * object until the field is reset.
     */
    public l<FillRateReport, String> getFillRateReportDao() {
        if (fillRateReportDao == null) {
            fillRateReportDao = a(FillRateReport.class);
        }
        return fillRateReportDao;
    }


    public l<Survey, Long> getSurveyDao() {
        if (surveyDao == null) {
            surveyDao = a(Survey.class);
        }
        return surveyDao;
    }


    public l<FocusBrand, String> getFocusBrandDao() {
        if (focusBrandDao == null) {
            focusBrandDao = a(FocusBrand.class);
        }
        return focusBrandDao;
    }


    public l<TargetAchievement, Long> getTargetAchievementDao() {
        if (targetAchievementDao == null) {
            targetAchievementDao = a(TargetAchievement.class);
        }
        return targetAchievementDao;
    }


    public l<Focus, Integer> getFocusDao() {
        if (focusDao == null) {
            focusDao = a(Focus.class);
        }
        return focusDao;
    }


    public l<UrlLinkingSetup, Long> getUrlLinkingSetupDao() {
        if (urlLinkingSetupDao == null) {
            urlLinkingSetupDao = a(UrlLinkingSetup.class);
        }
        return urlLinkingSetupDao;
    }


    public l<InvoiceHeader, Integer> getInvoiceHeaderDao() {
        if (invoiceHeaderDao == null) {
            invoiceHeaderDao = a(InvoiceHeader.class);
        }
        return invoiceHeaderDao;
    }


    public l<User, String> getUserDao() {
        if (userDao == null) {
            userDao = a(User.class);
        }
        return userDao;
    }


    public l<LastCapturedStock, String> getLastCapturedStockDao() {
        if (lastCapturedStockDao == null) {
            lastCapturedStockDao = a(LastCapturedStock.class);
        }
        return lastCapturedStockDao;
    }


    public l<ValidateRetailer, String> getValidateRetailerDao() {
        if (validateRetailerDao == null) {
            validateRetailerDao = a(ValidateRetailer.class);
        }
        return validateRetailerDao;
    }


    public l<Market, Integer> getMarketDao() {
        if (marketDao == null) {
            marketDao = a(Market.class);
        }
        return marketDao;
    }


    public l<MarketIntelAnswers, Integer> getMarketIntelAnswersDao() {
        if (marketIntelAnswersDao == null) {
            marketIntelAnswersDao = a(MarketIntelAnswers.class);
        }
        return marketIntelAnswersDao;
    }


    public l<MarketIntelQuestion, Integer> getMarketIntelQuestionDao() {
        if (marketIntelQuestionDao == null) {
            marketIntelQuestionDao = a(MarketIntelQuestion.class);
        }
        return marketIntelQuestionDao;
    }


    public l<MarketIntelQuestionOption, Integer> getMarketIntelQuestionOptionDao
            () {
        if (marketIntelQuestionOptionDao == null) {
            marketIntelQuestionOptionDao = a
                    (MarketIntelQuestionOption.class);
        }
        return marketIntelQuestionOptionDao;
    }


    public l<MustOrder, Long> getMustOrderDao() {
        if (mustOrderDao == null) {
            mustOrderDao = a(MustOrder.class);
        }
        return mustOrderDao;
    }


    public l<NewRetailerCategory, Long> getNewRetailerCategoryDao() {
        if (newRetailerCategoryDao == null) {
            newRetailerCategoryDao = a(NewRetailerCategory.class);
        }
        return newRetailerCategoryDao;
    }


    public l<NewRetailer, Integer> getNewRetailerDao() {
        if (newRetailerDao == null) {
            newRetailerDao = a(NewRetailer.class);
        }
        return newRetailerDao;
    }


    public l<OrderBookingDashboard, Integer> getOrderBookingDashboardDao() {
        if (orderBookingDashboardDao == null) {
            orderBookingDashboardDao = a
                    (OrderBookingDashboard.class);
        }
        return orderBookingDashboardDao;
    }


    public l<OrderHeader, Integer> getOrderHeaderDao() {
        if (orderHeaderDao == null) {
            orderHeaderDao = a(OrderHeader.class);
        }
        return orderHeaderDao;
    }


    public l<OrderProductDashboard, Integer> getOrderProductDashboardDao() {
        if (orderProductDashboardDao == null) {
            orderProductDashboardDao = a
                    (OrderProductDashboard.class);
        }
        return orderProductDashboardDao;
    }


    public l<OrderToTakeByMatSubgroup, Long> getOrderToTakeByMatSubgroupDao() {
        if (orderToTakeByMatSubgroupDao == null) {
            orderToTakeByMatSubgroupDao = a(OrderToTakeByMatSubgroup.class);
        }
        return orderToTakeByMatSubgroupDao;
    }


    public l<OrderToTake, Long> getOrderToTakeDao() {
        if (orderToTakeDao == null) {
            orderToTakeDao = a(OrderToTake.class);
        }
        return orderToTakeDao;
    }


    public l<OrderValidation, Long> getOrderValidationDao() {
        if (orderValidationDao == null) {
            orderValidationDao = a(OrderValidation.class);
        }
        return orderValidationDao;
    }


    public l<OutletColorAndTextList, Long> getOutletColorAndTextListDao() {
        if (outletColorAndTextListDao == null) {
            outletColorAndTextListDao = a(OutletColorAndTextList.class);
        }
        return outletColorAndTextListDao;
    }


    public l<Product, Integer> getProductDao() {
        if (productDao == null) {
            productDao = a(Product.class);
        }
        return productDao;
    }


    public l<ProductUOM, String> getProductUomDao() {
        if (productUomDao == null) {
            productUomDao = a(ProductUOM.class);
        }
        return productUomDao;
    }


    public l<RTLCTG, Integer> getRtlctgDao() {
        if (rtlctgDao == null) {
            rtlctgDao = a(RTLCTG.class);
        }
        return rtlctgDao;
    }


    public l<RTLCTGLEVEL, Integer> getRtlctgLevelDao() {
        if (rtlctgLevelDao == null) {
            rtlctgLevelDao = a(RTLCTGLEVEL.class);
        }
        return rtlctgLevelDao;
    }


    public l<RTLLVLCLS, Integer> getRtllvlclsDao() {
        if (rtllvlclsDao == null) {
            rtllvlclsDao = a(RTLLVLCLS.class);
        }
        return rtllvlclsDao;
    }


    public l<ReasonCodes, Integer> getReasonCodesDao() {
        if (reasonCodesDao == null) {
            reasonCodesDao = a(ReasonCodes.class);
        }
        return reasonCodesDao;
    }


    public l<Receiptinvoice, Integer> getReceiptinvoiceDao() {
        if (receiptinvoiceDao == null) {
            receiptinvoiceDao = a(Receiptinvoice.class);
        }
        return receiptinvoiceDao;
    }


    @Override
    public void a(SQLiteDatabase database, c_2 connectionSource,
                  int oldVersion, int newVersion) {
        this.writableDatabase = database;
        this.readableDatabase = database;
        // The log text joins oldVersion and newVersion with no separator. For example, 80 and 81
        // log as "onUpgrade8081".
        Log.v(SfaDatabaseHelper.class.getName(), "onUpgrade" + oldVersion +
                newVersion
        );

        try {


            // This read goes through getReadableDatabase(), which returns the handle stored at 643
            // once it is set. So the count runs against the database being upgraded. The two
            // assignments above must stay before this line.
            SQLiteDatabase db = sInstance.getReadableDatabase();

            //The below query brings the pending order count

            Cursor pdcur = db.rawQuery("Select count(*) from " +
                    "OrderHeader where " +
                    "uploadFlag = 'N'", null);

            int pendingOrderCount = 0;
            // count(*) yields a single row, so the loop reads at most one value. A null cursor or
            // no row leaves the count at 0, which takes the no-pending branch.
            while (pdcur != null && pdcur.moveToNext()) {
                pendingOrderCount = pdcur
                        .getInt(0);

            }
            if (pdcur != null) {
                pdcur.close();
            }

            // With no rows flagged 'N', the tables are rebuilt and nothing is carried over from
            // the old order tables.
            if (pendingOrderCount <= 0) {
                createTables(connectionSource);
                a
                        (database, connectionSource);

            } else {
                // The dialog is built from the context given to the constructor, so that context
                // must be able to show a dialog when this runs.
                showPendingOrdersDialog(pendingOrderCount);
                //When there is a pending order in corresponding database then
                // temp order entities will be generated
                e_2.a(connectionSource, OrderHeaderTemp.class);
                e_2.a(connectionSource, OrderDetailTemp.class);
                b.f.a.a.c_2 dbConn = (b.f.a.a.c_2)
                        ((b.f.a.a.b_2) connectionSource)
                                .e();
                // This copies every header whose uploadFlag is not 'Y', which is wider than the
                // 'N'-only count above. A row with a NULL flag is excluded, because != 'Y' is not
                // true for NULL. The inner join keeps only headers whose store and market match a
                // Retailers row and a market row. rtrcde and MarketId are taken from the retailer
                // row, not from the header.
                dbConn.a("INSERT INTO OrderHeaderTemp(Store_id," +
                        "rtrcde,MarketId, order_date,latitude,longitude," +
                        "timestamp,remarks,mktcde,intime,ordkeyno," +
                        "uploadFlag,UserCode,Time,OrderTotal," +
                        "poNumber,poDate,address," +
                        "locale,thoroughFare,subThouroughFare,area," +
                        "adminArea,postalCode,country,premises)" +
                        " Select oh.Store_id, rt.rtrcode , rt.mktId, oh" +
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

                b.f.a.a.c_2 dbConn1 = (b.f.a.a.c_2)
                        ((b.f.a.a.b_2) connectionSource)
                                .e();
                // Detail lines are copied with no uploadFlag filter: every line joined to any
                // header is taken. A line is kept only if a Products row matches both its product
                // id and its batch id. ProductId and priceId are taken from that Products row.
                dbConn1.a("INSERT INTO " +
                        "OrderDetailTemp(order_number,ProductId,PrdBatId,priceId,order_qty," +
                        "Line_Num,uomid,Product_Code,Line_Total,uploadFlag) " +
                        "Select od.order_number, P.PrdId, od.prdBatId, " +
                        "P.priceId,od.order_qty, od.Line_Num, od.uomid," +
                        "od.Product_Code,od.Line_Total,od.uploadFlag from" +
                        " orderdetail od, OrderHeader oh," +
                        "Products P where  P.PrdId = od.productid and " +
                        "P.prdbatid = od.prdBatId and od.Order_number =  " +
                        "oh.Order_number", 0);


                // The rebuild happens only after both temp copies have run. The rows read back
                // below exist only in the temp tables at this point.
                createTables(connectionSource);
                a
                        (database, connectionSource);

                b.f.a.a.c_2 dbConn2 = (b.f.a.a.c_2)
                        ((b.f.a.a.b_2) connectionSource)
                                .e();
                // Order_number is not in this column list, so the rebuilt table supplies it.
                // Detail rows copied below keep the order_number they had in the old table.
                dbConn2.a("INSERT INTO OrderHeader(Store_id,rtrcde,MarketId, order_date," +
                        "latitude," +
                        "longitude,timestamp,remarks,mktcde," +
                        "intime,ordkeyno,uploadFlag,UserCode,Time," +
                        "OrderTotal,poNumber,poDate,address," +
                        "locale,thoroughFare,subThouroughFare,area," +
                        "adminArea,postalCode,country,premises) " +
                        " SELECT Store_id," +
                        "rtrcde,MarketId, order_date," +
                        "latitude,longitude,timestamp," +
                        "remarks,mktcde,intime," +
                        "ordkeyno,uploadFlag,UserCode," +
                        "Time,OrderTotal,poNumber,poDate,address," +
                        "locale,thoroughFare,subThouroughFare," +
                        "area,adminArea,postalCode,country," +
                        "premises FROM " +
                        "OrderHeaderTemp", 0);


                b.f.a.a.c_2 dbConn3 = (b.f.a.a.c_2)
                        ((b.f.a.a.b_2) connectionSource)
                                .e();
                // Details are restored after the headers, with all columns taken unchanged from
                // OrderDetailTemp.
                dbConn3.a("INSERT INTO OrderDetail(order_number,ProductId,PrdBatId,priceId," +
                        "order_qty,Line_Num,uomid,Product_Code,Line_Total," +
                        "uploadFlag) " +
                        "SELECT order_number,ProductId," +
                        "PrdBatId,priceId," +
                        "order_qty,Line_Num," +
                        "uomid,Product_Code,Line_Total," +
                        "uploadFlag FROM OrderDetailTemp", 0);

                // The temp tables are handled with the true flag only after both copies back have
                // run.
                e_2.a(connectionSource, OrderHeaderTemp.class, true);
                e_2.a(connectionSource, OrderDetailTemp.class, true);


            }
        } catch (SQLException exception) {
            // Any SQLException above sets this flag, including one raised after some of the steps
            // have already run. The finally block then repeats the whole copy and rebuild
            // sequence.
            uploadFailed = true;
            exception.printStackTrace();
        } finally {
            // Fallback: copy the pending orders straight from OrderHeader and OrderDetail
            if (uploadFailed) {
                try {
                    b.f.a.a.c_2 dbConn = (b.f.a.a.c_2) ((b.f.a.a.b_2)
                            connectionSource).e();
                    // Unlike the first attempt, this copy does not join Retailers or market.
                    // rtrcde, MarketId and mktcde come straight from OrderHeader, so headers
                    // without a matching retailer or market are kept too.
                    dbConn.a(
                            "INSERT INTO OrderHeaderTemp(Store_id,rtrcde,MarketId, order_date,latitude,longitude," +
                                    "timestamp,remarks,mktcde,intime,ordkeyno,uploadFlag,UserCode,Time,OrderTotal,poNumber," +
                                    "poDate,address,locale,thoroughFare,subThouroughFare,area," +
                                    "adminArea,postalCode,country,premises)" +
                                    " Select oh.Store_id, oh.rtrcde , oh.MarketId, oh.order_date,oh.latitude, oh.longitude," +
                                    " oh.timestamp, oh.remarks,oh.mktcde, oh.intime, oh.ordkeyno," +
                                    "oh.uploadFlag,oh.UserCode,oh.Time,oh.OrderTotal,oh.poNumber," +
                                    " oh.poDate,address, locale,thoroughFare,subThouroughFare,area," +
                                    "adminArea,postalCode,country,premises" +
                                    " from OrderHeader oh where " +
                                    "oh.uploadFlag != 'Y'", 0);

                    b.f.a.a.c_2 dbConn1 = (b.f.a.a.c_2)
                            ((b.f.a.a.b_2) connectionSource)
                                    .e();
                    // Here ProductId and priceId come from the detail row itself, with no Products
                    // join. A line is kept as long as a header with the same Order_number exists.
                    dbConn1.a("INSERT INTO " +
                            "OrderDetailTemp(order_number,ProductId,PrdBatId,priceId,order_qty," +
                            "Line_Num,uomid,Product_Code,Line_Total,uploadFlag) " +
                            "Select od.order_number, od.ProductId, od.prdBatId, " +
                            "od.priceId,od.order_qty, od.Line_Num, od.uomid," +
                            "od.Product_Code,od.Line_Total,od.uploadFlag from" +
                            " orderdetail od, OrderHeader oh where od.Order_number =  " +
                            "oh.Order_number", 0);


                    // As in the main path, the rebuild runs between copying out and copying back.
                    createTables(connectionSource);
                    a
                            (database, connectionSource);

                    b.f.a.a.c_2 dbConn2 = (b.f.a.a.c_2)
                            ((b.f.a.a.b_2) connectionSource)
                                    .e();
                    dbConn2.a("INSERT INTO OrderHeader(Store_id,rtrcde,MarketId, order_date," +
                            "latitude," +
                            "longitude,timestamp,remarks,mktcde," +
                            "intime,ordkeyno,uploadFlag,UserCode,Time," +
                            "OrderTotal,poNumber,poDate,address," +
                            " locale,thoroughFare,subThouroughFare,area," +
                            "adminArea,postalCode,country,premises) " +
                            " SELECT Store_id," +
                            "rtrcde,MarketId, order_date," +
                            "latitude,longitude,timestamp," +
                            "remarks,mktcde,intime," +
                            "ordkeyno,uploadFlag,UserCode," +
                            "Time,OrderTotal,poNumber,poDate,address," +
                            "locale,thoroughFare,subThouroughFare," +
                            "area,adminArea,postalCode,country," +
                            "premises FROM " +
                            "OrderHeaderTemp", 0);


                    b.f.a.a.c_2 dbConn3 = (b.f.a.a.c_2)
                            ((b.f.a.a.b_2) connectionSource)
                                    .e();
                    dbConn3.a("INSERT INTO OrderDetail(order_number,ProductId,PrdBatId,priceId," +
                            "order_qty,Line_Num,uomid,Product_Code,Line_Total," +
                            "uploadFlag) " +
                            "SELECT order_number,ProductId," +
                            "PrdBatId,priceId," +
                            "order_qty,Line_Num," +
                            "uomid,Product_Code,Line_Total," +
                            "uploadFlag FROM OrderDetailTemp", 0);

                    e_2.a(connectionSource, OrderHeaderTemp.class, true);
                    e_2.a(connectionSource, OrderDetailTemp.class, true);


                } catch (SQLException exception) {

                    // A failure in the fallback is only printed. The method still returns
                    // normally.
                    exception.printStackTrace();
                }
            }
        }
    }

    @Override
    public void a(SQLiteDatabase database,
                  c_2 connectionSource) {
        // Any SQLException here is rethrown unchecked, so a failure in this list stops the caller
        // instead of being swallowed as in the upgrade path.
        try {
            // Storing the incoming handle makes getReadableDatabase() and getWritableDatabase()
            // return this same database from now on.
            this.writableDatabase = database;
            this.readableDatabase = database;
            // This list must stay in step with createTables(). An entity added to one list and not
            // the other is handled differently on a fresh install than on an upgrade.
            e_2.a(connectionSource, SurveyHeader.class);
            e_2.a(connectionSource, SurveyResponse.class);
            e_2.a(connectionSource, SurveyQuestions.class);
            e_2.a(connectionSource, SurveyQuestionOption.class);
            e_2.a(connectionSource, SurveyResponseOptions.class);
            e_2.a(connectionSource, ActivityLog.class);
            e_2.a(connectionSource, RetailerLocation.class);
            e_2.a(connectionSource, Retailer.class);
            e_2.a(connectionSource, Product.class);
            e_2.a(connectionSource, SchemeDetails.class);
            e_2.a(connectionSource, Scheme.class);
            e_2.a(connectionSource, RTLCTG.class);
            e_2.a(connectionSource, RTLCTGLEVEL.class);
            e_2.a(connectionSource, Receiptinvoice.class);
            e_2.a(connectionSource, BulletinBoard.class);
            e_2.a(connectionSource, Bank.class);
            e_2.a(connectionSource, BankBranch.class);
            e_2.a(connectionSource, SalesmanDashboard.class);
            e_2.a(connectionSource, ReturnOrderDetail.class);
            e_2.a(connectionSource, RTLLVLCLS.class);
            e_2.a(connectionSource, MarketIntelQuestionOption.class);
            e_2.a(connectionSource, MarketIntelQuestion.class);
            e_2.a(connectionSource, Market.class);
            e_2.a(connectionSource, MarketIntelAnswers.class);
            e_2.a(connectionSource, NewRetailer.class);
            e_2.a(connectionSource, BeatCompliance.class);
            e_2.a(connectionSource, OrderBookingDashboard.class);
            e_2.a(connectionSource, OrderProductDashboard.class);
            e_2.a(connectionSource, OrderHeader.class);
            e_2.a(connectionSource, InvoiceHeader.class);
            e_2.a(connectionSource, ReasonCodes.class);
            e_2.a(connectionSource, RetailerDashboard.class);
            e_2.a(connectionSource, RetailerSchemes.class);
            e_2.a(connectionSource, StockDetail.class);
            e_2.a(connectionSource, User.class);
            e_2.a(connectionSource, CreditDebitNote.class);
            e_2.a(connectionSource, OrderDetail.class);
            e_2.a(connectionSource, ReturnOrderHeader.class);
            e_2.a(connectionSource, StockHeader.class);
            e_2.a(connectionSource, RetailerFeedback.class);
            e_2.a(connectionSource, ProductUOM.class);
            e_2.a(connectionSource, SalesRepBrandWisePerformance.class);
            e_2.a(connectionSource, FocusBrand.class);
            e_2.a(connectionSource, ConditionalOrder.class);
            e_2.a(connectionSource, MustOrder.class);
            e_2.a(connectionSource, Focus.class);
            e_2.a(connectionSource, RetailerProdCatQTDPerformance.class);
            e_2.a(connectionSource, SalesRepProductCatgQtdPerformance.class);
            e_2.a(connectionSource, SchemeInfoMessages.class);
            e_2.a(connectionSource, AttendanceCriteria.class);
            e_2.a(connectionSource, BrandConditionalOrder.class);
            e_2.a(connectionSource, BrandMustOrder.class);
            e_2.a(connectionSource, RetailerSequenceGenerator.class);
            e_2.a(connectionSource, Attendance.class);
            e_2.a(connectionSource, TargetAchievement.class);
            e_2.a(connectionSource, SurveyTypeDetails.class);
            e_2.a(connectionSource, SurveyResponseDetails.class);
            e_2.a(connectionSource, SalesManMessage.class);
            e_2.a(connectionSource, VerifiedRetailerCodeAndNumber.class);
            e_2.a(connectionSource, OrderValidation.class);
            e_2.a(connectionSource, ArtifactsUrl.class);
            e_2.a(connectionSource, ValidateRetailer.class);
            e_2.a(connectionSource, RetailerApprovalSetup.class);
            e_2.a(connectionSource, BeatLevelTarget.class);
            e_2.a(connectionSource, StockCaptureHeader.class);
            e_2.a(connectionSource, StockCaptureDetail.class);
            e_2.a(connectionSource, StockCaptureSetup.class);
            e_2.a(connectionSource, FillRateReport.class);
            e_2.a(connectionSource, LastCapturedStock.class);
            e_2.a(connectionSource, UrlLinkingSetup.class);
            e_2.a(connectionSource, DayStartInfo.class);
            e_2.a(connectionSource, OrderToTake.class);
            e_2.a(connectionSource, OrderToTakeByMatSubgroup.class);
            e_2.a(connectionSource, OutletStatus.class);
            e_2.a(connectionSource, OrderToTakeStatus.class);
            e_2.a(connectionSource, OrderToTakeMatSubGroupStatus.class);
            e_2.a(connectionSource, OutletColorAndTextList.class);
            e_2.a(connectionSource, SurveyLinks.class);
            e_2.a(connectionSource, DefaultOrderToTake.class);
            e_2.a(connectionSource, BrandTargetOutlet.class);
            e_2.a(connectionSource, StoreInTime.class);
            e_2.a(connectionSource, Survey.class);
            e_2.a(connectionSource, DynamicTabs.class);
            e_2.a(connectionSource, SurveyAnswers.class);
            e_2.a(connectionSource, NewRetailerCategory.class);
            e_2.a(connectionSource, RetailerVillage.class);

        } catch (SQLException exception) {
            throw new RuntimeException(exception);
        }
    }


    public l<RetailerApprovalSetup, Long> getRetailerApprovalSetupDao() {
        if (retailerApprovalSetupDao == null) {
            retailerApprovalSetupDao = a(RetailerApprovalSetup.class);
        }
        return retailerApprovalSetupDao;
    }


    public l<ActivityLog, String> getActivityLogDao() {
        if (activityLogDao == null) {
            activityLogDao = a(ActivityLog.class);
        }
        return activityLogDao;
    }


    /**
     * The dialog cannot be dismissed by back or by touching outside it. Only the OK button closes
     * it.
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


        builder.create().show();
    }


    public l<Retailer, Integer> getRetailerDao() {
        if (retailerDao == null) {
            retailerDao = a(Retailer.class);
        }
        return retailerDao;
    }


    public l<ArtifactsUrl, String> getArtifactsUrlDao() {
        if (artifactsUrlDao == null) {
            artifactsUrlDao = a(ArtifactsUrl.class);
        }
        return artifactsUrlDao;
    }


    public l<RetailerDashboard, Integer> getRetailerDashboardDao() {
        if (retailerDashboardDao == null) {
            retailerDashboardDao = a(RetailerDashboard.class);
        }
        return retailerDashboardDao;
    }

    @Override
    public void close() {
        // Only these eight cached DAOs are reset. Every other DAO field keeps its instance after
        // close().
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

    public l<AttendanceCriteria, Long> getAttendanceCriteriaDao() {
        if (attendanceCriteriaDao == null) {
            attendanceCriteriaDao = a(AttendanceCriteria.class);
        }
        return attendanceCriteriaDao;
    }


    public l<RetailerLocation, String> getRetailerLocationDao() {
        if (retailerLocationDao == null) {
            retailerLocationDao = a(RetailerLocation.class);
        }
        return retailerLocationDao;
    }


    public l<RetailerProdCatQTDPerformance, Long>
    getRetailerProdCatQtdPerformanceDao() {
        if (retailerProdCatQtdPerformanceDao == null) {
            retailerProdCatQtdPerformanceDao = a
                    (RetailerProdCatQTDPerformance.class);
        }
        return retailerProdCatQtdPerformanceDao;
    }


    public l<RetailerSchemes, Integer> getRetailerSchemesDao() {
        if (retailerSchemesDao == null) {
            retailerSchemesDao = a(RetailerSchemes.class);
        }
        return retailerSchemesDao;
    }


    public l<RetailerVillage, Long> getRetailerVillageDao() {
        if (retailerVillageDao == null) {
            retailerVillageDao = a(RetailerVillage.class);
        }
        return retailerVillageDao;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {

        // Once a database handle has been stored, it is returned in place of the superclass
        // lookup. Until then, the superclass call is used.
        return readableDatabase == null ? super.getReadableDatabase() :
                readableDatabase;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {

        // Same rule as getReadableDatabase(): a stored handle takes precedence over the superclass
        // lookup.
        return writableDatabase == null ? super.getWritableDatabase() :
                writableDatabase;
    }

    public l<ReturnOrderDetail, Integer> getReturnOrderDetailDao() {
        if (returnOrderDetailDao == null) {
            returnOrderDetailDao = a(ReturnOrderDetail.class);
        }
        return returnOrderDetailDao;
    }


    public l<SalesManMessage, Integer> getSalesManMessageDao() {
        if (salesManMessageDao == null) {
            salesManMessageDao = a(SalesManMessage.class);
        }
        return salesManMessageDao;
    }


    public l<SalesRepBrandWisePerformance, Long>
    getSalesRepBrandWisePerformanceDao() {
        if (salesRepBrandWisePerformanceDao == null) {
            salesRepBrandWisePerformanceDao = a
                    (SalesRepBrandWisePerformance.class);
        }
        return salesRepBrandWisePerformanceDao;
    }


    public l<SalesRepProductCatgQtdPerformance, Long>
    getSalesRepProductCatgQtdPerformanceDao() {
        if (salesRepProductCatgQtdPerformanceDao == null) {
            salesRepProductCatgQtdPerformanceDao = a
                    (SalesRepProductCatgQtdPerformance.class);
        }
        return salesRepProductCatgQtdPerformanceDao;
    }


    public l<SalesmanDashboard, Integer> getSalesmanDashboardDao() {
        if (salesmanDashboardDao == null) {
            salesmanDashboardDao = a(SalesmanDashboard.class);
        }
        return salesmanDashboardDao;
    }


    public l<Scheme, String> getSchemeDao() {
        if (schemeDao == null) {
            schemeDao = a(Scheme.class);
        }
        return schemeDao;
    }


    public l<Attendance, Long> getAttendanceDao() {
        if (attendanceDao == null) {
            attendanceDao = a(Attendance.class);
        }
        return attendanceDao;
    }


    public l<SchemeDetails, String> getSchemeDetailsDao() {
        if (schemeDetailsDao == null) {
            schemeDetailsDao = a(SchemeDetails.class);
        }
        return schemeDetailsDao;
    }


    public l<BankBranch, Integer> getBankBranchDao() {
        if (bankBranchDao == null) {
            bankBranchDao = a(BankBranch.class);
        }
        return bankBranchDao;
    }


    public l<SchemeInfoMessages, Long> getSchemeInfoMessagesDao() {
        if (schemeInfoMessagesDao == null) {
            schemeInfoMessagesDao = a(SchemeInfoMessages.class);
        }
        return schemeInfoMessagesDao;
    }


    public l<Bank, Integer> getBankDao() {
        if (bankDao == null) {
            bankDao = a(Bank.class);
        }
        return bankDao;
    }


    public l<StockCaptureDetail, String> getStockCaptureDetailDao() {
        if (stockCaptureDetailDao == null) {
            stockCaptureDetailDao = a(StockCaptureDetail.class);
        }
        return stockCaptureDetailDao;
    }


    public l<BeatCompliance, Integer> getBeatComplianceDao() {
        if (beatComplianceDao == null) {
            beatComplianceDao = a(BeatCompliance.class);
        }
        return beatComplianceDao;
    }


    public l<StockCaptureSetup, Long> getStockCaptureSetupDao() {
        if (stockCaptureSetupDao == null) {
            stockCaptureSetupDao = a(StockCaptureSetup.class);
        }
        return stockCaptureSetupDao;
    }


    public l<BeatLevelTarget, Long> getBeatLevelTargetDao() {
        if (beatLevelTargetDao == null) {
            beatLevelTargetDao = a(BeatLevelTarget.class);
        }
        return beatLevelTargetDao;
    }


    public l<StockDetail, Integer> getStockDetailDao() {
        if (stockDetailDao == null) {
            stockDetailDao = a(StockDetail.class);
        }
        return stockDetailDao;
    }


    public l<BrandConditionalOrder, Long> getBrandConditionalOrderDao() {
        if (brandConditionalOrderDao == null) {
            brandConditionalOrderDao = a(BrandConditionalOrder.class);
        }
        return brandConditionalOrderDao;
    }


    public l<StoreInTime, Long> getStoreInTimeDao() {
        if (storeInTimeDao == null) {
            storeInTimeDao = a(StoreInTime.class);
        }
        return storeInTimeDao;
    }


    public l<BrandMustOrder, Long> getBrandMustOrderDao() {
        if (brandMustOrderDao == null) {
            brandMustOrderDao = a(BrandMustOrder.class);
        }
        return brandMustOrderDao;
    }


    public l<SurveyAnswers, Long> getSurveyAnswersDao() {
        if (surveyAnswersDao == null) {
            surveyAnswersDao = a(SurveyAnswers.class);
        }
        return surveyAnswersDao;
    }


    public l<BrandTargetOutlet, Long> getBrandTargetOutletDao() {
        if (brandTargetOutletDao == null) {
            brandTargetOutletDao = a(BrandTargetOutlet.class);
        }
        return brandTargetOutletDao;
    }


    public l<SurveyLinks, Long> getSurveyLinksDao() {
        if (surveyLinksDao == null) {
            surveyLinksDao = a(SurveyLinks.class);
        }
        return surveyLinksDao;
    }


    public l<BulletinBoard, Integer> getBulletinBoardDao() {
        if (bulletinBoardDao == null) {
            bulletinBoardDao = a(BulletinBoard.class);
        }
        return bulletinBoardDao;
    }


    public l<SurveyQuestionOption, String> getSurveyQuestionOptionDao() {
        if (surveyQuestionOptionDao == null) {
            surveyQuestionOptionDao = a(SurveyQuestionOption.class);
        }
        return surveyQuestionOptionDao;
    }


    public l<ConditionalOrder, Long> getConditionalOrderDao() {
        if (conditionalOrderDao == null) {
            conditionalOrderDao = a(ConditionalOrder.class);
        }
        return conditionalOrderDao;
    }


    public l<SurveyQuestions, String> getSurveyQuestionsDao() {
        if (surveyQuestionsDao == null) {
            surveyQuestionsDao = a(SurveyQuestions.class);
        }
        return surveyQuestionsDao;
    }


    public l<DayStartInfo, Long> getDayStartInfoDao() {
        if (dayStartInfoDao == null) {
            dayStartInfoDao = a(DayStartInfo.class);
        }
        return dayStartInfoDao;
    }


    public l<SurveyResponse, String> getSurveyResponseDao() {
        if (surveyResponseDao == null) {
            surveyResponseDao = a(SurveyResponse.class);
        }
        return surveyResponseDao;
    }


    public l<DefaultOrderToTake, Long> getDefaultOrderToTakeDao() {
        if (defaultOrderToTakeDao == null) {
            defaultOrderToTakeDao = a(DefaultOrderToTake.class);
        }
        return defaultOrderToTakeDao;
    }


    public l<SurveyResponseDetails, String> getSurveyResponseDetailsDao() {
        if (surveyResponseDetailsDao == null) {
            surveyResponseDetailsDao = a
                    (SurveyResponseDetails.class);
        }
        return surveyResponseDetailsDao;
    }


    public l<DynamicTabs, Long> getDynamicTabsDao() {
        if (dynamicTabsDao == null) {
            dynamicTabsDao = a(DynamicTabs.class);
        }
        return dynamicTabsDao;
    }


    public l<SurveyTypeDetails, Long> getSurveyTypeDetailsDao() {
        if (surveyTypeDetailsDao == null) {
            surveyTypeDetailsDao = a(SurveyTypeDetails.class);
        }
        return surveyTypeDetailsDao;
    }
}
