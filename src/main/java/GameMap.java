/**
 * Shared state of the playing screens.
 */
public final class GameMap {
   // Edge of a reel symbol, a card column and a prize tile: 40 on screens at least 240 px wide,
   // else 30. Set by Profile.initState.
   public static int tileSize = 40;
   // What a mini-game hands back to the slot screen, which adds it to the money.
   public static int payout = 0;
   // True while a slot win waits to be taken or doubled.
   public static boolean miniGameActive = false;
}
