/*
 * Keeps an SQLite database through OrmLite with three tables: cached home screen response text,
 * cached left menu response text, and city rows. Each public method first calls a matching private
 * helper that creates its RuntimeExceptionDao on first use and keeps it, then saves, reads or
 * deletes rows through that DAO. Save methods log and swallow failures. Read methods return null
 * both for an empty table and for a query error, so callers cannot tell the two apart.
 */
package com.jalmetro.cityapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalmetro.cityapp.bean.responsebean.CityNameBean;
import com.jalmetro.cityapp.utils.CreateLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "cityapp.db";
    /**
     * When a device holds a lower version, OrmLite calls onUpgrade instead of onCreate.
     */
    private static final int DATABASE_VERSION = 2;
    private Context mycontext;
    /**
     * Each DAO starts null and is filled on first use by its matching get...Dao helper, which
     * every public method calls first.
     */
    private RuntimeExceptionDao<SavedLeftDrawerData, Integer> savedLeftMenuRuntimeExceptionDao = null;
    private RuntimeExceptionDao<SavedHomeScreenData, Integer> savedHomeResonseRuntimeExceptionDao = null;
    private RuntimeExceptionDao<CityNameBean, Integer> savedCityResonseRuntimeExceptionDao = null;


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mycontext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, SavedHomeScreenData.class);
            TableUtils.createTable(connectionSource, SavedLeftDrawerData.class);
            TableUtils.createTable(connectionSource, CityNameBean.class);

        } catch (SQLException e) {
            // A failed table creation is rethrown unchecked, so opening the database fails instead
            // of leaving tables missing.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Creates only the city table, whatever oldVersion and newVersion are, so the home and
            // menu tables from the older database are kept. If creation throws, the error is
            // caught, printed and appended to the log through CreateLog.
            TableUtils.createTable(connectionSource, CityNameBean.class);

        } catch (Exception e) {
            e.printStackTrace();
            CreateLog createLogObj = new CreateLog();
            //creating log
            createLogObj.appendLog(e.getLocalizedMessage());
        }
    }




    //#######################################Home Screen#######################################
    public void saveHomeResponse(SavedHomeScreenData bean) {
        // This must run first, because the DAO field stays null until this call.
        getSavedHomeScreenURLDao();
        try {
            // create inserts a new row on every call, so repeated saves add rows, while
            // getHomeScreenResponse reads only the first one.
            savedHomeResonseRuntimeExceptionDao.create(bean);
            Log.e("saving bean", "true" + bean.homeResponse);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Db Exception", "" + e.getMessage());
        }
    }

    public SavedHomeScreenData getHomeScreenResponse() {
        getSavedHomeScreenURLDao();
        QueryBuilder<SavedHomeScreenData, Integer> queryBuilder = savedHomeResonseRuntimeExceptionDao
                .queryBuilder();
        try {
            // The query runs twice: once here to check for rows, and again below to take the first
            // row.
            List<SavedHomeScreenData> bean = queryBuilder.query();
            if (bean != null && bean.size() > 0) {
                return queryBuilder.query().get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    public void deleteAllHomeResponse() {
        getSavedHomeScreenURLDao();
        // Loads every row and hands the list to delete. RuntimeExceptionDao wraps SQL failures in
        // RuntimeException, and nothing here catches it.
        savedHomeResonseRuntimeExceptionDao
                .delete(savedHomeResonseRuntimeExceptionDao.queryForAll());
    }

    //#######################################Left Menu#######################################

    public void saveLeftMenuResponse(SavedLeftDrawerData bean) {
        getLeftMenuURLDao();
        try {
            savedLeftMenuRuntimeExceptionDao.create(bean);
            Log.e("saving bean", "true" + bean.menuResponse);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Db Exception", "" + e.getMessage());
        }
    }

    /**
     * Returns the first stored left menu row, or null when none is stored or the query throws.
     */
    public SavedLeftDrawerData getLeftMenuDataResponse() {
        getLeftMenuURLDao();
        QueryBuilder<SavedLeftDrawerData, Integer> queryBuilder = savedLeftMenuRuntimeExceptionDao
                .queryBuilder();
        try {
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteAllLeftMenuResponse() {
        getLeftMenuURLDao();
        savedLeftMenuRuntimeExceptionDao
                .delete(savedLeftMenuRuntimeExceptionDao.queryForAll());
    }

    /**
     * Fetches the DAO from OrmLite once and keeps it in the field for later calls.
     */
    private void getSavedHomeScreenURLDao() {
        if (savedHomeResonseRuntimeExceptionDao == null) {
            savedHomeResonseRuntimeExceptionDao = getRuntimeExceptionDao(SavedHomeScreenData.class);
        }
    }


    /**
     * Same lazy fetch-and-keep as the home screen DAO, for the left menu table.
     */
    private void getLeftMenuURLDao() {
        if (savedLeftMenuRuntimeExceptionDao == null) {
            savedLeftMenuRuntimeExceptionDao = getRuntimeExceptionDao(SavedLeftDrawerData.class);
        }
    }


    /**
     * Same lazy fetch-and-keep, for the city table.
     */
    private void getCityListDao() {
        if (savedCityResonseRuntimeExceptionDao == null) {
            savedCityResonseRuntimeExceptionDao = getRuntimeExceptionDao(CityNameBean.class);
        }
    }


    public void saveCityDaraResponse(CityNameBean bean) {
        getCityListDao();
        try {
            // Each call inserts a new row without checking for an existing slug, so saving the
            // same city twice stores it twice.
            savedCityResonseRuntimeExceptionDao.create(bean);
            Log.e("saving bean", "true" + bean.slug);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Db Exception", "" + e.getMessage());
        }
    }

    public List<CityNameBean> getCityListResponse() {
        getCityListDao();
        QueryBuilder<CityNameBean, Integer> queryBuilder = savedCityResonseRuntimeExceptionDao
                .queryBuilder();
        try {
            List<CityNameBean> cityBean = queryBuilder.query();
            // An empty list is turned into null, so callers must check for null and not for size
            // zero.
            if (cityBean != null && cityBean.size() > 0)
                return cityBean;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    public void deleteCityResponse() {
        getCityListDao();
        try {
            // Unlike the other two delete methods, any failure here is caught and only printed.
            savedCityResonseRuntimeExceptionDao
                    .delete(savedCityResonseRuntimeExceptionDao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
