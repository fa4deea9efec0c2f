import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The player's profile, kept as one record of the record store "profile", and its screen (7).
 */
public final class Profile {
   // The trial time left: {hours, minutes}.
   public static int[] timeLeft = new int[2];
   // "0000" until initState draws the profile's own code.
   public static String code = "0000";
   public static String licenseKey = "";
   // Set once loadData has read a record or initState has filled the defaults; nothing is saved
   // before.
   private static boolean loaded = false;

   public static void loadData() {
      try {
         RecordStore store = RecordStore.openRecordStore("profile", true);
         try {
            if(store.getNumRecords() > 0) {
               DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
               Player.money = in.readInt();
               Player.stakeBase = in.readInt();
               Player.stakeFactor = in.readInt();
               timeLeft[0] = in.readInt();
               timeLeft[1] = in.readInt();
               code = in.readUTF();
               licenseKey = in.readUTF();
               loaded = true;
            }
         } finally {
            store.closeRecordStore();
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   public static void saveData() {
      if(!loaded) return;
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeInt(Player.money);
         out.writeInt(Player.stakeBase);
         out.writeInt(Player.stakeFactor);
         out.writeInt(timeLeft[0]);
         out.writeInt(timeLeft[1]);
         out.writeUTF(code);
         out.writeUTF(licenseKey);
         byte[] record = bytes.toByteArray();
         RecordStore store = RecordStore.openRecordStore("profile", true);
         try {
            if(store.getNumRecords() > 0) store.setRecord(1, record, 0, record.length);
            else store.addRecord(record, 0, record.length);
         } finally {
            store.closeRecordStore();
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   // Fills what no record gave: a first start gets 1000, one line at a bet of 1, two hours of
   // trial and a new four-digit code.
   public static void initState() {
      if(!loaded) {
         Player.money = 1000;
         Player.stakeBase = 1;
         Player.stakeFactor = 1;
         timeLeft[0] = 2;
         timeLeft[1] = 0;
         code = Integer.toString(GameCanvas.random.nextInt(9000) + 1000);
         licenseKey = "";
         loaded = true;
      }
      GameMap.tileSize = GameCanvas.canvasWidth >= 240 ? 40 : 30;
   }

   public static void draw(Graphics g, int width) {
      String minutes = Integer.toString(timeLeft[1]);
      if(timeLeft[1] < 10) minutes = "0" + minutes;
      String[] lines = {
         "\u0411\u0410\u041b\u0410\u041d\u0421: " + Player.money,
         "\u0421\u0422\u0410\u0412\u041a\u0410: " + Player.stakeBase,
         "\u041b\u0418\u041d\u0418\u0418: " + Player.stakeFactor,
         "\u041e\u0421\u0422\u0410\u041b\u041e\u0421\u042c: " + timeLeft[0] + ":" + minutes
      };
      int lineHeight = g.getFont().getHeight() + 4;
      int y = 16 + GameCanvas.titleImage.getHeight();

      // Black copies at -1 and +1, light grey on top, like GameCanvas's headers.
      for(int index = 0; index < lines.length; ++index) {
         g.setColor(0, 0, 0);
         g.drawString(lines[index], width / 2 - 1, y + 1, 17);
         g.drawString(lines[index], width / 2 + 1, y + 1, 17);
         g.setColor(220, 220, 220);
         g.drawString(lines[index], width / 2, y, 17);
         y += lineHeight;
      }
   }

   public static void handleKey(int keyCode) {
      if(keyCode == -7) GameCanvas.screenState = 2;
   }

   public static void handlePointer(int x, int y) {
      if(x > GameCanvas.canvasWidth - 80 && y >= GameCanvas.canvasHeight - 40) handleKey(-7);
   }
}
