/*
 * Maps MyRoomModel objects to rows of MY_ROOM_MODEL, a seven-column text table keyed by the
 * userightunitId string. bindValues writes fields into statement slots 1 to 7 in column order, and
 * readEntity reads the same seven columns from a cursor starting at a given offset. The ID column
 * is an ordinary text column, not the key. Because the key comes from the entity, inserting two
 * rooms with the same userightunitId hits the primary key constraint, and hasKey is false when it
 * is null.
 */
package com.peldalia.community.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldalia.community.model.MyRoomModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_ROOM_MODEL" (greenDAO 3 generated shape, written by hand).
 */
public class MyRoomModelDao extends AbstractDao<MyRoomModel, String> {

    /**
     * Table name the greenDAO base class uses when it builds its SQL statements.
     */
    public static final String TABLENAME = "MY_ROOM_MODEL";

    /**
     * Properties of entity MyRoomModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here, column order in createTable, cursor offsets in readEntity and bind
         * indexes (ordinal plus one) must stay aligned; for example ProId has ordinal 4, is read
         * at offset + 4 and bound at index 5.
         */
        public final static Property UserightunitId = new Property(0, String.class, "userightunitId", true, "USERIGHTUNIT_ID");
        /**
         * Only the first property is flagged as primary key; this ID column holds a plain string
         * with no uniqueness rule.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property UnitName = new Property(2, String.class, "unitName", false, "UNIT_NAME");
        public final static Property IsDefault = new Property(3, String.class, "isDefault", false, "IS_DEFAULT");
        public final static Property ProId = new Property(4, String.class, "proId", false, "PRO_ID");
        public final static Property BegTime = new Property(5, String.class, "begTime", false, "BEG_TIME");
        public final static Property EndTime = new Property(6, String.class, "endTime", false, "END_TIME");
    }

    public MyRoomModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_ROOM_MODEL\" (" + //
                "\"USERIGHTUNIT_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: userightunitId
                "\"ID\" TEXT," + // 1: id
                "\"UNIT_NAME\" TEXT," + // 2: unitName
                "\"IS_DEFAULT\" TEXT," + // 3: isDefault
                "\"PRO_ID\" TEXT," + // 4: proId
                "\"BEG_TIME\" TEXT," + // 5: begTime
                "\"END_TIME\" TEXT );"); // 6: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_ROOM_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyRoomModel entity) {
        // Clearing first makes every null field below stay NULL instead of carrying over a value
        // bound for a previous entity on the reused statement.
        stmt.clearBindings();
        String userightunitId = entity.getUserightunitId();
        if (userightunitId != null) {
            // A null userightunitId leaves slot 1 NULL, which the NOT NULL primary key rejects on
            // insert.
            stmt.bindString(1, userightunitId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(3, unitName);
        }

        String isDefault = entity.getIsDefault();
        if (isDefault != null) {
            // IS_DEFAULT is stored as text exactly as the entity holds it, with no conversion to a
            // boolean.
            stmt.bindString(4, isDefault);
        }

        String proId = entity.getProId();
        if (proId != null) {
            stmt.bindString(5, proId);
        }

        String begTime = entity.getBegTime();
        if (begTime != null) {
            stmt.bindString(6, begTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(7, endTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyRoomModel entity) {
        // Wraps the raw SQLite statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset; with offset 0 that is the first column of the
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MyRoomModel readEntity(Cursor cursor, int offset) {
        MyRoomModel entity = new MyRoomModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyRoomModel entity, int offset) {
        // Each isNull check keeps SQL NULL as Java null; offsets 0 to 6 follow the column order of
        // createTable.
        entity.setUserightunitId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnitName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsDefault(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBegTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final String updateKeyAfterInsert(MyRoomModel entity, long rowId) {
        // rowId is ignored because the key is the text userightunitId, not SQLite's row id.
        return entity.getUserightunitId();
    }

    @Override
    public String getKey(MyRoomModel entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getUserightunitId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyRoomModel entity) {
        // An entity whose userightunitId is null counts as having no key.
        return entity.getUserightunitId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update and refresh existing rows of this table.
        return true;
    }

}
