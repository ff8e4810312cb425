/*
 * Runs a modal preferences dialog with three tabs: file paths, text styles and options. The tabs
 * keep their own widget state, and getPreference reads it back into a fresh Preference each time
 * it is called. OK and Save both post that Preference as a PreferenceEvent on the AWT system event
 * queue. The event is delivered back to this dialog, and processEvent hands it to the single
 * registered listener. Save also writes the Preference as XML to a file under a relative
 * "preferences" folder. init does the reverse, pushing a saved Preference into the tabs.
 */
package ihm;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import logique.GraphicStyle;
import logique.Preference;

import myEvent.FontPanelEvent;
import myEvent.FontPanelListener;
import myEvent.PreferenceEvent;
import myEvent.PreferenceListener;

import style.FontDialog;

/**
 * TabbedPreference
 * The dialog containing all the tabs and acting as
 * a GUI container.
 */

public class TabbedPreference extends JDialog
{
    /**
     * Holds only one listener; addPreferenceListener replaces any earlier one instead of adding to
     * a list.
     */
    transient PreferenceListener listener;
    private JTabbedPane _tabbedPane;
    private FilePreference     _filepreference;
    private StylePreference    _stylepreference;
    private OptionPreference   _optionpreference;
    private JPanel		   _panel;
    private JButton save, cancel, ok, apply;
    private JScrollPane scrollpane;
    private int x = 0, y = 0, width = 0, height;


    /**
     * Backed by the "Ending Balise" check box of the Option tab, so it reflects whatever the user
     * has ticked so far.
     */
    public boolean getBoth()
    {
	return _optionpreference.getEndingBaliseOption().isSelected();

    }

    public void setBoth(boolean b)
    {
        _optionpreference.getEndingBaliseOption().setSelected(b);
    }

    public void setAttributesPlainText(SimpleAttributeSet attr)
    {
	_stylepreference.setAttributesPlainText(attr);
    }


    public void setAttributesTagBody(SimpleAttributeSet attr)
    {
	_stylepreference.setAttributesTagBody(attr);
    }

    public void setAttributesSampleText(SimpleAttributeSet attr)
    {
	_stylepreference.setAttributesSampleText(attr);
    }


    /**
     * Wraps the style tab's current attribute set in a new GraphicStyle on every call.
     */
    public GraphicStyle getAttributesPlainText()
    {

	return new GraphicStyle(_stylepreference.getAttributesPlainText());
    }

    public GraphicStyle getAttributesTagBody()
    {

	return new GraphicStyle(_stylepreference.getAttributesTagBody());
    }

    public GraphicStyle getAttributesSampleText()
    {

	return new GraphicStyle(_stylepreference.getAttributesSampleText());
    }

    public Vector getColorDefault()
    {
	return _stylepreference.GetDefaultColor();
    }

    public String getDefaultDirectorie()
    {
	return _filepreference.getDefaultDirectorie();
    }

    public String getDTDFile()
    {
	return _filepreference.getDTDFile();
    }

    public String getDefaultStyle()
    {
	return _filepreference.getDefaultStyle();
    }

    /**
     * The argument order must match the Preference constructor. Every value is read live from the
     * widgets, so unconfirmed edits are included.
     */
    public Preference getPreference()
    {
	return new Preference(getAttributesPlainText(),
			      getAttributesTagBody(),
			      getAttributesSampleText(),
			      getBoth(),
			      getDefaultDirectorie(),
			      getDTDFile(),
			      getColorDefault(),
			      getDefaultStyle());
    }

