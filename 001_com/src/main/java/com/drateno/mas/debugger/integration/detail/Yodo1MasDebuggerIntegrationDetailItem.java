package com.drateno.mas.debugger.integration.detail;

/**
 * One row of a list of values: a title, its value and the name of the drawable shown beside it
 * (null for none).
 */
public class Yodo1MasDebuggerIntegrationDetailItem {
    public final String title;
    public String value;
    public String arrow;

    /**
     * @param icon a drawable id, 0 (the rows name their drawable in arrow)
     */
    public Yodo1MasDebuggerIntegrationDetailItem(String title, String value, int icon, String arrow) {
        this.title = title;
        this.value = value;
        this.arrow = arrow;
    }
}
