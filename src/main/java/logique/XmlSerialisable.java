package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * une interface pour faciliter la lecture des variables sauvegarder dans
 * le document xml
 * (il lit les attributes
 *        et les transforment en objet java)
 */
public interface XmlSerialisable extends java.io.Serializable {
    
    public void WriteXML(PrintWriter file);
    
    /**
     * v holds the objects built from the child elements, in document order; implementations read
     * it by position.
     */
    public void lectXML(Attributes att, Vector v);
    
     public String getXMLName(); // savoir le nom sous et en <>
    
}
