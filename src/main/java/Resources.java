import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Images from the jar by name: "/<name>.png". Decoded images are kept in a table by name, since
 * the figure asks for its hands and heads on every frame.
 */
public final class Resources {
   private static Hashtable images = new Hashtable();

   public static Image loadImage(String name) {
      Image image = (Image)images.get(name);
      if(image == null) {
         try {
            image = Image.createImage("/" + name + ".png");
         } catch (IOException ex) {
            throw new RuntimeException("missing image /" + name + ".png");
         }
         images.put(name, image);
      }
      return image;
   }

   // Called once when the intro ends: drops the images the intro used.
   public static void prepare() {
      images.clear();
   }
}
