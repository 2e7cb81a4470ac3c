/*
 * Builds one DAO per cached entity from the configs a DaoMaster registered, and exposes each DAO
 * by a getter. Each config is cloned before its identity scope is set, so each session gets its
 * own entity cache and two sessions from the same master do not share loaded objects. registerDao
 * maps each entity class to its DAO so the base session's generic insert, load and delete calls
 * can find the right one.
 */
package com.peldalia.community.db;

import com.peldalia.community.model.CityModel;
import com.peldalia.community.model.MyProModel;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.model.ProModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity for a database connection (greenDAO 3 generated shape, written by hand).
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cityModelDaoConfig;
    private final DaoConfig proModelDaoConfig;
    private final DaoConfig myProModelDaoConfig;
    private final DaoConfig myRoomModelDaoConfig;

    private final CityModelDao cityModelDao;
    private final ProModelDao proModelDao;
    private final MyProModelDao myProModelDao;
    private final MyRoomModelDao myRoomModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the master's shared config untouched; initIdentityScope then gives only
        // this copy a cache of the requested type. The lookup finds a config only for classes
        // registered in the DaoMaster constructor.
        cityModelDaoConfig = daoConfigMap.get(CityModelDao.class).clone();
        cityModelDaoConfig.initIdentityScope(type);

        proModelDaoConfig = daoConfigMap.get(ProModelDao.class).clone();
        proModelDaoConfig.initIdentityScope(type);

        myProModelDaoConfig = daoConfigMap.get(MyProModelDao.class).clone();
        myProModelDaoConfig.initIdentityScope(type);

        myRoomModelDaoConfig = daoConfigMap.get(MyRoomModelDao.class).clone();
        myRoomModelDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are scoped, because each DAO takes its
        // identity scope from the config when it is constructed.
        cityModelDao = new CityModelDao(cityModelDaoConfig, this);
        proModelDao = new ProModelDao(proModelDaoConfig, this);
        myProModelDao = new MyProModelDao(myProModelDaoConfig, this);
        myRoomModelDao = new MyRoomModelDao(myRoomModelDaoConfig, this);

        // Keys are entity classes, so a call such as insert(someCityModel) on the session is
        // routed to cityModelDao.
        registerDao(CityModel.class, cityModelDao);
        registerDao(ProModel.class, proModelDao);
        registerDao(MyProModel.class, myProModelDao);
        registerDao(MyRoomModel.class, myRoomModelDao);
    }

    public CityModelDao getCityModelDao() {
        return cityModelDao;
    }

    public ProModelDao getProModelDao() {
        return proModelDao;
    }

    public MyProModelDao getMyProModelDao() {
        return myProModelDao;
    }

    public MyRoomModelDao getMyRoomModelDao() {
        return myRoomModelDao;
    }

}
