/*
 * Pairs a GraphicStyle with a SemantiqueRule and writes them as a "Style" element, graphic part
 * first. lectXML takes them back from positions 0 and 1 of the child list in that same order.
 * clone copies both parts through their own clone methods.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

public class Style implements XmlSerialisable
{
  protected GraphicStyle _styleGraphics;
  protected SemantiqueRule _styleSemantique;
   
  /**
   * A new style starts with default graphics and a rule that does nothing.
   */
  public Style()
  {
    _styleGraphics = new GraphicStyle();
    _styleSemantique = new SemantiqueRule();
  }
  
  public String getXMLName()
  {
    return("Style");
  }  
  
  public void WriteXML(PrintWriter out ) 
  {
    out.print("<Style>");
    _styleGraphics.WriteXML(out);
    _styleSemantique.WriteXML(out);
    out.print("</Style>\n");
    out.flush();
  }
  
  public Object clone()
  {
    Style s=new Style();
    s._styleGraphics=(GraphicStyle)_styleGraphics.clone();
    s._styleSemantique=(SemantiqueRule)_styleSemantique.clone();
    return(s);
  }
  
  public void lectXML(Attributes attr,Vector l)
  {
    // The child list must hold the GraphicStyle at 0 and the SemantiqueRule at 1, as WriteXML
    // emits them.
    _styleGraphics = (GraphicStyle) l.get(0);
    _styleSemantique = (SemantiqueRule) l.get(1);
  }

  // get and set style !! 
  public GraphicStyle getGraphicStyle()
  {
    return _styleGraphics;
  }
  
  public SemantiqueRule getSemantiqueStyle()
  {
    return _styleSemantique;
  }

  public void setGraphicStyle(GraphicStyle g)
  {
    _styleGraphics=g;
  }

  public void setSemantiqueStyle(SemantiqueRule s)
  {
    _styleSemantique=s;
  }
  
}
