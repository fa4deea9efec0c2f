import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ShopTest extends GameTest {
   // Opens the slot screen with 1000 to play, 3 lines at 2 a line.
   private static void reachShop(int width, int height) {
      reachMenu(width, height);
      Profile.timeLeft[0] = 2;
      Player.money = 1000;
      Player.stakeBase = 2;
      Player.stakeFactor = 3;
      GameMap.miniGameActive = false;
      press(-5);
      paint(width, height);
   }

   // Spins until a line win waits; a prize game on the way is left at once.
   private static void spinUntilWin() {
      for(int spin = 0; spin < 1000 && !GameMap.miniGameActive; ++spin) {
         int money = Player.money;
         press(-5);
         if(GameCanvas.screenState == 5) {
            press(-7);
         } else {
            assertEquals(money - 6, Player.money);
         }
      }
      assertTrue(GameMap.miniGameActive);
   }

   @Test
   public void spinTakesTheBetAndShowsTheWin() {
      reachShop(240, 320);
      spinUntilWin();
      assertEquals(Shop.score(), Round.lastWin);
      assertTrue(Round.lastWin > 0);
      paint(240, 320);

      // With a win waiting the reels stand; with too little money nothing happens.
      press(-4, -5);
      assertEquals(3, Player.stakeFactor);
      GameMap.miniGameActive = false;
      Player.money = 5;
      int win = Round.lastWin;
      canvas.pointerPressed(120, 100);
      assertEquals(5, Player.money);
      assertEquals(win, Round.lastWin);
   }

   @Test
   public void playingLinesPayRunsFromTheLeft() {
      // Top row 1 1 1 1 4, middle row all 3, bottom row all bonus.
      Shop.reels = new int[][] {{1, 3, 7}, {1, 3, 7}, {1, 3, 7}, {1, 3, 7}, {4, 3, 7}};
      Player.stakeBase = 2;
      Player.stakeFactor = 1;
      assertEquals(Shop.PAYS[3][2] * 2, Shop.score());
      Player.stakeFactor = 9;
      assertEquals((Shop.PAYS[3][2] + Shop.PAYS[1][1]) * 2, Shop.score());

      // The middle row's run of 3 starts on the second reel and pays nothing.
      Shop.reels[0][1] = 5;
      Player.stakeFactor = 1;
      assertEquals(0, Shop.score());
   }

   @Test
   public void takingAWinAddsItToTheMoney() {
      reachShop(240, 320);
      spinUntilWin();
      int money = Player.money;
      press(-5);
      assertEquals(money + Round.lastWin, Player.money);
      assertFalse(GameMap.miniGameActive);
   }

   @Test
   public void doublingLeavesTheCardGameWithItsPotCredited() {
      reachShop(240, 320);
      spinUntilWin();
      int money = Player.money;
      int win = Round.lastWin;
      canvas.pointerPressed(10, 310);
      assertEquals(4, GameCanvas.screenState);
      assertEquals(win, CardGame.pot);
      paint(240, 320);
      press(-7);
      assertEquals(3, GameCanvas.screenState);
      assertFalse(GameMap.miniGameActive);
      paint(240, 320);
      assertEquals(money + win, Player.money);
      assertEquals(win, Round.lastWin);
      assertEquals(0, GameMap.payout);
   }

   @Test
   public void bonusSymbolsStartThePrizeGameAndItsWinningsAreCredited() {
      reachShop(240, 320);
      for(int spin = 0; spin < 100 && GameCanvas.screenState == 3; ++spin) {
         press(-5);
         GameMap.miniGameActive = false;
      }
      assertEquals(5, GameCanvas.screenState);

      int money = Player.money;
      for(int frame = 0; frame < 200 && GameCanvas.screenState == 5; ++frame) {
         FrameTimer.ticks = 7;
         money = Player.money;
         press(-5);
         paint(240, 320);
      }
      assertEquals(3, GameCanvas.screenState);
      assertTrue(PrizeGame.winnings > 0);
      paint(240, 320);
      assertEquals(money + PrizeGame.winnings, Player.money);
      assertEquals(PrizeGame.winnings, Round.lastWin);
   }

   @Test
   public void cardsAreHitWithinTheirWidthAtTile30() {
      reachShop(176, 220);
      assertEquals(30, GameMap.tileSize);
      CardGame.pot = 1;
      CardGame.newHand();
      GameCanvas.screenState = 4;
      paint(176, 220);

      // Cards stand 32 px apart from x 40; the third card, selected at the start, is at 72 to
      // 102 and 87 to 129. A tap on its left edge turns it over.
      canvas.pointerPressed(74, 97);
      Image frame = paint(176, 220);
      int[] pixel = new int[1];
      frame.getRGB(pixel, 0, 1, 76, 100, 1, 1);
      assertTrue((pixel[0] & 0xFFFFFF) != 0x781414);
   }
}
