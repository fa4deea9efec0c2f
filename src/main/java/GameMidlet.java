import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows GameCanvas full screen and runs it on its own thread. When its loop ends
 * (screenState 0) the profile is saved and the MIDlet ends.
 */
public final class GameMidlet extends MIDlet implements Runnable {
   private GameCanvas canvas = null;

   protected void startApp() {
      if(canvas == null) {
         canvas = new GameCanvas();
         // The game draws its own soft-key labels.
         canvas.setFullScreenMode(true);
         Display.getDisplay(this).setCurrent(canvas);
         new Thread(this).start();
      }
   }

   public void run() {
      canvas.run();
      Profile.saveData();
      notifyDestroyed();
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
      GameCanvas.screenState = 0;
   }
}
