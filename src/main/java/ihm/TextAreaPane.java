/*
 * Wraps a styled JTextPane in a scroll pane that shows the XML text being edited and keeps the
 * owning MainFrame in step with the caret. Each caret move stores the ordered selection bounds in
 * deb_caret and fin_caret and reports them to the frame for collision handling and the status
 * line. On a collapsed caret it also calls UpDateChild, passing whether shift and mouse are both
 * set. Text is loaded from a reader into the MyDefaultStyleDocument, and the frame's tag list is
 * then handed to that document. repaintTag first resets every character to the plain style and
 * then paints each tag's range, with the active tag in red.
 */
package ihm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import javax.swing.JDesktopPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

import logique.Balise;
import logique.ListeTag;
import logique.Tag;

public class TextAreaPane extends JScrollPane {

   /**
    * Static switch; when true, methods print trace and timing messages to standard error.
    */
   public static boolean DEBUGTEXTAREAPANE=false;

  protected JDesktopPane desktop;
  protected JTextPane m_monitor;
  protected StyleContext m_context;  
  protected MyDefaultStyleDocument m_doc;
  protected StyledEditorKit m_kit;
  protected int deb_caret;//début de selection
  /**
   * Time in milliseconds of the last collapsed caret that came at least 500 ms after the
   * previously stored one.
   */
  protected long mytime=0;
  protected int fin_caret;//fin de selection
  private int old_ligne;//utiliser dans le listener
  private int old_number_ligne;//utiliser dans le listener
  protected boolean shift=false;//dis si le shift est appuyer,pour savoir si l'on est en selection ou en changement de l'arbre
  /**
   * Set true on press and false on click or release, so it is true only while a button is held;
   * together with shift it selects the non-scrolling update.
   */
  protected boolean mouse=false;//pour savoir si le mouse est appuyer aussi
  protected boolean haschange;
  protected MainFrame _master;

  /**
   * Base style that repaintTag and setPlainTextAttr reapply to the whole text before tags are
   * painted; it starts as an empty set.
   */
  MutableAttributeSet PlainTextStyle;

  public Document getDocumentFromSwing(){
    return getStyledDocument();
  }



  /**
   * Scrolls so that line x sits near the middle of the viewport. The line is scaled to the
   * scrollbar maximum by the line count of the whole text, half the viewport height is subtracted,
   * and the result is clamped at zero. For example, with a maximum of 2000, a last-line value of
   * 99 (divisor 100), x 50 and a 300-pixel viewport, pos_new is 1000 and the bar is set to 850.
   */
  public void scroll(int x){
		JScrollBar vert = getVerticalScrollBar(); 

		if(vert==null) return;
		int taille = vert.getMaximum();

		int pos_new = (x * taille)/(m_doc.getLigne(getDocument().length())+1);
		Dimension taille_vue = getViewport().getExtentSize();
		int move = (taille / taille_vue.height);
		getViewport().getViewPosition();
		if(pos_new-taille_vue.height/2<0)
			pos_new=0;
		else
			pos_new=pos_new-taille_vue.height/2;
		
		vert.setValue(pos_new);
		repaint();
	}
  public int getLigne(int x){
    return m_doc.getLigne(x);
  }
  /**
   * Shows in the frame's status bar the line number that the document computes for offset x.
   */
  public void setNbLigneIHM(int x){
    _master.setStatus("Ligne :"+m_doc.getLigne(x));
  }


