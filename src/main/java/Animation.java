/**
 * Step of the smoke animation, 0..7 and round again; TickTask advances it.
 */
public final class Animation {
   public static int step = 0;
}
