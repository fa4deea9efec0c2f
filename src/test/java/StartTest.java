/*
 * Checks that the intro screen (state 1) stays on a paint, then switches to the menu (state 2)
 * with assets and settings loaded after four ticks and another paint.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends GameTest {
   @Test
   public void introLeavesForTheMenuAfterFourTicks() {
      GameCanvas.screenState = 1;
      GameCanvas.startupTicks = 0;
      paint(240, 320);
      assertEquals(1, GameCanvas.screenState);

      TickTask ticks = new TickTask();
      // Calling run directly on the test thread makes the tick count exact.
      for(int i = 0; i < 4; ++i) ticks.run();
      paint(240, 320);
      assertEquals(2, GameCanvas.screenState);
      assertEquals(3, GameCanvas.keyImages.length);
      assertNotSame("0000", Profile.code);
      assertTrue(Player.stakeBase >= 1);
      assertEquals(40, GameMap.tileSize);
      paint(240, 320);
      assertEquals("play", Menu.items[0][0]);
   }
}
