/*
 * A MIDP canvas that drives the whole game: run starts a 120 ms timer and then repaints in a loop
 * for as long as screenState stays positive. Each paint clamps the drawing area to at most
 * 400x400, sets up the shared Menu.bounds, draws a cached background, then draws and sets up the
 * screen chosen by screenState. Key and pointer events are sent to the handler for the current
 * screen. The intro screen loads profile, license and sound data once startupTicks exceeds 3, then
 * moves to the menu.
 */
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;

final class GameCanvas extends Canvas implements Runnable {
   public static Random random = new Random();
   public static int screenState = 1;   // 1=intro 2=menu 3=shop 4=card game 5=prize game 7=profile
   public static int canvasWidth = 0;
   public static int canvasHeight = 0;
   /**
    * Cached backdrop, built on first paint and rebuilt only when the canvas grows larger than it;
    * a smaller canvas reuses the bigger image.
    */
   private static Image background = null;
   public static Image titleImage = null;
   public static Image[] keyImages = null;
   public static String message = "";
   private Timer timer = new Timer();
   /**
    * Scheduled by run; its tick work lives in TickTask.
    */
   private TimerTask timerTask = new TickTask();
   public static int startupTicks = 0;

   public final void run() {
      // 120 ms initial delay, then every 120 ms; the reset below restarts the intro countdown that
      // startupTicks gates.
      this.timer.schedule(this.timerTask, 120L, 120L);
      startupTicks = 0;
      screenState = 1;

      // Busy repaint loop; serviceRepaints blocks until each paint finishes, so frames never
      // overlap.
      while(screenState > 0) {
         this.repaint();
         this.serviceRepaints();
      }

   }

