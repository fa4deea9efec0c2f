/*
 * Keeps the licensed flag and runs the key-entry screen. handleKey collects up to eight digits,
 * drops the last one on -8, submits on -5 or -6 and goes back to the "license" menu on -7.
 * handlePointer turns taps on the soft-key corners and on the digit cells back into those key
 * codes. The cells exist only once draw has set their geometry: before that cellWidth is 0, so no
 * tap can land on a cell. submit sets GameCanvas.message on every submit, whether or not the key
 * is accepted.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The licence: whether the game is licensed, and the "lickey" screen where a key is typed in.
 */
public final class LicenseKey {
   public static boolean licensed = false;
   private static final int MAX_DIGITS = 8;
   private static StringBuffer typed = new StringBuffer();
   // Top, left and width of the row of digit cells; set by draw, read by handlePointer.
   private static int cellsTop = 0;
   private static int cellsLeft = 0;
   private static int cellWidth = 0;

   // Checks the key saved in the profile.
   public static void load() {
      licensed = KeyCheck.accepts(Profile.code, Profile.licenseKey);
   }

   private static void submit() {
      String key = typed.toString();
      // An empty key is refused without being checked. An accepted key is stored in the profile
      // and saved at once.
      if(key.length() > 0 && KeyCheck.accepts(Profile.code, key)) {
         licensed = true;
         Profile.licenseKey = key;
         Profile.saveData();
         GameCanvas.message = "\u041a\u041b\u042e\u0427 \u041f\u0420\u0418\u041d\u042f\u0422";
      } else {
         GameCanvas.message = "\u041a\u041b\u042e\u0427 \u041d\u0415\u0412\u0415\u0420\u0415\u041d";
      }
   }

   public static void handleKey(int keyCode) {
      if(keyCode >= 48 && keyCode <= 57) {
         // A ninth digit is ignored.
         if(typed.length() < MAX_DIGITS) typed.append((char)keyCode);
      } else if(keyCode == -8) {
         if(typed.length() > 0) typed.setLength(typed.length() - 1);
      } else if(keyCode == -6 || keyCode == -5) {
         submit();
      } else if(keyCode == -7) {
         // Clearing the input and the verdict here means the screen starts empty when it is opened
         // again.
         typed.setLength(0);
         GameCanvas.message = "";
         Menu.open("license");
      }
   }

   public static void handlePointer(int x, int y) {
      if(y >= GameCanvas.canvasHeight - 40) {
         // The bottom 40 px strip works as the soft keys: a tap in its left 80 px submits and a
         // tap in its right 80 px leaves.
         if(x < 80) handleKey(-6);
         if(x > GameCanvas.canvasWidth - 80) handleKey(-7);
      } else if(y >= cellsTop && y < cellsTop + cellWidth && x >= cellsLeft && x < cellsLeft + cellWidth * 10) {
         // Example: with cellsLeft 20 and cellWidth 20, x 75 gives (75-20)/20 = 2, so key 50, the
         // character '2'.
         handleKey(48 + (x - cellsLeft) / cellWidth);
      }
   }

   public static void draw(Graphics g, int width) {
      int fontHeight = g.getFont().getHeight();
      int left = Menu.bounds[0];
      int boxWidth = Menu.bounds[2];
      int y = Menu.bounds[1] + fontHeight;

      // The typed key in a box.
      g.setColor(0, 0, 0);
      g.fillRect(left, y, boxWidth, fontHeight + 6);
      g.setColor(220, 220, 220);
      g.drawRect(left, y, boxWidth, fontHeight + 6);
      g.drawString(typed.toString(), left + boxWidth / 2, y + 3, 17);

      // Ten digit cells, 0 to 9.
      cellWidth = boxWidth / 10;
      // The remainder of the integer division is split evenly on both sides. Example: boxWidth 205
      // gives cells 20 wide and an offset of 2.
      cellsLeft = left + (boxWidth - cellWidth * 10) / 2;
      // The square cells start 10 px below the key box, which is fontHeight+6 tall.
      cellsTop = y + fontHeight + 16;
      for(int digit = 0; digit < 10; ++digit) {
         int x = cellsLeft + digit * cellWidth;
         g.setColor(0, 64, 160);
         g.fillRect(x + 1, cellsTop + 1, cellWidth - 2, cellWidth - 2);
         g.setColor(220, 220, 220);
         g.drawRect(x + 1, cellsTop + 1, cellWidth - 2, cellWidth - 2);
         g.drawString(Integer.toString(digit), x + cellWidth / 2, cellsTop + (cellWidth - fontHeight) / 2, 17);
      }

      // The verdict.
      g.drawString(GameCanvas.message, width / 2, cellsTop + cellWidth + 10, 17);
   }
}
