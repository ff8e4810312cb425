/*
 * Holds the editor's settings: three GraphicStyle objects, a list of default colours, a directory,
 * a DTD file path, a default style name and a both flag. They are written as one "preference" XML
 * element with the scalars as escaped attributes and, as children, the three styles followed by
 * one myColor per colour. lectXML reads the children back by position from the list l, so the
 * order written in WriteXML and the indexes used in lectXML must match.
 */
package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

public class Preference implements XmlSerialisable
{
  private GraphicStyle _plainText;
  private GraphicStyle _tagbody;
  private GraphicStyle _sampleText; 
  private Vector _colorDefault;
  private String _defaultDirectorie;
  private String _dtdfile;
  private String _default_style;
  private boolean _both;

  public boolean getBoth()
    {
      return _both;
    }

  public GraphicStyle getAttributesPlainText()
    {
      return _plainText;
    }
  
  public GraphicStyle getAttributesTagBody()
    {
      return _tagbody;
    }

  public GraphicStyle getAttributesSampleText()
    {
      return _sampleText;
    }

  public Vector getColorDefault()
    {
	  return _colorDefault;
    }

  public String getDefaultDirectorie()
    {
      return _defaultDirectorie;
    }
  public String getDTDFile()
    {
      return _dtdfile;
    }
  public String getDefaultStyle()
  {
    return _default_style;
  }
 

  // à la lecture
  public Preference()
  {
  }

  /**
   * Objects are stored as given and shared with the caller; default_style must be non-null, since
   * new String(null) throws NullPointerException.
   */
  public Preference(GraphicStyle plainText,
		    GraphicStyle tagbody,
		    GraphicStyle sampleText,
		    boolean both,
		    String defaultDirectorie,
		    String dtdfile,
		    Vector color,
		    String default_style)
  {
    _plainText=plainText;
    _tagbody=tagbody;
    _sampleText=sampleText;
    _colorDefault=color;
    _defaultDirectorie=defaultDirectorie;
    _dtdfile=dtdfile;
    _both=both;
    _default_style=new String(default_style);
  }
 

  public String getXMLName()
  {
    return("preference");
  }
  
  public void WriteXML(PrintWriter out)
  {
      // Each string attribute goes through Tag.echappeAttribut; both is written as true or false.
      out.write("<preference directorie=\""+Tag.echappeAttribut(_defaultDirectorie)+"\" dtdfile=\""+Tag.echappeAttribut(_dtdfile)+"\" both=\""+_both+"\" defaultstyle=\""+Tag.echappeAttribut(_default_style)+"\" >");
    _plainText.WriteXML(out);
    _tagbody.WriteXML(out);
    _sampleText.WriteXML(out);
    for(int i=0;i<_colorDefault.size();i++) new myColor((Color)_colorDefault.get(i)).WriteXML(out); 
    out.write("</preference>");
  }
  
  public void lectXML(Attributes attr,Vector l)
  {
    _defaultDirectorie=attr.getValue("directorie");
    _dtdfile=attr.getValue("dtdfile");

    // A missing attribute makes getValue return null and equals throw; any value other than
    // exactly "true" gives false.
    _both=attr.getValue("both").equals("true");
    _default_style=attr.getValue("defaultstyle");
      System.err.println("construct 0"+l.get(0).getClass().getName());
    // Indexes 0 to 2 must hold the three GraphicStyle children in the order WriteXML wrote them;
    // fewer than three children makes get throw.
    _plainText=(GraphicStyle)l.get(0);
    System.err.println("construct 1"+l.get(1).getClass().getName());
    _tagbody=(GraphicStyle)l.get(1);
    System.err.println("construct 2"+l.get(2).getClass().getName());
    _sampleText=(GraphicStyle)l.get(2);
    _colorDefault=new Vector();
    // Every child from index 3 on must be a myColor, and its wrapped Color is what ends up in the
    // list.
    for(int i=3;i<l.size();i++) _colorDefault.add(((myColor)l.get(i))._color);
  }

}