  /**
   * Builds the text pane with a StyledEditorKit and a MyDefaultStyleDocument bound to the frame's
   * current tag list, then installs the mouse and caret listeners before setting the pane as the
   * viewport view. The frame's getTag is called here, so the frame must already be able to answer
   * it.
   */
  public TextAreaPane(MainFrame p) {
    super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED ,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    setSize(600,400);
    m_monitor = new JTextPane();
    PlainTextStyle=   new SimpleAttributeSet();   
    _master=p;
    m_kit = new StyledEditorKit();
    m_monitor.setEditorKit( m_kit );
    m_context = new StyleContext();
    m_doc = new MyDefaultStyleDocument(m_context,_master.getTag(),_master);
    m_monitor.setDocument(m_doc);
    m_monitor.setDoubleBuffered(true);
    haschange=false;
    //initialise le listener pour le mouse afin d'avoir le mouse et le shift pour ne pas metre a jour l'arbre xml 
    m_monitor.addMouseListener(new MouseListener(){

		public void mouseClicked(MouseEvent e) {
			System.out.println((TextAreaPane.this.shift&&TextAreaPane.this.mouse));
				TextAreaPane.this.mouse=false;
				
		}

		public void mouseEntered(MouseEvent arg0) {
			
		}

		public void mouseExited(MouseEvent arg0) {
			
		}

		public void mousePressed(MouseEvent arg0) {
			System.out.println((TextAreaPane.this.shift&&TextAreaPane.this.mouse));
				TextAreaPane.this.mouse=true;
				
		}

		public void mouseReleased(MouseEvent arg0) {
			System.out.println((TextAreaPane.this.shift&&TextAreaPane.this.mouse));
				TextAreaPane.this.mouse=false;			
		}    	
    });
    // Runs on every caret move or selection change, including those caused by setDot and setCaret.
    m_monitor.addCaretListener(new CaretListener(){


      public void caretUpdate(CaretEvent e){
          
        if(DEBUGTEXTAREAPANE)
          System.err.println("HEREHERE");
        try { 
          int caretSelectionStart=0,caretSelectionEnd=0;
          // Dot and mark are ordered so start is never after end, whatever direction the selection
          // was dragged; a drag from 40 back to 25 gives dot 25 and mark 40, so start 25 and end
          // 40.
          if(e.getDot() <= e.getMark()) {
          	caretSelectionStart = e.getDot();
          	caretSelectionEnd = e.getMark();
          } else {
          	caretSelectionEnd = e.getDot();
          	caretSelectionStart = e.getMark();
          }
          TextAreaPane.this.deb_caret=caretSelectionStart;
          TextAreaPane.this.fin_caret=caretSelectionEnd;

          TextAreaPane.this._master.gereCollision(caretSelectionStart,caretSelectionEnd );

          TextAreaPane.this.setNbLigneIHM(TextAreaPane.this.deb_caret);
           // Only a collapsed caret, not a selection, triggers the child update.
           if(caretSelectionStart==caretSelectionEnd){
          //mémorise l'heure du clic si plus de 500 ms se sont écoulées
            long mytime2=System.currentTimeMillis();
            // mytime is refreshed only when 500 ms or more have passed, so a burst of caret moves
            // keeps the first time stamp.
            if (Math.abs(TextAreaPane.this.mytime-mytime2)>=500){
              TextAreaPane.this.mytime=mytime2;
            }
            if(TextAreaPane.this.shift&&TextAreaPane.this.mouse){
              TextAreaPane.this._master.UpDateChild(caretSelectionStart,true);//met a jour l'IHM avec les param pour que la fenetre arbre ne scroll pas
            }else{
              TextAreaPane.this._master.UpDateChild(caretSelectionStart,false);//met a jour l'IHM avec les param pour que la fenetre arbre scroll
            }
          }

          System.out.println(e);
        } catch(Exception e2) {
          System.err.println(e2);
        }
      }
    });
    setViewportView(m_monitor);
    setVisible(true);
  }
  public void setListeTag(ListeTag tag){
    m_doc.setListeTag(tag);
  }
  /** positi, curseur */
  public void setDot(int x){
    // Moves the caret through the Caret object, which collapses any selection and fires the caret
    // listener.
    m_monitor.getCaret().setDot(x);

  }
  /** selectione*/
  public void select(int debut,int fin, SimpleAttributeSet attr){
    Color fg = StyleConstants.getForeground(attr);
    Color bg = StyleConstants.getBackground(attr);
    SimpleAttributeSet tmp = new SimpleAttributeSet();
    StyleConstants.setForeground(tmp,Color.white);
    StyleConstants.setBackground(tmp,new Color(0,0,132));
    getStyledDocument().setAttributeSet(tmp,debut,fin);
    this.deb_caret=debut;
    this.fin_caret=fin;
    _master.gereCollision(deb_caret,fin_caret );
  }
  /** positi, curseur */
  public void setCaret(int x){
    deb_caret=x;
    fin_caret=x;
    _master.gereCollision(deb_caret,fin_caret );
    m_monitor.setCaretPosition(x);
    m_monitor.requestFocus();

  }
  /**coup*/
  public void cut(){
    m_monitor.cut();

  }
  /** colle*/
  public void paste(){
    m_monitor.paste();
  }
  /**copi*/
  public void copy(){
    m_monitor.copy();
  }
  /** charge le nouveaux Tag dans le doc*/
  public void initLoad(){
    if(DEBUGTEXTAREAPANE)System.err.println("TextAreaPane::initload");
    m_doc.setTag(_master.getTag());
  }
    /**
     * Opens the file with the platform default charset and delegates to load(Reader); failures are
     * printed and rethrown.
     */
    public synchronized void load(File x) throws IOException {
      if(DEBUGTEXTAREAPANE)
        System.err.println("TextAreaPane::load(File)");
    try {
      load(new FileReader(x));
    } catch (Exception e) {
      System.out.println("TextAreaPane ::Load \n" + e);
      throw e;
    }
  }
  public MyDefaultStyleDocument getStyledDocument(){
    return (MyDefaultStyleDocument)m_monitor.getStyledDocument();
  }
  /**permet de charger un text simple dans un document*/
  public synchronized void load(Reader huge) throws IOException {
    if(DEBUGTEXTAREAPANE)
      System.err.println("TextAreaPane::load(Reader)");
		try {
			char buff[] = new char[4096];
			int nch;
			boolean readok;
			try{
        AbstractDocument doc = getStyledDocument();
				// A failure while clearing the document is printed and reading continues.
				doc.remove(0,doc.getLength());

			}catch(Exception e){
				System.err.println(e);
			}
			nch = 0;
			readok = true;
			String chaine=new String();
			while (readok == true) {
				nch = huge.read(buff);
				if (nch == -1) {
					readok = false;
				} else {
					chaine=chaine+new String(buff,0,nch);
				}
			}
			// setDocument clears the text again and inserts everything in one insertString call,
			// so document listeners receive a single insert event.
			setDocument(chaine);

			m_doc.setTag(this._master.getTag());
			huge.close();
      if(DEBUGTEXTAREAPANE)
      System.err.println("FIN DE TextAreaPane::load(Reader)");
	}catch (Exception e) {
			System.out.println("TextAreaPane ::Load \n" + e);
			throw e;
		}
  }
	public int get_debut(){
		return this.deb_caret;
	}
	public int get_fin(){
		return this.fin_caret;
	}
  /** permet de reset tout les text de la couleur du SimpleAttributeSet*/
  public boolean setAttributeSet2(MutableAttributeSet attr){

    long mytime=System.currentTimeMillis();
    getStyledDocument().setCharacterAttributes(0,getStyledDocument().getLength(),attr,false);
    if(DEBUGTEXTAREAPANE)System.err.println("End of setAttributeSet(MutableAttributSet)"+(System.currentTimeMillis()-mytime));
    return true;
  }

