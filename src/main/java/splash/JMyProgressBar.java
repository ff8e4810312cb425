/*
 * A JProgressBar whose constructors only pass through to the superclass and which always installs
 * a JMyProgressBarUI delegate, reporting its own UI class ID.
 */
package splash;

import javax.swing.JProgressBar;

public class JMyProgressBar extends JProgressBar
{
    private final static String uiClassID = "JMyProgressBarUI";

    public JMyProgressBar()
    {
        super();
    }

    public JMyProgressBar(int orient)
    {
        super(orient);
    }

    public JMyProgressBar(int min,int max)
    {
        super(min,max);
    }

    public JMyProgressBar(int orient,int min,int max)
    {
        super(orient,min,max);
    }

    public String getUIClassID()
    {
        return uiClassID;
    }

    public void updateUI() 
    {
        // The delegate is built directly from the static factory instead of being looked up by UI
        // class ID, so the gradient painting applies under any look and feel.
        setUI((JMyProgressBarUI)JMyProgressBarUI.createUI(this));
    }
}
