/*
 * Sets up a greenDAO session on one SQLite database holding a single ADModelInfoDao, so callers
 * reach the ADModelInfo table through getModelInfoDao.
 */
package me.valvirio.www.data.ADModelInfoDao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

import me.valvirio.www.data.ADModelInfo;

public class DaoSession
        extends AbstractDaoSession
{
    private final ADModelInfoDao modelInfoDao;

    private final DaoConfig daoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configMap)
    {
        super(db);

        // The map must hold an ADModelInfoDao.class entry. The config is cloned so that this
        // session's identity scope, of the requested type, is not shared with other sessions.
        this.daoConfig = configMap.get(ADModelInfoDao.class).clone();
        this.daoConfig.initIdentityScope(type);

        this.modelInfoDao = new ADModelInfoDao(this.daoConfig, this);

        registerDao(ADModelInfo.class, this.modelInfoDao);
    }

    public ADModelInfoDao getModelInfoDao()
    {
        return this.modelInfoDao;
    }
}
