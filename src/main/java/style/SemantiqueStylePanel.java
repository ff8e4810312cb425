/*
 * Swing panel that edits one semantic rule: whether to insert a missing parent tag, and where to
 * put it (around the current tag, the paragraph or the whole document, or between two regular
 * expressions, each placed before or after its match). setAttributes copies a SemantiqueRule into
 * the widgets. The action listeners keep the radio buttons mutually exclusive by hand and show or
 * hide the scope and regexp sections. Pressing the apply button checks both expressions with
 * gnu.regexp in Emacs syntax, records the outcome in m_option, then calls updatePreview.
 * updatePreview builds a new SemantiqueRule from the getters and posts it as a
 * SemantiquePanelEvent on the system event queue, and processEvent hands that event to the single
 * registered listener when it is dispatched back to this panel.
 */
package style;

import dialogtool.Alert;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.RESyntax;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TooManyListenersException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import logique.SemantiqueRule;

import myEvent.SemantiquePanelEvent;
import myEvent.SemantiquePanelListener;

public class SemantiqueStylePanel
    extends JPanel
{

    /**
     * Returns the result of the last apply: 0 when the rule was accepted or no regexp was used,
     * and 2 when either expression failed to compile or was empty. It is also 0 before any apply,
     * since the field starts at its default value.
     */
    public int getStatus()
    {
        return m_option;
    }

    public boolean getDoSomething()
    {
        return _do_it.isSelected();
    }

    public boolean getArroundBalise()
    {
        return _arround_balise.isSelected();
    }

    public boolean getArroundParagraphe()
    {
        return _arround_paragraphe.isSelected();
    }

    public boolean getArroundDocument()
    {
        return _begin_end_document.isSelected();
    }

    public boolean getArroundRegexp()
    {
        return _use_regexp.isSelected();
    }

    /**
     * True means the end tag goes before the second expression's match and false means after,
     * because _fin_avant and _fin_apres are kept opposite by their listeners and by setAttributes.
     */
    public boolean getAvantFin()
    {
        return _fin_avant.isSelected();
    }

    /**
     * Same convention as getAvantFin, using the start-tag pair _debut_avant and _debut_apres.
     */
    public boolean getAvantDebut()
    {
        return _debut_avant.isSelected();
    }

    /**
     * Returns the raw field text, which may be empty; the text is only checked when the apply
     * button is pressed.
     */
    public String getRegExp1()
    {
        return _regexp1.getText();
    }

    public String getRegExp2()
    {
        return _regexp2.getText();
    }

    /**
     * Mirrors a rule into the widgets. setSelected does not raise action events, so the listeners
     * do not run and visibility has to be set explicitly here. When the rule does nothing, only
     * visibility changes and the previous scope selections stay as they were.
     */
    public void setAttributes(SemantiqueRule rule)
    {

        if (rule.doSomething() == false)
        {
            _do_nothing.setSelected(true);
            _do_it.setSelected(false);

            _arround_balise.setVisible(false);
            _arround_paragraphe.setVisible(false);
            _begin_end_document.setVisible(false);
            regexp.setVisible(false);
            _use_regexp.setVisible(false);

        }
        else
        {

            _do_nothing.setSelected(false);
            _do_it.setSelected(true);

            _arround_balise.setVisible(true);
            _arround_paragraphe.setVisible(true);
            _begin_end_document.setVisible(true);

            _arround_balise.setSelected(rule.autourBalise());
            _arround_paragraphe.setSelected(rule.autourParagraphe());
            _begin_end_document.setSelected(rule.autourDocument());

            _use_regexp.setVisible(true);
            boolean usereg = rule.autourRegExp();

            // The before/after choices and the expression text are loaded only when the rule uses
            // regexps; otherwise the fields keep whatever they held, for example from a previously
            // shown rule.
            if (usereg == true)
            {
                regexp.setVisible(true);
                _debut_avant.setSelected(rule.AvantDebut());
                // Each pair is written as a value and its negation, so exactly one of Avant and
                // Apres ends up selected, the same state the listeners maintain.
                _debut_apres.setSelected(! rule.AvantDebut());
                _fin_avant.setSelected(rule.AvantFin());
                _fin_apres.setSelected(! rule.AvantFin());
                _regexp1.setText(rule.RegExp1());
                _regexp2.setText(rule.RegExp2());
            }
            else
            {
                regexp.setVisible(false);
            }

            _use_regexp.setSelected(usereg);

        }
    }

    /**
     * Panneau permettant de saisir ou de modifier la regle semantique
     * appliquee quand la balise de niveau superieur est manquante.
     */
    public SemantiqueStylePanel()
    {

        // A single Alert instance is reused for every validation message.
        _alert = new Alert();

        // _panel receives four rows: the do-nothing/insert choice, the four scope options, the
        // regexp section and the apply button.
        Container arroundPanel = new JPanel(new GridLayout(4, 1));
        Container labelPanel = new JPanel(new GridLayout(3, 1));
        // Kept in a field because several listeners and setAttributes show or hide the whole
        // regexp section at once.
        regexp = new JPanel(new GridLayout(4, 1));
        Container beginPanel = new JPanel(new FlowLayout());
        Container endPanel = new JPanel(new FlowLayout());
        _tag_debut = new JLabel("Tag de début:");
        _tag_fin = new JLabel("Tag de fin:");

        _debut_avant = new JRadioButton("Avant", true);
        // No ButtonGroup is used: each listener deselects its partner, which keeps Avant and Apres
        // exclusive for the start tag, and the next two listeners do the same for the end tag.
        _debut_avant.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    _debut_apres.setSelected(false);
                }
            });

        _debut_apres = new JRadioButton("Apres", false);
        _debut_apres.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    _debut_avant.setSelected(false);
                }
            });

        _fin_avant = new JRadioButton("Avant", true);
        _fin_avant.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    _fin_apres.setSelected(false);
                }
            });

        _fin_apres = new JRadioButton("Apres", false);
        _fin_apres.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    _fin_avant.setSelected(false);
                }
            });

        // Ten columns only sets the preferred width; the fields accept text of any length.
        _regexp1 = new JTextField(10);
        _regexp2 = new JTextField(10);

        beginPanel.add(_debut_avant);
        beginPanel.add(_debut_apres);
        beginPanel.add(_regexp1);

        endPanel.add(_fin_avant);
        endPanel.add(_fin_apres);
        endPanel.add(_regexp2);

        regexp.add(_tag_debut);
        regexp.add(beginPanel);
        regexp.add(_tag_fin);
        regexp.add(endPanel);

        _label = new JLabel("Si la balise de niveau immediatement superieur est manquante:");
        // Do nothing starts selected and the balise scope is preselected, so turning insertion on
        // shows a scope that is already chosen.
        _do_nothing = new JRadioButton("Ne rien faire", true);
        _do_it = new JRadioButton("Inserer[Interactivement/Automatiquement] cette balise", false);
        _use_regexp = new JRadioButton("En utilisant l'expression réguliere", false);
        _arround_balise = new JRadioButton("Autour de la balise courante", true);
        _arround_paragraphe = new JRadioButton("Autour du paragraphe courant", false);
        _begin_end_document = new JRadioButton("En debut et en fin de document", false);

        // Choosing one of the three fixed scopes deselects the other three options and hides the
        // regexp section; choosing the regexp option instead shows it.
        _arround_balise.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    _arround_paragraphe.setSelected(false);
                    _begin_end_document.setSelected(false);
                    _use_regexp.setSelected(false);
                    regexp.setVisible(false);
                }
            });

        _arround_paragraphe.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    _arround_balise.setSelected(false);
                    _begin_end_document.setSelected(false);
                    _use_regexp.setSelected(false);
                    regexp.setVisible(false);

                }
            });

        _begin_end_document.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    _arround_balise.setSelected(false);
                    _arround_paragraphe.setSelected(false);
                    _use_regexp.setSelected(false);
                    regexp.setVisible(false);
                }
            });

        _use_regexp.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    _arround_balise.setSelected(false);
                    _arround_paragraphe.setSelected(false);
                    _begin_end_document.setSelected(false);
                    regexp.setVisible(true);
                }
            });

        // The initial state matches _do_nothing being selected, so every scope option and the
        // regexp section start hidden.
        _arround_balise.setVisible(false);
        _arround_paragraphe.setVisible(false);
        _begin_end_document.setVisible(false);
        _use_regexp.setVisible(false);
        regexp.setVisible(false);

        _do_nothing.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    _do_it.setSelected(false);

                    _arround_balise.setVisible(false);
                    _arround_paragraphe.setVisible(false);
                    _begin_end_document.setVisible(false);
                    _use_regexp.setVisible(false);
                    regexp.setVisible(false);

                }
            });

        // Reselects itself so that a second click leaves insertion on, then reveals the scope
        // options. The regexp section reappears only if its option was still selected when it was
        // hidden.
        _do_it.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    _do_nothing.setSelected(false);
                    _do_it.setSelected(true);

                    _arround_balise.setVisible(true);
                    _arround_paragraphe.setVisible(true);
                    _begin_end_document.setVisible(true);
                    _use_regexp.setVisible(true);

                    if (_use_regexp.isSelected())
                    {
                        regexp.setVisible(true);
                    }
                }
            });

        ok = new JButton("Apply this rule");
        ok.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    System.out.println("_useREGEXP" + _use_regexp.isSelected());

                    // m_option: 0 = regle valide, 2 = expression reguliere invalide
                    if (_use_regexp.isSelected())
                    {
                        // Starts from valid. Each of the two checks below can set it to 2 on its
                        // own, and the second check still runs after the first fails, so both
                        // alert messages may appear.
                        m_option = 0;

                        try
                        {

                            String reg1 = _regexp1.getText();
                            if (reg1.length() == 0)
                                reg1 = null; // vide : signale comme tel ci-dessous
                            // The compiled RE is discarded: constructing it only tests that the
                            // text parses in Emacs syntax, and any REException carries the
                            // parser's message to the alert.
                            RE exp1 = new RE(reg1, 0, RESyntax.RE_SYNTAX_EMACS);
                        }
                        catch (REException ex)
                        {
                            _alert.alert(ex.getMessage());
                            _alert.setVisible(true);
                            m_option = 2;
                        }
                        catch (NullPointerException ex)
                        {
                            _alert.alert("L expression reguliere de Tag de debut est vide");
                            _alert.setVisible(true);
                            m_option = 2;
                        }

                        try
                        {

                            String reg2 = _regexp2.getText();
                            if (reg2.length() == 0)
                                reg2 = null;
                            RE exp2 = new RE(reg2, 0, RESyntax.RE_SYNTAX_EMACS);
                        }
                        catch (REException ex)
                        {
                            _alert.alert(ex.getMessage());
                            _alert.setVisible(true);
                            m_option = 2;
                        }
                        catch (NullPointerException ex)
                        {
                            _alert.alert("L expression reguliere de Tag de fin est vide");
                            _alert.setVisible(true);
                            m_option = 2;
                        }

                    }
                    else
                    {
                        m_option = 0;
                    }

                    // Runs whether or not validation passed; the outcome is kept only in m_option
                    // for callers of getStatus.
                    updatePreview();
                }
            });
        Container buttonPanel = new JPanel(new FlowLayout());
        labelPanel.add(_label);
        labelPanel.add(_do_nothing);
        labelPanel.add(_do_it);
        arroundPanel.add(_arround_balise);
        arroundPanel.add(_arround_paragraphe);
        arroundPanel.add(_begin_end_document);
        arroundPanel.add(_use_regexp);
        buttonPanel.add(ok);

        _panel.add(labelPanel);
        _panel.add(arroundPanel);
        _panel.add(regexp);
        _panel.add(buttonPanel);

        this.setSize(new Dimension(400, 440));
        this.add(_panel);

    }

    /**
     * Builds a rule from the current widget state and posts it. postEvent only queues the event,
     * so the listener is called later from the event dispatch thread, not inside this call. When
     * insertion is off, a default-constructed rule is used and the scope widgets are ignored.
     */
    protected void updatePreview()
    {
        SemantiqueRule rule;

        if (getDoSomething() == false)
        {
            rule = new SemantiqueRule();
            rule.setSomething(false);
        }
        else
        {
            rule = new SemantiqueRule(getArroundBalise(),getArroundParagraphe(),
                getArroundDocument(),getArroundRegexp(),getAvantDebut(),
                getAvantFin(),getRegExp1(),getRegExp2());
            rule.setSomething(true);
        }

        // The panel itself is the event source, which is what routes the queued event back to
        // processEvent below.
        SemantiquePanelEvent t = new SemantiquePanelEvent(this, rule);
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(t);
    }

    /**
     * 
     * Appelle si le changement de style courant est valide.
     * 
     * @param _listener
     *            le listener
     */
    public synchronized void addSemantiquePanelListener(
        SemantiquePanelListener _listener) throws TooManyListenersException
    {
        // Only one listener is allowed: any second registration, even of the same object, throws
        // TooManyListenersException.
        if (listener != null) { throw new TooManyListenersException(); }

        listener = _listener;
    }

    /**
     * Intercepts the custom event type before normal component handling; every other event goes to
     * the superclass unchanged.
     */
    protected void processEvent(AWTEvent e)
    {

        if (e instanceof SemantiquePanelEvent)
        {
            processSemantiquePanelEvent((SemantiquePanelEvent) e);
        }
        else
        {
            super.processEvent(e);

        }
    }

    protected void processSemantiquePanelEvent(SemantiquePanelEvent e)
    {

        // With no listener registered, the event is simply dropped.
        if (listener != null)
        {
            listener.SemantiqueChanged(e);
        }

    }

    // cela definit un evenement

    transient SemantiquePanelListener listener;

    JLabel _label;

    /**
     * Written only by the apply button listener and starts at 0.
     */
    int m_option;

    JRadioButton _do_nothing;
    JRadioButton _do_it;
    JButton cancel;
    JButton ok;
    JRadioButton _arround_balise;
    JRadioButton _arround_paragraphe;
    JRadioButton _begin_end_document;

    JTextField _regexp1;
    JTextField _regexp2;

    JLabel _tag_debut;
    JLabel _tag_fin;

    /**
     * Two before/after pairs, one per tag, each kept exclusive by its own listeners.
     */
    JRadioButton _debut_avant;
    JRadioButton _debut_apres;
    JRadioButton _fin_avant;
    JRadioButton _fin_apres;

    JRadioButton _use_regexp;

    Alert _alert;

    /**
     * Created at declaration, so it already exists when the constructor body adds the four
     * sections to it.
     */
    JPanel _panel = new JPanel(new GridLayout(4, 1));

    JPanel regexp;

}
