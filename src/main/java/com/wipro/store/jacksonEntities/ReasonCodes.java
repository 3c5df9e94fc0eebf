/*
 * Holds one reason-code record whose annotated fields ORMLite maps to columns, and fills that
 * record from a streaming Jackson parser. parseToken walks the tokens of one JSON object and
 * matches each key to a field without regard to letter case. It stores text for the string fields
 * and an int for the id and every flag field. The getters and setters read and write the same
 * fields, so a caller can parse into an object and then read or change values. A key with no
 * matching branch assigns nothing, and a field whose key is absent keeps the value the object
 * already held.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

/**
 * Overrides the parseToken method inherited from SFAEntity. A new instance starts with null
 * strings and zero ints until it is parsed or set.
 */
public class ReasonCodes extends  SFAEntity
{
    /**
     * Filled from the key "distcode" in any letter case. By default, ORMLite names the column
     * after the field.
     */
    @DatabaseField
    private String DistCode;

    /**
     * Filled from the key "srpcde", not from a key named after the field, so JSON that carries
     * "usercode" leaves this field unchanged.
     */
    @DatabaseField
    private String UserCode;

    /**
     * Filled from the key "id" through getIntValue. A record without that key leaves 0 on a new
     * object.
     */
    @DatabaseField
    private int ReasonId;

    @DatabaseField
    private String ReasonCode;

    @DatabaseField
    private String Description;

    /**
     * This field and each int field below it is read by getIntValue from a key equal to its own
     * name in lowercase, such as "purchasereceipt". Matching ignores case, so "PurchaseReceipt" in
     * the JSON fills it too.
     */
    @DatabaseField
    private int PurchaseReceipt;

    @DatabaseField
    private int SalesInvoice;

    @DatabaseField
    private int VanLoad;

    @DatabaseField
    private int CrNoteSupplier;

    @DatabaseField
    private int CrNoteRetailer;

    @DatabaseField
    private int DeliveryProcess;

    @DatabaseField
    private int SalvageRegister;

    @DatabaseField
    private int PurchaseReturn;

    @DatabaseField
    private int SalesReturn;

    @DatabaseField
    private int VanUnload;

    @DatabaseField
    private int DbNoteSupplier;

    @DatabaseField
    private int DbNoteRetailer;

    @DatabaseField
    private int StkAdjustment;

    @DatabaseField
    private int StkTransferScreen;

    @DatabaseField
    private int BatchTransfer;

    @DatabaseField
    private int ReceiptVoucher;

    @DatabaseField
    private int ReturnToCompany;

    @DatabaseField
    private int LocationTrans;

    @DatabaseField
    private int Billing;

    @DatabaseField
    private int ChequeBouncing;

    @DatabaseField
    private int ChequeDisbursal;

    @DatabaseField
    private int NonBilled;

    public int getBatchTransfer() {
        return BatchTransfer;
    }

    public int getBilling() {
        return Billing;
    }

    public int getChequeBouncing() {
        return ChequeBouncing;
    }

    public int getChequeDisbursal() {
        return ChequeDisbursal;
    }

    public int getCrNoteRetailer() {
        return CrNoteRetailer;
    }

    public int getCrNoteSupplier() {
        return CrNoteSupplier;
    }

    public int getDbNoteRetailer() {
        return DbNoteRetailer;
    }

    public int getDbNoteSupplier() {
        return DbNoteSupplier;
    }

    public int getDeliveryProcess() {
        return DeliveryProcess;
    }

    public String getDescription() {
        return Description;
    }

    public String getDistCode() {
        return DistCode;
    }

    public int getLocationTrans() {
        return LocationTrans;
    }

    public int getNonBilled() {
        return NonBilled;
    }

    public int getPurchaseReceipt() {
        return PurchaseReceipt;
    }

    public int getPurchaseReturn() {
        return PurchaseReturn;
    }

    public String getReasonCode() {
        return ReasonCode;
    }

    public int getReasonId() {
        return ReasonId;
    }

    public int getReceiptVoucher() {
        return ReceiptVoucher;
    }

