package myEvent;

import java.awt.AWTEvent;

/**
 * 
 * Cette classe sert a clicker sur un bouton et renvoyer le nom de la balise.
 * 
 */
public class BaliseChoiceEvent extends AWTEvent {
    String request;
    /**
     * Offset 106 above RESERVED_ID_MAX keeps this id clear of the ids AWT itself uses.
     */
    static final int BUTTON_CLICK_EVENT=AWTEvent.RESERVED_ID_MAX+106;

    public BaliseChoiceEvent(Object source,String _request) {
        super(source,BUTTON_CLICK_EVENT);
        request=_request;
        // The event is created already consumed.
        consumed=true;
    }

    /**
     * 
     * Renvoie la request.
     * 
     */
    public String getAttribute() {
        return request;
    }

    public String paramString() {
        return getAttribute()+super.paramString();
    }
}
