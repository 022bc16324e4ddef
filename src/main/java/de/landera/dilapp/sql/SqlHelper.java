/*
 * Defines the name, version and schema of the app's single SQLite table of LCA results and creates
 * it through Android's SQLiteOpenHelper. LcaDataSource uses the column constants to build its
 * queries and value sets, and asks this helper for the writable database. The framework calls
 * onCreate when the database file does not yet exist and onUpgrade when DATABASE_VERSION is higher
 * than the stored version.
 */
package de.landera.dilapp.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SqlHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME_LCA_RESULTS = "results";
    /**
     * Named _id, the key column name Android's CursorAdapter expects.
     */
    public static final String LCA_RESULTS_COLUMN_ID = "_id";
    public static final String LCA_RESULTS_COLUMN_PRODUCT_TYPE = "product_type";
    public static final String LCA_RESULTS_COLUMN_DATE_TIME = "date_time";
    public static final String LCA_RESULTS_COLUMN_RESULTS = "results";
    public static final String LCA_RESULTS_COLUMN_CO2 = "co2";
    public static final String LCA_RESULTS_COLUMN_CO2_MAX = "co2_max";
    public static final String LCA_RESULTS_COLUMN_ENERGY = "energy";
    public static final String LCA_RESULTS_COLUMN_ENERGY_MAX = "energy_max";
    public static final String LCA_RESULTS_COLUMN_LAND = "land";
    public static final String LCA_RESULTS_COLUMN_LAND_MAX = "land_max";
    public static final String LCA_RESULTS_COLUMN_WATER = "water";
    public static final String LCA_RESULTS_COLUMN_WATER_MAX = "water_max";

    private static final String DATABASE_NAME = "dil.lca.db";
    /**
     * Raising this number makes the next open run onUpgrade, which discards all stored results.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Every data column is not null, so each insert or update must supply all eleven of them, as
     * createContenCalues does; autoincrement keeps SQLite from reusing the ids of deleted rows.
     */
    private static final String DATABASE_CREATE = "create table " + TABLE_NAME_LCA_RESULTS
            + "(" + LCA_RESULTS_COLUMN_ID + " integer primary key autoincrement, "
            + LCA_RESULTS_COLUMN_PRODUCT_TYPE + " text not null, "
            + LCA_RESULTS_COLUMN_DATE_TIME + " integer not null, "
            + LCA_RESULTS_COLUMN_RESULTS + " text not null, "
            + LCA_RESULTS_COLUMN_CO2 + " real not null, "
            + LCA_RESULTS_COLUMN_CO2_MAX + " real not null, "
            + LCA_RESULTS_COLUMN_ENERGY + " real not null, "
            + LCA_RESULTS_COLUMN_ENERGY_MAX + " real not null, "
            + LCA_RESULTS_COLUMN_LAND + " real not null, "
            + LCA_RESULTS_COLUMN_LAND_MAX + " real not null, "
            + LCA_RESULTS_COLUMN_WATER + " real not null, "
            + LCA_RESULTS_COLUMN_WATER_MAX + " real not null);";

    public SqlHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
     * .SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
     * .SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(SqlHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Drops the table instead of migrating it, so no rows survive. IF EXISTS keeps this from
        // failing when the table is absent, and onCreate then rebuilds the current schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_LCA_RESULTS);
        onCreate(db);
    }

}
