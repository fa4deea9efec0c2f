import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * The tune and the short notes of the mini-games, played as MIDI.
 */
public final class Sound {
   // 1 = on, 0 = off.
   public static int level = 1;

   // Starts the tune /theme.mid, looping.
   public static void play() throws MediaException {
      InputStream stream = Sound.class.getResourceAsStream("/theme.mid");
      if(stream == null) throw new MediaException("missing /theme.mid");
      try {
         Player player = Manager.createPlayer(stream, "audio/midi");
         player.setLoopCount(-1);
         player.start();
      } catch (IOException ex) {
         throw new MediaException(ex.getMessage());
      }
   }

   // Plays one short note on a MIDI channel (9 is percussion); silent when off, and a note that
   // cannot be played is left out.
   public static void play(int channel, int note) {
      if(level == 0) return;
      // A MIDI file of one track: the note on at once, off a quarter note (96 ticks) later.
      byte[] midi = {
         'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
         'M', 'T', 'r', 'k', 0, 0, 0, 12,
         0, (byte)(0x90 | channel), (byte)note, 100,
         96, (byte)(0x80 | channel), (byte)note, 0,
         0, (byte)0xFF, 0x2F, 0
      };
      try {
         Manager.createPlayer(new ByteArrayInputStream(midi), "audio/midi").start();
      } catch (Exception ex) {
      }
   }
}
