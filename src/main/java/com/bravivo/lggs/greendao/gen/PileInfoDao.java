/*
 * Maps PileInfo objects to an eleven-column table whose key is an auto-incremented row ID.
 * bindValues writes the fields to parameters 1 to 11 in the column order of createTable,
 * readEntity reads them back from a cursor starting at the given offset, and updateKeyAfterInsert
 * copies the new row ID into the entity. The three text fields besides the key may be null, while
 * road type and the six coordinates are primitives in NOT NULL columns, so they always carry a
 * value.
 */
package com.bravivo.lggs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bravivo.lggs.model.PileInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PILE_INFO" (written in greenDAO's generated shape).
 */
public class PileInfoDao extends AbstractDao<PileInfo, Long> {

    public static final String TABLENAME = "PILE_INFO";

    /**
     * Properties of entity PileInfo; used in where clauses.
     */
    public static class Properties {
        /**
         * The id property maps to column _id; ordinal 0 matches cursor offset + 0 and statement
         * parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PileNo = new Property(1, String.class, "pileNo", false, "PILE_NO");
        public final static Property RoadUID = new Property(2, String.class, "roadUID", false, "ROAD_UID");
        /**
         * Road type and the coordinates below are primitive properties stored in NOT NULL columns,
         * so bindValues binds them without a null check.
         */
        public final static Property RoadType = new Property(3, int.class, "roadType", false, "ROAD_TYPE");
        public final static Property RoadCode = new Property(4, String.class, "roadCode", false, "ROAD_CODE");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, double.class, "longitude", false, "LONGITUDE");
        public final static Property LeftLatitude = new Property(7, double.class, "leftLatitude", false, "LEFT_LATITUDE");
        public final static Property LeftLongitude = new Property(8, double.class, "leftLongitude", false, "LEFT_LONGITUDE");
        public final static Property RightLatitude = new Property(9, double.class, "rightLatitude", false, "RIGHT_LATITUDE");
        public final static Property RightLongitude = new Property(10, double.class, "rightLongitude", false, "RIGHT_LONGITUDE");
    }

    public PileInfoDao(DaoConfig config) {
        super(config);
    }

    public PileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite assign _id when the entity has none; the trailing comments
        // give each column's property ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"PILE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PILE_NO\" TEXT," + // 1: pileNo
                "\"ROAD_UID\" TEXT," + // 2: roadUID
                "\"ROAD_TYPE\" INTEGER NOT NULL ," + // 3: roadType
                "\"ROAD_CODE\" TEXT," + // 4: roadCode
                "\"LATITUDE\" REAL NOT NULL ," + // 5: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 6: longitude
                "\"LEFT_LATITUDE\" REAL NOT NULL ," + // 7: leftLatitude
                "\"LEFT_LONGITUDE\" REAL NOT NULL ," + // 8: leftLongitude
                "\"RIGHT_LATITUDE\" REAL NOT NULL ," + // 9: rightLatitude
                "\"RIGHT_LONGITUDE\" REAL NOT NULL );"); // 10: rightLongitude
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PILE_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PileInfo entity) {
        // Bindings are cleared first so a null text field goes in as NULL instead of a value left
        // from an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the next row ID on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pileNo = entity.getPileNo();
        if (pileNo != null) {
            stmt.bindString(2, pileNo);
        }
        String roadUID = entity.getRoadUID();
        if (roadUID != null) {
            stmt.bindString(3, roadUID);
        }
        // Parameters are one-based, so property ordinal n binds at n + 1: roadType, ordinal 3,
        // goes to parameter 4.
        stmt.bindLong(4, entity.getRoadType());
        String roadCode = entity.getRoadCode();
        if (roadCode != null) {
            stmt.bindString(5, roadCode);
        }
        // Latitude, ordinal 5, binds at parameter 6, and the other coordinates follow in column
        // order up to parameter 11.
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindDouble(8, entity.getLeftLatitude());
        stmt.bindDouble(9, entity.getLeftLongitude());
        stmt.bindDouble(10, entity.getRightLatitude());
        stmt.bindDouble(11, entity.getRightLongitude());
    }

    /**
     * Binds exactly as the DatabaseStatement version above does; a column change must be made in
     * both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PileInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pileNo = entity.getPileNo();
        if (pileNo != null) {
            stmt.bindString(2, pileNo);
        }
        String roadUID = entity.getRoadUID();
        if (roadUID != null) {
            stmt.bindString(3, roadUID);
        }
        stmt.bindLong(4, entity.getRoadType());
        String roadCode = entity.getRoadCode();
        if (roadCode != null) {
            stmt.bindString(5, roadCode);
        }
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindDouble(8, entity.getLeftLatitude());
        stmt.bindDouble(9, entity.getLeftLongitude());
        stmt.bindDouble(10, entity.getRightLatitude());
        stmt.bindDouble(11, entity.getRightLongitude());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PileInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the PileInfo constructor's parameter order; the offset lets this
        // entity's columns sit anywhere in a joined row, so with offset 5 latitude is read at
        // column 10.
        return new PileInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pileNo
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roadUID
                cursor.getInt(offset + 3), // roadType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // roadCode
                cursor.getDouble(offset + 5), // latitude
                cursor.getDouble(offset + 6), // longitude
                cursor.getDouble(offset + 7), // leftLatitude
                cursor.getDouble(offset + 8), // leftLongitude
                cursor.getDouble(offset + 9), // rightLatitude
                cursor.getDouble(offset + 10) // rightLongitude
        );
    }

    /**
     * Refills an existing object with the same column mapping as the constructor version above;
     * both must change together.
     */
    @Override
    public void readEntity(Cursor cursor, PileInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPileNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoadUID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoadType(cursor.getInt(offset + 3));
        entity.setRoadCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.getDouble(offset + 6));
        entity.setLeftLatitude(cursor.getDouble(offset + 7));
        entity.setLeftLongitude(cursor.getDouble(offset + 8));
        entity.setRightLatitude(cursor.getDouble(offset + 9));
        entity.setRightLongitude(cursor.getDouble(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(PileInfo entity, long rowId) {
        // After an insert the entity gets the row ID SQLite assigned, so later updates and deletes
        // by key find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PileInfo entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PileInfo entity) {
        // An entity without an id has no row to address by key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
