/*
 * Registers the three DAO classes with the greenDAO base master and creates or drops their tables
 * together. newSession builds a DaoSession from the registered configs on the master's database.
 * OpenHelper creates each table when the database file is first made. DevOpenHelper handles any
 * schema version change by dropping all three tables and recreating them, so stored rows are lost
 * on upgrade.
 */
package com.bravivo.lggs.greendao.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1), written in greenDAO's generated shape: knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Both the master and the open helper use this value; raising it makes an existing database go
     * through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The same three DAOs appear here, in dropAllTables and in the constructor; a new entity
        // has to be added to all three places.
        HighwayImgUrlDao.createTable(db, ifNotExists);
        UpdateTimeDao.createTable(db, ifNotExists);
        PileInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        HighwayImgUrlDao.dropTable(db, ifExists);
        UpdateTimeDao.dropTable(db, ifExists);
        PileInfoDao.dropTable(db, ifExists);
    }

    /**
     * Each registered DAO class gets a config in daoConfigMap, which DaoSession reads by class; a
     * DAO left out here leaves DaoSession with a null config to clone.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HighwayImgUrlDao.class);
        registerDaoClass(UpdateTimeDao.class);
        registerDaoClass(PileInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope; the overload below lets the
        // caller choose the scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // False because onCreate runs on a fresh database, so the tables are created without
            // IF NOT EXISTS.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Tables are dropped with IF EXISTS so a missing table does not fail the upgrade, then
            // recreated through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