   protected final void paint(Graphics g) {
      canvasWidth = g.getClipWidth();
      canvasHeight = g.getClipHeight();
      // Anything beyond 400 px is blacked out at the end of paint.
      if(canvasWidth > 400) canvasWidth = 400;
      if(canvasHeight > 400) canvasHeight = 400;

      Font miniFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
      g.setFont(miniFont);
      // Example with a 240 px width: left is 6+10=16 and width is 240-6-20=214; the height leaves
      // room for four font lines.
      Menu.bounds[0] = canvasWidth / 40 + 10;
      Menu.bounds[1] = miniFont.getHeight() + 10;
      Menu.bounds[2] = canvasWidth - canvasWidth / 40 - 20;
      Menu.bounds[3] = canvasHeight - (miniFont.getHeight() << 2);

      // Anchor 20 is TOP|LEFT, 36 BOTTOM|LEFT, 24 TOP|RIGHT, 40 BOTTOM|RIGHT and 17 TOP|HCENTER.
      if(background == null || background.getWidth() < canvasWidth || background.getHeight() < canvasHeight) {
         // Build the cached background image
         Graphics bg = (background = Image.createImage(canvasWidth, canvasHeight)).getGraphics();
         bg.setColor(0, 0, 0);
         bg.fillRect(0, 0, canvasWidth, canvasHeight);

         // Draw pillars in background
         Image tile = Image.createImage(Resources.loadImage("stolb2"));
         // The two pillar columns sit at width/4+24 and width-width/4+24, e.g. 84 and 204 for 240
         // px; the lower segments reuse a 14x63 region of the tile, transformed.
         bg.drawImage(tile, canvasWidth / 4 + 24, 22, 20);
         bg.drawRegion(tile, 0, 0, 14, 63, Sprite.TRANS_MIRROR_ROT180, canvasWidth / 4 + 24, 85, 20);
         bg.drawRegion(tile, 0, 0, 14, 63, Sprite.TRANS_MIRROR_ROT180, canvasWidth / 4 + 24, 140, 20);
         bg.drawImage(tile, canvasWidth - canvasWidth / 4 + 24, 24, 20);
         bg.drawRegion(tile, 0, 0, 14, 63, Sprite.TRANS_MIRROR_ROT180, canvasWidth - canvasWidth / 4 + 24, 85, 20);
         bg.drawRegion(tile, 0, 0, 14, 63, Sprite.TRANS_MIRROR_ROT180, canvasWidth - canvasWidth / 4 + 24, 140, 20);

         tile = Image.createImage(Resources.loadImage("pot"));
         int x = 0;

         // do-while draws at least one tile; for 240 px, x takes 0, 80, 160 and 240, giving four
         // tiles.
         do {
            bg.drawImage(tile, x, 0, 20);
         } while((x += 80) <= canvasWidth);

         tile = Image.createImage(Resources.loadImage("pol"));
         x = 0;

         // Bottom-anchored at canvasHeight with a 160 px step: two tiles for 240 px.
         do {
            bg.drawImage(tile, x, canvasHeight, 36);
         } while((x += 160) <= canvasWidth);

         tile = Image.createImage(Resources.loadImage("dosk"));
         x = 0;
         int y = canvasHeight - 90;

         // Rows step up 34 px from height-90 and stop below height-160, so rows fall at h-90,
         // h-124 and h-158; x wraps to 0 for each new row.
         do {
            bg.drawImage(tile, x, y, 36);
            if((x += 160) > canvasWidth) {
               x = 0;
               y -= 34;
            }
         } while(x <= canvasWidth && y >= canvasHeight - 160);

         tile = Image.createImage(Resources.loadImage("stolb"));
         y = canvasHeight - 84;

         // Repeats every 80 px upward while y stays positive; a 320 px height gives y = 236, 156
         // and 76. The first draw happens even when height-84 is not positive.
         do {
            bg.drawImage(tile, canvasWidth / 20, y, 36);
         } while((y -= 80) > 0);

         // Bottom-right images
         y = canvasHeight;
         // On short screens the bottom edge drops 16 px below the canvas, cropping these images.
         if(canvasHeight < 300) y += 16;
         bg.drawImage(Image.createImage(Resources.loadImage("boch0")), canvasWidth, y, 40);
         bg.drawImage(Image.createImage(Resources.loadImage("boch1")), canvasWidth - 43, y, 40);
      }

      g.drawImage(background, 0, 0, 20);
      switch(screenState) {
      case 1:
         // Intro screen
         FigureRenderer.drawFigure(g, canvasWidth, canvasHeight);
         if(titleImage == null) {
            titleImage = Image.createImage(Resources.loadImage("name"));
         }

         // Drawn straight from Resources each frame, without a copy.
         g.drawImage(Resources.loadImage("b-chert"), canvasWidth - 8, canvasHeight / 8, 24);

         // Setup runs once, on the first intro frame after startupTicks passes 3; screenState is
         // switched last so the intro is not repeated.
         if(startupTicks > 3) {
            Resources.prepare();
            if(keyImages == null) {
               keyImages = new Image[3];

               for(int index = 0; index < 3; ++index) {
                  keyImages[index] = Image.createImage(Resources.loadImage("key" + Integer.toString(index)));
               }
            }

            Profile.loadData();
            Profile.initState();
            LicenseKey.load();
            // If playback fails, the sound level drops to 0, so later code treats sound as off.
            if(Sound.level > 0) {
               try {
                  Sound.play();
               } catch (MediaException ex) {
                  ex.printStackTrace();
                  Sound.level = 0;
               }
            }

            System.gc();
            Menu.current = "menu";
            FigureRenderer.stageTicks = 0;
            FigureRenderer.state = 2;
            screenState = 2;
         }
         break;
      case 2:
         // intern() lets != compare identity with the interned literals; any other menu name draws
         // the framed submenu panel.
         if(Menu.current.intern() != "menu" && Menu.current.intern() != "MENU") {
            // Submenu screens (license, license key, info and others)
            String header = Menu.title;
            String hours = Integer.toString(Profile.timeLeft[0]) + ":";
            String remaining;
            // Minutes are zero-padded: 2 h 5 min gives "2:05".
            if(Profile.timeLeft[1] < 10) remaining = hours + "0" + Integer.toString(Profile.timeLeft[1]);
            else remaining = hours + Integer.toString(Profile.timeLeft[1]);

            if(Menu.current.toLowerCase().intern() == "license") {
               header = "\u041e\u0421\u0422\u0410\u041b\u041e\u0421\u042c " + remaining + " (h:m)";
            }

            g.setColor(0, 0, 0);
            // Two black copies, 1 px to each side and 1 px lower, form a shadow under the light
            // header.
            g.drawString(header, Menu.bounds[0] + Menu.bounds[2] / 2 - 1, 1, 17);
            g.drawString(header, Menu.bounds[0] + Menu.bounds[2] / 2 + 1, 1, 17);
            g.setColor(220, 220, 220);
            g.drawString(header, Menu.bounds[0] + Menu.bounds[2] / 2, 0, 17);
            g.setColor(76, 78, 76);
            // Dark outline shifted 1 px, purple fill, then a light border over the same rectangle.
            g.drawRect(canvasWidth / 48 - 1, miniFont.getHeight() + 1, canvasWidth - canvasWidth / 48, canvasHeight - miniFont.getHeight() * 3 + 4);
            g.setColor(80, 0, 160);
            g.fillRect(canvasWidth / 48, miniFont.getHeight(), canvasWidth - canvasWidth / 48, canvasHeight - miniFont.getHeight() * 3 + 4);
            g.setColor(220, 220, 220);
            g.drawRect(canvasWidth / 48, miniFont.getHeight(), canvasWidth - canvasWidth / 48, canvasHeight - miniFont.getHeight() * 3 + 4);
            Menu.draw(g, 0xFF0040A0, 0xFFF0F0F0);
            if(Menu.current.toLowerCase().intern() == "lickey") {
               LicenseKey.draw(g, canvasWidth);
            }
         } else {
            // Main menu
            g.drawImage(titleImage, canvasWidth - 8, 8, 24);
            FigureRenderer.drawFigure(g, canvasWidth, canvasHeight);
            Menu.draw(g, 0, 0);
         }

         // substring(0, 3) needs Menu.current to have at least three characters.
         if(Menu.current.substring(0, 3).toLowerCase().intern() == "inf" && Profile.code != "0000") {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.setColor(128, 128, 128);
            g.drawString(Profile.code, canvasWidth, 0, 24);
         }

         g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
         g.setColor(160, 160, 160);
         // Soft-key labels: slot 6 at bottom-left and slot 7 at bottom-right, shown only when that
         // slot's first entry is non-empty.
         if(Menu.items[6][0].length() > 0) g.drawString(Menu.items[6][1].toUpperCase(), 4, canvasHeight - 3, 36);
         if(Menu.items[7][0].length() > 0) g.drawString(Menu.items[7][1].toUpperCase(), canvasWidth - 4, canvasHeight - 3, 40);
         break;
      case 3:
         Shop.draw(g, canvasWidth, canvasHeight);
         break;
      case 4:
         CardGame.draw(g, canvasWidth, canvasHeight);
         break;
      case 5:
         PrizeGame.draw(g, canvasWidth, canvasHeight);
         break;
      case 7:
         g.drawImage(titleImage, canvasWidth / 2, 8, 17);
         FigureRenderer.drawFigure(g, canvasWidth, canvasHeight);
         Profile.draw(g, canvasWidth);

         g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
         g.setColor(20, 20, 20);
         // Two dark copies 1 px above and below form an outline under the light label drawn at
         // canvasHeight-3.
         g.drawString("\u041c\u0415\u041d\u042e", canvasWidth - 5, canvasHeight - 4, 40);
         g.drawString("\u041c\u0415\u041d\u042e", canvasWidth - 5, canvasHeight - 2, 40);
         g.setColor(200, 200, 200);
         g.drawString("\u041c\u0415\u041d\u042e", canvasWidth - 4, canvasHeight - 3, 40);
      }

      // Any screenState without a case shows only the background. Clip area past the 400 px clamp
      // is filled black; a 480 px clip blacks columns 400 to 479.
      g.setColor(0, 0, 0);
      if(g.getClipWidth() > canvasWidth) {
         g.fillRect(canvasWidth, 0, g.getClipWidth() - canvasWidth, g.getClipHeight());
      }
      if(g.getClipHeight() > canvasHeight) {
         g.fillRect(0, canvasHeight, g.getClipWidth(), g.getClipHeight() - canvasHeight);
      }
   }

