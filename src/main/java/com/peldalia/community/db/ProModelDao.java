/*
 * Maps ProModel objects to rows of PRO_MODEL, keyed by the project id string, with a text name and
 * a CHANGE_TIME integer that may not be NULL. bindValues writes slots 1 to 3 in column order and
 * readEntity reads the same columns from a cursor at a given offset. Unlike the two text fields,
 * changeTime is a primitive long, so it is always bound and always read without a null check.
 */
package com.peldalia.community.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldalia.community.model.ProModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRO_MODEL" (greenDAO 3 generated shape, written by hand).
 */
public class ProModelDao extends AbstractDao<ProModel, String> {

    public static final String TABLENAME = "PRO_MODEL";

    /**
     * Properties of entity ProModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ProjectId = new Property(0, String.class, "projectId", true, "PROJECT_ID");
        public final static Property ProjectName = new Property(1, String.class, "projectName", false, "PROJECT_NAME");
        /**
         * long.class marks a primitive property, matching the NOT NULL INTEGER column in
         * createTable.
         */
        public final static Property ChangeTime = new Property(2, long.class, "changeTime", false, "CHANGE_TIME");
    }

    public ProModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_MODEL\" (" + //
                "\"PROJECT_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: projectId
                "\"PROJECT_NAME\" TEXT," + // 1: projectName
                "\"CHANGE_TIME\" INTEGER NOT NULL );"); // 2: changeTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProModel entity) {
        // Clearing first makes a null id or name stay NULL rather than keep a value bound for a
        // previous entity.
        stmt.clearBindings();
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(1, projectId);
        }

        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(2, projectName);
        }
        // Bound with no null check because getChangeTime returns a primitive, so this DAO never
        // writes NULL into CHANGE_TIME.
        stmt.bindLong(3, entity.getChangeTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProModel entity) {
        // Wraps the raw SQLite statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset; with offset 0 that is the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ProModel readEntity(Cursor cursor, int offset) {
        ProModel entity = new ProModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProModel entity, int offset) {
        // The two text columns keep SQL NULL as Java null; they sit at offsets 0 and 1.
        entity.setProjectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull check here because the column is declared NOT NULL and the field is a
        // primitive long.
        entity.setChangeTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(ProModel entity, long rowId) {
        // rowId is ignored because the key is the text project id, not SQLite's row id.
        return entity.getProjectId();
    }

    @Override
    public String getKey(ProModel entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getProjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProModel entity) {
        // An entity whose project id is null counts as having no key.
        return entity.getProjectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update and refresh existing rows of this table.
        return true;
    }

}
