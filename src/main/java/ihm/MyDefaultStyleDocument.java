/*
 * A styled Swing document that listens to its own edits and reports each insertion or removal to a
 * ListeTag as an offset, a length and the number of lines spanned, then asks the MainFrame to
 * refresh. Line counts for a removal must be taken before the text disappears. The protected
 * removeUpdate override therefore stores that count in _nbLigneRemoved, and the listener's
 * removeUpdate, which fires after the removal, reads it. ApplyForAll restyles every element under
 * the write lock and fires one change event. Only the two constructors taking a StyleContext
 * register the document as its own listener.
 */
package ihm;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleContext;

import logique.ListeTag;

public class MyDefaultStyleDocument  extends DefaultStyledDocument implements DocumentListener{

    ListeTag _tag;
    MainFrame _master;
    int _nbLigneRemoved; // lignes du texte enleve, comptees avant qu'il parte

    MyDefaultStyleDocument(ListeTag tag,MainFrame master){
        super();
        _tag = tag;
        _master = master;
    }

    public void setListeTag(ListeTag l)
    {
        _tag = l;
    }

    MyDefaultStyleDocument(AbstractDocument.Content c, StyleContext styles,ListeTag tag,MainFrame master)
    {
        super(c,styles);
        _tag = tag;
        _master = master;
        this.addDocumentListener(this);
    }

    MyDefaultStyleDocument(StyleContext styles,ListeTag tag,MainFrame master)
    {
        super(styles);
        _tag = tag;
        _master = master;
        this.addDocumentListener(this);
    }
    
    public void changedUpdate(DocumentEvent e)
    {

    }
    
    public void insertUpdate(DocumentEvent e)
    {
    	int nb =e.getLength();
    	int offset = e.getOffset();

    	    	_tag.AddText	(	offset, nb   , getNbLigne( offset, 	
    	    													   offset+nb));
                _master.UpDateTag();
    }

    public void removeUpdate(DocumentEvent e)
    {
    	
        int x =e.getLength();
        int o = e.getOffset();
                _tag.RemoveText(o,x,
                		_nbLigneRemoved);
                _master.UpDateListe();
    }  

	public void ApplyForAll(MutableAttributeSet s)
	{
		// If this thread already holds the write lock, one hold is released before the lock is
		// taken again below.
		if (Thread.currentThread() == getCurrentWriter()) {
			writeUnlock();
		}
		writeLock();
	
		// One CHANGE event covering offsets 0 to getLength() is built here and fired once, after
		// all elements are updated.
		DefaultDocumentEvent e = new DefaultDocumentEvent(0, getLength(),DocumentEvent.EventType.CHANGE);
	    Element[] root = getRootElements();
		for (int i = 0; i < root.length; i++)
		{
		    //Create an ElementIterator to go over the elements
		    ElementIterator iterator = new ElementIterator(root[i]);
		    Element element;	
			while((element=iterator.next()) != null)
			{
				// Each element's attributes are cleared and then refilled from s, so every
				// paragraph and run ends with the attributes in s.
				MutableAttributeSet mySet = (MutableAttributeSet)(element.getAttributes());
			    	mySet.removeAttributes(mySet);
				mySet.addAttributes(s);
			}
		} 
			
	  	/**
	   	  * Gives event to listeners
		   */
		e.end();
		this.fireChangedUpdate(e);
		writeUnlock();
	}

	public boolean setAttributeSet(MutableAttributeSet s,int o,int l)
	{
    	
		// o and l are start and end offsets: o=3, l=8 styles the 5 characters from offset 3. Equal
		// offsets mean an empty selection, so nothing changes and false is returned.
		if (l != o)
		{	
			setCharacterAttributes(o,l-o,s,false);
			return true;
		}
		return false;
	}

   	protected void insertUpdate(
                            DefaultDocumentEvent chng, AttributeSet attr){
   		super.insertUpdate(chng,attr);
   	}
	protected void removeUpdate(DefaultDocumentEvent chng){
   		// This runs before the superclass removes the content, so the line count covers text still
   		// in the document.
   		_nbLigneRemoved = getNbLigne(chng.getOffset(), chng.getOffset()+chng.getLength());
   		super.removeUpdate(chng);
   	}
	
	public void setTag(ListeTag tag)
	{
		_tag = tag;
	}

    /**
     * Returns the absolute difference of the paragraph indexes holding a and b, in either order; a
     * in paragraph 2 and b in paragraph 5 give 3.
     */
    public int getNbLigne(int a,int b)
    {
    	int i=getLigne(a);
    	int j=getLigne(b);
    	if(i>j)
    		return i-j;
    	else
    		return j-i;
    }

    public int getLigne(int offset)
    {
    	getCharacterElement(offset);
   		// The default root's children are paragraphs, so the index of the child containing offset
   		// is the zero-based line number.
   		return getDefaultRootElement().getElementIndex(offset);
    }    
    
}
