/*
 * A scroll pane lists each Balise as a read-only styled text pane drawn in that tag's own
 * attributes. Clicking an active pane posts a StyleEditBaliseEvent onto the system event queue.
 * When that event is dispatched back to this component, processEvent forwards it to the single
 * registered StyleEditBaliseListener. UpDate builds the panes from a ListeBalise. Activ and
 * ActivAll grey out panes that should not react, and those panes then ignore clicks and hover
 * borders.
 */
package ihm;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

import logique.Balise;
import logique.ListeBalise;

import myEvent.StyleEditBaliseEvent;
import myEvent.StyleEditBaliseListener;

class StyleEditBalise extends JScrollPane
{
	private ListeBalise _liste_balise;
	private JViewport _window;
	private Vector _rtflabel;

	public static String default_dtd	= "Default.dtd";
	
	transient StyleEditBaliseListener listener;

	
	/**
	 * Only one listener is supported: a second registration throws TooManyListenersException, and
	 * the first listener stays in place.
	 */
	public synchronized void addStyleEditBaliseListener(StyleEditBaliseListener l)
		throws TooManyListenersException
	{
		if (listener != null) 
		{
			throw new TooManyListenersException();
		}
		listener = l;
	}

	/**
	 * Events of any other type go through the normal JScrollPane handling.
	 */
	protected void processEvent(AWTEvent e)
	{
		if (e instanceof StyleEditBaliseEvent) 
		{
			processStyleEditBaliseEvent((StyleEditBaliseEvent)e);
		} 
		else 
		{
			super.processEvent(e);
		}
	}

	protected void processStyleEditBaliseEvent(StyleEditBaliseEvent e)
	{
		if (listener != null) 
			listener.BaliseInserted(e);
	}
   
	public void changed(Balise b)
	{
		StyleEditBaliseEvent e = new StyleEditBaliseEvent(this,b);
		// Posting to the queue instead of calling the listener directly defers the notification
		// until the current event has finished being dispatched.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);	
	}	
	
	public void GereDefault()
	{	
		try{
			// The file name is resolved against the working directory, and the text is read one
			// character at a time until read returns -1. Any exception during reading is caught
			// and ignored.
			InputStreamReader inputStream = new FileReader(default_dtd);
			String s = new String();
			int c;
			char[] cs = new char[1];
			while((c = inputStream.read()) != -1)
			{
	     		cs[0] = (char)c;
				s = s.concat(new String(cs));
    		}
			inputStream.close();
			
		}
    	catch(Exception e){}	
	}	
		
	public StyleEditBalise()
	{
		super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		
		super.setSize(600,400); // A Revoir POSITION
		//-----------------------------------------
    	_window = new JViewport();
    	
    	setViewportView(_window);
    	
 		// Initial capacity is 10, growing by 10 at a time.
 		_rtflabel = new Vector(10,10);

    	setVisible(true);
	}

	public void UpDate(ListeBalise l)
	{
		System.out.println(l);
		
		JPanel superPanel = new JPanel(new BorderLayout());
		// One column with a row per tag, with gaps of 10 pixels horizontally and 2 vertically;
		// each RTFLabel adds its own text pane to this panel.
		JPanel panel = new JPanel(new GridLayout(l.size(),1,10,2));
		superPanel.setBorder(new TitledBorder(new EtchedBorder(), "Style des Balises"));

		int i;
		for(i=0;i<l.size();i++)
		{
			Balise b = (Balise)l.get(i);
			RTFLabel e = new RTFLabel( this,
									  	  b,
									  	  this,
									  	  panel);	
			// Keeping the label lets Activ and ActivAll reach its pane later.
			_rtflabel.add(e);
			
		}
		
		superPanel.add(panel,BorderLayout.WEST);	
		
		_window.add(superPanel);		
 			
		// Hiding and showing the pane again makes Swing lay out and repaint the newly added panel.
		setVisible(false);
		setVisible(true);
	}

	/**
	 * Disables each pane whose tag name is absent from l. Names found in l are left untouched, so
	 * a pane that is already disabled stays disabled.
	 */
	public void Activ(Vector l)
	{
		int i;
		for(i=0;i<_rtflabel.size();i++)
		{
			((RTFLabel)_rtflabel.get(i)).setActif(l);
		}
	}	

