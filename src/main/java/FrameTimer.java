/**
 * Ticks since a mini-game last reset them; TickTask advances them.
 */
public final class FrameTimer {
   public static int ticks = 0;
}
