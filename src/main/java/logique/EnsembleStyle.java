/*
 * A named set of styles keyed by tag name, each stored as a CoupleHash in a Hashtable. AddStyle
 * numbers entries with a running counter; adding again under the same name replaces the earlier
 * entry but still uses up a number. clone(String) copies every entry into a new set with another
 * name. WriteXML and lectXML move the set to and from an EnsembleStyle element whose children are
 * couplehash elements.
 */
package logique;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;

import org.xml.sax.Attributes;

public class EnsembleStyle implements XmlSerialisable
{
	protected String _styleName;
	protected Hashtable _hash;
	protected int nombre;
	public EnsembleStyle(String s){
		_styleName=new String(s);
		_hash = new Hashtable();
		nombre =0;
	}
	public EnsembleStyle(){
		_styleName=new String("default");
		_hash = new Hashtable();
		nombre =0;
	}

	public void AddStyle( String baliseName, Style style)
	{
		// Null names or styles are ignored, since a Hashtable rejects null keys and values.
		if ((baliseName == null) || (style == null))
		{
			return;
		}
		_hash.put(baliseName,new CoupleHash(baliseName,style,nombre++));
	}

	
	/**
	 * Returns null for an unknown name rather than throwing.
	 */
	public  Style get(String baliseName){
		System.err.println("EnsembleStyle::get()");
		CoupleHash ch = (CoupleHash)_hash.get(baliseName);
		return (ch == null) ? null : ch.style;
	}

	/**
	 * Both update methods assume the name is present; for an unknown name the lookup returns null
	 * and the call throws NullPointerException.
	 */
	public void update(String baliseName, SimpleAttributeSet sas)
	{
		((CoupleHash)_hash.get(baliseName)).style.getGraphicStyle().setAttributes(sas);
	}

	public void update(String baliseName,SemantiqueRule sr)
	{
		((CoupleHash)_hash.get(baliseName)).style.setSemantiqueStyle(sr);
	}

	
	public String getXMLName()
	{
		return "EnsembleStyle";
	}
	
	/**
	 * The order follows Hashtable enumeration, not insertion order or numero.
	 */
	public Vector getBaliseName()
	{
	Vector v = new Vector();
	for (Enumeration e = _hash.elements(); e.hasMoreElements();)
	{
		v.add(((CoupleHash)e.nextElement()).baliseName);
	}
	return v;
	}

	
	public Object clone(){
		return clone(this._styleName);
	}

	
	/**
	 * Entries are added without clearing the table first and keep the numero values they were read
	 * with; nombre is not advanced.
	 */
	public void lectXML(Attributes in, Vector Liste_Couple_Hash)
	{
	System.err.println("Ensemble de style::lectXML");
	_styleName = in.getValue("name");
	
		for (int i=0;i< Liste_Couple_Hash.size();i++)
		{
			CoupleHash ainserer = (CoupleHash)Liste_Couple_Hash.get(i);
			_hash.put(ainserer.baliseName,ainserer);	

		}
System.err.println("fin Ensemble de style::lectXML");
		
	}
	
	public String getStyleName()
	{
		return _styleName;
	}
	
	public void WriteXML(PrintWriter pw)
	{

		pw.print("<EnsembleStyle name=\"" + Tag.echappeAttribut(_styleName) + "\">\n");
		for (Enumeration e = _hash.elements(); e.hasMoreElements();)
		{
			((CoupleHash)e.nextElement()).WriteXML(pw);			
		}
		pw.print("</EnsembleStyle>\n");
		pw.flush();
		
	}

	public Object clone(String s){
		EnsembleStyle clon = new EnsembleStyle(new String(s));
		for (Enumeration e = _hash.elements(); e.hasMoreElements();)
		{
			CoupleHash ch = (CoupleHash)((CoupleHash)e.nextElement()).clone();
			clon._hash.put(ch.baliseName,ch);
		}
		return clon;
	}
}
