import java.util.Random;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;

/**
 * Sets MicroEmulator up as its Headless launcher does, with record stores in memory, and drives
 * GameCanvas through its own paint and key handlers.
 */
public abstract class GameTest {
   static GameCanvas canvas;

   @BeforeClass
   public static void startEmulator() {
      if(canvas == null) {
         System.setProperty("java.awt.headless", "true");
         org.microemu.app.Headless.main(new String[0]);
         canvas = new GameCanvas();
      }
   }

   static Image paint(int width, int height) {
      Image image = Image.createImage(width, height);
      canvas.paint(image.getGraphics());
      return image;
   }

   static void press(int... keys) {
      for(int index = 0; index < keys.length; ++index) canvas.keyPressed(keys[index]);
   }

   // Plays the intro to its end and opens the main menu afresh.
   static void reachMenu(int width, int height) {
      GameCanvas.random = new Random(7);
      GameCanvas.screenState = 1;
      GameCanvas.startupTicks = 4;
      paint(width, height);
      Menu.open("menu");
      paint(width, height);
   }
}
