/*
 * Event carrying a Preference to listeners; unlike most events here it is not marked consumed, and
 * paramString leaves the Preference out.
 */
package myEvent;

import java.awt.AWTEvent;

import logique.Preference;

public class PreferenceEvent extends AWTEvent{
    private Preference request;
    static final int BUTTON_CLICK_EVENT=AWTEvent.RESERVED_ID_MAX+101;

    public PreferenceEvent(Object source, Preference _request) {
        super(source,BUTTON_CLICK_EVENT);
        request=_request;
    }

    public Preference getAttribute() {
        return request;
    }

    public String paramString() {
        return super.paramString();
    }
}
