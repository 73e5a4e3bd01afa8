/*
 * Holds a season number and its display label, both parsed by Gson from "season" and "seasondesc".
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 舞说的一季
 */
public class DanceSaySeason {
    @SerializedName("season")
    private int season;
    @SerializedName("seasondesc")
    private String seasonDesc;

    public int getSeason() {
        return season;
    }

    public String getSeasonDesc() {
        return seasonDesc;
    }
}
