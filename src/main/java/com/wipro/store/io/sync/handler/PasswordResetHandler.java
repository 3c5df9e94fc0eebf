/*
 * Stores the user records returned by a password-reset request and tags each with the password
 * hash taken from the request URL. sendRequest reads the JSON array straight from the URL with a
 * streaming Jackson parser. It hands each parsed User to setResult and upserts all of them in one
 * batch. execute always reports 0.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.User;
import com.wipro.store.database.SfaDatabaseHelper;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PasswordResetHandler extends ServiceResponseHandler {
    public PasswordResetHandler(Context context) {
        this.context = context;
    }

    @Override
    protected int execute() {
        return 0;
    }

    private RuntimeExceptionDao<User, String> userDao;

    @Override
    public int sendRequest(String url) throws IOException {
        // the last path segment of the request is the password hash
        String passwordHash = url.substring(url.lastIndexOf("/") + 1);
        int numberOfRecords = 0;
        if (userDao == null)
            userDao = SfaDatabaseHelper.getSharedInstance(context).getUserDao();
        JsonFactory jfactory = new JsonFactory();
        JsonParser parser = jfactory.createParser(new URL(url));
        final List<User> items = new ArrayList<>();
        // The loop stops at the array's closing token; for a URL ending in "/ab12" every user
        // built here gets the hash "ab12".
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            User user = new User();
            user.parse(parser);
            user.setPasswordHash(passwordHash);
            setResult(user);
            items.add(user);
            numberOfRecords++;
        }
        try {
            userDao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    for (User item : items) {
                        userDao.createOrUpdate(item);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // A failed batch write is only printed, and the method still returns the number of
            // users parsed.
            e.printStackTrace();
        }
        return numberOfRecords;
    }
}