    public int getReturnToCompany() {
        return ReturnToCompany;
    }

    public int getSalesInvoice() {
        return SalesInvoice;
    }

    public int getSalesReturn() {
        return SalesReturn;
    }

    public int getSalvageRegister() {
        return SalvageRegister;
    }

    public int getStkAdjustment() {
        return StkAdjustment;
    }

    public int getStkTransferScreen() {
        return StkTransferScreen;
    }

    public String getUserCode() {
        return UserCode;
    }

    public int getVanLoad() {
        return VanLoad;
    }

    public int getVanUnload() {
        return VanUnload;
    }

    @Override
    public void parseToken(JsonParser jp, JsonToken current) throws IOException {

        // Field reading starts only when the current token is START_OBJECT. Any other token goes
        // to the else branch, which advances and tries again.
        if(current == JsonToken.START_OBJECT)
        {

            // The loop stops at the first END_OBJECT token it sees. Only the token returned by
            // jp.nextToken() at the top of the loop is tested here.
            while(current != JsonToken.END_OBJECT)
            {
                // Trace for {"SrpCde":"U1","ID":7}: the first pass yields FIELD_NAME SrpCde, and
                // the branch stores "U1". The next pass yields FIELD_NAME ID, and 7 is stored. The
                // third pass yields END_OBJECT, and the loop ends.
                current = jp.nextToken();
                // Tokens other than FIELD_NAME that reach this test, such as elements inside an
                // array value, are passed over without effect.
                if (current == JsonToken.FIELD_NAME)
                {
                    // The key name is taken before the jp.nextToken() call below. The assignments that
                    // follow run after that call.
                    String fName = jp.getCurrentName();
                    // move to the field's value
                    jp.nextToken();
                    // compareToIgnoreCase returns 0 only when the strings are equal apart from
                    // case, so "DistCode", "DISTCODE" and "distcode" all land here. Branches are
                    // tried from top to bottom and the first match wins. If a key repeats in the
                    // object, the later value overwrites the earlier one.
                    if(fName.compareToIgnoreCase("distcode") == 0)
                    {
                        // getText returns the value's text, so a numeric value such as 12 is
                        // stored as the string "12".
                        DistCode = jp.getText();
                    }else if(fName.compareToIgnoreCase("srpcde") == 0)
                    {
                        UserCode = jp.getText();
                    }else if(fName.compareToIgnoreCase("id") == 0)
                    {
                        // getIntValue needs a numeric token. For {"ID": 7}, ReasonId becomes 7. A
                        // quoted "7" makes Jackson throw a JsonParseException out of this method,
                        // and fields assigned earlier in the same object stay set.
                        ReasonId = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("reasoncode") == 0)
                    {
                        ReasonCode = jp.getText();
                    }else if(fName.compareToIgnoreCase("description") == 0)
                    {
                        Description = jp.getText();
                    }else if(fName.compareToIgnoreCase("purchasereceipt") == 0)
                    {
                        PurchaseReceipt = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("salesinvoice") == 0)
                    {
                        SalesInvoice = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("vanload") == 0)
                    {
                        VanLoad = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("crnotesupplier") == 0)
                    {
                        CrNoteSupplier = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("crnoteretailer") == 0)
                    {
                        CrNoteRetailer = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("deliveryprocess") == 0)
                    {
                        DeliveryProcess = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("salvageregister") == 0)
                    {
                        SalvageRegister = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("purchasereturn") == 0)
                    {
                        PurchaseReturn = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("salesreturn") == 0)
                    {
                        SalesReturn = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("vanunload") == 0)
                    {
                        VanUnload = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("dbnotesupplier") == 0)
                    {
                        DbNoteSupplier = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("dbnoteretailer") == 0)
                    {
                        DbNoteRetailer = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("stkadjustment") == 0)
                    {
                        StkAdjustment = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("stktransferscreen") == 0)
                    {
                        StkTransferScreen = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("batchtransfer") == 0)
                    {
                        BatchTransfer = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("receiptvoucher") == 0)
                    {
                        ReceiptVoucher = jp.getIntValue();
                    }else if(fName.compareToIgnoreCase("returntocompany") == 0)
                    {
                        ReturnToCompany = jp.getIntValue();
                    }else if (fName.compareToIgnoreCase("locationtrans")==0 ){
                        LocationTrans = jp.getIntValue();
                    }else if (fName.compareToIgnoreCase("billing")==0 ){
                        Billing = jp.getIntValue();
                    }else if (fName.compareToIgnoreCase("chequebouncing")==0 ){
                        ChequeBouncing = jp.getIntValue();
                    }else if (fName.compareToIgnoreCase("chequedisbursal")==0 ){
                        ChequeDisbursal = jp.getIntValue();
                    }else if (fName.compareToIgnoreCase("nonbilled")==0 ){
                        // A key that matches none of these branches assigns nothing, and the loop
                        // moves to the next token.
                        NonBilled = jp.getIntValue();
                    }
                }
            }
        }else
        {
            // Advances one token and calls itself. Leading tokens such as an enclosing START_ARRAY
            // or a field name are passed over until a START_OBJECT arrives, and each skipped token
            // adds one stack frame.
            parseToken(jp, jp.nextToken());
        }
    }

