/*
 * Event carrying a SemantiqueRule, built like PreferenceEvent with the same id
 * RESERVED_ID_MAX+101, not marked consumed, and with paramString leaving the rule out.
 */
package myEvent;

import java.awt.AWTEvent;

import logique.SemantiqueRule;

public class SemantiquePanelEvent extends AWTEvent{
    private SemantiqueRule request;
    static final int BUTTON_CLICK_EVENT=AWTEvent.RESERVED_ID_MAX+101;

    public SemantiquePanelEvent(Object source, SemantiqueRule _request) {
        super(source,BUTTON_CLICK_EVENT);
        request=_request;
    }

    public SemantiqueRule getAttribute() {
        return request;
    }

    public String paramString() {
        return super.paramString();
    }
}
