/*
 * Callback contract through which listeners receive SemantiquePanelEvent notifications.
 */
package myEvent;

public interface SemantiquePanelListener {
    public void SemantiqueChanged(SemantiquePanelEvent e);
}