  /**envoie les propriete de la balise dans le texte */
  public boolean setAttributeSet(Balise b,int debut,int fin){
    return getStyledDocument().setAttributeSet(b.getAttribut(),debut,fin);
  }
  /**envoie les propriete de la balise dans le texte de la balise active*/
  public boolean setAttributeSetActif(Balise b,int debut,int fin){
    // Cloning keeps the red background and black text out of the Balise's own attribute set, so
    // they apply only to this paint.
    SimpleAttributeSet tmp = (SimpleAttributeSet) b.getAttribut().clone();
    StyleConstants.setBackground(tmp,Color.red);
    StyleConstants.setForeground(tmp,Color.black);
    return getStyledDocument().setAttributeSet(tmp,debut,fin);
  }
  /**
   * remet le style par défaut puis applique le style de chaque tag de la liste
   */
  public void repaintTag(ListeTag tag){

    long start_time=System.currentTimeMillis();
    try{
      if(DEBUGTEXTAREAPANE)
        System.err.println(getStyledDocument().getClass().getName());
      // Resetting to the plain style first removes colours left by earlier tag paints before the
      // current tags are drawn.
      getStyledDocument().ApplyForAll(PlainTextStyle);
      if(DEBUGTEXTAREAPANE)
        System.err.println("clean du doc "+(System.currentTimeMillis()-start_time));
    }catch(Exception e2){
			System.out.println(e2);

		}

    for(int i=0;i<tag.getListeTag().size();i++){
      Tag tmptag = tag.get(i);
      try{
        // Identity comparison: only the exact object held as active gets the red highlight.
        if(tag.getActif()!=null&&tag.getActif()==tmptag){//test si c'est le tag actif
          setAttributeSetActif(tmptag.getBalise(),tmptag.getDebut(),tmptag.getFin());
        }else{
          setAttributeSet(tmptag.getBalise(),tmptag.getDebut(),tmptag.getFin());
        }
      }catch(Exception e2){
        System.err.println(e2);
      }
    }
    if(DEBUGTEXTAREAPANE)System.err.println("End of repaintTag(ListeTag)"+(System.currentTimeMillis()-start_time));
  }

