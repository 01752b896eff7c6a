/*
 * Maps UpdateTime objects to a two-column table holding an auto-incremented integer key and a
 * nullable text timestamp. Writes bind the id and time to parameters 1 and 2, reads rebuild the
 * entity from cursor columns at the given offset, and after an insert the assigned row ID is
 * copied into the entity. An entity built with an explicit id keeps that id as its key, so a later
 * insert-or-replace with the same id rewrites the same row.
 */
package com.bravivo.lggs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bravivo.lggs.greendao.entity.UpdateTime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UPDATE_TIME" (written in greenDAO's generated shape).
 */
public class UpdateTimeDao extends AbstractDao<UpdateTime, Long> {

    public static final String TABLENAME = "UPDATE_TIME";

    /**
     * Properties of entity UpdateTime; used in where clauses.
     */
    public static class Properties {
        /**
         * Column _id is the primary key; ordinal 0 is both cursor offset + 0 and statement
         * parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UpdateTime = new Property(1, String.class, "updateTime", false, "UPDATE_TIME");
    }

    public UpdateTimeDao(DaoConfig config) {
        super(config);
    }

    public UpdateTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true, creating over an existing table does nothing instead of raising
        // an SQL error.
        db.execSQL("CREATE TABLE " + constraint + "\"UPDATE_TIME\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UPDATE_TIME\" TEXT);"); // 1: updateTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPDATE_TIME\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpdateTime entity) {
        // Bindings are cleared first so a null time goes in as NULL instead of a value left from
        // an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite picks the next row ID; a set id such
        // as 1 is stored as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(2, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpdateTime entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(2, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UpdateTime readEntity(Cursor cursor, int offset) {
        // Arguments follow the UpdateTime constructor: id first, then the time text, each null
        // when its column is NULL.
        return new UpdateTime(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // updateTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, UpdateTime entity, int offset) {
        // Uses the same column mapping as the constructor-based readEntity; change both together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUpdateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(UpdateTime entity, long rowId) {
        // After an insert the entity gets the row ID SQLite assigned, so it can later be updated
        // or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UpdateTime entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UpdateTime entity) {
        // An entity with no id has no row to address by key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
