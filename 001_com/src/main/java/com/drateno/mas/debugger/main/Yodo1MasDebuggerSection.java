package com.drateno.mas.debugger.main;

import com.drateno.mas.debugger.integration.detail.Yodo1MasDebuggerIntegrationDetailSection;

/**
 * A section header of the debugger's main list.
 */
public class Yodo1MasDebuggerSection extends Yodo1MasDebuggerIntegrationDetailSection {

    public Yodo1MasDebuggerSection(String title, String detail) {
        super(title, detail);
    }
}
