/*
 * Builds the local cache schema of four entity tables and hands out sessions over it. The
 * constructor registers each DAO class so the base class keeps a DaoConfig for it, and newSession
 * passes those configs on to DaoSession. DevOpenHelper is the open helper DBManager uses. On first
 * open it creates every table; when the stored schema version is older than SCHEMA_VERSION it
 * drops every table and creates them again, so all cached rows are lost on such a version change.
 */
package com.peldalia.community.db;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs (greenDAO 3 generated shape, written by hand).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it makes DevOpenHelper.onUpgrade
     * run on the next open, which empties the cache.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE fails if its table already exists; onCreate passes
        // false because it only runs on a database that has no tables yet.
        CityModelDao.createTable(db, ifNotExists);
        ProModelDao.createTable(db, ifNotExists);
        MyProModelDao.createTable(db, ifNotExists);
        MyRoomModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped instead of failing, so an upgrade still
        // works when an older schema lacked one of these tables.
        CityModelDao.dropTable(db, ifExists);
        ProModelDao.dropTable(db, ifExists);
        MyProModelDao.dropTable(db, ifExists);
        MyRoomModelDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each of these four classes in daoConfigMap, so a DAO used there must
        // be registered here first.
        registerDaoClass(CityModelDao.class);
        registerDaoClass(ProModelDao.class);
        registerDaoClass(MyProModelDao.class);
        registerDaoClass(MyRoomModelDao.class);
    }

    public DaoSession newSession() {
        // Session scope means that within one session, loading the same key twice gives back the
        // same object instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open. WARNING: an upgrade drops all tables; use only during
     * development.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drop comes before onCreate because onCreate uses plain CREATE TABLE, which would
            // fail on tables that still exist.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
