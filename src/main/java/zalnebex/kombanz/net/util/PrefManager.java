/*
 * Each getter and setter reads or writes one key of the private preferences file named kombanz. A
 * key never written reads as "" for the string and 0 for the numbers.
 */
package zalnebex.kombanz.net.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged employee number, today's day of the month (TODATE) and the four team totals
 * in the app's shared preferences.
 */
public class PrefManager {
    private static final String PREF_NAME = "kombanz";
    private SharedPreferences pref;

    private PrefManager(Context context) {
        // The application context keeps no activity alive through this object.
        pref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The preferences themselves are shared; each call only wraps them.
     */
    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }

    public String getLoggedEmpID() {
        // HomeActivity treats the "" default as logged out.
        return pref.getString("LoggedEmpID", "");
    }

    public void setLoggedEmpID(String empID) {
        // apply updates the in-memory values at once and writes to disk later, so a get right
        // after sees the new value.
        pref.edit().putString("LoggedEmpID", empID).apply();
    }

    public int getTODATE() {
        return pref.getInt("TODATE", 0);
    }

    public void setTODATE(int todate) {
        pref.edit().putInt("TODATE", todate).apply();
    }

    /**
     * The events screen shows this as the DMK total, and the tests expect it to keep its old value
     * when the all-events fetch fails.
     */
    public int getDMKPOINTS() {
        return pref.getInt("DMKPOINTS", 0);
    }

    public void setDMKPOINTS(int points) {
        pref.edit().putInt("DMKPOINTS", points).apply();
    }

    public int getTSKPOINTS() {
        return pref.getInt("TSKPOINTS", 0);
    }

    public void setTSKPOINTS(int points) {
        pref.edit().putInt("TSKPOINTS", points).apply();
    }

    public int getTKPOINTS() {
        return pref.getInt("TKPOINTS", 0);
    }

    public void setTKPOINTS(int points) {
        pref.edit().putInt("TKPOINTS", points).apply();
    }

    public int getKL15POINTS() {
        return pref.getInt("KL15POINTS", 0);
    }

    public void setKL15POINTS(int points) {
        pref.edit().putInt("KL15POINTS", points).apply();
    }
}
