/*
 * Callback contract through which listeners receive FontPanelEvent notifications.
 */
package myEvent;

//Listener
public interface FontPanelListener {
    public void FontChanged(FontPanelEvent e);
}
