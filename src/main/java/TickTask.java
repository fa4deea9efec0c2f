import java.util.TimerTask;

/**
 * The game's clock: GameCanvas runs it every 120 ms.
 */
final class TickTask extends TimerTask {
   // 500 ticks of 120 ms make a minute.
   private static final int TICKS_PER_MINUTE = 500;
   private int minuteTicks = 0;

   public final void run() {
      ++GameCanvas.startupTicks;
      ++FrameTimer.ticks;
      ++FigureRenderer.stageTicks;
      ++FigureRenderer.frame;
      Animation.step = (Animation.step + 1) % 8;

      // The trial clock: a minute off per minute of play, down to 0:00, unless licensed.
      if(!LicenseKey.licensed && ++minuteTicks >= TICKS_PER_MINUTE) {
         minuteTicks = 0;
         if(Profile.timeLeft[1] > 0) {
            --Profile.timeLeft[1];
         } else if(Profile.timeLeft[0] > 0) {
            --Profile.timeLeft[0];
            Profile.timeLeft[1] = 59;
         }
      }
   }
}
