package de.landera.dilapp.sql;

import java.util.Date;

/**
 * Holds one row of the results table. The id stays 0 until it is set from a read, and productType
 * stays null until set.
 */
public class LcaResultDbObject {

    /**
     * updateResult and deleteResult use this id to find the row.
     */
    private long id;
    private LcaProductTypeEnum productType;
    /**
     * Filled only when a row is read. Saving stores the current time instead of this value.
     */
    private Date dateTime;
    private String results;
    /**
     * Each value is stored beside its matching max field in a not-null REAL column.
     */
    private double co2Result;
    private double co2Max;
    private double energyResult;
    private double energyMax;
    private double landResult;
    private double landMax;
    private double waterResult;
    private double waterMax;

    public LcaResultDbObject() {
    }

    /**
     * @return the id
     */
    public long getId() {
        return this.id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return the productType
     */
    public LcaProductTypeEnum getProductType() {
        return this.productType;
    }

    /**
     * @param productType
     *            the productType to set
     */
    public void setProductType(LcaProductTypeEnum productType) {
        this.productType = productType;
    }

    /**
     * @return the dateTime
     */
    public Date getDateTime() {
        return this.dateTime;
    }

    /**
     * @param dateTime
     *            the dateTime to set
     */
    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * @return the results
     */
    public String getResults() {
        // Holds text as setResults left it: every "[", "]" and space is removed, so "[1, 2, 3]"
        // becomes "1,2,3". setResults throws on null.
        return this.results;
    }

    /**
     * @param results
     *            the results to set
     */
    public void setResults(String results) {
        // [1, 2, 3]
        this.results = results.replace("[", "").replace("]", "").replace(" ", "");
    }

    /**
     * @return the co2Result
     */
    public double getCo2Result() {
        return this.co2Result;
    }

    /**
     * @param co2Result
     *            the co2Result to set
     */
    public void setCo2Result(double co2Result) {
        this.co2Result = co2Result;
    }

    /**
     * @return the co2Max
     */
    public double getCo2Max() {
        return this.co2Max;
    }

    /**
     * @param co2Max
     *            the co2Max to set
     */
    public void setCo2Max(double co2Max) {
        this.co2Max = co2Max;
    }

    /**
     * @return the energyResult
     */
    public double getEnergyResult() {
        return this.energyResult;
    }

    /**
     * @param energyResult
     *            the energyResult to set
     */
    public void setEnergyResult(double energyResult) {
        this.energyResult = energyResult;
    }

    /**
     * @return the energyMax
     */
    public double getEnergyMax() {
        return this.energyMax;
    }

    /**
     * @param energyMax
     *            the energyMax to set
     */
    public void setEnergyMax(double energyMax) {
        this.energyMax = energyMax;
    }

    /**
     * @return the landResult
     */
    public double getLandResult() {
        return this.landResult;
    }

    /**
     * @param landResult
     *            the landResult to set
     */
    public void setLandResult(double landResult) {
        this.landResult = landResult;
    }

    /**
     * @return the landMax
     */
    public double getLandMax() {
        return this.landMax;
    }

    /**
     * @param landMax
     *            the landMax to set
     */
    public void setLandMax(double landMax) {
        this.landMax = landMax;
    }

    /**
     * @return the waterResult
     */
    public double getWaterResult() {
        return this.waterResult;
    }

    /**
     * @param waterResult
     *            the waterResult to set
     */
    public void setWaterResult(double waterResult) {
        this.waterResult = waterResult;
    }

    /**
     * @return the waterMax
     */
    public double getWaterMax() {
        return this.waterMax;
    }

    /**
     * @param waterMax
     *            the waterMax to set
     */
    public void setWaterMax(double waterMax) {
        this.waterMax = waterMax;
    }
}
