/*
 * A Vector of Balise objects with operations that apply to every tag in it. These switch or add
 * named styles, apply default attributes, and collect one named style from every tag into an
 * EnsembleStyle. The lookups scan in list order and return the first match by order number or by
 * name, or null. WriteXML wraps each tag's output in a listebalise element, and lectXML appends
 * tags the parser has already built.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;

import org.xml.sax.Attributes;

public class ListeBalise extends Vector implements XmlSerialisable
{
	public ListeBalise()
	{
		super(10, 10);
	}
	
	public void setDefaultStyle(SimpleAttributeSet sas,boolean pressed){
		int taille = this.size();
		for (int i=0;i<taille;i++){
			((Balise)this.get(i)).UpDateAttributDefault(sas,pressed);
		}
	}
	
	public Balise getBaliseByOrder(int index){
		int taille = this.size();
		for (int i=0;i<taille;i++){
			if (((Balise)this.get(i)).getOrder() == index)
			{
				return (Balise)this.get(i);
			}
		}
		return null;
	}
	
	
	public Balise getBaliseByName(String s){
		int taille = this.size();
		for (int i=0;i<taille;i++){
			if (((Balise)this.get(i)).getName().equals(s)){
				return (Balise)this.get(i);
			}
		}
		return null;
	}
	
	 public EnsembleStyle getEnsembleStyle(String styleName)
    {
		EnsembleStyle es = new EnsembleStyle(styleName);
		int taille = this.size();
		for (int i=0;i<taille;i++)
		{
			// A tag without this style gives null, which EnsembleStyle.AddStyle skips, so the
			// result can hold fewer entries than the list.
			Style tmp =((Balise)this.get(i)).getStyle(styleName); 
			es.AddStyle(((Balise)this.get(i)).getName(),tmp);
		}
		return es;
    }

	public boolean changeStyle(String style){
		int taille = this.size();
		for (int i=0;i<taille;i++){
			((Balise)this.get(i)).changeStyle(style);
		}
		// Returns true even when some tags fell back to their "default" style.
		return true;
	}
	
	public void AddStyle(EnsembleStyle nouveauStyle)
	{
		int taille = this.size();
		for (int i = 0; i < taille; i++)
		{
			Balise balise = (Balise)this.get(i);
			Style s = nouveauStyle.get(balise.getName());
			// A tag that the incoming set does not name gets a new Style under the new style name.
			if (s==null){
				s = new Style();
			}
			balise.AddStyle(nouveauStyle.getStyleName(), s);
		}
	}
	
	
	
	public void AddStyle( String styleName){
		int taille = this.size();
		for (int i =0;i<taille;i++){
			Balise tmp = ((Balise)this.get(i));
			tmp.AddStyle(styleName);
		}
	}
	
	public String getXMLName()
	{
		return "listebalise";
	}
	
	public void WriteXML(PrintWriter pw)
	{
		pw.write("<listebalise>");
		for (int i=0; i<this.size();i++){
			Balise b = (Balise)this.get(i);
			b.WriteXML(pw);
		}
		pw.write("</listebalise>");
	}
	
	public void lectXML(Attributes in,Vector Liste_Balise_XML)
	{
		
		for (int i=0;i<Liste_Balise_XML.size(); i++)
		{
			this.add(Liste_Balise_XML.get(i));
		}
	}

}
