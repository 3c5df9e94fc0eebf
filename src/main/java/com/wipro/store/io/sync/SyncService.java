/*
 * Runs one background sync job for each incoming intent, choosing the work from the SYNC_ACTION
 * extra and reporting progress and outcome through the ResultReceiver the caller supplies. Every
 * action first checks that the server can be reached through WebServiceClient, and falls back to
 * the local sync mode when a local IP address and port are saved. DOWNLOAD walks the handler table
 * in SyncFlags, building each handler by reflection, pulling its pages and retrying once on
 * failure; the upload actions call a fixed sequence of upload handlers and combine their boolean
 * results into one success or failure code. The fields progressText, errorLog, hasFailures and
 * syncSummary hold running state between the steps of one intent, and IntentService handles
 * intents one at a time on a single worker thread.
 */
package com.wipro.store.io.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.util.Log;

import com.wipro.store.R;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.handler.ActivityLogWSHandler;
import com.wipro.store.io.sync.handler.AutoUploadOrderWSHandler;
import com.wipro.store.io.sync.handler.BeatComplianceWSHandler;
import com.wipro.store.io.sync.handler.BrandTargetCompletionUploadWSHandler;
import com.wipro.store.io.sync.handler.CollectionsForceUploadHandler;
import com.wipro.store.io.sync.handler.CollectionsWSHandler;
import com.wipro.store.io.sync.handler.DailyDaySummaryWSHandler;
import com.wipro.store.io.sync.handler.DayStartInfoWSHandler;
import com.wipro.store.io.sync.handler.MarketIntelResponseWSHandler;
import com.wipro.store.io.sync.handler.MultimediaWSHandler;
import com.wipro.store.io.sync.handler.NewRetailerForceUploadHandler;
import com.wipro.store.io.sync.handler.NewRetailerImageWSHandler;
import com.wipro.store.io.sync.handler.NewRetailerWSHandler;
import com.wipro.store.io.sync.handler.OrderCompletionUploadWSHandler;
import com.wipro.store.io.sync.handler.OrderForceUploadHandler;
import com.wipro.store.io.sync.handler.OrderValidationUploadWSHandler;
import com.wipro.store.io.sync.handler.OrderWSHandler;
import com.wipro.store.io.sync.handler.ProductStockWSHandler;
import com.wipro.store.io.sync.handler.RetailerEditWSHandler;
import com.wipro.store.io.sync.handler.RetailerLocationWSHandler;
import com.wipro.store.io.sync.handler.RetailerSequenceWSHandler;
import com.wipro.store.io.sync.handler.ReturnOrderForceUploadHandler;
import com.wipro.store.io.sync.handler.ReturnOrderWSHandler;
import com.wipro.store.io.sync.handler.StockCaptureWSHandler;
import com.wipro.store.io.sync.handler.ValidateRetailerWSHandler;
import com.wipro.store.survey.SurveyResponseWSHandler;
import com.wipro.store.utilites.DateUtils;

/**
 * Callers start it with an Intent carrying a ResultReceiver under
 * com.wipro.store.io.sync.STATUS_RECEIVER and a SYNC_ACTION string; an action that matches none of
 * the branches gets only the connection check, and nothing more is sent once that check returns
 * OK.
 */
public class SyncService extends IntentService {

    /**
     * Created in onCreate; DOWNLOAD resets it before its loop and reads getCount() right after the
     * User handler, to decide whether the Beats and Retailers handlers can be skipped.
     */
    private RecordCounter databaseHelper;
    /**
     * Multi-line status text sent as EXTRA_TEXT in progress messages; each action sets it at its
     * start and then appends one "Name...Done" line per finished step.
     */
    private String progressText;
    /**
     * Set to empty at the start of DOWNLOAD, then extended with " Error at <handlerName> " for
     * each handler that also fails its retry.
     */
    private String errorLog;
    /**
     * Starts true; DOWNLOAD clears it before its loop and sets it again when any handler fails
     * twice, and the artifact and stock actions set it from their own retry outcome. The value
     * stays on the instance, so it carries over between intents until an action writes it.
     */
    private boolean hasFailures = true;
    /**
     * One "Label : n" line per upload type whose handler reports a status code above 0; it is sent
     * as SYNC_STATUS only when it is not empty, and UPLOAD, DAYCLOSE and UPLOADBEATCOMPLIANCE set
     * it to empty at their start.
     */
    private String syncSummary;

