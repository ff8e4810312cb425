/*
 * Pairs a tag name with its Style and a sequence number, as stored in EnsembleStyle's table.
 * compareTo orders only by name, so sorting gives alphabetical order by tag name. lectXML takes
 * the name from the attributes and the style from index 0 of the given vector.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

public class CoupleHash implements XmlSerialisable , Comparable
{
			public Style style;
			public String baliseName;
			public int numero;
public	CoupleHash(){
			}
public	CoupleHash(String balise, Style s){
				this(balise,s,0);
			}
	
public	CoupleHash(String balise, Style s,int n){
				baliseName = balise;
				style = s;
				numero = n;
			}
	
public	String getXMLName(){
				return "couplehash";
			}
	
public	void WriteXML(PrintWriter pw){
				pw.write("<couplehash name=\""+this.baliseName+"\">\n");
				style.WriteXML(pw);
				pw.write("</couplehash>");
				}
	
/**
 * Throws ClassCastException for an argument that is not a CoupleHash, and NullPointerException
 * when either name is null.
 */
public	int compareTo(Object o){
				CoupleHash ch = (CoupleHash) o;
				return this.baliseName.compareTo(ch.baliseName);
			}
	
public	void lectXML(Attributes in,Vector ensemble_de_style){
		System.err.println("CoupleHash::lectXML"+ in+ "taille:" + in.getLength()+"nom"+in.getValue(0));
				baliseName = in.getValue("name");
				System.err.println("BaliseName"+in.getValue("name"));
				style = (Style)ensemble_de_style.get(0);
				}
	
public	String toString(){
		return this.baliseName+this.style.toString();
	}
public 	Object clone(){
		return new CoupleHash(new String(this.baliseName),(Style)this.style.clone(),this.numero);
		
	}
	
}