  /** applique le SimpleAttributeSet au texte selectionne*/
  public boolean setAttributeSet(MutableAttributeSet attr){
    if(deb_caret!=fin_caret){
      MyDefaultStyleDocument doc = getStyledDocument();

      doc.setCharacterAttributes(deb_caret,fin_caret-deb_caret,attr,false);
      return true;
    }else
    return false;
  }
  public void setPlainTextAttr(MutableAttributeSet x){
    if(DEBUGTEXTAREAPANE)
      System.err.println("TextAreaPane::setPlainTextAttr"+x);
    // Stores x as the new base style and reapplies it at once to the whole text; later repaintTag
    // calls reuse it.
    PlainTextStyle=x;
    getStyledDocument().ApplyForAll(PlainTextStyle);

  }
  /**rmet tout le text selon le style par défaut */
     public synchronized void Clean() {
     if(DEBUGTEXTAREAPANE)
      System.err.println("TextAreaPane::Clean()");
		try {			 
			 if(DEBUGTEXTAREAPANE)
        System.err.println("TextAreaPane::Clean()");
			 SimpleAttributeSet defaultStyle= new SimpleAttributeSet();
			 getStyledDocument().ApplyForAll(defaultStyle);
		} catch (Exception e1) {
		    System.err.println("Clean Echou" +e1.toString()+e1.getMessage());
               }
    }
    public void GereFin(int len){
    	int lon=getStyledDocument().getLength();
    	if(lon==len){
    	}
    	
    }
  /** renvoie le text du document*/
  public String getDocument(){
    try{
      if(DEBUGTEXTAREAPANE)
        System.err.println("String::getDocument()");
        AbstractDocument doc = getStyledDocument();
        if(doc==null) return "";
      if(DEBUGTEXTAREAPANE)
        System.err.println("fin::String::getDocument()"+doc.getLength());
      return doc.getText(0,doc.getLength());
    }catch(Exception e){
      System.err.println("getDocument()");
      return new String("");

    }
  }

  /** renvoie le paragraphe contenant la position donnee*/
  public Element getParagraphe(int line){
    AbstractDocument doc = getStyledDocument();
    // The argument is used as a character offset; getParagraphElement returns the paragraph
    // element containing it.
    Element paragraphe =  doc.getParagraphElement(line);
    return paragraphe;
  }
  /** insere le string dans le document*/
  public void setDocument(String txt){
    try {
      AbstractDocument doc = getStyledDocument();
      try{
    	doc.remove(0,doc.getLength());
      }catch(Exception e){
        System.err.println("setDocument"+e);
      }
      if(DEBUGTEXTAREAPANE)
        System.err.println("On essayer d 'inserer"+txt.length());
      doc.insertString(0,txt,new SimpleAttributeSet());
    }catch(Exception e2){
        System.err.println("setDocumentb"+e2);
    }
 }

  /** g&egrave;re les listener pour le ListeTag*/
  public class  TextAreaPaneListener implements DocumentListener {

    ListeTag _tag;
    MainFrame _master;

    public TextAreaPaneListener(ListeTag liste,MainFrame p){
      System.err.println("TextAreaPaneListener::TextAreaPaneListener("+liste+","+p+")");
      _tag=liste;
      _master=p;
    }
    public void  changedUpdate(DocumentEvent e){
      System.err.println("changedUpdate 1");
    }
    public void insertUpdate(DocumentEvent e){
      long mytime=System.currentTimeMillis();
      System.err.println("insertUpdate(DocumentEvent)");
      int nb_ins=e.getLength();
      int offset=e.getOffset();
      // The line count is taken over exactly the new span; for 12 characters inserted at 100, it
      // covers 100 to 112.
      _tag.AddText(offset,nb_ins,m_doc.getNbLigne(offset,offset+nb_ins));
      _master.UpDateTag();
      System.err.println("End of insertUpdate(DocumentEvent)"+(System.currentTimeMillis()-mytime));
    }
    public void  removeUpdate(DocumentEvent e){
      long mytime=System.currentTimeMillis();
      System.out.println("removeUpdate");
      int nb_ins=e.getLength();
      int offset=e.getOffset();
      // The removed text is already gone when this runs, so the line count is read from the
      // document's _nbLigneRemoved field instead of being recounted.
      _tag.RemoveText(offset,nb_ins,m_doc._nbLigneRemoved);
      _master.UpDateListe();
      System.err.println("End of insertUpdate(DocumentEvent)"+(System.currentTimeMillis()-mytime));
    }

    /**
     * Lets the listener follow a newly loaded tag list without being registered again.
     */
    public void setListeTag(ListeTag tag){
      _tag=tag;
    }
  }
}
