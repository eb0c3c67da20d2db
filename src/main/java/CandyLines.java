/*
 * Acts as the MIDlet entry point: startApp either starts the game screen, once the static
 * startMainApp flag it checks is true, or builds a string configuration table and passes it with
 * this MIDlet to a manager's showAtStart, at most once. startMainApp needs mainScreen, which
 * constructorMainApp sets, and runs that screen on its own thread before showing it.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CandyLines extends MIDlet {
   public static CandyLines instance;
   /**
    * Holds GameScreen2's singleton, which serves both as the Runnable for screenThread and as the
    * Displayable made current.
    */
   private static GameScreen2 mainScreen;
   private Display display;
   private Thread screenThread;

   public void startMainApp() {
      try {
         this.display = Display.getDisplay(this);
         // The screen runs on its own thread before it is made current, so its loop is live when
         // the display switches; a resume after a pause makes it current again on the same loop.
         if(this.screenThread == null) {
            this.screenThread = new Thread(mainScreen);
            this.screenThread.start();
         }
         this.display.setCurrent(mainScreen);
      } catch (Exception e) {
         // Any failure here is dropped silently, leaving the previous display as it was.
         ;
      }

   }

   public void pauseMainApp() {
   }

   public void destroyApp(boolean unconditional) {
      System.gc();
      Display.getDisplay(instance).setCurrent(null);
   }

   public void pauseApp() {
      // pauseMainApp is reached only once the flag allows the main app to start.
      if(VservManager.startMainApp) {
         this.pauseMainApp();
      }

   }

   public void constructorMainApp() {
      try {
         instance = this;
         mainScreen = GameScreen2.getInstance();
         GameScreen2.midlet = this;
      } catch (Exception e) {
         ;
      }

   }

   static MIDlet vservMidlet;
   /**
    * Set on the first startApp that takes the start path, so later calls made before the flag
    * turns true do nothing.
    */
   static boolean isStartInstanceRunning = false;
   static Hashtable configHashTable;

   protected void startApp() {
      if(VservManager.startMainApp) {
         this.startMainApp();
      } else if(!isStartInstanceRunning){
         isStartInstanceRunning = true;
         configHashTable = new Hashtable();
         configHashTable.put("staticAdOnlyOnFailure", "false");
         configHashTable.put("staticAdTemplate", "staticAd_start.txt");
         configHashTable.put("zoneId", " ");
         configHashTable.put("viewMandatory", "true");
         configHashTable.put("staticAdPosition", "0");
         configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
         configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
         configHashTable.put("showAds", "true");
         new VservManager(this, configHashTable).showAtStart();
      }
   }
}