    /**
     * IntentService uses the given name for its worker thread.
     */
    public SyncService() {
        super("SyncService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per service instance, so every intent this instance handles shares the same
        // counter.
        databaseHelper = new RecordCounter(this);
    }

    /**
     * Runs on the IntentService worker thread, once for each intent. The codes sent on the
     * receiver are listed in the comment below; zero or more code-1 progress messages come first,
     * and each recognised action then sends a final code. Any exception thrown inside the try
     * block, whether from reflection or from a handler, is caught and reported as code 2.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        WebServiceClient wsClient;

        // The receiver is required, because every result goes through it; without one the method
        // throws before the try block, so the exception reaches the caller instead of being
        // reported.
        ResultReceiver intentService = intent.getParcelableExtra("com.wipro.store.io.sync.STATUS_RECEIVER");
        // A missing action is harmless: each comparison below calls equals on the string literal,
        // so a null action simply matches no branch.
        String action = intent.getStringExtra("SYNC_ACTION");

        if (intentService == null) {
            throw new IllegalArgumentException("Result Reciever Not provided");
        }

        // Result codes: 1 progress, 2 failure, 3 finished, 4 connected after switching sync mode, 5 no connection
        Bundle bundle = new Bundle();
        // One Bundle is reused for every send, so SYNC_ACTION, and later SYNC_STATUS and
        // EXTRA_TEXT, stay in each following message until they are overwritten.
        bundle.putString("SYNC_ACTION", action);
        try {
            wsClient = new WebServiceClient(this);

            // The value "OK" means the server answered; any other returned string is treated as an
            // error text and passed on to the caller.
            String connectionStatus = wsClient.checkConnection();
            if (!"OK".equals(connectionStatus)) {
                // When the first check fails and both a local IP and a local port are saved,
                // SYNC_MODE is switched to the second entry of the SYNC_MODE array and the
                // connection is checked again; if either value is blank, code 5 is sent at once.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SyncService.this);
                String ipAddress = sharedPreferences.getString("localipaddress", "");
                String portNumber = sharedPreferences.getString("localportnumber", "");
                if(!(ipAddress.equalsIgnoreCase("") || portNumber.equalsIgnoreCase(""))) {
                    String[] syncmode = getApplicationContext().getResources().getStringArray(R.array.SYNC_MODE);
                    // The switched mode is stored in preferences and is not reverted, even when
                    // the second check also fails.
                    sharedPreferences.edit().putString("SYNC_MODE", syncmode[1]).apply();

                    // Success after the switch sends code 4 with "OK" and returns, so the
                    // requested action does not run in this intent; the caller has to send it
                    // again.
                    String status = wsClient.checkConnection();
                    if ("OK".equals(status)) {
                        bundle.putString(Intent.EXTRA_TEXT, status);
                        intentService.send(4, bundle);
                        return;
                    } else {
                        // If the retry also fails, the message from the first check is the one
                        // reported, not the retry's message.
                        bundle.putString(Intent.EXTRA_TEXT, connectionStatus);
                    }
                }
                else {
                    bundle.putString(Intent.EXTRA_TEXT, connectionStatus);
                }
                // Code 5 ends the intent for both failure paths: no local address saved, or the
                // local retry failed.
                intentService.send(5, bundle);
                return;
            }


            // Download
            if ("DOWNLOAD".equals(action)) {

                // The counter is cleared before any handler runs, so the getCount() read after the
                // User handler sees only what this run recorded.
                databaseHelper.reset();

                bundle.putString(Intent.EXTRA_TEXT, "Downloading Data...");
                intentService.send(1, bundle);

                ServiceResponseHandler nextHandler;
                Class classHandler;

                // beatsCallSuccess turns true only right after the User handler, when the counter
                // reads exactly 1 and the stored sync date equals today; once it is true, later
                // Beats and Retailers handlers are not downloaded.
                boolean beatsCallSuccess = false;
                errorLog = "";
                progressText = "Downloading...\n";
                hasFailures = false;
                // handlerOldName lets consecutive table entries with the same handlerName share
                // one Done line. For names User, Beats, Beats, Retailers, "User...Done" is
                // appended when the first Beats starts and "Beats...Done" when Retailers starts.
                String handlerOldName="";
                for (int i = 0; i < SyncFlags.handlerClasses.length; i++) {
                    classHandler = SyncFlags.handlerClasses[i];
                    // Entries already marked completed are skipped; SyncFlags.handlerCompleted is
                    // reached through the class itself, so a later DOWNLOAD in the same process
                    // carries on with only the entries not yet completed.
                    if (!SyncFlags.handlerCompleted[i]) {
                        // Each handler class needs a public constructor that takes a Context; if
                        // it has none, getConstructor throws NoSuchMethodException, the catch
                        // block sends code 2, and none of the remaining handlers run.
                        nextHandler = (ServiceResponseHandler) classHandler.getConstructor(
                                Context.class
                        ).newInstance(this);
                        Log.e("classname", nextHandler.handlerName + "");
                        String handlerName = nextHandler.handlerName;
                        if(!handlerOldName.equals(handlerName) && !handlerOldName.equals(""))
                            progressText += handlerOldName + "...Done\n";
                        // The progress text shows the finished lines so far, then the current
                        // handler marked as downloading.
                        bundle.putString(Intent.EXTRA_TEXT, progressText + "\n" + nextHandler.handlerName + "...Downloading");
                        intentService.send(1, bundle);

                        // Each handler is attached with setSyncHandler before execute() and
                        // pullPages are called for it, and this happens again on every pass of the
                        // loop.
                        wsClient.setSyncHandler(nextHandler);
                        if (!beatsCallSuccess) {
                            nextHandler.execute();
                            // handlerPullPages[i] is the flag given to pullPages for this entry;
                            // the single-handler actions further down pass false.
                            wsClient.pullPages(SyncFlags.handlerPullPages[i]);
                        } else {
                            // Beats and Retailers are not downloaded again once the User handler reports a sync for today
                            if (nextHandler.handlerName.equalsIgnoreCase("Beats") || nextHandler.handlerName.equalsIgnoreCase("Retailers")) {
                                // A skipped handler is marked as not failed, so the failure check
                                // below records it as completed without any download.
                                nextHandler.setFailed(false);
                            } else {
                                nextHandler.execute();
                                wsClient.pullPages(SyncFlags.handlerPullPages[i]);
                            }
                        }

                        // Only the User handler changes beatsCallSuccess, so every handler before
                        // User in the table is always downloaded. For example, a count of 1 with
                        // today's sync date makes it true, while a count of 1 with an older sync
                        // date, or any other count, leaves it false.
                        if (nextHandler.handlerName.equalsIgnoreCase("User")) {
                            if (databaseHelper.getCount() == 1) {
                                beatsCallSuccess = true;
                            }
                            if (!AppPreferences.getSyncDate(SyncService.this).equals(DateUtils.getToday())) {
                                beatsCallSuccess = false;
                            }
                        }

                        // A failed handler gets exactly one retry through a second pullPages call,
                        // and execute() is not called again. A second failure marks the entry not
                        // completed, so the next DOWNLOAD runs it again; success on either try
                        // marks it completed, and the next DOWNLOAD skips it.
                        if (nextHandler.isFailed()) {
                            progressText += "\n" + handlerName + "..Failed Once, Retrying";
                            bundle.putString(Intent.EXTRA_TEXT, progressText);
                            intentService.send(1, bundle);
                            wsClient.pullPages(SyncFlags.handlerPullPages[i]);
                            if (nextHandler.isFailed()) {
                                hasFailures = true;
                                errorLog += " Error at " + nextHandler.handlerName + " ";
                                progressText += "\n" + handlerName + "..Failed again";
                                SyncFlags.handlerCompleted[i] = false;
                                // Clearing handlerName makes handlerOldName empty, so no Done line
                                // is ever written for a handler that failed twice.
                                handlerName = "";
                                bundle.putString(Intent.EXTRA_TEXT, progressText);
                                intentService.send(1, bundle);
                            } else {
                                SyncFlags.handlerCompleted[i] = true;
                                bundle.putString(Intent.EXTRA_TEXT, progressText);
                                intentService.send(1, bundle);
                            }
                        } else {
                            SyncFlags.handlerCompleted[i] = true;
                            bundle.putString(Intent.EXTRA_TEXT, progressText);
                            intentService.send(1, bundle);

                        }
                        handlerOldName = handlerName;
                    }
                }
                // Entries skipped because they were already completed do not count as failures. A
                // run in which no handler fails twice marks the day as started and sends code 3;
                // otherwise the sync is marked as failed, the day-started flag is cleared and code
                // 2 is sent.
                if (!hasFailures) {
                    AppPreferences.setDayStarted(true, this.getApplicationContext());
                    bundle.putString(Intent.EXTRA_TEXT, "Downloaded Successfully");
                    intentService.send(3, bundle);
                } else {
                    AppPreferences.markSyncFailed(this.getApplicationContext());
                    AppPreferences.setDayStarted(false, this.getApplicationContext());
                    bundle.putString(Intent.EXTRA_TEXT, "Check Internet Connection, and please retry.");
                    Log.e("", "-----1");
                    intentService.send(2, bundle);
                }
            } else if ("DOWNLOADARTIFACTS".equals(action)) {
                // Runs a single handler without calling execute(), and retries once on failure.
                // Both outcomes send code 3, and only the text tells success apart from "Failure".
                ServiceResponseHandler nextHandler = new MultimediaWSHandler(this.getApplicationContext());
                wsClient.setSyncHandler(nextHandler);
                wsClient.pullPages(false);

                if (nextHandler.isFailed()) {
                    wsClient.pullPages(false);
                    if (nextHandler.isFailed()) {
                        this.hasFailures = true;
                    } else {
                        this.hasFailures = false;
                    }
                } else {
                    this.hasFailures = false;
                }

                String messageText = "Failure";
                if (!this.hasFailures) {
                    messageText = "Multimedia Downloaded Successfully";
                }

                bundle.putString(Intent.EXTRA_TEXT, messageText);
                intentService.send(3, bundle);

            } else if ("UPDATEPRODUCTSTOCK".equals(action)) {
                // Follows the same pattern as the artifact download: one pullPages call, one retry
                // on failure, and code 3 either way, with "Success" or "Failure" as the text.
                ServiceResponseHandler nextHandler = new ProductStockWSHandler(this.getApplicationContext());
                wsClient.setSyncHandler(nextHandler);
                wsClient.pullPages(false);

                if (nextHandler.isFailed()) {
                    wsClient.pullPages(false);
                    if (nextHandler.isFailed()) {
                        this.hasFailures = true;
                    } else {
                        this.hasFailures = false;
                    }
                } else {
                    this.hasFailures = false;
                }

                String messageText = "Failure";
                if (!this.hasFailures) {
                    messageText = "Success";
                }

                bundle.putString(Intent.EXTRA_TEXT, messageText);
                intentService.send(3, bundle);

            } else if ("UPLOADBEATCOMPLIANCE".equals(action)) {

                // Uploads only orders through AutoUploadOrderWSHandler and sends code 3 or 2 based
                // on its boolean result. Nothing here adds to syncSummary, so SYNC_STATUS keeps
                // the empty string set on the progress message.
                progressText =  "Uploading...\n";
                syncSummary = "";

                boolean aFlag=new AutoUploadOrderWSHandler(this.getApplicationContext()).uploadOrders();
                progressText += "Orders...Done\n";
                bundle.putString(Intent.EXTRA_TEXT, progressText);
                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                if (aFlag)
                {
                    bundle.putString(Intent.EXTRA_TEXT, "Uploaded Successfully");
                    if(!syncSummary.isEmpty()) bundle.putString("SYNC_STATUS", syncSummary);
                    intentService.send(3, bundle);
                }
                else
                {
                    bundle.putString(Intent.EXTRA_TEXT, "Check Internet Connection. Sync Again OR Contact Support");
                    if(!syncSummary.isEmpty()) bundle.putString("SYNC_STATUS", syncSummary);
                    intentService.send(2, bundle);
                }

            }else if ("UPLOAD".equals(action) || "DAYCLOSE".equals(action)) {

                // Runs every upload handler below in a fixed order, whether or not earlier ones
                // failed, and keeps each boolean result for the final check. A handler whose
                // getStatusCode() is above 0 adds a summary line and a Done line. Progress
                // messages sent before EXTRA_TEXT is refreshed repeat the text that was already in
                // the bundle.
                progressText =  "Uploading...\n";
                syncSummary = "";


                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // Orders are uploaded first; for example, a status code of 3 adds "Orders : 3" to
                // the summary.
                OrderWSHandler orderWSHandler = new OrderWSHandler(this.getApplicationContext());
                boolean aflag = orderWSHandler.uploadOrders();
                Log.e("", " boolean order " + aflag);
                if(orderWSHandler.getStatusCode() > 0)
                {
                    syncSummary += "Orders : " + orderWSHandler.getStatusCode() + "\n";
                    progressText += "Orders...Done\n";
                }

                // Pending stock captures go next, and only a positive status code adds the
                // "Stocks" lines.
                StockCaptureWSHandler stockWSHandler = new StockCaptureWSHandler(this.getApplicationContext());
                boolean stoflag = stockWSHandler.uploadPending();
                Log.e("", " boolean order " + stoflag);
                if(stockWSHandler.getStatusCode() > 0)
                {
                    syncSummary += "Stocks : " + stockWSHandler.getStatusCode() + "\n";
                    progressText += "Stocks...Done\n";
                }
                // Pending new retailers are uploaded before the sequence and edit uploads that
                // follow.
                NewRetailerWSHandler rAddWSHandler = new NewRetailerWSHandler(this.getApplicationContext());
                boolean aflag3 = rAddWSHandler.uploadPendingRetailers();
                Log.e("", " boolean newRetailer " + aflag3);
                if(rAddWSHandler.getStatusCode() > 0)
                {
                    syncSummary += "New Retailers : " + rAddWSHandler.getStatusCode() + "\n";
                    progressText += "New Retailers...Done\n";
                }
                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // Before the edit upload, which flags the same reordered rows as uploaded.
                RetailerSequenceWSHandler sequenceWSHandler = new RetailerSequenceWSHandler(this.getApplicationContext());
                boolean seqflag = sequenceWSHandler.upload();
                Log.e("", " boolean aflag " + seqflag);
                progressText += "Activities...Done\n";
                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // Retailer edits follow the sequence upload, keeping the order the comment above
                // asks for.
                RetailerEditWSHandler editWSHandler = new RetailerEditWSHandler(this.getApplicationContext());
                boolean editflag = editWSHandler.uploadEdits();
                Log.e("", " Retailer Edit " + editflag);
                if(editWSHandler.getStatusCode() > 0)
                {
                    syncSummary += "Edited Retailer : " + editWSHandler.getStatusCode() + "\n";
                    progressText += "Edited Retailer...Done\n";
                }
                bundle.putString(Intent.EXTRA_TEXT, progressText);
                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // The activity-log result is only written to the log and is not part of the
                // success check at the end.
                ActivityLogWSHandler activityHandler = new ActivityLogWSHandler(this.getApplicationContext());
                Log.e("", " boolean aflag " + activityHandler.uploadPendingActivities());
                progressText += "Activities...Done\n";
                bundle.putString(Intent.EXTRA_TEXT, progressText);
                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // Collections add a summary line only when their status code is positive, like the
                // other handlers.
                CollectionsWSHandler collectionsWSHandler = new CollectionsWSHandler(this.getApplicationContext());
                boolean aflag2 = collectionsWSHandler.uploadPendingReceipts();
                Log.e("", " boolean collections " + aflag2);
                if(collectionsWSHandler.getStatusCode() > 0)
                {
                    syncSummary += "Collections : " + collectionsWSHandler.getStatusCode() + " \n";
                    progressText += "Collections...Done\n";
                }

                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // rlaflag holds the location upload result and is one of the flags in the final
                // check.
                RetailerLocationWSHandler locationWSHandler = new RetailerLocationWSHandler(this.getApplicationContext());
                boolean rlaflag = locationWSHandler.uploadLocations();
                Log.e("", " boolean rlaflag " + rlaflag);
                if(locationWSHandler.getStatusCode() > 0)
                {
                    syncSummary += "Retailer Location : " + locationWSHandler.getStatusCode() + "\n";
                    progressText += "Retailer Locations...Done\n";
                }
                bundle.putString(Intent.EXTRA_TEXT, progressText);

                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // Order validations must also succeed for code 3, because valflag is part of the
                // final check.
                OrderValidationUploadWSHandler orderValidationUploadWSHandler = new OrderValidationUploadWSHandler(this.getApplicationContext());
                boolean valflag = orderValidationUploadWSHandler.uploadPending();
                Log.e("", " boolean rlaflag " + rlaflag);
                if(orderValidationUploadWSHandler.getStatusCode() > 0)
                {
                    syncSummary += "OrderValidation : " + orderValidationUploadWSHandler.getStatusCode() + "\n";
                    progressText += "Order Validation...Done\n";
                }

                bundle.putString(Intent.EXTRA_TEXT, progressText);
                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // Pending return orders are uploaded here, and their count goes into the summary
                // as "ReturnOrders".
                ReturnOrderWSHandler returnOrderWSHandler = new ReturnOrderWSHandler(this.getApplicationContext());
                boolean aflag1 = returnOrderWSHandler.uploadPendingReturnOrders();
                Log.e("", " boolean retOrder " + aflag1);
                if(returnOrderWSHandler.getStatusCode() > 0)
                {
                    syncSummary += "ReturnOrders : " + returnOrderWSHandler.getStatusCode() + "\n";
                    progressText += "Return Orders...Done\n";
                }

                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // Market-intel answers are counted in the summary under the label "Survey
                // Responses".
                MarketIntelResponseWSHandler marketIntelResponseWSHandler = new MarketIntelResponseWSHandler(this.getApplicationContext());
                boolean mflag = marketIntelResponseWSHandler.uploadPendingAnswers();
                Log.e("", " boolean marketIntel " + mflag);
                if(marketIntelResponseWSHandler.getStatusCode() > 0)
                {
                    syncSummary += "Survey Responses : " + marketIntelResponseWSHandler.getStatusCode() + "\n";
                    progressText += "Survey Responses...Done\n";
                }


                bundle.putString(Intent.EXTRA_TEXT, progressText);
                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // The beat compliance result counts toward success, and a Done line is appended
                // whatever the outcome.
                BeatComplianceWSHandler beatComplianceWSHandler = new BeatComplianceWSHandler(this.getApplicationContext());
                boolean beatFlag = beatComplianceWSHandler.uploadBeats();
                Log.e("", " boolean beatFlag " + beatFlag);
                progressText += "Beats...Done\n";
                bundle.putString(Intent.EXTRA_TEXT, progressText);

                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // progressText is started over here, so the survey message and every later
                // progress message no longer show the Done lines gathered above.
                progressText =  "Uploading Survey ...\n";
                bundle.putString(Intent.EXTRA_TEXT, progressText + "Survey...Uploading");
                intentService.send(1, bundle);

                // The survey upload result goes into the final check, but it adds no summary line.
                SurveyResponseWSHandler srhandler=new SurveyResponseWSHandler(this.getApplicationContext());
                boolean surveyFlag = srhandler.uploadPendingResponses();

                // Retailer validation is the last handler in this branch that can add to
                // syncSummary.
                ValidateRetailerWSHandler validateRetailerWSHandler = new ValidateRetailerWSHandler(this.getApplicationContext());
                boolean validflag = validateRetailerWSHandler.uploadRetailers();
                Log.e("", " boolean rlaflag " + validflag);
                if(validateRetailerWSHandler.getStatusCode() > 0)
                {
                    syncSummary += "Validate Retailer : " + validateRetailerWSHandler.getStatusCode() + "\n";
                    progressText += "Validate Retailers...Done\n";
                }


                bundle.putString(Intent.EXTRA_TEXT, progressText);
                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // The status codes of the handlers from here to the end are read but not used, so
                // these handlers add nothing to syncSummary or progressText; only their boolean
                // results count.
                DailyDaySummaryWSHandler bulkDayCloseWSHandler = new DailyDaySummaryWSHandler(this.getApplicationContext());
                boolean dfb = bulkDayCloseWSHandler.uploadDaySummary();
                Log.e("", " boolean rlaflag " + validflag);
                bulkDayCloseWSHandler.getStatusCode();
                bundle.putString(Intent.EXTRA_TEXT, progressText);

                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // The day-start info upload, like the day summary before it, counts only through
                // its boolean result.
                DayStartInfoWSHandler dayStartInfoWSHandler = new DayStartInfoWSHandler(this.getApplicationContext());
                boolean dayStartFlag = dayStartInfoWSHandler.uploadDayStarts();
                Log.e("", " boolean rlaflag " + validflag);
                dayStartInfoWSHandler.getStatusCode();
                bundle.putString(Intent.EXTRA_TEXT, progressText);

                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // Completed-outlet uploads go into the final check through completionFlag.
                OrderCompletionUploadWSHandler orderCompletionUploadWSHandler = new OrderCompletionUploadWSHandler(this.getApplicationContext());
                boolean completionFlag = orderCompletionUploadWSHandler.uploadCompletedOutlets();
                Log.e("", " boolean rlaflag " + completionFlag);
                orderCompletionUploadWSHandler.getStatusCode();
                bundle.putString(Intent.EXTRA_TEXT, progressText);

                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // Brand target completions go into the final check through targetFlag.
                BrandTargetCompletionUploadWSHandler brandTargetCompletionUploadWSHandler = new BrandTargetCompletionUploadWSHandler(this.getApplicationContext());
                boolean targetFlag = brandTargetCompletionUploadWSHandler.uploadCompletedTargets();

                Log.e("", " boolean rlaflag " + targetFlag);
                brandTargetCompletionUploadWSHandler.getStatusCode();
                bundle.putString(Intent.EXTRA_TEXT, progressText);

                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // The retailer image result is only written to the log and is not part of the
                // final check.
                NewRetailerImageWSHandler newRetailerImageWSHandler=new NewRetailerImageWSHandler(this.getApplicationContext());
                boolean rflag=newRetailerImageWSHandler.uploadRetailerImages();
                Log.e("", " boolean rlaflag " + rflag);
                newRetailerImageWSHandler.getStatusCode();
                bundle.putString(Intent.EXTRA_TEXT, progressText);

                bundle.putString("SYNC_STATUS","");
                intentService.send(1, bundle);

                // All sixteen flags must be true for code 3. On success, DAYCLOSE also clears the
                // day-started flag while UPLOAD leaves it as it is; on any failure, both actions
                // send code 2 and then set the day-started flag to true.
                if (aflag && aflag1 && aflag3 && aflag2 && mflag && beatFlag && rlaflag && seqflag && surveyFlag && editflag && valflag && stoflag && dfb && dayStartFlag && completionFlag && targetFlag)
                {
                    bundle.putString(Intent.EXTRA_TEXT, "Uploaded Successfully");

                    // action cannot be null here, because the branch was entered through a
                    // matching equals check.
                    if (action.equals("DAYCLOSE"))
                        AppPreferences.setDayStarted(false, this.getApplicationContext());

                    if(!syncSummary.isEmpty()) bundle.putString("SYNC_STATUS", syncSummary);
                    intentService.send(3, bundle);
                } else {
                    bundle.putString(Intent.EXTRA_TEXT, "Check Internet Connection. Sync Again OR Contact Support");
                    if(!syncSummary.isEmpty()) bundle.putString("SYNC_STATUS", syncSummary);
                    intentService.send(2, bundle);

                    // The day stays marked as started after a failed upload, so the day can still
                    // be closed on a later attempt.
                    AppPreferences.setDayStarted(true, this.getApplicationContext());
                }

            } else if ("FORCEUPLOAD".equals(action)) {
                // Sends one progress message, then runs the four force-upload handlers in order:
                // orders, collections, new retailers, return orders. It sends code 3 only when all
                // four return true.
                progressText =  "Forcefull sending...\n";
                bundle.putString(Intent.EXTRA_TEXT, progressText + "Orders...Uploading");
                intentService.send(1, bundle);
                OrderForceUploadHandler orderForceUploadHandler = new OrderForceUploadHandler(this.getApplicationContext());
                boolean aflag = orderForceUploadHandler.uploadPendingOrders();
                progressText += "Orders...Done\n";
                CollectionsForceUploadHandler collectionsForceUploadHandler = new CollectionsForceUploadHandler(this.getApplicationContext());
                boolean aflag2 = collectionsForceUploadHandler.uploadAllReceipts();
                progressText += "Collections...Done\n";
                NewRetailerForceUploadHandler newRetailerForceUploadHandler = new NewRetailerForceUploadHandler(this.getApplicationContext());
                boolean aflag3 = newRetailerForceUploadHandler.uploadAllRetailers();
                progressText += "New Retailers...Done\n";
                ReturnOrderForceUploadHandler returnOrderForceUploadHandler = new ReturnOrderForceUploadHandler(this.getApplicationContext());
                boolean aflag1 = returnOrderForceUploadHandler.uploadPendingReturnOrders();
                progressText += "Return Orders...Done\n";
                if (aflag && aflag1 && aflag3 && aflag2) {
                    bundle.putString(Intent.EXTRA_TEXT, "Uploaded Successfully");
                    intentService.send(3, bundle);
                } else {
                    bundle.putString(Intent.EXTRA_TEXT, "Check Internet Connection. Sync Again OR Contact Support");
                    intentService.send(2, bundle);
                }
            } else if ("FORCEUPLOADORDERS".equals(action)) {
                // Each single-type force branch pairs its upload with an activity-log upload, and
                // both must return true for code 3.
                progressText =  "Forcefull sending...\n";
                bundle.putString(Intent.EXTRA_TEXT, progressText + "Orders...Uploading");
                intentService.send(1, bundle);
                OrderForceUploadHandler orderForceUploadHandler
                        = new OrderForceUploadHandler(this.getApplicationContext());
                boolean aflag = orderForceUploadHandler.uploadPendingOrders();
                ActivityLogWSHandler activityHandler  = new ActivityLogWSHandler(this.getApplicationContext());
                boolean aflag2 = activityHandler.uploadPendingActivities();
                progressText += "Orders...Done\n";
                if (aflag && aflag2) {
                    bundle.putString(Intent.EXTRA_TEXT, "Uploaded Successfully");
                    // The order count is added to syncSummary, but this branch never puts
                    // syncSummary into the bundle.
                    syncSummary += "Orders " + orderForceUploadHandler.getStatusCode() + " \n";
                    intentService.send(3, bundle);
                } else {
                    bundle.putString(Intent.EXTRA_TEXT, "Check Internet Connection. Sync Again OR Contact Support");
                    intentService.send(2, bundle);
                }
            } else if ("FORCEUPLOADRETURNS".equals(action)) {
                // This branch sends no progress message; only the final code is sent.
                progressText =  "Forcefull sending...\n";
                ReturnOrderForceUploadHandler returnOrderForceUploadHandler
                        = new ReturnOrderForceUploadHandler(this.getApplicationContext());
                boolean aflag1 = returnOrderForceUploadHandler.uploadPendingReturnOrders();
                ActivityLogWSHandler activityHandler  = new ActivityLogWSHandler(this.getApplicationContext());
                boolean aflag2 = activityHandler.uploadPendingActivities();
                progressText += "Return Orders...Done\n";
                if ( aflag1 && aflag2) {
                    bundle.putString(Intent.EXTRA_TEXT, "Uploaded Successfully");
                    syncSummary += "Return Orders " + returnOrderForceUploadHandler.getStatusCode() + " \n";
                    intentService.send(3, bundle);
                } else {
                    bundle.putString(Intent.EXTRA_TEXT, "Check Internet Connection. Sync Again OR Contact Support");
                    intentService.send(2, bundle);
                }
            } else if ("FORCEUPLOADSTORE".equals(action)) {
                // New retailers are force-uploaded together with pending activities, and both must
                // succeed for code 3.
                progressText =  "Forcefull sending...\n";
                NewRetailerForceUploadHandler newRetailerForceUploadHandler = new NewRetailerForceUploadHandler(this.getApplicationContext());
                boolean aflag3 = newRetailerForceUploadHandler.uploadAllRetailers();
                ActivityLogWSHandler activityHandler  = new ActivityLogWSHandler(this.getApplicationContext());
                boolean aflag2 = activityHandler.uploadPendingActivities();
                progressText += "New Retailers...Done\n";
                if (aflag3 && aflag2) {
                    bundle.putString(Intent.EXTRA_TEXT, "Uploaded Successfully");
                    syncSummary += "New Retailers " + newRetailerForceUploadHandler.getStatusCode() + " \n";
                    intentService.send(3, bundle);
                } else {
                    bundle.putString(Intent.EXTRA_TEXT, "Check Internet Connection. Sync Again OR Contact Support");
                    intentService.send(2, bundle);
                }
            } else if ("FORCEUPLOADCOLLECTIONS".equals(action)) {
                // Collections are force-uploaded together with pending activities, and both must
                // succeed for code 3.
                progressText =  "Forcefull sending...\n";
                CollectionsForceUploadHandler collectionsForceUploadHandler = new CollectionsForceUploadHandler(this.getApplicationContext());
                boolean aflag2 = collectionsForceUploadHandler.uploadAllReceipts();
                ActivityLogWSHandler activityHandler  = new ActivityLogWSHandler(this.getApplicationContext());
                boolean aflag3 = activityHandler.uploadPendingActivities();
                progressText += "Collections...Done\n";
                if (aflag2 && aflag3) {
                    bundle.putString(Intent.EXTRA_TEXT, "Uploaded Successfully");
                    syncSummary += "Collections " + collectionsForceUploadHandler.getStatusCode() + " \n";
                    intentService.send(3, bundle);
                } else {
                    bundle.putString(Intent.EXTRA_TEXT, "Check Internet Connection. Sync Again OR Contact Support");
                    intentService.send(2, bundle);
                }
            }
        } catch (Exception ex) {
            // Any exception ends the intent with code 2 and the generic connection message,
            // whatever the cause was.
            ex.printStackTrace();
            String msg;
            if (ex.getCause() == null)
                msg = ex.getMessage();
            else
                msg = ex.getMessage() + ex.getCause().getMessage();

            bundle.putString(Intent.EXTRA_TEXT, "Check Internet Connection. Sync Again OR Contact Support");
            intentService.send(2, bundle);
        }
    }

}
