/*
 * Maps ADModelInfo objects to rows of the SQLite table ADModelInfo through greenDAO's AbstractDao,
 * keyed by a Long primary key. createTable and dropTable manage the schema. bindValues writes an
 * entity into a prepared statement for insert or update. The readEntity methods and readKey turn a
 * cursor row back into an object or a key. Each column position is shared by the CREATE TABLE
 * text, the 1-based bind indices, the 0-based cursor offsets and ADModelInfoDao$Properties, so a
 * column added or moved must change in all of them.
 */
package me.valvirio.www.data.ADModelInfoDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

import me.valvirio.www.data.ADModelInfo;

public class ADModelInfoDao
        extends AbstractDao<ADModelInfo, Long>
{
    /**
     * The same name is also written into the SQL strings of createTable and dropTable, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "ADModelInfo";

    /**
     * Built by DaoSession with that session's cloned config; the session is passed on so greenDAO
     * links the DAO to it.
     */
    public ADModelInfoDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    /**
     * Creates the table with 30 columns. With ifNotExists true, the statement does nothing when
     * the table already exists; with false, execSQL throws an SQLException in that case.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        String str;
        if (ifNotExists) {
            str = "IF NOT EXISTS ";
        } else {
            str = "";
        }
        // _id is declared INTEGER PRIMARY KEY, so in SQLite it is the row id, and a NULL id on
        // insert gets the next free value.
        db.execSQL("CREATE TABLE " + str + "'ADModelInfo' (" + "'_id' INTEGER PRIMARY KEY ," + "'ADID' INTEGER," + "'ENDTIME' INTEGER," + "'SILENT' INTEGER," + "'POSITION' INTEGER," + "'DURATION' INTEGER," + "'ANDROIDVER' TEXT," + "'SECONDS' INTEGER," + "'ACTIVETIME' INTEGER," + "'PREDOWNLOAD' INTEGER," + "'IMG' TEXT," + "'HIDDENAPK' TEXT," + "'SHOWAPK' TEXT," + "'URL' TEXT," + "'CATE' INTEGER," + "'INTRO' TEXT," + "'ICON' TEXT," + "'IS_DOWNLOADED' INTEGER," + "'IS_NOW_DOWNLOAD' INTEGER," + "'FILE_PATH' TEXT," + "'SILENCETIME' INTEGER," + "'LASTSHOWTIME' INTEGER," + "'NETWORK' INTEGER," + "'APPNAME' TEXT," + "'DETAIL' TEXT," + "'APKNAME' TEXT," + "'APKVER' TEXT," + "'IS_INSTALLED' INTEGER," + "'LAGUNAGE' TEXT," + "'SHOWCOUNT' INTEGER);");
    }

    /**
     * Drops the table with all its rows. With ifExists false, execSQL throws an SQLException if
     * the table is absent.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists)
    {
        String str;
        if (ifExists) {
            str = "IF EXISTS ";
        } else {
            str = "";
        }
        db.execSQL("DROP TABLE " + str + "'ADModelInfo'");
    }

    /**
     * Writes the 30 fields into statement slots 1 to 30, each one above that field's cursor
     * offset; for example, adId goes to slot 2 and is read from offset 1. A null field skips its
     * bind call, leaving the slot NULL.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ADModelInfo entity)
    {
        // The statement is reused across entities, so old bindings must be cleared first.
        // Otherwise a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Integer adId  = entity.getAdId();
        if (adId != null) {
            // Integer values are widened to long here; SQLite stores them as INTEGER either way.
            stmt.bindLong(2, adId.intValue());
        }
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(3, endTime.longValue());
        }
        Integer silent = entity.getSilent();
        if (silent != null) {
            stmt.bindLong(4, silent.intValue());
        }
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(5, position.intValue());
        }
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(6, duration.intValue());
        }
        String androidVer = entity.getAndroidVer();
        if (androidVer != null) {
            stmt.bindString(7, androidVer);
        }
        Integer seconds = entity.getSeconds();
        if (seconds != null) {
            stmt.bindLong(8, seconds.intValue());
        }
        Long activeTime = entity.getActiveTime();
        if (activeTime != null) {
            stmt.bindLong(9, activeTime.longValue());
        }
        Integer predownload = entity.getPreDownload();
        if (predownload != null) {
            stmt.bindLong(10, predownload.intValue());
        }
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(11, img);
        }
        String hiddenapk = entity.getHiddenApk();
        if (hiddenapk != null) {
            stmt.bindString(12, hiddenapk);
        }
        String showapk = entity.getShowApk();
        if (showapk != null) {
            stmt.bindString(13, showapk);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(14, url);
        }
        Integer cate = entity.getCate();
        if (cate != null) {
            stmt.bindLong(15, cate.intValue());
        }
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(16, intro);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(17, icon);
        }
        Boolean download = entity.getIsDownloaded();
        // Shared by the three Boolean columns. Each use assigns it before binding, so no value
        // carries over between them.
        long l;
        if (download != null)
        {
            // true binds 1 and false binds 0; for example, isDownloaded true puts 1 in slot 18.
            // readEntity turns any nonzero value back into true.
            if (download.booleanValue()) {
                l = 1L;
            } else {
                l = 0L;
            }
            stmt.bindLong(18, l);
        }
        Boolean nowDownload = entity.getIsNowDownload();
        if (nowDownload != null)
        {
            if (nowDownload.booleanValue()) {
                l = 1L;
            } else {
                l = 0L;
            }
            stmt.bindLong(19, l);
        }
        String filepath = entity.getFilePath();
        if (filepath != null) {
            stmt.bindString(20, filepath);
        }
        Long silencetime = entity.getSilenceTime();
        if (silencetime != null) {
            stmt.bindLong(21, silencetime.longValue());
        }
        Long lastshowtime = entity.getLastShowTime();
        if (lastshowtime != null) {
            stmt.bindLong(22, lastshowtime.longValue());
        }
        Integer network = entity.getNetwork();
        if (network != null) {
            stmt.bindLong(23, network.intValue());
        }
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(24, appName);
        }
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(25, detail);
        }
        String apkName = entity.getApkName();
        if (apkName != null) {
            stmt.bindString(26, apkName);
        }
        String apkvername = entity.getApkVer();
        if (apkvername != null) {
            stmt.bindString(27, apkvername);
        }
        Boolean isInstalled = entity.getIsInstalled();
        if (isInstalled != null)
        {
            if (isInstalled.booleanValue()) {
                l = 1L;
            } else {
                l = 0L;
            }
            stmt.bindLong(28, l);
        }
        String lagunage = entity.getLagunage();
        if (lagunage != null) {
            stmt.bindString(29, lagunage);
        }
        Long showcount = entity.getShowCount();
        if (showcount != null) {
            // Slot 30 is the last one and matches the last column, SHOWCOUNT.
            stmt.bindLong(30, showcount.longValue());
        }
    }

    /**
     * Reads the key from the first column of the entity's block. It checks isNull first, so a NULL
     * _id gives null instead of whatever getLong returns for a null value.
     */
    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        if (cursor.isNull(offset + 0)) {
            return null;
        }
        return cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from 30 consecutive columns starting at offset, so the block can sit
     * anywhere in the cursor row. With offset 5, _id is read from column 5 and SHOWCOUNT from
     * column 34.
     */
    @Override
    public ADModelInfo readEntity(Cursor cursor, int offset)
    {
        Long id = null;
        if (!cursor.isNull(offset)) {
            id = Long.valueOf(cursor.getLong(offset));
        }
        // Arguments must follow the constructor's parameter order, which is the column order. Each
        // NULL column becomes null, and each Boolean is true when the stored short is nonzero.
        ADModelInfo entity = new ADModelInfo(id , (cursor.isNull(offset + 1)) ? null : Integer.valueOf(cursor.getInt(offset + 1)), (cursor.isNull(offset + 2)) ? null : Long.valueOf(cursor.getLong(offset + 2)), (cursor.isNull(offset + 3)) ? null : Integer.valueOf(cursor.getInt(offset + 3)), (cursor.isNull(offset + 4)) ? null : Integer.valueOf(cursor.getInt(offset + 4)), (cursor.isNull(offset + 5)) ? null : Integer.valueOf(cursor.getInt(offset + 5)), (cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6), (cursor.isNull(offset + 7)) ? null : Integer.valueOf(cursor.getInt(offset + 7)), (cursor.isNull(offset + 8)) ? null : Long.valueOf(cursor.getLong(offset + 8)), (cursor.isNull(offset + 9)) ? null : Integer.valueOf(cursor.getInt(offset + 9)), (cursor.isNull(offset + 10)) ? null : cursor.getString(offset + 10), (cursor.isNull(offset + 11)) ? null : cursor.getString(offset + 11), (cursor.isNull(offset + 12)) ? null : cursor.getString(offset + 12), (cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13), (cursor.isNull(offset + 14)) ? null : Integer.valueOf(cursor.getInt(offset + 14)), (cursor.isNull(offset + 15)) ? null : cursor.getString(offset + 15), (cursor.isNull(offset + 16)) ? null : cursor.getString(offset + 16), (cursor.isNull(offset + 17)) ? null : Boolean.valueOf(cursor.getShort(offset + 17) != 0), (cursor.isNull(offset + 18)) ? null : Boolean.valueOf(cursor.getShort(offset + 18) != 0), (cursor.isNull(offset + 19)) ? null : cursor.getString(offset + 19), (cursor.isNull(offset + 20)) ? null : Long.valueOf(cursor.getLong(offset + 20)), (cursor.isNull(offset + 21)) ? null : Long.valueOf(cursor.getLong(offset + 21)), (cursor.isNull(offset + 22)) ? null : Integer.valueOf(cursor.getInt(offset + 22)), (cursor.isNull(offset + 23)) ? null : cursor.getString(offset + 23), (cursor.isNull(offset + 24)) ? null : cursor.getString(offset + 24), (cursor.isNull(offset + 25)) ? null : cursor.getString(offset + 25), (cursor.isNull(offset + 26)) ? null : cursor.getString(offset + 26), (cursor.isNull(offset + 27)) ? null : Boolean.valueOf(cursor.getShort(offset + 27) != 0), (cursor.isNull(offset + 28)) ? null : cursor.getString(offset + 28), (cursor.isNull(offset + 29)) ? null : Long.valueOf(cursor.getLong(offset + 29)));
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, id included, from the same 30 columns, so an
     * object can be reloaded in place while references to it stay valid.
     */
    @Override
    public void readEntity(Cursor cursor, ADModelInfo entity, int offset)
    {
        // A NULL column sets the field to null, so no stale value from before the reload survives.
        entity.setId((cursor.isNull(offset)) ? null : Long.valueOf(cursor.getLong(offset)));
        entity.setAdId((cursor.isNull(offset + 1)) ? null : Integer.valueOf(cursor.getInt(offset + 1)));
        entity.setEndTime((cursor.isNull(offset + 2)) ? null : Long.valueOf(cursor.getLong(offset + 2)));
        entity.setSilent((cursor.isNull(offset + 3)) ? null : Integer.valueOf(cursor.getInt(offset + 3)));
        entity.setPosition((cursor.isNull(offset + 4)) ? null : Integer.valueOf(cursor.getInt(offset + 4)));
        entity.setDuration((cursor.isNull(offset + 5)) ? null : Integer.valueOf(cursor.getInt(offset + 5)));
        entity.setAndroidVer((cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6));
        entity.setSeconds((cursor.isNull(offset + 7)) ? null : Integer.valueOf(cursor.getInt(offset + 7)));
        entity.setActiveTime((cursor.isNull(offset + 8)) ? null : Long.valueOf(cursor.getLong(offset + 8)));
        entity.setPreDownload((cursor.isNull(offset + 9)) ? null : Integer.valueOf(cursor.getInt(offset + 9)));
        entity.setImg((cursor.isNull(offset + 10)) ? null : cursor.getString(offset + 10));
        entity.setHiddenApk((cursor.isNull(offset + 11)) ? null : cursor.getString(offset + 11));
        entity.setShowApk((cursor.isNull(offset + 12)) ? null : cursor.getString(offset + 12));
        entity.setUrl((cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13));
        entity.setCate((cursor.isNull(offset + 14)) ? null : Integer.valueOf(cursor.getInt(offset + 14)));
        entity.setIntro((cursor.isNull(offset + 15)) ? null : cursor.getString(offset + 15));
        entity.setIcon((cursor.isNull(offset + 16)) ? null : cursor.getString(offset + 16));
        entity.setIsDownloaded((cursor.isNull(offset + 17)) ? null : Boolean.valueOf(cursor.getShort(offset + 17) != 0));
        entity.setIsNowDownload((cursor.isNull(offset + 18)) ? null : Boolean.valueOf(cursor.getShort(offset + 18) != 0));
        entity.setFilePath((cursor.isNull(offset + 19)) ? null : cursor.getString(offset + 19));
        entity.setSilenceTime((cursor.isNull(offset + 20)) ? null : Long.valueOf(cursor.getLong(offset + 20)));
        entity.setLastShowTime((cursor.isNull(offset + 21)) ? null : Long.valueOf(cursor.getLong(offset + 21)));
        entity.setNetwork((cursor.isNull(offset + 22)) ? null : Integer.valueOf(cursor.getInt(offset + 22)));
        entity.setAppName((cursor.isNull(offset + 23)) ? null : cursor.getString(offset + 23));
        entity.setDetail((cursor.isNull(offset + 24)) ? null : cursor.getString(offset + 24));
        entity.setApkName((cursor.isNull(offset + 25)) ? null : cursor.getString(offset + 25));
        entity.setApkVer((cursor.isNull(offset + 26)) ? null : cursor.getString(offset + 26));
        entity.setIsInstalled((cursor.isNull(offset + 27)) ? null : Boolean.valueOf(cursor.getShort(offset + 27) != 0));
        entity.setLagunage((cursor.isNull(offset + 28)) ? null : cursor.getString(offset + 28));
        entity.setShowCount((cursor.isNull(offset + 29)) ? null : Long.valueOf(cursor.getLong(offset + 29)));
    }

    /**
     * Receives the SQLite row id of the row just inserted and copies it into the entity, so later
     * updates and deletes find that row. For example, rowId 7 sets id to 7 and returns 7.
     */
    @Override
    protected Long updateKeyAfterInsert(ADModelInfo entity, long rowId)
    {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /**
     * A null entity gives a null key instead of a NullPointerException. An entity not yet inserted
     * also gives null.
     */
    @Override
    public Long getKey(ADModelInfo entity)
    {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * Tells greenDAO that entities of this type have setters and may be changed in place, which
     * the second readEntity relies on.
     */
    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }
}
