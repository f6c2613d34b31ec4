/*
 * Builds a greenDAO session on one SQLite database that owns a single DAO for ADApkUseInfo
 * records, configured from a map the caller prepares.
 */
package me.valvirio.www.data.ADApkUseInfoDao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

import me.valvirio.www.data.ADApkUseInfo;

public class DaoSession extends AbstractDaoSession
{
    private final ADApkUseInfoDao apkUseInfoDao;

    private final DaoConfig daoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap)
    {
        super(db);

        // The map must hold an entry for ADApkUseInfoDao.class, or clone is called on null and
        // throws. Cloning gives this session its own config and identity scope of the requested
        // type.
        this.daoConfig = daoConfigMap.get(ADApkUseInfoDao.class).clone();
        this.daoConfig.initIdentityScope(type);

        this.apkUseInfoDao = new ADApkUseInfoDao(this.daoConfig, this);

        registerDao(ADApkUseInfo.class, this.apkUseInfoDao);
    }

    public ADApkUseInfoDao getApkUseInfoDao()
    {
        return this.apkUseInfoDao;
    }
}
