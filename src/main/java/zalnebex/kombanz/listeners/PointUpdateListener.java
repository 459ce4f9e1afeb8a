package zalnebex.kombanz.listeners;

/**
 * Told when the team totals have been saved anew.
 */
public interface PointUpdateListener {
    /**
     * Carries no values; implementers read the totals back from the preferences.
     */
    void onPointUpdated();
}
