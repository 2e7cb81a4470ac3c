/*
 * Maps MyProModel objects to rows of MY_PRO_MODEL, a four-column text table keyed by the project
 * id string. Writes go through bindValues, which puts the fields into statement slots 1 to 4 in
 * column order. Reads go through readEntity, which takes the same columns from a cursor starting
 * at a given offset. The key comes from the entity and is never generated, so an insert keeps the
 * entity's own project id.
 */
package com.peldalia.community.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldalia.community.model.MyProModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_PRO_MODEL" (greenDAO 3 generated shape, written by hand).
 */
public class MyProModelDao extends AbstractDao<MyProModel, String> {

    /**
     * Table name the greenDAO base class uses when it builds its SQL statements.
     */
    public static final String TABLENAME = "MY_PRO_MODEL";

    /**
     * Properties of entity MyProModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal must match the column's position in createTable and its offset in
         * readEntity, and the bind index is ordinal plus one; for example BegTime has ordinal 2,
         * is read at offset + 2 and bound at index 3.
         */
        public final static Property ProjectId = new Property(0, String.class, "projectId", true, "PROJECT_ID");
        public final static Property ProjectName = new Property(1, String.class, "projectName", false, "PROJECT_NAME");
        public final static Property BegTime = new Property(2, String.class, "begTime", false, "BEG_TIME");
        public final static Property EndTime = new Property(3, String.class, "endTime", false, "END_TIME");
    }

    public MyProModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_PRO_MODEL\" (" + //
                "\"PROJECT_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: projectId
                "\"PROJECT_NAME\" TEXT," + // 1: projectName
                "\"BEG_TIME\" TEXT," + // 2: begTime
                "\"END_TIME\" TEXT );"); // 3: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_PRO_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyProModel entity) {
        // The statement is reused across entities, so bindings are cleared first; a null field is
        // then left unbound and becomes NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        String projectId = entity.getProjectId();
        if (projectId != null) {
            // A null project id leaves slot 1 NULL, which the NOT NULL primary key rejects on
            // insert.
            stmt.bindString(1, projectId);
        }

        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(2, projectName);
        }

        String begTime = entity.getBegTime();
        if (begTime != null) {
            stmt.bindString(3, begTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyProModel entity) {
        // Wraps the raw SQLite statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when these columns do not start the cursor row; with
        // offset 0 it reads the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MyProModel readEntity(Cursor cursor, int offset) {
        MyProModel entity = new MyProModel();
        // Fills a fresh entity through the three-argument overload, so both read paths map columns
        // the same way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyProModel entity, int offset) {
        // The isNull checks turn SQL NULL into Java null instead of reading it as a string.
        entity.setProjectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBegTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(MyProModel entity, long rowId) {
        // rowId is ignored because the key is the text project id, not SQLite's row id, so the
        // entity's key stays what it was.
        return entity.getProjectId();
    }

    @Override
    public String getKey(MyProModel entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getProjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyProModel entity) {
        // An entity whose project id is null counts as having no key.
        return entity.getProjectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update and refresh existing rows of this table.
        return true;
    }

}
