/*
 * Event carrying a Balise to listeners under the id RESERVED_ID_MAX+200 and marked consumed when
 * built; paramString puts the Balise's string form, or "null", in front of the standard AWTEvent
 * description.
 */
package myEvent;

import java.awt.AWTEvent;

import logique.Balise;

/******************************************************************************
 ******************** EVENT **************************************
 *****************************************************************************/
public class StyleEditBaliseEvent extends AWTEvent{
    Balise request;
    static final int BUTTON_CLICK_EVENT=AWTEvent.RESERVED_ID_MAX+200;

    public StyleEditBaliseEvent(Object source,Balise _request) {
        super(source,BUTTON_CLICK_EVENT);
        request=_request;
        consumed=true;
    }
    public Balise getAttribute() {
        return request;
    }

    public String paramString() {
        return getAttribute()+super.paramString();
    }
}