	/**
	 * true enables every pane and false disables every pane.
	 */
	public void ActivAll(boolean b)
	{
		int i;
		for(i=0;i<_rtflabel.size();i++)
		{
			((RTFLabel)_rtflabel.get(i)).setActif(b);
		}
	}	
	
	public void Activate(Balise b)
	{

	}

	static class RTFLabel
	{
	    private NTextField _textfield;
    	private Balise b;
	
		public RTFLabel( 		StyleEditBalise master,
						   		Balise balise,
						   		StyleEditBalise win,
						   		JPanel panel)
		{
			_textfield = new NTextField(this, balise, win);       			  	
        	StyledEditorKit edit;
        	edit = new StyledEditorKit();
        	_textfield.setEditorKit(edit);
			b=balise;
		    _textfield.setDocument(
		    				new DefaultStyledDocument(
		    					new StyleContext()));
		    _textfield.setDoubleBuffered ( true );
		    _textfield.setEditable ( false );
		    try{
				   	// The tag's text is inserted at offset 0 with the tag's own attribute set, so
				   	// each pane previews that style.
				   	_textfield.getDocument().insertString(
																	0,
																	balise.toString(),
																	balise.getAttribut());}catch(Exception e){System.out.println(e);}
			panel.add(_textfield);
		}

 		
 		public void setActif(boolean b)
 		{
 			_textfield.setActif(b);
 		}

 		public void setActif(Vector noms)
 		{
 			_textfield.setActif(noms);
 		}
        	
 		public static class NTextField extends JTextPane implements MouseListener
 		{
 			protected Balise _balise;
 			protected StyleEditBalise _master;
 			
 			protected Border m_raised;
    		protected Border m_lowered;
    		protected Border m_inactive;
 			
 			protected boolean _actif;

			
			public NTextField(  RTFLabel label, 
 						Balise balise, 
 						StyleEditBalise master
 			)
 			{
 				_balise = balise;
 				_master = master;
            		
 				// The border is raised on hover, lowered while pressed and flat otherwise, which
 				// gives a button-like look; the mouse handlers change it only while the pane is
 				// active.
 				m_raised = new BevelBorder(BevelBorder.RAISED);
        		m_lowered = new BevelBorder(BevelBorder.LOWERED);
        		m_inactive = new EmptyBorder(2,2,2,2);
  				setBorder(m_inactive);
 					
 				addMouseListener(this);
			    // Mouse clicks do not request focus for the pane.
			    setRequestFocusEnabled(false);
 				_actif = true;                                                                                                                                                                                                
 		    } 

 			public void setEnabled(boolean value)
			{
				super.setEnabled (value);
	        	
    	        	// White marks an enabled pane and gray a disabled one.
    	        	if ( value )
    	            	setBackground ( Color.white ); 
    	           	else
    	           		setBackground ( Color.gray ); 		
			}
 			
 	public void setActif(boolean b)
 	{
 		_actif = b;
 		if (! _actif) 
 		{
 			setEnabled(false);
 		}
 		else 
 		{
 			setEnabled(true);
		}
 	}

 	public void setActif(Vector noms)
 	{
 		// A tag missing from noms is switched off, but a tag that is present is not switched back
 		// on.
 		if (! noms.contains(_balise.getName())) setActif(false);
 	}
 			
		    public void mouseClicked(MouseEvent e)
        	{
        		System.out.println("StyleEditBalise::mouseClicked");
				// Only active panes report a click; an inactive pane does nothing.
				if (_actif) _master.changed(_balise);
        	}

			public void mousePressed(MouseEvent e)
			{
				if (_actif) setBorder(m_lowered);
      		} 			

		    public void mouseReleased(MouseEvent e)
        	{
				if (_actif) setBorder(m_inactive);
      		}
 			
	  		public void mouseEntered(MouseEvent e)
        	{
				if (_actif) setBorder(m_raised);
   		 	}
        	
	  		public void mouseExited(MouseEvent e)
        	{
				if (_actif) setBorder(m_inactive);
        	}
	  		
	  	}
	}

}