   protected final void keyPressed(int keyCode) {
      // Keys are ignored in state 1, so nothing can interrupt the intro loading.
      switch(screenState) {
      case 2:
         if(Menu.current.toLowerCase().intern() == "lickey") {
            LicenseKey.handleKey(keyCode);
         } else {
            Menu.handleKey(keyCode);
         }
         break;
      case 3:
         Shop.handleKey(keyCode);
         break;
      case 4:
         CardGame.handleKey(keyCode);
         break;
      case 5:
         PrizeGame.handleKey(keyCode);
         break;
      case 7:
         Profile.handleKey(keyCode);
      }
   }

   protected final void pointerDragged(int mouseX, int mouseY) {
      switch(screenState) {
      case 2:
         // Dragging is handled only on menu screens and only while Menu.dragDisabled is false.
         if(!Menu.dragDisabled) {
            Menu.handleDrag(mouseX, mouseY);
         }
         break;
      }
   }

   protected final void pointerPressed(int mouseX, int mouseY) {
      switch(screenState) {
      case 2:
         // Same routing as keyPressed, so the license-key screen gets pointer input in place of
         // the menu.
         if(Menu.current.toLowerCase().intern() == "lickey") {
            LicenseKey.handlePointer(mouseX, mouseY);
         } else {
            Menu.handlePointer(mouseX, mouseY);
         }
         break;
      case 3:
         Shop.handlePointer(mouseX, mouseY);
         break;
      case 4:
         CardGame.handlePointer(mouseX, mouseY);
         break;
      case 5:
         PrizeGame.handlePointer(mouseX, mouseY);
         break;
      case 7:
         Profile.handlePointer(mouseX, mouseY);
      }
   }
}
