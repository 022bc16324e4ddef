/*
 * Stores and reads LCA result rows in the SQLite table defined by SqlHelper, mapping each row to
 * and from an LcaResultDbObject. A caller constructs it, calls open to get a writable database,
 * then saves, updates, deletes or lists results, and finally calls close. The database field stays
 * null until open runs, so every other call depends on open coming first. The write paths share
 * createContenCalues to build column values, while reads go through CursorToObject, which relies
 * on the column order in allColumns.
 */
package de.landera.dilapp.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LcaDataSource {

    private final SqlHelper dbHelper;
    /**
     * This order fixes the cursor indices read in CursorToObject: 0 is _id, 1 product type, 2
     * date_time, 3 results, then value and max pairs for co2, energy, land and water at 4 through
     * 11.
     */
    private final String[] allColumns = { SqlHelper.LCA_RESULTS_COLUMN_ID,
            SqlHelper.LCA_RESULTS_COLUMN_PRODUCT_TYPE, SqlHelper.LCA_RESULTS_COLUMN_DATE_TIME,
            SqlHelper.LCA_RESULTS_COLUMN_RESULTS, SqlHelper.LCA_RESULTS_COLUMN_CO2,
            SqlHelper.LCA_RESULTS_COLUMN_CO2_MAX, SqlHelper.LCA_RESULTS_COLUMN_ENERGY,
            SqlHelper.LCA_RESULTS_COLUMN_ENERGY_MAX, SqlHelper.LCA_RESULTS_COLUMN_LAND,
            SqlHelper.LCA_RESULTS_COLUMN_LAND_MAX, SqlHelper.LCA_RESULTS_COLUMN_WATER,
            SqlHelper.LCA_RESULTS_COLUMN_WATER_MAX };
    private SQLiteDatabase database;

    public LcaDataSource(Context context) {
        this.dbHelper = new SqlHelper(context);
    }

    public void open() throws SQLException {
        this.database = this.dbHelper.getWritableDatabase();
    }

    public void close() {
        this.dbHelper.close();
    }

    /**
     * The id is not among the values, so SQLite assigns it through the autoincrement key; the
     * returned row id, or -1 on failure, is not copied back into result.
     */
    public long saveResult(LcaResultDbObject result) {
        return this.database.insert(
                SqlHelper.TABLE_NAME_LCA_RESULTS,
                null, createContenCalues(result));
    }

    /**
     * Matches the row by the object's id and returns how many rows changed, 0 when no row has that
     * id; because the values come from createContenCalues, date_time is reset to the current time
     * on every update.
     */
    public int updateResult(LcaResultDbObject result) {
        return this.database.update(
                SqlHelper.TABLE_NAME_LCA_RESULTS, createContenCalues(result),
                SqlHelper.LCA_RESULTS_COLUMN_ID + "=" + result.getId(), null);
    }

    private ContentValues createContenCalues(LcaResultDbObject result) {
        ContentValues values = new ContentValues();

        // The enum constant's name is stored so that LcaProductTypeEnum.parseType can turn it back
        // into the same constant when reading.
        values.put(SqlHelper.LCA_RESULTS_COLUMN_PRODUCT_TYPE, result.getProductType().name());
        // The object's own dateTime is not read; every write stamps the current time in
        // milliseconds, which CursorToObject turns back into a Date.
        values.put(SqlHelper.LCA_RESULTS_COLUMN_DATE_TIME, System.currentTimeMillis());
        values.put(SqlHelper.LCA_RESULTS_COLUMN_RESULTS, result.getResults());
        values.put(SqlHelper.LCA_RESULTS_COLUMN_CO2, result.getCo2Result());
        values.put(SqlHelper.LCA_RESULTS_COLUMN_CO2_MAX, result.getCo2Max());
        values.put(SqlHelper.LCA_RESULTS_COLUMN_ENERGY, result.getEnergyResult());
        values.put(SqlHelper.LCA_RESULTS_COLUMN_ENERGY_MAX, result.getEnergyMax());
        values.put(SqlHelper.LCA_RESULTS_COLUMN_LAND, result.getLandResult());
        values.put(SqlHelper.LCA_RESULTS_COLUMN_LAND_MAX, result.getLandMax());
        values.put(SqlHelper.LCA_RESULTS_COLUMN_WATER, result.getWaterResult());
        values.put(SqlHelper.LCA_RESULTS_COLUMN_WATER_MAX, result.getWaterMax());

        return values;
    }

    public int deleteResult(LcaResultDbObject result) {
        return this.database.delete(
                SqlHelper.TABLE_NAME_LCA_RESULTS,
                SqlHelper.LCA_RESULTS_COLUMN_ID + "=" + result.getId(), null);
    }

    public List<LcaResultDbObject> getAllLcaResults() {
        List<LcaResultDbObject> results = new ArrayList<LcaResultDbObject>();

        Cursor cursor = this.database.query(SqlHelper.TABLE_NAME_LCA_RESULTS,
                this.allColumns, null, null, null, null, null);

        // On an empty table moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LcaResultDbObject result = CursorToObject(cursor);
            results.add(result);
            cursor.moveToNext();
        }
        cursor.close();
        return results;
    }

    private LcaResultDbObject CursorToObject(Cursor cursor) {
        LcaResultDbObject result = new LcaResultDbObject();
        result.setId(cursor.getLong(0));
        result.setProductType(LcaProductTypeEnum.parseType(cursor.getString(1)));
        result.setDateTime(new Date(cursor.getLong(2)));
        // The setter strips brackets and spaces, so a stored "[1, 2, 3]" comes back as "1,2,3".
        result.setResults(cursor.getString(3));
        result.setCo2Result(cursor.getDouble(4));
        result.setCo2Max(cursor.getDouble(5));
        result.setEnergyResult(cursor.getDouble(6));
        result.setEnergyMax(cursor.getDouble(7));
        result.setLandResult(cursor.getDouble(8));
        result.setLandMax(cursor.getDouble(9));
        result.setWaterResult(cursor.getDouble(10));
        result.setWaterMax(cursor.getDouble(11));

        return result;
    }
}
