import javax.microedition.lcdui.Graphics;

/**
 * The menus of screen 2. items holds rows 0..5, the entries, then row 6, the left soft key, and
 * row 7, the right one; each row is {action, label}, and an entry with no action is a line of
 * text. Actions: "play", "profile", "exit", or the id of a menu to open.
 */
public final class Menu {
   public static String[][] items = new String[8][2];
   // The open menu's id; GameCanvas reads its first three characters.
   public static String current = "menu";
   public static String title = "";
   // {left, top, width, height}: GameCanvas sets it every frame.
   public static int[] bounds = new int[4];
   public static boolean dragDisabled = false;
   private static String opened = null;
   private static int selected = 0;
   // Top of the first entry and the height of a line; set by draw, read by the pointer handlers.
   private static int top = 0;
   private static int lineHeight = 1;

   // Fills items and title for the menu id and selects its first entry.
   public static void open(String id) {
      String[][] rows;
      String label = "";
      if(id.equals("license")) {
         rows = new String[][] {
            {"lickey", "\u0412\u0412\u0415\u0421\u0422\u0418 \u041a\u041b\u042e\u0427"},
            {"ok", "\u0412\u042b\u0411\u041e\u0420"}, {"menu", "\u041d\u0410\u0417\u0410\u0414"}};
      } else if(id.equals("lickey")) {
         label = "\u0412\u0412\u041e\u0414 \u041a\u041b\u042e\u0427\u0410";
         rows = new String[][] {
            {"ok", "\u041e\u041a"}, {"license", "\u041d\u0410\u0417\u0410\u0414"}};
      } else if(id.equals("info")) {
         label = "\u0418\u041d\u0424\u041e";
         rows = new String[][] {
            {"", "\u0412\u041b\u0415\u0412\u041e/\u0412\u041f\u0420\u0410\u0412\u041e - \u041b\u0418\u041d\u0418\u0418"},
            {"", "\u0412\u0412\u0415\u0420\u0425/\u0412\u041d\u0418\u0417 - \u0421\u0422\u0410\u0412\u041a\u0410"},
            {"", "\u041e\u0413\u041e\u041d\u042c - \u0418\u0413\u0420\u0410\u0422\u042c/\u0417\u0410\u0411\u0420\u0410\u0422\u042c"},
            {"", "\u041b\u0415\u0412\u0410\u042f - \u0423\u0414\u0412\u041e\u0418\u0422\u042c"},
            {"", "\u041f\u0420\u0410\u0412\u0410\u042f - \u041c\u0415\u041d\u042e"},
            {"", ""}, {"menu", "\u041d\u0410\u0417\u0410\u0414"}};
      } else {
         rows = new String[][] {
            {"play", "\u0418\u0413\u0420\u0410\u0422\u042c"},
            {"profile", "\u041f\u0420\u041e\u0424\u0418\u041b\u042c"},
            {"license", "\u041b\u0418\u0426\u0415\u041d\u0417\u0418\u042f"},
            {"info", "\u0418\u041d\u0424\u041e"},
            {"exit", "\u0412\u042b\u0425\u041e\u0414"},
            {"ok", "\u0412\u042b\u0411\u041e\u0420"}, {"exit", "\u0412\u042b\u0425\u041e\u0414"}};
      }

      // The last two rows given are the soft keys; the entries come first.
      for(int row = 0; row < 8; ++row) items[row] = new String[] {"", ""};
      for(int row = 0; row < rows.length - 2; ++row) items[row] = rows[row];
      items[6] = rows[rows.length - 2];
      items[7] = rows[rows.length - 1];

      current = id;
      opened = id;
      title = label;
      selected = 0;
   }

   private static void run(String action) {
      dragDisabled = true;
      if(action.equals("play")) {
         // With the trial over and no licence, play leads to the licence instead.
         if(Profile.timeLeft[0] == 0 && Profile.timeLeft[1] == 0 && !LicenseKey.licensed) open("license");
         else GameCanvas.screenState = 3;
      } else if(action.equals("profile")) {
         GameCanvas.screenState = 7;
      } else if(action.equals("exit")) {
         GameCanvas.screenState = 0;
      } else if(action.length() > 0) {
         open(action);
      }
   }

   // The entry under the pointer, or -1.
   private static int entryAt(int x, int y) {
      if(x < bounds[0] || x > bounds[0] + bounds[2] || y < top) return -1;
      int row = (y - top) / lineHeight;
      if(row > 5 || items[row][0].length() == 0) return -1;
      return row;
   }

   public static void handleKey(int keyCode) {
      if(keyCode == -1 || keyCode == -2) {
         // Up and down step to the next entry that has an action.
         int step = keyCode == -1 ? 5 : 1;
         for(int row = (selected + step) % 6; row != selected; row = (row + step) % 6) {
            if(items[row][0].length() > 0) {
               selected = row;
               break;
            }
         }
      } else if(keyCode == -5 || keyCode == -6) {
         run(items[selected][0]);
      } else if(keyCode == -7) {
         run(items[7][0]);
      }
   }

   public static void handlePointer(int x, int y) {
      dragDisabled = false;
      if(y >= GameCanvas.canvasHeight - 40 && (x < 80 || x > GameCanvas.canvasWidth - 80)) {
         handleKey(x < 80 ? -6 : -7);
         return;
      }
      int row = entryAt(x, y);
      if(row < 0) return;
      if(row == selected) run(items[row][0]);
      else selected = row;
   }

   public static void handleDrag(int x, int y) {
      int row = entryAt(x, y);
      if(row >= 0) selected = row;
   }

   // Draws the entries one a line in bounds, the selected one on a bar. The colours are
   // 0xAARRGGBB; with a bar of alpha 0 there is no bar and the text is outlined light grey.
   public static void draw(Graphics g, int bar, int text) {
      if(!current.equals(opened)) open(current);
      int rows = 0;
      while(rows < 6 && items[rows][1].length() > 0) ++rows;
      lineHeight = g.getFont().getHeight() + 6;
      top = bounds[1] + (bounds[3] - rows * lineHeight) / 2;
      int x = bounds[0] + bounds[2] / 2;

      for(int row = 0; row < rows; ++row) {
         int y = top + row * lineHeight;
         boolean chosen = row == selected && items[row][0].length() > 0;
         if((bar >>> 24) == 0) {
            g.setColor(0, 0, 0);
            g.drawString(items[row][1], x - 1, y + 4, 17);
            g.drawString(items[row][1], x + 1, y + 4, 17);
            // The selected entry stands out in yellow.
            if(chosen) g.setColor(255, 220, 0);
            else g.setColor(220, 220, 220);
            g.drawString(items[row][1], x, y + 3, 17);
         } else {
            if(chosen) {
               g.setColor(bar & 0xFFFFFF);
               g.fillRect(bounds[0], y, bounds[2], lineHeight);
            }
            g.setColor(text & 0xFFFFFF);
            g.drawString(items[row][1], x, y + 3, 17);
         }
      }
   }
}
