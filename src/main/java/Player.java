/**
 * The player's wallet: the money, the bet per line (stakeBase) and the number of lines that play
 * (stakeFactor: 1, 3, 5, 7 or 9).
 */
public final class Player {
   public static int money = 0;
   public static int stakeBase = 0;
   public static int stakeFactor = 0;
}
