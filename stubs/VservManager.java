/*
 * Stand-in for the ad SDK, which is not rebuilt here: it shows no ad. At start it hands over to
 * the MIDlet at once, at the end it lets the host close the MIDlet.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
    public static boolean startMainApp = false;
    private MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        startMainApp = true;
        ((CandyLines) midlet).constructorMainApp();
        ((CandyLines) midlet).startMainApp();
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