    /**
     * Posting instead of calling the listener directly defers notification to the event-dispatch
     * thread. Because this dialog is the event source, the queue delivers it to processEvent here.
     */
    public void makeit(Preference p)
    {
	PreferenceEvent e = new PreferenceEvent(this,p);

	Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);
    }

    public TabbedPreference(JFrame f)
    {
        // The true argument makes the dialog modal, so showing it blocks its owner frame until it
        // is hidden.
        super(f,true);
	y = 0;
	_panel = new JPanel(new BorderLayout());
	Container _prefer = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	_tabbedPane = new JTabbedPane();
	// Each tab gets this dialog as owner. OptionPreference uses it to call pack while still being
	// built.
	_filepreference   = new FilePreference(this);
	_stylepreference  = new StylePreference(this);
	_optionpreference = new OptionPreference(this);
	_tabbedPane.addTab("File",      _filepreference);
	_tabbedPane.addTab("Font",      _stylepreference);
	_tabbedPane.addTab("Option",    _optionpreference);
	_panel.add(_tabbedPane,"Center");

	cancel = new JButton("Cancel");
	save   = new JButton("Save");
	ok     = new JButton("ok");
	apply = new JButton("Apply");


	ActionListener actionOK;
        actionOK = new ActionListener(){
		public void actionPerformed(ActionEvent e)
		{
		    Preference pref = getPreference();
		    makeit(pref);
		    setVisible(false);
		}};

	ActionListener actionCancel;
        actionCancel = new ActionListener(){
		public void actionPerformed(ActionEvent e)
		{
		    // Cancel only hides the dialog. Edits stay in the tab widgets and are picked up by the
		    // next OK or Save.
		    setVisible(false);
		}};

	ActionListener actionsave;
        actionsave = new ActionListener(){
		public void actionPerformed(ActionEvent e)
		{
		    Preference pref = getPreference();
		    // The listener is notified before the file is written, so it receives the new values
		    // even if the write fails.
		    makeit(pref);
		    try
			{
			    String xml;
			    // The path is relative to the process working directory. If the "preferences"
			    // folder is missing, FileWriter throws an IOException, which the catch below
			    // reports.
			    xml = new String("preferences"
				    + System.getProperty("file.separator")
				    + "xmljava.conf");

			    PrintWriter pw =
				new PrintWriter(new FileWriter(xml));
			    pref.WriteXML(pw);
			    pw.flush();
			    pw.close();
			}
		    catch (IOException exc)
			{
			    System.err.println(exc);
			    JOptionPane.showMessageDialog(TabbedPreference.this, exc.toString(), "Save", JOptionPane.ERROR_MESSAGE);
			    // Returning here skips the hide below, so the dialog stays open after a failed
			    // save.
			    return;
			}

		    setVisible(false);

		}};


	ok.addActionListener(actionOK);
	save.addActionListener(actionsave);
	cancel.addActionListener(actionCancel);
	// Buttons appear right-aligned in the order Cancel, ok, Save.
	_prefer.add(cancel);
	_prefer.add(ok);
	_prefer.add(save);

	_panel.add(_prefer, "South");

	// The whole panel sits in a scroll pane, so the dialog can shrink below the tabs' preferred
	// size.
	scrollpane = new JScrollPane(_panel);

	getContentPane().add(scrollpane);
	pack();
    }



    /**
     * A null Preference leaves every tab unchanged.
     */
    public void init(Preference p)
    {
	System.out.println("TabbedPane::init()");
	if(p != null)
	    {
		setBoth(p.getBoth());
		// Each style is set only if present, so a missing one keeps the tab's current set, such as
		// the black-on-white default.
		if(p.getAttributesPlainText() != null)
		    setAttributesPlainText(p.getAttributesPlainText().getAttributes());
		if(p.getAttributesTagBody() != null)
		    setAttributesTagBody(p.getAttributesTagBody().getAttributes());
		if(p.getAttributesSampleText() != null)
		    setAttributesSampleText(p.getAttributesSampleText().getAttributes());
		// The nested checks update the file fields only when all three values are non-null. If any
		// one is null, all three fields keep their old text.
		if(p.getDTDFile() != null)
		    if(p.getDefaultDirectorie() != null)
			if(p.getDefaultStyle() != null)
			    _filepreference.init(p.getDTDFile(),
						 p.getDefaultDirectorie(),
						 p.getDefaultStyle());
		// actionPerformed ignores its event and re-reads the style combo, so passing null
		// refreshes the FontDialog with the newly loaded attributes of the selected style.
		_stylepreference.actionPerformed(null);
	    }
    }

    public void setVisible(boolean b)
    {
	super.setVisible(b);

	// Hides or shows the scroll pane together with the dialog.
	scrollpane.setVisible(b);
    }

    public void addNotify()
    {
        super.addNotify();

	// Packing again once the native peer exists lets sizes be computed with real font metrics.
	pack();
    }

    public synchronized void addPreferenceListener( PreferenceListener l )
    {
	listener = l;
    }

    protected void processEvent( AWTEvent e )
    {
	if( e instanceof PreferenceEvent )
	    {
		processPreferenceEvent ( (PreferenceEvent)e );
		// The return stops PreferenceEvents here, so the superclass never sees them.
		return;
	    }
	super.processEvent( e );
    }



    protected void processPreferenceEvent( PreferenceEvent e )
    {
	if( listener != null )
	    listener.PreferenceChanged( e );
    }

    static class OptionPreference extends JPanel
    {
	private JCheckBox m_endingBalise;
	private JComboBox m_sizetext,m_sizebalise;
	private final  TabbedPreference owner;

	public  OptionPreference(TabbedPreference o)
	{
	    // Two rows: the check box, then a nested panel holding the two size pickers.
	    super(new GridLayout(2,1, 10, 2));
	    owner = o;
	    m_endingBalise = new JCheckBox("Ending Balise");
	    add(m_endingBalise);
	    // Both combo boxes share this list, so each offers sizes from 5 to 50 in steps of 5.
	    String[] selection =
	    {
		"5",
		"10",
		"15",
		"20",
		"25",
		"30",
		"35",
		"40",
		"45",
		"50"
            };

	    m_sizetext = new JComboBox(selection);

	    m_sizebalise = new JComboBox(selection);
	    Container c = new JPanel(new GridLayout(2,1,10,2));
	    Container panellabel = new JPanel(new FlowLayout());
	    panellabel.add(new JLabel("size of Text in Xml Zone"));
	    panellabel.add(m_sizetext);
	    c.add(panellabel);

            panellabel = new JPanel(new FlowLayout());
	    panellabel.add(new JLabel("size of Tag in Xml Zone"));
	    panellabel.add(m_sizebalise);
	    c.add(panellabel);
	    add(c);

            o.pack();
	}

	public JCheckBox getEndingBaliseOption()
	{
	    return m_endingBalise;
	}

	public int getSizeBalise()
	{
	    // Parsing cannot fail, because every item comes from the numeric list above.
	    return Integer.parseInt((String)m_sizebalise.getSelectedItem());
	}
        public int getSizeText()
	{
	    return Integer.parseInt((String)m_sizetext.getSelectedItem());
	}




    }










    /**
     * Keeps one attribute set for each of three text kinds and shows the one named by selection in
     * a shared FontDialog. FontDialog changes are written back into that same set.
     */
    static class StylePreference extends JPanel
	implements ActionListener,FontPanelListener
    {
	private JComboBox _type_de_text;
	/**
	 * Names the text kind being edited. It always equals one of the choiceStyle entries.
	 */
	private String selection;
	private String[] choiceStyle;
	private FontDialog fd;
	SimpleAttributeSet SampleText, TagBody, PlainText ;
	private final TabbedPreference owner;

	public Vector GetDefaultColor()
	{
	    return fd.GetDefaultColor();
	}
	public SimpleAttributeSet getPlainText()
	{
	    return PlainText;
	}

	/**
	 * Returns a new set on every call, so the three kinds never share one object and editing one
	 * cannot change another.
	 */
	public SimpleAttributeSet getDefault()
	{
	    SimpleAttributeSet attr1 = new SimpleAttributeSet();
	    StyleConstants.setForeground(attr1, Color.black);
	    StyleConstants.setBackground(attr1, Color.white);
	    StyleConstants.setFontSize(attr1, 12);
	    return attr1;
	}


	public  StylePreference(TabbedPreference o)
	{
	    super(new BorderLayout());
	    owner = o;
	    int sizecontainer = 3,
		sizeg = 10,
		sized = 2;
	    JPanel right = new JPanel(new GridLayout(sizecontainer,2,sizeg, sized));
	    right.setBorder(new TitledBorder(new EtchedBorder(),
					     "Effects"));
	    JPanel lowerleft = new JPanel(new GridLayout(2,2, sizeg, sized));
	    lowerleft.setBorder(new TitledBorder(new EtchedBorder(),
						 "Colors"));

	    GraphicsEnvironment ge =
		GraphicsEnvironment.getLocalGraphicsEnvironment();

	    String[] fontNames =
		ge.getAvailableFontFamilyNames();

	    String[] fontSize =
	    {
		"8",
		"9",
		"10",
		"11",
		"12",
		"14",
		"16",
		"18",
		"20",
		"22",
		"24",
		"26",
		"28",
		"36",
		"48",
		"72"
            };
	    choiceStyle = new String[3];
	    choiceStyle[0] = new String("Plain Text");
	    choiceStyle[1] = new String("Tag Body");
	    choiceStyle[2] = new String("Sample Text");
	    // Starts on "Plain Text", which matches the combo box's initial first-item selection.
	    selection = new String(choiceStyle[0]);

	    fd = new FontDialog();
	    fd.init(fontNames, fontSize);
	    fd.addFontPanelListener(this);

	    _type_de_text = new JComboBox(choiceStyle);
	    // The listener is added after the combo box is filled, so construction fires no selection
	    // event.
	    _type_de_text.addActionListener(this);

	    add(_type_de_text , BorderLayout.NORTH);
	    add(fd, BorderLayout.CENTER);

     /*
     *  set default attributes
     */
	    SampleText = getDefault();
	    // These defaults reach the FontDialog only after setVisible or actionPerformed runs.
	    TagBody    = getDefault();
	    PlainText  = getDefault();
	}

	/**
	 * Maps a display name to its set, or returns null for any name that is not one of the three
	 * choices.
	 */
	private SimpleAttributeSet TextToAttr(String s)
	{
	    if(s.equals(choiceStyle[0]))
		{
		    return PlainText;
		}
	    if(s.equals(choiceStyle[1]))
		{
		    return TagBody;
		}
	    if(s.equals(choiceStyle[2]))
		{
		    return SampleText;
		}
	    return null;
	}
	public void FontChanged(FontPanelEvent  e)
	{
	    // Any selection other than the first two choices falls through to SampleText.
	    if(selection.equals(choiceStyle[0]))
		{
		    PlainText = e.getAttribute();
		    System.out.println("cas 1 plaintext:" + PlainText);
		}
	    else
		if(selection.equals(choiceStyle[1]))
		    {
			TagBody = e.getAttribute();
			System.out.println("cas 3 TagBody:" +  TagBody);
		    }
		else
		    {
			SampleText = e.getAttribute();
			System.out.println("cas 4 SampleText:" +  SampleText);
		    }
	}

	public void  setVisible(boolean b)
	{
	    super.setVisible(b);
	    // JTabbedPane toggles tab visibility when the user switches tabs, so the FontDialog is
	    // re-synced with the current kind each time.
	    fd.setAttributes(TextToAttr(selection));
	}

	public void  actionPerformed(ActionEvent e)
	{
	    // Reads the combo box directly instead of the event, which allows init to pass null.
	    String s = (String)_type_de_text.getSelectedItem();
	    fd.set_example(s, TextToAttr(s));
	    fd.setAttributes(TextToAttr(s));
	    // The new kind is recorded only after the FontDialog has been loaded with its attributes.
	    selection = new String(s);
	}

	public void setAttributesPlainText(SimpleAttributeSet attr)
	{
	    PlainText = attr;
	}


	public void setAttributesTagBody(SimpleAttributeSet attr)
	{
	    TagBody = attr;
	}

	public void setAttributesSampleText(SimpleAttributeSet attr)
	{
	    SampleText = attr;
	}
	public SimpleAttributeSet getAttributesPlainText()
	{
	    return PlainText ;
	}


	public SimpleAttributeSet getAttributesTagBody()
	{
	    return TagBody ;
	}
	public SimpleAttributeSet getAttributesSampleText()
	{
	    return SampleText;
	}

    }



    static class FilePreference extends JPanel
    {
	JLabel _workingfolder,
	    _default_dtd,
	    _default_style;

	JTextField _default_dtd_field,
	    _workingfolder_field, _default_style_field;
	String dtdfile;
	private final TabbedPreference owner;

	public FilePreference(TabbedPreference o)
	{
	    // Three rows, each a label beside its text field: working folder, DTD and style.
	    super(new GridLayout(3,1));
	    owner = o;
	    Container a = new JPanel(new GridLayout(1,2));
	    _workingfolder = new JLabel("Working Folder");
	    _default_dtd = new JLabel("Default DTD");
	    _default_style = new JLabel("Default Style");
	    _default_dtd_field =  new JTextField();
	    _workingfolder_field = new JTextField();
	    _default_style_field = new JTextField();

	    a.add(_workingfolder);
	    a.add(_workingfolder_field);
	    add(a);
	    a = new JPanel(new GridLayout(1,2));
	    a.add(_default_dtd);
	    a.add(_default_dtd_field);
	    add(a);
	    a = new JPanel(new GridLayout(1,2));
	    a.add(_default_style);
	    a.add(_default_style_field);
	    add(a);
	    dtdfile = new String();
	}

	public String getDefaultDirectorie()
	{
	    String tmp = _workingfolder_field.getText();
	    // Falls back to an empty string, so the Preference never receives null from this field.
	    return (tmp != null)?tmp: "";
	}

	public String getDTDFile()
	{
	    String tmp = _default_dtd_field.getText();
	    return (tmp != null)?tmp: "";
	}


	public String getDefaultStyle()
	{
	    String tmp = _default_style_field.getText();
	    return (tmp != null)? tmp: "";
	}

	/**
	 * Parameter order (dtd, dir, sty) differs from the field layout order; callers must pass the
	 * DTD first.
	 */
	public void init(String dtd, String dir, String sty)
	{
	    System.out.println("TabbedPreference::init(String " + dtd + ")");
	    _default_dtd_field.setText(dtd);
	    _workingfolder_field.setText(dir);
	    _default_style_field.setText(sty);
	}

    }
}
