/*
 * A dialog showing a block of text in a styled, scrollable text pane, with an image button below
 * that hides it. One constructor makes it owned by a MainFrame with a title; the other makes it
 * modal and owned by another dialog. Test replaces the whole pane content with a given string.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

public class DTDValidator extends JDialog{

	protected JDesktopPane desktop;
	protected JTextPane m_monitor;
	protected DefaultStyledDocument m_doc;
	protected StyledEditorKit m_kit;
	protected JTextPane m_monitor2;
	protected DefaultStyledDocument m_doc2;
	protected StyledEditorKit m_kit2;
	/**
	 * Created with the field, before either constructor body runs, so both constructors can place
	 * the monitor in it.
	 */
	protected JScrollPane scrollpane= new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

	public DTDValidator(MainFrame frame)
	{
		super(frame,"Validation du XML");

		setSize(600,400);
		{
			m_monitor=new JTextPane();
	
			// Initialisation du text pane
			m_kit=new StyledEditorKit();
			m_monitor.setEditorKit(m_kit);
	
			// Creation du document
			StyleContext sc=new StyleContext();
			// The document gets its own StyleContext and replaces the one the editor kit
			// installed.
			m_doc=new DefaultStyledDocument(sc);
			m_monitor.setDocument(m_doc);
	
			
	
			m_monitor.setDoubleBuffered(true);
		}

		scrollpane.setViewportView(m_monitor);
		scrollpane.setVisible(true);
	
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollpane,BorderLayout.CENTER);

		{
			AbstractAction del=new AbstractAction("",new ImageIcon("ok.gif")){
				public void actionPerformed(ActionEvent ev){
					
					// Only hides the dialog; it keeps its text and can be shown again.
					setVisible(false);
					
				}
			};
			
     		getContentPane().add(new JButton(del),BorderLayout.SOUTH);
		}


	}

	public DTDValidator(JDialog frame)
	{
		// Modal and untitled, so it blocks input to the owner dialog until hidden.
		super(frame,true);

		setSize(600,400);
		{
			m_monitor=new JTextPane();
	
			// Initialisation du text pane
			m_kit=new StyledEditorKit();
			m_monitor.setEditorKit(m_kit);
	
			// Creation du document
			StyleContext sc=new StyleContext();
			m_doc=new DefaultStyledDocument(sc);
			m_monitor.setDocument(m_doc);
	
			
	
			m_monitor.setDoubleBuffered(true);
		}

		scrollpane.setViewportView(m_monitor);
		scrollpane.setVisible(true);
	
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollpane,BorderLayout.CENTER);

		{
			AbstractAction del=new AbstractAction("",new ImageIcon("ok.gif")){
				public void actionPerformed(ActionEvent ev){
					
					setVisible(false);
					
				}
			};
			
     		getContentPane().add(new JButton(del),BorderLayout.SOUTH);
		}


	}

	/**
	 * Removes all text and then inserts S at offset 0 with an empty attribute set, so old text
	 * "abc" followed by Test("ok") leaves just "ok". Any exception from the edit is caught and
	 * ignored.
	 */
	public void  Test(String S)
	{
	    try 
	    {
	    	SimpleAttributeSet attr=new SimpleAttributeSet();
			
			Document doc = m_monitor.getStyledDocument();
			doc.remove(0,doc.getLength());
			doc.insertString(0,S,attr);
	    }
	    catch(Exception e)
	     {
	     }

	}

	
 }
