/*
 * Maps HighwayImgUrl objects to a two-column table keyed by the road UID string. Inserts and
 * updates bind the entity's two fields to statement parameters 1 and 2, and reads turn cursor
 * columns starting at the given offset back into an entity. Because the key is a string the caller
 * supplies, insertion leaves it unchanged, and an entity without a UID counts as having no key.
 */
package com.bravivo.lggs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bravivo.lggs.greendao.entity.HighwayImgUrl;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HIGHWAY_IMG_URL" (written in greenDAO's generated shape); the road UID is the key.
 */
public class HighwayImgUrlDao extends AbstractDao<HighwayImgUrl, String> {

    public static final String TABLENAME = "HIGHWAY_IMG_URL";

    /**
     * Properties of entity HighwayImgUrl; used in where clauses.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make roadUID the primary key; the ordinals match the column
         * order in createTable and the cursor offsets read below.
         */
        public final static Property RoadUID = new Property(0, String.class, "roadUID", true, "ROAD_UID");
        public final static Property RoadPicUrl = new Property(1, String.class, "roadPicUrl", false, "ROAD_PIC_URL");
    }

    public HighwayImgUrlDao(DaoConfig config) {
        super(config);
    }

    public HighwayImgUrlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HIGHWAY_IMG_URL\" (" +
                "\"ROAD_UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: roadUID
                "\"ROAD_PIC_URL\" TEXT);"); // 1: roadPicUrl
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HIGHWAY_IMG_URL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HighwayImgUrl entity) {
        // Bindings are cleared first so a null field is written as NULL rather than keeping a
        // value bound for an earlier entity.
        stmt.clearBindings();
        String roadUID = entity.getRoadUID();
        if (roadUID != null) {
            stmt.bindString(1, roadUID);
        }
        String roadPicUrl = entity.getRoadPicUrl();
        if (roadPicUrl != null) {
            stmt.bindString(2, roadPicUrl);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement version above does; the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HighwayImgUrl entity) {
        stmt.clearBindings();
        String roadUID = entity.getRoadUID();
        if (roadUID != null) {
            stmt.bindString(1, roadUID);
        }
        String roadPicUrl = entity.getRoadPicUrl();
        if (roadPicUrl != null) {
            stmt.bindString(2, roadPicUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key column is read at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public HighwayImgUrl readEntity(Cursor cursor, int offset) {
        // Argument order follows the HighwayImgUrl constructor: road UID first, picture URL
        // second; a NULL column becomes null instead of an empty string.
        return new HighwayImgUrl(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // roadUID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // roadPicUrl
        );
    }

    @Override
    public void readEntity(Cursor cursor, HighwayImgUrl entity, int offset) {
        entity.setRoadUID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRoadPicUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(HighwayImgUrl entity, long rowId) {
        // The row ID is ignored because the key is the string UID the entity already carries.
        return entity.getRoadUID();
    }

    @Override
    public String getKey(HighwayImgUrl entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getRoadUID() : null;
    }

    @Override
    public boolean hasKey(HighwayImgUrl entity) {
        // True only when the UID is set, since this table never generates its key.
        return entity.getRoadUID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
