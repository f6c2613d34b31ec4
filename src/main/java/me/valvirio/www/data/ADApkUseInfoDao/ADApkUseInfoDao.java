package me.valvirio.www.data.ADApkUseInfoDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import me.valvirio.www.data.ADApkUseInfo;

/**
 * greenDAO mapping between ADApkUseInfo and the ADApkUseInfo table, keyed by the Long _id column
 * (the entity's apkId). createTable, bindValues, both readEntity overloads and the Properties
 * ordinals share one column order.
 */
public class ADApkUseInfoDao
        extends AbstractDao<ADApkUseInfo, Long>
{
    public static final String TABLENAME = "ADApkUseInfo";

    /**
     * Column handles for queries; greenDAO's DaoConfig reads them by reflection.
     */
    public static class Properties
    {
        public static final Property ApkId = new Property(0, Long.class, "apkId", true, "_id");
        public static final Property ApkPath = new Property(1, String.class, "apkPath", false, "APK_PATH");
        public static final Property UseCount = new Property(2, Integer.class, "useCount", false, "USE_COUNT");
    }

    public ADApkUseInfoDao(DaoConfig config)
    {
        super(config);
    }

    public ADApkUseInfoDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'ADApkUseInfo' (" + "'_id' INTEGER PRIMARY KEY ," + "'APK_PATH' TEXT," + "'USE_COUNT' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists)
    {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ADApkUseInfo'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ADApkUseInfo entity)
    {
        stmt.clearBindings();
        Long apkId = entity.getApkId();
        if (apkId != null) {
            stmt.bindLong(1, apkId.longValue());
        }
        String apkPath = entity.getApkPath();
        if (apkPath != null) {
            stmt.bindString(2, apkPath);
        }
        Integer useCount = entity.getUseCount();
        if (useCount != null) {
            stmt.bindLong(3, useCount.longValue());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset));
    }

    @Override
    public ADApkUseInfo readEntity(Cursor cursor, int offset)
    {
        return new ADApkUseInfo(
                cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset)),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)));
    }

    @Override
    public void readEntity(Cursor cursor, ADApkUseInfo entity, int offset)
    {
        entity.setApkId(cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset)));
        entity.setApkPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUseCount(cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)));
    }

    @Override
    protected Long updateKeyAfterInsert(ADApkUseInfo entity, long rowId)
    {
        entity.setApkId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(ADApkUseInfo entity)
    {
        return entity != null ? entity.getApkId() : null;
    }

    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }
}
