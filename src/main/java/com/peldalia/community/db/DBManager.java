package com.peldalia.community.db;

import android.content.Context;

/**
 * Holds the greenDAO session of the local cache database; {@link #init(Context)} opens it when the
 * application starts.
 */
public class DBManager {
    private static final String DB_NAME = "community.db";

    private DaoSession daoSession;

    public static DBManager getInstance() {
        return DBManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final DBManager INSTANCE = new DBManager();
    }

    private DBManager() {
    }

    /**
     * Opens (creating on first run) the database and starts a new session on it.
     */
    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
