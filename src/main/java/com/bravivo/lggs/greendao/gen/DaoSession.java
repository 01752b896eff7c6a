/*
 * Gives each of the three DAOs its own copy of the master's config, with an identity scope of the
 * requested type, and builds the DAOs on those copies. The DAOs are also registered by entity
 * class, so the base session's generic entity calls find the right DAO. The getters hand out the
 * same DAO instances for the session's whole life.
 */
package com.bravivo.lggs.greendao.gen;

import com.bravivo.lggs.greendao.entity.HighwayImgUrl;
import com.bravivo.lggs.greendao.entity.UpdateTime;
import com.bravivo.lggs.model.PileInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity for a session (written in greenDAO's generated shape).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig mHighwayImgUrlDaoConfig;
    private final DaoConfig mUpdateTimeDaoConfig;
    private final DaoConfig mPileInfoDaoConfig;

    private final HighwayImgUrlDao mHighwayImgUrlDao;
    private final UpdateTimeDao mUpdateTimeDao;
    private final PileInfoDao mPileInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope stays separate from other sessions
        // built from the same map; a DAO class not registered in DaoMaster gives null here and
        // clone then throws.
        mHighwayImgUrlDaoConfig = daoConfigMap.get(HighwayImgUrlDao.class).clone();
        mHighwayImgUrlDaoConfig.initIdentityScope(type);

        mUpdateTimeDaoConfig = daoConfigMap.get(UpdateTimeDao.class).clone();
        mUpdateTimeDaoConfig.initIdentityScope(type);

        mPileInfoDaoConfig = daoConfigMap.get(PileInfoDao.class).clone();
        mPileInfoDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its identity scope, since each DAO is
        // built on its config.
        mHighwayImgUrlDao = new HighwayImgUrlDao(mHighwayImgUrlDaoConfig, this);
        mUpdateTimeDao = new UpdateTimeDao(mUpdateTimeDaoConfig, this);
        mPileInfoDao = new PileInfoDao(mPileInfoDaoConfig, this);

        // Registration by entity class lets insert, update or load calls made on the session with
        // a HighwayImgUrl, UpdateTime or PileInfo reach the matching DAO.
        registerDao(HighwayImgUrl.class, mHighwayImgUrlDao);
        registerDao(UpdateTime.class, mUpdateTimeDao);
        registerDao(PileInfo.class, mPileInfoDao);
    }

    public HighwayImgUrlDao getHighwayImgUrlDao() {
        return mHighwayImgUrlDao;
    }

    public UpdateTimeDao getUpdateTimeDao() {
        return mUpdateTimeDao;
    }

    public PileInfoDao getPileInfoDao() {
        return mPileInfoDao;
    }
}
