/**
 * STAND-IN. The licence key check is the maker's and is not in this project. This stand-in
 * refuses every key, so no key licenses the game.
 */
final class KeyCheck {
   static boolean accepts(String code, String key) {
      return false;
   }
}
