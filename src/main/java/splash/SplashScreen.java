/*
 * Shows a centred borderless window with an image, a progress bar and a credit line, and can
 * preload classes listed one per line in a classlist resource. With preloading, the constructor
 * reads the list, shows the window and calls run on its own thread. run loads each class by name
 * and updates the bar's text and percentage, then sets finished so that setText and setProgress
 * start taking effect. Without preloading, a mouse click hides the window.
 */
package splash;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;

public class SplashScreen extends JWindow implements Runnable
{
    private Thread thread;
    /**
     * Stays false until preloading ends; until then setText and setProgress do nothing.
     */
    private boolean finished;
    /**
     * Stays null unless the constructor was asked to preload.
     */
    private String classes[];
    private JMyProgressBar progress;
    public static String version = " V 8.0";

	/**
	 * Uses the component's current size, so it must be called after packing; a 400x300 window on a
	 * 1280x1024 screen lands at (440, 362).
	 */
	public static void centerComponent(Component p){
		Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
		p.setLocation(new Point((screen_size.width - p.getSize().width) / 2,
			(screen_size.height - p.getSize().height) /2));
	}

	/**
	 * Relative path, so ImageIcon looks for the file under the working directory.
	 */
	private String iconPath(String name) {
		return new String("splash" + System.getProperty("file.separator") +name);
    }
	
    /**
     * Defaults to preloading classes.
     */
    public SplashScreen()
    {
        this(true);
    }

    public SplashScreen(boolean useThread)
    {
		setBackground(Color.lightGray);
		JPanel toPaint = new JPanel(new BorderLayout());
		toPaint.setFont(new Font("Monospaced", Font.PLAIN,14));
		toPaint.add("North",new JLabel(new ImageIcon(iconPath("splash.jpg"))));

        //progress bar
        progress = new JMyProgressBar(0,100);
        progress.setStringPainted(true);
        progress.setFont(new Font("Monospaced",Font.BOLD,9));
        progress.setString("");
        progress.setBorder(new MatteBorder(0,1,1,1,Color.black));
        toPaint.add("Center",progress);

		toPaint.add("South",new JLabel("- (C) 2002 Alex Martin alex@mail.example-Sam "+
		"Dupont "+
		"sam@mail.example "+version ));

		toPaint.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		getContentPane().add(toPaint);
		// Packing first fixes the window size that centering relies on.
		pack();

        if (useThread)
        {
            createClassesList();
	        // Splash screen creator task
            thread = new Thread(this);
            thread.setDaemon(true);
            thread.setPriority(Thread.NORM_PRIORITY);
        }

		centerComponent(this);
		setVisible(true);

        // run is called directly rather than through start, so the constructor returns only after
        // every listed class has been tried.
        if (useThread)
        {
            // Preload
            thread.run();
        }
        else 
        {
            addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    setVisible(false);
                }
            });
        }
    }

    private void createClassesList()
    {
        // Create the vector
        Vector v = new Vector(30);

        // The resource name is resolved relative to the splash package.
        BufferedReader in = new BufferedReader(
        new InputStreamReader(
        SplashScreen.class.getResourceAsStream("classlist")));
        try 
        {
            System.err.println("here");
            String s;
            // Each line becomes one entry, including blank ones.
            while((s = in.readLine()) != null)
            {
                v.addElement(s);
            }
            in.close();
        }
        catch(IOException e) 
        {
            System.err.println(e);
        }

        // Transfer the vector to the array out of the table
        classes = new String[v.size()];
        v.copyInto(classes);
        v = null;
    }

    public void run()
    {
        String currentPkg = getClass().getName();

        // Keeps the package prefix, e.g. "splash.SplashScreen" becomes "splash.".
        int p = currentPkg.lastIndexOf('.');
        if (p >= 0)
        {
            currentPkg = currentPkg.substring(0,p+1);
        }
        else 
        {
            currentPkg = "";
        }

        for (int i = 0;i<classes.length;i++)
        {
            String clas = classes[i];
            
                // A name without a dot is taken to be in this package, so "Foo" becomes
                // "splash.Foo".
                if (clas.lastIndexOf('.') < 0)
                {
                    clas = currentPkg + clas;
                }

                progress.setString(clas);
                try
                {
                    // Exceptions from loading are ignored, so a bad name still advances the bar.
                    Class.forName(clas);
                }
                catch (Exception e)
                {
                }

                // Integer percent: entry 3 of 7 gives 300/7 = 42, and the last entry always gives
                // 100; an empty list skips the loop entirely.
                progress.setValue(100 * (i + 1) / classes.length);

                System.err.println(clas+"is Loading");

        }

        // finished must be set first, or setText would ignore the message.
        finished = true;
        setText("startup.loading");
        stop();

    }

    public void setText(String msg)
    {
        if (finished)
        {
            progress.setString(msg);
        }
    }

    public void setProgress(int value)
    {
        if (finished)
        {
            progress.setValue(value);
        }
    }

    public void stop()
    {
        // Only drops the reference; it does not interrupt anything.
        thread = null;
    }

    public void finalize() throws Throwable
    {
        // Releases the window's native resources when the object is collected.
        dispose();
        super.finalize();

        thread = null;
        classes = null;
        progress = null;
    }
}
