/*
 * Provides a dialog that checks an XML string with a SAX parser, showing the text in the upper
 * pane and the outcome in the lower pane. Test fills the upper pane, sets validation features from
 * the _DTD flag and parses with a DTDValid handler, which records the last message and rethrows
 * errors. On a parse exception, the message and line number go below and the failing line is
 * painted red above. For any other exception, its text is shown instead. The OK button only hides
 * the dialog, so it can be reused.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.StringReader;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XmlValidator extends JDialog{
  /**
   * The parser class is loaded by reflection; if it cannot be created, parser stays null and Test
   * shows the resulting exception in the lower pane.
   */
  private static final String DEFAULT_PARSER_NAME =   "org.apache.xerces.parsers.SAXParser";
  private XMLReader parser;    
  protected JDesktopPane desktop;
  protected JTextPane m_monitor;
  protected DefaultStyledDocument m_doc;
  protected StyledEditorKit m_kit;
  protected JTextPane m_monitor2;
  protected DefaultStyledDocument m_doc2;
  protected StyledEditorKit m_kit2;
  protected JScrollPane scrollpane;

  /**Cration de la fenetre de validation :
   * le texte XML en haut, le resultat de la validation en bas
   */
  public XmlValidator(MainFrame m) {
    super(m,"Validation du XML");
    try{
      parser = (XMLReader) Class.forName(DEFAULT_PARSER_NAME).newInstance();
    }catch(Exception e){
      System.err.println(e);
    }
    scrollpane = new JScrollPane(  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED ,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    setSize(600,400);
    m_monitor = new JTextPane();

    m_kit = new StyledEditorKit();
    m_monitor.setEditorKit( m_kit );
    m_doc = new  DefaultStyledDocument(new StyleContext());    
    m_monitor.setDocument(m_doc);
    m_monitor.setDoubleBuffered(true);
    m_monitor2 = new JTextPane();

    m_kit2 = new StyledEditorKit();
    m_monitor2.setEditorKit( m_kit2 );
    m_doc2 = new  DefaultStyledDocument(new StyleContext());
    m_monitor2.setDocument(m_doc2);
    m_monitor2.setDoubleBuffered(true);

    JSplitPane renderPane;
    renderPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_monitor,m_monitor2);

    scrollpane.setViewportView(renderPane);
    scrollpane.setVisible(true);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add( scrollpane ,BorderLayout.CENTER);
   
    AbstractAction ok =  new AbstractAction( "", new ImageIcon("ok.gif") ) {
      public void actionPerformed(ActionEvent evt) {        
        setVisible(false);
      }
    };
    getContentPane().add(new JButton(ok),BorderLayout.SOUTH);
  }
  /**lance le parser sur le texte et colore en rouge la ligne en erreur
   */
  public void Test(String x,boolean _DTD){
    // Each call clears both panes first, so results from earlier checks do not accumulate.
    try{
      SimpleAttributeSet attr = new SimpleAttributeSet();
      Document doc=m_monitor.getStyledDocument();//JTextPane
      doc.remove(0,doc.getLength());
      doc.insertString(0,x,attr);


      Document doc2=m_monitor2.getStyledDocument();//JTextPane
      doc2.remove(0,doc2.getLength());
      InputSource input = new InputSource(new StringReader(x));
      // The one flag switches DTD validation, namespace support and schema checking together;
      // external entities stay off whatever the flag is.
      parser.setFeature("http://xml.org/sax/features/validation",_DTD);
      parser.setFeature("http://xml.org/sax/features/namespaces",_DTD);
      parser.setFeature("http://apache.org/xml/features/validation/schema",_DTD);
      parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking",_DTD);
      parser.setFeature("http://xml.org/sax/features/external-general-entities",false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
      DTDValid dtd = new DTDValid(this);
      parser.setContentHandler(dtd);
      parser.setErrorHandler(dtd);
      // Errors and fatal errors are rethrown by the handler and land in the SAXParseException
      // branch; warnings only change the message.
      parser.parse(input);
      // Reached only when parsing finished, so the message is either the default success text or
      // the last warning.
      m_monitor2.getStyledDocument().insertString(0,dtd.getMessage() ,attr);
    } catch (SAXParseException e) {     
       
       try{
        String msg = new String(e.getMessage()+"\n"+"ligne:"+e.getLineNumber());
          SimpleAttributeSet attr = new SimpleAttributeSet();
        m_monitor2.getStyledDocument().insertString(0,msg ,attr);
        
        StyledDocument doc=m_monitor.getStyledDocument();
        int l=1;
        int i=0,debut=0;
        for(i=0;i<x.length();i++){
          if(x.charAt(i)=='\n') l++;
          if(x.charAt(i)=='\n'&&l==e.getLineNumber()) debut=i+1;
          if(l>e.getLineNumber()) break;
        }
        attr = new SimpleAttributeSet();
	    
	    StyleConstants.setBackground(attr, Color.red);
	    // Passing true replaces the range's attributes with only the red background.
	    doc.setCharacterAttributes(debut,i-debut,attr, true);//la selection +1
        repaint();
       }catch(Exception e2){
       }
    } catch (Exception  e) {
      // Other failures, including a parser that could not be created, are printed and their text
      // is shown in the lower pane.
      System.err.println(e);
      try{
        SimpleAttributeSet attr = new SimpleAttributeSet();
        m_monitor2.getStyledDocument().insertString(0,e.toString(),attr);
        repaint();
      }catch(Exception e2){
      }
    }

  }

  /** 
   * valid l'xml avec la dtd donn&eacute; */
  public  static class DTDValid extends DefaultHandler{  
    protected String _message;
    protected boolean _error;
    private final XmlValidator validator;

    public DTDValid(XmlValidator validator) {
      this.validator = validator;
      _message=new String("Perfect Compilation");
      _error=false;
    }
    public boolean IsError(){
      return _error;
    }
    public String getMessage(){
      return _message;
    }
    public void  attributeDecl(String name, String attname, String type, String mode, String value) throws SAXException{
    }
    public void  elementDecl(String name, String model) throws SAXException{
    }
    public void  internalEntityDecl(String name, String value) throws SAXException{
    }
    public void externalEntityDecl(String name, String publicId, String systemId) throws  SAXException{
    }
    /**
     * Warnings do not stop parsing, so a later warning replaces an earlier one.
     */
    public void warning(SAXParseException ex) {
      _message=new String("[Warning] Ligne:"+ex.getLineNumber()+ex.getMessage()+"");
      _error=true;
    }
    public void error(SAXParseException ex) throws SAXException {
      _message=new String("[Error] Ligne:"+ex.getLineNumber()+ex.getMessage()+"");
      _error=true;
      // Rethrowing stops parsing at the first error and hands it to the SAXParseException branch
      // of Test.
      throw ex;
    }
    public void fatalError(SAXParseException ex) throws SAXException {
      _message=new String("[Fatal Error] Ligne:"+ex.getLineNumber()+ex.getMessage()+"");
      _error=true;
      throw ex;
    }
  }
   
}
