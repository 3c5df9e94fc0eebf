package com.wipro.store.jacksonEntities;

import b.c.a.a.JsonParser;
import b.c.a.a.JsonToken;
import b.f.a.d.e_2;

/**
 * Entity for one reason-code record. Besides its identity fields it holds one int per transaction
 * screen; parseToken fills each of these from the JSON key of the same name in lower case.
 */
public class ReasonCodes extends  SFAEntity
{
    @e_2
    private String DistCode;

    @e_2
    private String UserCode;

    /**
     * Read from the JSON key "id", not "reasonid".
     */
    @e_2
    private int ReasonId;

    @e_2
    private String ReasonCode;

    @e_2
    private String Description;

    @e_2
    private int PurchaseReceipt;

    @e_2
    private int SalesInvoice;

    @e_2
    private int VanLoad;

    @e_2
    private int CrNoteSupplier;

    @e_2
    private int CrNoteRetailer;

    @e_2
    private int DeliveryProcess;

    @e_2
    private int SalvageRegister;

    @e_2
    private int PurchaseReturn;

    @e_2
    private int SalesReturn;

    @e_2
    private int VanUnload;

    @e_2
    private int DbNoteSupplier;

    @e_2
    private int DbNoteRetailer;

    @e_2
    private int StkAdjustment;

    @e_2
    private int StkTransferScreen;

    @e_2
    private int BatchTransfer;

    @e_2
    private int ReceiptVoucher;

    @e_2
    private int ReturnToCompany;

    @e_2
    private int LocationTrans;

    @e_2
    private int Billing;

    @e_2
    private int ChequeBouncing;

    @e_2
    private int ChequeDisbursal;

    @e_2
    private int NonBilled;

    /**
     * The getters and setters only read and write the fields. parseToken does not use them, so
     * values set here are overwritten by a later parse for every key that parse sees.
     */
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
    public void parseToken(JsonParser jp, JsonToken current) {

        // Reading only starts at START_OBJECT. Any other token leads to the else branch, which
        // recurses with the next token until an object opens.
        if(current == JsonToken.START_OBJECT)
        {

            // The loop stops at the first END_OBJECT token it sees. Only the token returned by
            // jp.t() at the top of the loop is tested here.
            while(current != JsonToken.END_OBJECT)
            {
                current = jp.t();
                // Tokens that are not field names are skipped. They only advance the loop.
                if (current == JsonToken.FIELD_NAME)
                {
                    // The key name is taken before the jp.t() call below. The assignments that
                    // follow run after that call.
                    String fName = jp.c();
                    // move to the field's value
                    jp.t();
                    if(fName.compareToIgnoreCase("distcode") == 0)
                    {
                        DistCode = jp.r();
                    }else if(fName.compareToIgnoreCase("srpcde") == 0)
                    {
                        // The user code is read from the JSON key "srpcde". Renaming the Java
                        // field does not change this key.
                        UserCode = jp.r();
                    }else if(fName.compareToIgnoreCase("id") == 0)
                    {
                        ReasonId = jp.p();
                    }else if(fName.compareToIgnoreCase("reasoncode") == 0)
                    {
                        ReasonCode = jp.r();
                    }else if(fName.compareToIgnoreCase("description") == 0)
                    {
                        Description = jp.r();
                    }else if(fName.compareToIgnoreCase("purchasereceipt") == 0)
                    {
                        PurchaseReceipt = jp.p();
                    }else if(fName.compareToIgnoreCase("salesinvoice") == 0)
                    {
                        SalesInvoice = jp.p();
                    }else if(fName.compareToIgnoreCase("vanload") == 0)
                    {
                        VanLoad = jp.p();
                    }else if(fName.compareToIgnoreCase("crnotesupplier") == 0)
                    {
                        CrNoteSupplier = jp.p();
                    }else if(fName.compareToIgnoreCase("crnoteretailer") == 0)
                    {
                        CrNoteRetailer = jp.p();
                    }else if(fName.compareToIgnoreCase("deliveryprocess") == 0)
                    {
                        DeliveryProcess = jp.p();
                    }else if(fName.compareToIgnoreCase("salvageregister") == 0)
                    {
                        SalvageRegister = jp.p();
                    }else if(fName.compareToIgnoreCase("purchasereturn") == 0)
                    {
                        PurchaseReturn = jp.p();
                    }else if(fName.compareToIgnoreCase("salesreturn") == 0)
                    {
                        SalesReturn = jp.p();
                    }else if(fName.compareToIgnoreCase("vanunload") == 0)
                    {
                        VanUnload = jp.p();
                    }else if(fName.compareToIgnoreCase("dbnotesupplier") == 0)
                    {
                        DbNoteSupplier = jp.p();
                    }else if(fName.compareToIgnoreCase("dbnoteretailer") == 0)
                    {
                        DbNoteRetailer = jp.p();
                    }else if(fName.compareToIgnoreCase("stkadjustment") == 0)
                    {
                        StkAdjustment = jp.p();
                    }else if(fName.compareToIgnoreCase("stktransferscreen") == 0)
                    {
                        StkTransferScreen = jp.p();
                    }else if(fName.compareToIgnoreCase("batchtransfer") == 0)
                    {
                        BatchTransfer = jp.p();
                    }else if(fName.compareToIgnoreCase("receiptvoucher") == 0)
                    {
                        ReceiptVoucher = jp.p();
                    }else if(fName.compareToIgnoreCase("returntocompany") == 0)
                    {
                        ReturnToCompany = jp.p();
                    }else if (fName.compareToIgnoreCase("locationtrans")==0 ){
                        LocationTrans = jp.p();
                    }else if (fName.compareToIgnoreCase("billing")==0 ){
                        Billing = jp.p();
                    }else if (fName.compareToIgnoreCase("chequebouncing")==0 ){
                        ChequeBouncing = jp.p();
                    }else if (fName.compareToIgnoreCase("chequedisbursal")==0 ){
                        ChequeDisbursal = jp.p();
                    }else if (fName.compareToIgnoreCase("nonbilled")==0 ){
                        NonBilled = jp.p();
                    }
                }
            }
        }else
        {
            // This recursion repeats once per token until START_OBJECT appears. It has no depth
            // limit.
            parseToken(jp, jp.t());
        }
    }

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
