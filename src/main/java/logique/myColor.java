/*
 * Holds an AWT color, writes it as a self-closing myColor element with a hex value attribute, and
 * reads it back from SAX attributes, replacing the stored color.
 */
package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * couleur serialisable en xml sous la forme #rrggbb
 */
public class myColor implements XmlSerialisable

{
 
    Color _color;
    public myColor(Color c)
    {
      _color=c;
        
    }
    public myColor( )
    {
       
        
    }

    public String getXMLName()
    {
        return "myColor";
    }
    
    private static Color htmlcolor2javacolor(String html_color)
        {    
            // Drops the leading '#', so "#ff8000" parses in base 16 to 0xFF8000 as an opaque
            // color.
            String str = html_color.substring(1);
           return new Color(Integer.parseInt(str,16));            //return the result as a color object  
        }

    public void WriteXML(PrintWriter file)
    
    {
        file.write("<myColor ");
        
        // The mask drops alpha, and toHexString does not pad: blue 0x0000FF writes "#ff", which
        // still reads back as 255, the same blue.
        String color = new String("#"+Integer.toHexString(_color.getRGB()&0xFFFFFF));
                file.write(new String("value=\""+color+"\"/>\n"));
        
        
        file.flush();  
    }

    public void lectXML(Attributes att, Vector v)
    {
        Color c;
        
         String attcouleur=att.getValue("value");
         
          c=htmlcolor2javacolor(attcouleur);
         
         
         this._color=c;
         
        
        
        
    }
    
}