    /**
     * Each setter writes the same field that parseToken fills, so calling one after parsing
     * replaces the parsed value.
     */
    public void setBatchTransfer(int batchTransfer) {
        BatchTransfer = batchTransfer;
    }

    public void setBilling(int billing) {
        Billing = billing;
    }

    public void setChequeBouncing(int chequeBouncing) {
        ChequeBouncing = chequeBouncing;
    }

    public void setChequeDisbursal(int chequeDisbursal) {
        ChequeDisbursal = chequeDisbursal;
    }

    public void setCrNoteRetailer(int crNoteRetailer) {
        CrNoteRetailer = crNoteRetailer;
    }

    public void setCrNoteSupplier(int crNoteSupplier) {
        CrNoteSupplier = crNoteSupplier;
    }

    public void setDbNoteRetailer(int dbNoteRetailer) {
        DbNoteRetailer = dbNoteRetailer;
    }

    public void setDbNoteSupplier(int dbNoteSupplier) {
        DbNoteSupplier = dbNoteSupplier;
    }

    public void setDeliveryProcess(int deliveryProcess) {
        DeliveryProcess = deliveryProcess;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDistCode(String distCode) {
        DistCode = distCode;
    }

    public void setLocationTrans(int locationTrans) {
        LocationTrans = locationTrans;
    }

    public void setNonBilled(int nonBilled) {
        NonBilled = nonBilled;
    }

    public void setPurchaseReceipt(int purchaseReceipt) {
        PurchaseReceipt = purchaseReceipt;
    }

    public void setPurchaseReturn(int purchaseReturn) {
        PurchaseReturn = purchaseReturn;
    }

    public void setReasonCode(String reasonCode) {
        ReasonCode = reasonCode;
    }

    public void setReasonId(int reasonId) {
        ReasonId = reasonId;
    }

    public void setReceiptVoucher(int receiptVoucher) {
        ReceiptVoucher = receiptVoucher;
    }

    public void setReturnToCompany(int returnToCompany) {
        ReturnToCompany = returnToCompany;
    }

    public void setSalesInvoice(int salesInvoice) {
        SalesInvoice = salesInvoice;
    }

    public void setSalesReturn(int salesReturn) {
        SalesReturn = salesReturn;
    }

    public void setSalvageRegister(int salvageRegister) {
        SalvageRegister = salvageRegister;
    }

    public void setStkAdjustment(int stkAdjustment) {
        StkAdjustment = stkAdjustment;
    }

    public void setStkTransferScreen(int stkTransferScreen) {
        StkTransferScreen = stkTransferScreen;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setVanLoad(int vanLoad) {
        VanLoad = vanLoad;
    }

    public void setVanUnload(int vanUnload) {
        VanUnload = vanUnload;
    }
}
