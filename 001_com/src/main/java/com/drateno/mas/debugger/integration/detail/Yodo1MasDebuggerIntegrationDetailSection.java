package com.drateno.mas.debugger.integration.detail;

/**
 * A section header of a list of values: its title and a detail beside it (null for none).
 */
public class Yodo1MasDebuggerIntegrationDetailSection {
    public final String title;
    public final String detail;

    public Yodo1MasDebuggerIntegrationDetailSection(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }
}
