/*
 * Tabbed container that pairs a font editor with the semantic rule panel. It registers itself as
 * the listener of both and re-forwards their change events to one outside listener of each kind,
 * while set loads a Style's graphic attributes and semantic rule into the two tabs.
 */
package style;

import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.SimpleAttributeSet;

import logique.Style;

import myEvent.FontPanelEvent;
import myEvent.FontPanelListener;
import myEvent.SemantiquePanelEvent;
import myEvent.SemantiquePanelListener;

public class StylePanel
    extends JPanel
    implements FontPanelListener, SemantiquePanelListener
{

    public StylePanel()
    {
        System.err.println("trace");
        _semDialog = new SemantiqueStylePanel();

        GraphicsEnvironment ge = GraphicsEnvironment
            .getLocalGraphicsEnvironment();
        // Font family names come from the local graphics environment, so the list depends on the
        // machine; the sizes are a fixed list of strings.
        String[] fontNames = ge.getAvailableFontFamilyNames();
        String[] fontSizes =
        {"8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26",
            "28", "36", "48", "72"};
        _fontDialog.init(fontNames, fontSizes);

        _tabbedPane.add("GraphicsStyle", _fontDialog);

        _tabbedPane.add("SemantiqueStyle", _semDialog);

        this.add(_tabbedPane);

        // A registration failure, such as TooManyListenersException from the semantic panel, is
        // printed and the panel is still built.
        try
        {
            // add ourselves as a listener to both panels
            _fontDialog.addFontPanelListener(this);

            _semDialog.addSemantiquePanelListener(this);
        }
        catch (Exception e)
        {
            System.err.println(e);
        }

    }

    /**
     * Appelee pour afficher les attributs couramment utilise pour une lettre
     * 
     * @param preview
     *            Exemple de lettre
     * @param style
     *            Style graphique et semantique de la lettre
     */
    public void set(String preview, Style style)
    {
        SimpleAttributeSet attributes = style.getGraphicStyle().getAttributes();

        _fontDialog.set_example(preview, attributes);
        _fontDialog.setAttributes(attributes);

        _semDialog.setAttributes(style.getSemantiqueStyle());

    }

    /**
     * Replaces any previous listener instead of throwing, unlike SemantiqueStylePanel; passing
     * null stops forwarding.
     */
    public void addFontPanelListener(FontPanelListener _listener)
    {
        this._listener = _listener;
    }

    public void addSemantiquePanelListener(SemantiquePanelListener _listener)
    {
        this._listenerSem = _listener;
    }

    /**
     * Logs the event, then forwards it only when a listener is set; otherwise it is dropped.
     */
    public void FontChanged(FontPanelEvent e)
    {
        System.err.println(e);
        if (_listener != null)
            _listener.FontChanged(e);
    }

    public void SemantiqueChanged(SemantiquePanelEvent e)
    {
        System.err.println(e);
        if (_listenerSem != null)
            _listenerSem.SemantiqueChanged(e);
    }

    /**
     * Standalone entry point that shows the panel in a packed frame.
     */
    public static void main(String[] args)
    {
        JFrame t = new JFrame();
        t.getContentPane().add(new StylePanel());
        t.pack();
        t.setVisible(true);
    }

    JTabbedPane _tabbedPane = new JTabbedPane();

    /**
     * Initialised at declaration, so it exists before the constructor calls init on it.
     */
    FontDialog _fontDialog = new FontDialog();

    SemantiqueStylePanel _semDialog;

    FontPanelListener _listener;

    SemantiquePanelListener _listenerSem;
}
