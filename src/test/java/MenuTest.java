/*
 * Drives the menus, the slot and profile screens and the licence screen through key codes and taps
 * on a 240x320 canvas. Each test starts from reachMenu, and state carries over between tests
 * through the shared static fields. The tests check the round trip of the saved profile, the
 * refusal of typed keys, and the trial clock running down until play leads to the licence menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends GameTest {
   @Test
   public void menuLeadsIntoEachScreenAndBack() {
      reachMenu(240, 320);
      // A non-zero trial time keeps play from turning into the licence menu.
      Profile.timeLeft[0] = 2;
      press(-5);
      assertEquals(3, GameCanvas.screenState);
      paint(240, 320);
      // Leaving the slot screen saves the profile and returns to screen 2.
      press(-7);
      assertEquals(2, GameCanvas.screenState);

      // Down selects entry 1, "profile", and the left soft key runs it.
      press(-2, -6);
      assertEquals(7, GameCanvas.screenState);
      paint(240, 320);
      // This tap lies in the right soft-key corner: x > 240-80 and y >= 320-40.
      canvas.pointerPressed(230, 310);
      assertEquals(2, GameCanvas.screenState);

      // One tap selects the middle entry, the licence; a second tap on it opens it.
      int x = Menu.bounds[0] + Menu.bounds[2] / 2;
      int y = Menu.bounds[1] + Menu.bounds[3] / 2;
      canvas.pointerPressed(x, y);
      assertEquals("menu", Menu.current);
      canvas.pointerPressed(x, y);
      assertEquals("license", Menu.current);
      paint(240, 320);
      press(-5);
      assertEquals("lickey", Menu.current);
      paint(240, 320);
      press(-7);
      assertEquals("license", Menu.current);
      canvas.pointerPressed(230, 310);
      assertEquals("menu", Menu.current);

      paint(240, 320);
      // Up steps by 5 mod 6 and skips entries without an action: from 0 it goes to 5 (empty), then
      // 4 "exit"; the second press reaches 3, "info".
      press(-1, -1, -5);
      assertEquals("info", Menu.current);
      paint(240, 320);
      // The right key of info reopens the menu at entry 0, and one step up lands on "exit".
      press(-7, -1, -5);
      assertEquals(0, GameCanvas.screenState);
   }

   @Test
   public void profileSurvivesLeavingTheGameAndARestart() {
      reachMenu(240, 320);
      Player.money = 500;
      Player.stakeBase = 1;
      Player.stakeFactor = 1;
      Profile.timeLeft[0] = 1;
      Profile.timeLeft[1] = 7;
      String code = Profile.code;
      // Play, raise the bet from 1 to 3 and add two lines, then leave; leaving saves the profile.
      press(-5, -1, -1, -4);
      press(-7);

      Player.money = Player.stakeBase = Player.stakeFactor = 0;
      Profile.timeLeft[0] = Profile.timeLeft[1] = 0;
      Profile.code = "0000";
      Profile.loadData();
      // loaded is already set, so initState keeps the values that were read back instead of the
      // first-start defaults.
      Profile.initState();
      assertEquals(500, Player.money);
      assertEquals(3, Player.stakeBase);
      assertEquals(3, Player.stakeFactor);
      assertEquals(1, Profile.timeLeft[0]);
      assertEquals(7, Profile.timeLeft[1]);
      assertEquals(code, Profile.code);
   }

   @Test
   public void everyKeyIsRefused() {
      reachMenu(240, 320);
      press(-1, -1, -1, -5, -5);
      assertEquals("lickey", Menu.current);
      paint(240, 320);
      press('1', '2', -8, '3', -5);
      String refused = GameCanvas.message;
      assertTrue(refused.length() > 0);
      assertFalse(LicenseKey.licensed);
      assertEquals("", Profile.licenseKey);

      // An empty key, submitted by a tap on the left soft key, is refused the same way.
      GameCanvas.message = "";
      // Two deletes empty the typed "13"; a tap at x 10 in the bottom strip then submits the empty
      // key.
      press(-8, -8);
      canvas.pointerPressed(10, 310);
      assertEquals(refused, GameCanvas.message);
      assertFalse(LicenseKey.licensed);
   }

   @Test
   public void trialRunsOutAndPlayOpensTheLicence() {
      reachMenu(240, 320);
      TickTask ticks = new TickTask();
      Profile.timeLeft[0] = 1;
      Profile.timeLeft[1] = 0;
      // 500 ticks make one minute: at 1:00 the hour drops and the minutes become 59.
      for(int i = 0; i < 500; ++i) ticks.run();
      assertEquals(0, Profile.timeLeft[0]);
      assertEquals(59, Profile.timeLeft[1]);

      Profile.timeLeft[1] = 1;
      // 499 ticks stay one short of a minute, so 0:01 holds; the next tick takes it to 0:00, where
      // the clock stays.
      for(int i = 0; i < 499; ++i) ticks.run();
      assertEquals(1, Profile.timeLeft[1]);
      for(int i = 0; i < 1001; ++i) ticks.run();
      assertEquals(0, Profile.timeLeft[0]);
      assertEquals(0, Profile.timeLeft[1]);

      press(-5);
      assertEquals(2, GameCanvas.screenState);
      assertEquals("license", Menu.current);
   }
}
