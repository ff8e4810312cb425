/*
 * Represents a named markup tag with its attribute declarations and a set of named display styles,
 * one of which is current. The first constructor seeds an EnsembleStyle with a fresh Style under
 * "default" and makes it current. AddStyle clones a style into that set and switches to it, and
 * changeStyle falls back to "default" when the name is unknown. The _default flag lets
 * UpDateAttributDefault apply changes only until UpDateAttribut is called. WriteXML emits the
 * current style inside a balise element, and lectXML rebuilds the object from parsed attributes
 * and a style read beforehand.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

import org.xml.sax.Attributes;

public class Balise implements XmlSerialisable
{
	protected String _name;
	protected boolean _empty;
	/**
	 * The current style; getAttribut, getRule, setRule and both UpDate methods act on this one
	 * only.
	 */
	protected Style _IhmAttribut;
	protected EnsembleStyle _ensemble_de_style;
	protected boolean _default;
	protected Vector _liste_attribut;
	int _order;

	public Balise(String name, boolean empty)
	{

		if (name != null)
		{
			_name = new String(name);
		}
		_empty = empty;
		_IhmAttribut = new Style();
		_liste_attribut = new Vector(10, 10);
		_default = true;
		_ensemble_de_style = new EnsembleStyle(("default"));
		_ensemble_de_style.AddStyle("default", _IhmAttribut);
	}

	/**
	 * Leaves the name, the styles and the attribute list unset for lectXML to fill in; Add and the
	 * style methods would hit a null field before then.
	 */
	public Balise()
	{
		_default = true;
		_liste_attribut = null;
	}

	/**
	 * Returns false when the name is unknown; the current style then becomes the "default" entry
	 * and _default is set back to true.
	 */
	public boolean changeStyle(String styleName)
	{
		Style attrib = this.getStyle(styleName);
		boolean ret = true;
		System.err.println("Balise::changeStyle(" + styleName + ")");
		if (attrib == null)
		{
			System.err.println("Balise::changeStyle wanted null");
			attrib = this.getStyle("default");
			_default = true;
			ret = false;
		}
		_IhmAttribut = attrib;
		return ret;
	}

	public void AddStyle(String styleName)
	{
		// The new style starts as a clone of the "default" entry, not of the current style, so
		// edits made under other names are not carried over.
		Style defaultStyle = this.getStyle("default");
		System.err.println("Balise::AddStyle(" + styleName + ")");
		// Adding under a name that already exists replaces that entry in the set.
		this._ensemble_de_style.AddStyle(styleName, (Style) defaultStyle.clone());
		changeStyle(styleName);
	}

	public void AddStyle(String styleName, Style attribut)
	{
		System.err.println("Balise::AddStyle(" + styleName + ")");
		this._ensemble_de_style.AddStyle(styleName, (Style) attribut.clone());
		changeStyle(styleName);
	}

	public Style getStyle(String style)
	{
		return _ensemble_de_style.get(style);
	}

	public SemantiqueRule getRule()
	{
		return _IhmAttribut.getSemantiqueStyle();
	}

	public void setRule(SemantiqueRule sr)
	{
		this._IhmAttribut.setSemantiqueStyle(sr);
	}

	public void setOrder(int order)
	{
		_order = order;
	}

	public int getOrder()
	{
		return _order;
	}

	public boolean IsEmptyBalise()
	{
		return _empty;
	}

	public SimpleAttributeSet getAttribut()
	{
		return _IhmAttribut.getGraphicStyle().getAttributes();
	}

	public String getName()
	{
		return _name;
	}

	public String toString()
	{
		if (!_empty)
		{
			return new String(_name);
		} else
		{
			return new String(_name + new String("[Empty]"));
		}
	}

	public void setListeAttribut(Vector v)
	{
		_liste_attribut = v;
	}

	public Vector getListeAttribut()
	{
		return _liste_attribut;
	}

	public void Add(AttributDecl ad)
	{
		_liste_attribut.add(ad);
	}

	/**
	 * Applies shared default attributes only while this tag has not been edited directly (_default
	 * true) and pressed is true; otherwise it does nothing.
	 */
	public void UpDateAttributDefault(AttributeSet a, boolean pressed)
	{
		if (_default == false || pressed == false)
		{
			return;
		} else
		{
			_IhmAttribut.getGraphicStyle().getAttributes().addAttributes(a);
			_default = true;
		}
	}

	public void UpDateAttribut(AttributeSet a)
	{
		_IhmAttribut.getGraphicStyle().getAttributes().addAttributes(a);
		// After a direct edit, the tag ignores UpDateAttributDefault until changeStyle falls back
		// to "default".
		_default = false;

	}


	public String getXMLName()
	{
		return "balise";
	}
	
	public void WriteXML(PrintWriter pw)
	{
		
		pw.print("<balise name=\"" + this.getName() + "\">");
		_IhmAttribut.WriteXML(pw);
		pw.print("</balise>"+"\n");
		

	}

	/**
	 * Expects the style read for this element at index 0 of the vector. It rebuilds the style set
	 * with only that style, stored as "default", and starts with an empty attribute list.
	 */
	public void lectXML(Attributes in, Vector ensemble_de_style)
	{
		
		_name=in.getValue("name");
		_IhmAttribut =  (Style)ensemble_de_style.get(0);
		System.err.println(_IhmAttribut.getGraphicStyle().getAttributes());
		_liste_attribut = new Vector(10, 10);
		_default = true;
		_ensemble_de_style = new EnsembleStyle(("default"));
		_ensemble_de_style.AddStyle("default", _IhmAttribut);
		


	}

}
