/*
 * Downloads the artifact URL list for the current distributor and user and stores it through the
 * ArtifactsUrl DAO. The constructor builds a per-user base path from shared preferences.
 * sendRequest opens the given URL with HttpConnector, streams the JSON array into ArtifactsUrl
 * entities and inserts them in one batch. execute reports how many ArtifactsUrl records the
 * database holds.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.ArtifactsUrl;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.utilites.HttpConnector;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ArtifactsWSHandler extends ServiceResponseHandler {
    private RuntimeExceptionDao<ArtifactsUrl, String> entityStore;


    public ArtifactsWSHandler(Context context) {
        super();
        this.context = context;
        this.handlerName = "Artifacts";
        this.url = "/get/artifactsUrl";

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        String distCode = preferences.getString("DistCode", "");
        // A slash would add an extra path segment, so it becomes a dash: DistCode "AB/12" with
        // UserCode "U7" gives base path "/AB-12/U7".
        if (distCode.contains("/")) {
            distCode = distCode.replace("/", "-");
        }

        String userCode = preferences.getString("UserCode", "");

        this.baseUrl = "/" + distCode + "/" + userCode;
    }

    @Override
        public int sendRequest(String url)  throws IOException {
            // The DAO is looked up once and kept for later calls.
            if (this.entityStore == null) {
                this.entityStore = SfaDatabaseHelper.getSharedInstance(this.context).getArtifactsUrlDao();
            }

            JsonFactory factory = new JsonFactory();
            java.io.InputStream streamCsv = null;
            HttpConnector httpConnector = new HttpConnector(context);
            // The security exceptions are passed on as an IOException, so the parser always gets
            // the response stream.
            try {
               streamCsv = httpConnector.openConnection(url).getInputStream();
            } catch (CertificateException certExcp) {
                throw new IOException(certExcp);
            } catch (KeyStoreException keyStrExcp) {
                throw new IOException(keyStrExcp);
            } catch (NoSuchAlgorithmException nsaexcp) {
                throw new IOException(nsaexcp);
            } catch (KeyManagementException kmexcp) {
                throw new IOException(kmexcp);
            }
            // Stream setup failures never reach this line, since each security exception above
            // leaves the method as an IOException.
            JsonParser parser = factory.createParser(streamCsv);

            int count = 0;
            final List<ArtifactsUrl> entities = new ArrayList<ArtifactsUrl>();


            JsonToken token;
            // Stops at the closing bracket or at a null token, which marks the end of input; each
            // other token is passed to a new ArtifactsUrl whose parse reads from the parser.
            while ((token = parser.nextToken()) != JsonToken.END_ARRAY && token != null) {
                SFAEntity entity = new ArtifactsUrl();
                entity.parse(parser);
                entities.add((ArtifactsUrl)entity);
                count++;
            }

            // Inserts run in one batch after parsing, so a parse error stores nothing.
            entityStore.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() {
                    for (ArtifactsUrl entity : entities) {
                        entityStore.create(entity);
                    }
                    return null;
                }
            });

            // The count is the number of elements parsed in this call, not the table total that
            // execute reports.
            return count;

    }

    @Override
    protected int execute() {
        RecordCounter recordCounter = new RecordCounter(context);
        // Counts the stored ArtifactsUrl records via RecordCounter.
        return recordCounter.count("ArtifactsUrl");
    }
}
