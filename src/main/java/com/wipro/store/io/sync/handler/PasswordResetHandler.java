package com.wipro.store.io.sync.handler;

import android.content.Context;

import b.c.a.a.b_2;
import b.c.a.a.f;
import b.c.a.a.h;
import b.f.a.b.l;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.User;
import com.wipro.store.database.SfaDatabaseHelper;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Handler that downloads user records for a password reset and stamps each with the hash taken
 * from the request URL.
 */
public class PasswordResetHandler extends ServiceResponseHandler {
    public PasswordResetHandler(Context context) {
        this.context = context;
    }

    @Override
    protected int execute() {
        // Reports no local record count for this handler.
        return 0;
    }

    private l<User, String> userDao;

    @Override
    public int sendRequest(String url) throws IOException {
        // the last path segment of the request is the password hash
        String passwordHash = url.substring(url.lastIndexOf("/") + 1);
        int numberOfRecords = 0;
        if (userDao == null)
            userDao = SfaDatabaseHelper.getSharedInstance(context).getUserDao();
        b_2 jfactory = new b_2();
        // The URL is opened directly, without the shared HTTP connector and without gzip decoding.
        f parser = jfactory.a(new URL(url));
        final List<User> items = new ArrayList<>();
        // Records are read until the closing bracket of the array; each iteration parses one user
        // object.
        while (parser.t() != h.END_ARRAY) {
            User user = new User();
            user.parse(parser);
            user.setPasswordHash(passwordHash);
            // Every parsed user is passed to setResult in turn, so the last user in the array is
            // the one left there.
            setResult(user);
            items.add(user);
            numberOfRecords++;
        }
        try {
            userDao.a(new Callable<Object>() {
                @Override
                public Object call() {
                    for (User item : items) {
                        userDao.b(item);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // Storage failures are only printed; the count of parsed users is still returned.
            e.printStackTrace();
        }
        return numberOfRecords;
    }
}
