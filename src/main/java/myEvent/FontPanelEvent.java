/*
 * Event carrying a SimpleAttributeSet and, optionally, a sample string; paramString puts the
 * attribute set's text in front of the standard AWTEvent description.
 */
package myEvent;

import java.awt.AWTEvent;

import javax.swing.text.SimpleAttributeSet;

public class FontPanelEvent extends AWTEvent{
    SimpleAttributeSet request;
    static final int BUTTON_CLICK_EVENT=AWTEvent.RESERVED_ID_MAX+100;
    String _exemple;

    public FontPanelEvent(Object source,SimpleAttributeSet _request) {
        super(source,BUTTON_CLICK_EVENT);
        request=_request;
        consumed=true;
	_exemple=null;
    }
 public FontPanelEvent(Object source, String s,SimpleAttributeSet _request) {
     this(source,_request);
     // Copies the sample text, so a null s throws NullPointerException here, while the
     // two-argument constructor leaves the sample null.
     _exemple=new String(s);
 }
    public SimpleAttributeSet getAttribute() {
        return request;
    }
    public String getExemple(){
	return _exemple;
    }

    public String paramString() {
        return getAttribute()+super.paramString();
    }
}
