/*
 * Holds the shared state of a web service response handler: status code, result object, error
 * message, failure flag and URLs. Subclasses implement execute. Callers such as LoginTask use the
 * failure flag and error message to choose their error path and read the result after a request.
 */
package com.wipro.store.io.sync;

import android.content.Context;

import java.io.IOException;

public abstract class ServiceResponseHandler {
    protected String          handlerName   = "WebServiceEntityHandler";

    protected int             statusCode;
    protected Object          result;
    private String            errorMessage;
    /**
     * Default values are set here, but no code in this class reads them.
     */
    protected int             maxRetries    = 25;
    protected int             retryDelay    = 5;
    protected String          requestUrl;
    protected String          baseUrl;
    protected String          url;
    /**
     * False until setFailed is called; LoginTask reads it to pick its error branch.
     */
    private boolean           failed;
    protected Context         context;

    abstract protected int execute();

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFailed(boolean b) {
        this.failed = b;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * This default makes no request and returns 0 for any URL.
     */
    public int sendRequest(String wsUrl) throws IOException {
        return 0;
    }

    public void setRequestUrl(String reqUrl) {
        this.requestUrl = reqUrl;
        
    }

    public Object getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isFailed() {
        return failed;
    }
}
