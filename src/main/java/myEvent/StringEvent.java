/*
 * Event carrying a single String to listeners; the constructor marks it consumed, and paramString
 * puts that string, or "null" when none was given, in front of the standard AWTEvent description.
 */
package myEvent;

import java.awt.AWTEvent;

/******************************************************************************
 ******************** STRING **************************************
 *****************************************************************************/

public class StringEvent extends AWTEvent{
    String request;
    static final int BUTTON_CLICK_EVENT=AWTEvent.RESERVED_ID_MAX+108;

    public StringEvent(Object source,String _request) {
        super(source,BUTTON_CLICK_EVENT);
        request=_request;
        consumed=true;
    }
    public String getAttribute() {
        return request;
    }

    public String paramString() {
        return getAttribute()+super.paramString();
    }
}
