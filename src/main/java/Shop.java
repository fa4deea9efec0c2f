import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The slot machine screen (3): five reels of three rows under the scoreboard. Symbols run 0 to 7,
 * and 7 is the bonus.
 */
public final class Shop {
   private static final int BONUS = 7;
   // The nine paylines, a row per reel; the first stakeFactor of them play.
   static final int[][] LINES = {
      {1, 1, 1, 1, 1}, {0, 0, 0, 0, 0}, {2, 2, 2, 2, 2}, {0, 1, 2, 1, 0}, {2, 1, 0, 1, 2},
      {0, 0, 1, 2, 2}, {2, 2, 1, 0, 0}, {1, 0, 0, 0, 1}, {1, 2, 2, 2, 1}
   };
   // What 3, 4 and 5 of a symbol from the left pay, times the bet per line.
   static final int[][] PAYS = {
      {10, 30, 100}, {15, 40, 150}, {20, 50, 200}, {25, 75, 250}, {30, 100, 300}, {40, 150, 500},
      {50, 200, 1000}
   };
   // reels[reel][row]
   static int[][] reels = {{0, 1, 2}, {3, 4, 5}, {6, 0, 1}, {2, 3, 4}, {5, 6, 0}};
   private static Image[] symbolImages = null;
   // Top of the reel frame; set by draw, read by handlePointer.
   private static int reelTop = 0;

   // The win of the reels on the lines that play.
   static int score() {
      int win = 0;
      for(int line = 0; line < Player.stakeFactor; ++line) {
         int symbol = reels[0][LINES[line][0]];
         int count = 1;
         while(count < 5 && reels[count][LINES[line][count]] == symbol) ++count;
         if(symbol != BONUS && count >= 3) win += PAYS[symbol][count - 3] * Player.stakeBase;
      }
      return win;
   }

   private static void spin() {
      Player.money -= Player.stakeBase * Player.stakeFactor;
      int bonus = 0;
      for(int reel = 0; reel < 5; ++reel) {
         for(int row = 0; row < 3; ++row) {
            reels[reel][row] = GameCanvas.random.nextInt(8);
            if(reels[reel][row] == BONUS) ++bonus;
         }
      }
      Round.lastWin = score();

      if(bonus >= 3) {
         // The bonus takes any line win, then opens the prize game.
         Player.money += Round.lastWin;
         PrizeGame.multiplier = bonus - 3;
         PrizeGame.setup();
         GameCanvas.screenState = 5;
      } else if(Round.lastWin > 0) {
         GameMap.miniGameActive = true;
      }
   }

   public static void handleKey(int keyCode) {
      if(GameMap.miniGameActive) {
         if(keyCode == -5) {
            // Take the win.
            Player.money += Round.lastWin;
            GameMap.miniGameActive = false;
         } else if(keyCode == -6) {
            // Double it in the card game.
            CardGame.pot = Round.lastWin;
            CardGame.newHand();
            GameCanvas.screenState = 4;
         }
         return;
      }

      switch(keyCode) {
      case -3:
         if(Player.stakeFactor > 1) Player.stakeFactor -= 2;
         break;
      case -4:
         if(Player.stakeFactor < 9) Player.stakeFactor += 2;
         break;
      case -1:
         if(Player.stakeBase < 10) ++Player.stakeBase;
         break;
      case -2:
         if(Player.stakeBase > 1) --Player.stakeBase;
         break;
      case -5:
         if(Player.money >= Player.stakeBase * Player.stakeFactor) spin();
         break;
      case -7:
         Profile.saveData();
         GameCanvas.screenState = 2;
      }
   }

   public static void handlePointer(int x, int y) {
      if(y >= GameCanvas.canvasHeight - 40 && x < 80) {
         handleKey(-6);
      } else if(y >= GameCanvas.canvasHeight - 40 && x > GameCanvas.canvasWidth - 80) {
         handleKey(-7);
      } else if(y >= reelTop && y <= reelTop + GameMap.tileSize * 3 + 10) {
         handleKey(-5);
      }
   }

   public static void draw(Graphics g, int width, int height) {
      // Back from a mini-game: its payout goes to the money and shows as the last win.
      if(GameMap.payout > 0) {
         Player.money += GameMap.payout;
         Round.lastWin = GameMap.payout;
         GameMap.payout = 0;
      }

      if(symbolImages == null) {
         symbolImages = new Image[8];
         for(int index = 0; index < 8; ++index) {
            symbolImages[index] = Image.createImage(Resources.loadImage((GameMap.tileSize == 40 ? "s0" : "s1") + index));
         }
      }

      int top = FigureRenderer.drawScoreBoard(g, 0, width) + height / 40;
      reelTop = top;
      g.setColor(150, 64, 32);
      g.fillRect(4, top, width - 9, GameMap.tileSize * 3 + 10);
      g.setColor(240, 160, 40);
      g.drawRect(4, top, width - 9, GameMap.tileSize * 3 + 10);

      // Five columns of tileSize+2, centred like the cards.
      int left = width / 2 - (GameMap.tileSize + 2) * 5 / 2;
      for(int reel = 0; reel < 5; ++reel) {
         for(int row = 0; row < 3; ++row) {
            g.drawImage(symbolImages[reels[reel][row]], left + reel * (GameMap.tileSize + 2), top + 5 + row * GameMap.tileSize, 20);
         }
      }

      FigureRenderer.drawFigure(g, width, height);
      g.drawImage(GameCanvas.keyImages[0], width - 4, height - 2, 40);
   }
}
