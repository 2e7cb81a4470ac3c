/*
 * Maps CityModel objects to rows of CITY_MODEL for greenDAO. The table has a text primary key
 * CITY_ID, a nullable CITY_NAME and a required integer CHANGE_TIME. The Properties ordinals, the
 * column order in createTable, the 1-based bind indexes and the 0-based cursor offsets all follow
 * that same order, so adding or moving a column means changing all four together. The key is the
 * city id itself, not the SQLite row id, so it has to be set before insert.
 */
package com.peldalia.community.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldalia.community.model.CityModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CITY_MODEL" (greenDAO 3 generated shape, written by hand).
 */
public class CityModelDao extends AbstractDao<CityModel, String> {

    public static final String TABLENAME = "CITY_MODEL";

    /**
     * Properties of entity CityModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 together with the true primary-key flag makes cityId the key column that
         * readKey reads.
         */
        public final static Property CityId = new Property(0, String.class, "cityId", true, "CITY_ID");
        public final static Property CityName = new Property(1, String.class, "cityName", false, "CITY_NAME");
        /**
         * A primitive long, so the column is NOT NULL and the entity never holds null for it.
         */
        public final static Property ChangeTime = new Property(2, long.class, "changeTime", false, "CHANGE_TIME");
    }

    public CityModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_MODEL\" (" + //
                "\"CITY_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: cityId
                "\"CITY_NAME\" TEXT," + // 1: cityName
                "\"CHANGE_TIME\" INTEGER NOT NULL );"); // 2: changeTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityModel entity) {
        // Clears earlier bindings because statements are reused, so a null cityId or cityName
        // stays unbound and is stored as SQL NULL.
        stmt.clearBindings();
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(1, cityId);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(2, cityName);
        }
        stmt.bindLong(3, entity.getChangeTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so column i is read at
        // offset + i. With offset 0, the key is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CityModel readEntity(Cursor cursor, int offset) {
        CityModel entity = new CityModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CityModel entity, int offset) {
        entity.setCityId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChangeTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(CityModel entity, long rowId) {
        // Ignores the SQLite rowId and keeps the text id the entity already carries.
        return entity.getCityId();
    }

    @Override
    public String getKey(CityModel entity) {
        if (entity != null) {
            return entity.getCityId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CityModel entity) {
        return entity.getCityId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
