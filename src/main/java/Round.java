/**
 * The last spin.
 */
public final class Round {
   // The win of the last spin, or what the last mini-game paid.
   public static int lastWin = 0;
}
