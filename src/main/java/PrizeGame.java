import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static prize mini-game with five face-down slots. A slot holding an item lets the player pick
 * again, and an empty slot ends the round.
 */
public final class PrizeGame
{
  private static Image[] tileImages = null;
  private static Image[] prizeImages = null;
  private static Image background = null;
  /**
   * Created once and never cleared by release, so pick counts carry over between rounds.
   */
  private static int[] counters = null;
  public static int winnings = 0;
  /**
   * Set outside this class. A higher value lowers the threshold for forcing valued slots in setup.
   * Cleared on exit.
   */
  public static int multiplier = 0;
  
  private static int phase = 0;
  private static int selected = 0;
  private static int[] revealed = new int[5];
  /**
   * Per slot: [0] is the item type 0 to 5 (a prizeImages index), [1] the value 0, 5, 10, 15, 20 or
   * 25.
   */
  private static int[][] slotValues = new int[5][2];
  private static int[][] slotBounds = new int[5][2];
  
  /**
   * Deals the slots for a new round. Images load only while unset.
   */
  public static void setup()
  {
    int randomTotal = 5;
    
    int maxValue = 0;
    
    // Setup The Max. Value Of Any One Random Spot
    
    maxValue = Player.money / (Player.stakeBase * Player.stakeFactor);
    
    // The cap is a quarter of the stakes the money covers, at most 25. Money 200 at a stake of 10
    // gives 5, so rolls run 0 to 4 and every item is type 1.
    maxValue = maxValue / 4; 
   
    if (maxValue > 25)
      maxValue = 25;
    
    // Create Spot Values
   
    for (int i = 0; i < 5; i++)
    {
      slotValues[i][0] = 0;
      slotValues[i][1] = 0;
      
      // Not all spots have value, a random amount is used here...
      
      if (maxValue > 0)
      {
        // nextInt gives 0 to maxValue-1, so a 25 can only come from the forced roll below.
        slotValues[i][1] = GameCanvas.random.nextInt(maxValue);
        randomTotal--;
        
        // A zero roll does not count as a valued spot
        
        if (slotValues[i][1] == 0)
          randomTotal++;
      }
      
      // Too few valued spots so far, give this spot a value
      
      if (randomTotal > 4 - multiplier && maxValue > 0)
      {
        // randomTotal starts at 5 and drops once per valued slot. With multiplier 0 this forces
        // the first slot to hold a value whenever maxValue > 0.
        slotValues[i][1] = GameCanvas.random.nextInt(maxValue) + 1;
        randomTotal--;
      }
      
      // Determine Item and Value     
      
      if (slotValues[i][1] == 0)
      {
        slotValues[i][0] = 0;
        slotValues[i][1] = 0;
      }
      // Each rewritten value stays in its own range (5 < 10, 10 < 15 and so on), so the later
      // checks do not match it again.
      if (slotValues[i][1] > 0 && slotValues[i][1] < 10)
      {
        slotValues[i][0] = 1;
        slotValues[i][1] = 5;        
      }
      if (slotValues[i][1] >= 10 && slotValues[i][1] < 15)
      {
        slotValues[i][0] = 2;
        slotValues[i][1] = 10;        
      }
      if (slotValues[i][1] >= 15 && slotValues[i][1] < 20) 
      {
        slotValues[i][0] = 3;
        slotValues[i][1] = 15;        
      }
      if (slotValues[i][1] >= 20 && slotValues[i][1] < 25)
      {
        slotValues[i][0] = 4;
        slotValues[i][1] = 20;        
      }
      if (slotValues[i][1] >= 25)
      {
        slotValues[i][0] = 5;
        slotValues[i][1] = 25;        
      }
    }
    
    // When every spot has a value, clear a random one
    
    if (randomTotal <= 0)
    {
      // randomTotal never exceeds 5 minus the valued slots, so five valued slots always land here,
      // leaving at least one empty slot to end the round.
      int freeItemPosition = GameCanvas.random.nextInt(5); 
          
      slotValues[freeItemPosition][0] = 0;
      slotValues[freeItemPosition][1] = 0;
    }
    
    // Reset the revealed flags
    
    for (int i = 0; i < 5; i++)
      revealed[i] = 0;
    
    // Setup Counters
    
    if (counters == null)
    {
      counters = new int[3];
      
      for (int i = 0; i < 3; i++)
        counters[i] = 0;
    }
    
    phase = 0;
    winnings = 0;
    
    // The middle slot starts selected.
    selected = 2;
    
    // Setup Images For The Prize Game    
    
    if (tileImages == null)
    {
      tileImages = new Image[2];
            
      if (GameMap.tileSize == 40)
      {
        tileImages[0] = Image.createImage(Resources.loadImage("przb0"));
        tileImages[1] = Image.createImage(Resources.loadImage("przs0"));
      }
      else
      {
        tileImages[0] = Image.createImage(Resources.loadImage("przb1"));
        tileImages[1] = Image.createImage(Resources.loadImage("przs1"));
      }
    }
    
    if (prizeImages == null)
    {
      prizeImages = new Image[6];
      
      for (int i = 0; i < 6; i++)
        prizeImages[i] = Image.createImage(Resources.loadImage("prz" + Integer.toString(i)));
    }
    
    if (background == null)
    {
      background = Image.createImage(Resources.loadImage("b-chert"));
    }
  }
  
  //----------------------------------------------------------------------------------------------
  // release prize game resources
  //----------------------------------------------------------------------------------------------
  
  private static void release()
  {
    FigureRenderer.releaseSmokeFrames();

    tileImages = null;
    prizeImages = null;
    background = null;
  }
  
  //----------------------------------------------------------------------------------------------
  // draw a prize game
  //----------------------------------------------------------------------------------------------
  
  public static void draw(Graphics _graphics, int _width, int _height)
  {
    if (FigureRenderer.bigDigitSheet == null)
      FigureRenderer.bigDigitSheet = Image.createImage(Resources.loadImage("cfsy"));
      
    // Draw The Title
    
    int top = FigureRenderer.drawScoreBoard(_graphics, 2, _width);
        
    // Setup Y Position of the tiles
    
    int by = _height - 80;
    
    // Keeps at least 100 px between the scoreboard and the tile bottoms.
    if (by < top + 100)
      by = top + 100;
    
    // Draw The Background
    
    int bx = _width / 2 - (GameMap.tileSize + 10) * 5 / 2;
    
    _graphics.drawImage(PrizeGame.background, _width - 8, top - 8, 24);
    
    // Draw The Random Tiles
    
    int x = bx + (GameMap.tileSize + 10) / 2;
    // Five columns of tileSize+10 are centered and x starts at the first column center. tileSize
    // 40 on a 240-wide screen gives centers 20, 70, ..., 220. Anchor 33 puts each tile's bottom at
    // by.
    int y = by;
    
    for (int i = 0; i < 5; i++)
    {
      if (selected == i && revealed[i] == 0)
      {
        if (phase == 0)
          _graphics.drawImage(tileImages[1], x, y, 33); // Selected
        
        if (phase == 1)
        {
          if (revealed[i] == 0)
            _graphics.drawImage(tileImages[0], x, y, 33);
          else              
            _graphics.drawImage(prizeImages[slotValues[i][0]], x, y - 8, 33);
          
          // Make smoke rise over the tile
          
          FigureRenderer.drawSmoke(_graphics, x - 3, y - (GameMap.tileSize << 1) / 3);
        }
      }
      else
      {
        if (revealed[i] == 0)
          _graphics.drawImage(tileImages[0], x, y, 33); // Un-Selected
        else
        {
          // Draw The Item Above The Tile
          
          if (slotValues[i][0] > 0)
            _graphics.drawImage(prizeImages[slotValues[i][0]], x, y - 8, 33);
          else
            _graphics.drawImage(prizeImages[slotValues[i][0]], x, y - 16, 33);
        }
      }
      
      // Hit box for handlePointer: tileSize wide and 2*tileSize tall, from 1.5 tiles above the
      // tile bottom to half a tile below it. A y of 300 with tileSize 40 gives 240 to 320.
      slotBounds[i][0] = x - GameMap.tileSize / 2;
      slotBounds[i][1] = y - GameMap.tileSize * 3 / 2;
     
      x = x + GameMap.tileSize + 10;
    }
    
    // Draw the back button image, lower on short screens
    
    by = _height;
    
    if (_height < 300)
      by = _height + 16;
    
    _graphics.drawImage(Resources.loadImage("boch0"), _width, by, 40);
    
    FigureRenderer.drawFigure(_graphics, _width, _height);
    
    // Process The Different Phases Of A Prize Game
    
    switch (phase)
    {
      case 1:
        
        // The item shows at tick 5, and the pick is scored at tick 7.
        if (FrameTimer.ticks >= 5)
          revealed[selected] = 1;
        
        if (FrameTimer.ticks >= 7)
          phase = 2;
        break;
        
      case 2:
        
        // revealedCount includes the slot just revealed.
        int multiply = 1;
        int revealedCount = 0;
        
        // Count The Revealed Slots
        
        for (int i = 0; i < 5; i++)
          if (revealed[i] > 0)
            revealedCount++;
        
        // Add Any Winnings
        
        if (slotValues[selected][0] == 3) // 15
        {
          // Every sixth pick of the same item type scores a bonus multiple (type 3 ×2, type 2 ×3,
          // type 1 ×4) and restarts that count.
          counters[0]++;
          
          if (counters[0] > 5)
          {
            multiply = 2;
            counters[0] = 0;
          }
        }
        
        if (slotValues[selected][0] == 2) // 10
        {
          counters[1]++;
          
          if (counters[1] > 5)
          {
            multiply = 3;
            counters[1] = 0;
          }
        }
        
        if (slotValues[selected][0] == 1) // 5
        {
          counters[2]++;
          
          if (counters[2] > 5)
          {
            multiply = 4;
            counters[2] = 0;
          }
        }
        
        // Only winnings take the bonus; money is charged the plain amount. Stake 10, value 15 and
        // bonus 2 add 300 to winnings and take 150 from money.
        winnings = winnings + (Player.stakeBase * Player.stakeFactor) * slotValues[selected][1] * multiply;
        Player.money = Player.money - (Player.stakeBase * Player.stakeFactor) * slotValues[selected][1];
        
        // Play A Sound For An Empty Slot
        
        if (slotValues[selected][1] == 0)
          Sound.play(9, 52);
        
        // Check For Item Or End of Prize Game
        
        if (slotValues[selected][0] > 0 && revealedCount < 5)
        {
          // revealedCount < 5 guarantees an unrevealed slot, so this loop ends.
          phase = 0;
          
          // Goto Next Slot Position
          
          do        
            selected = GameCanvas.random.nextInt(5);
          while (revealed[selected] > 0);
        }
        else
          phase = 3;
        
        break;
        
      // Only this exit passes winnings to GameMap.payout.
      case 6:
        
        // Leave The Prize Game
        
        GameMap.payout += winnings;
        
        release();
        multiplier = 0;
        System.gc();
        GameCanvas.screenState = 3;
        break;
    }
    
    if (phase > 2 && FrameTimer.ticks >= 7)
      phase++;
    
    if (phase > 7)
      phase = 0;
  }
  
  //----------------------------------------------------------------------------------------------
  // respond to a button event
  //----------------------------------------------------------------------------------------------
  
  public static void handleKey(int _key)
  {
    if (phase == 0)
    {
      if (_key == -5)
      {
        // Take The Slot And Animate
        
        if (revealed[selected] == 0)
        {
          Sound.play(9, 41);
          
          // Empty The Slot When Winnings Exceed One And A Half Times The Money
          
          if (winnings > Player.money * 3 / 2)
          {
            // Once winnings pass 1.5 times the money, the picked slot is emptied, which ends the
            // round. With 1000 money that means winnings above 1500.
            slotValues[selected][0] = 0;
            slotValues[selected][1] = 0;
          }
        
          phase = 1;
          FrameTimer.ticks = 0;
        }
      }
      
      if (_key == -3)
      {
        // Move To The Previous Selectable Slot
        
        do
        {
          // Skips revealed slots with wrap-around. This needs an unrevealed slot, which phase 0
          // always has.
          selected--;
          
          if (selected < 0)
            selected = 4;  
        }
        while (revealed[selected] > 0);
        
        Sound.play(9, 69); // Item select sound
        FrameTimer.ticks = 0;
      }
      
      if (_key == -4)
      {
        // Move To The Next Selectable Slot
        
        do
        {
          selected++;
          
          if (selected > 4)
            selected = 0;  
        }
        while (revealed[selected] > 0);
        
        Sound.play(9, 69); // Item select sound
        FrameTimer.ticks = 0;
      }
    }
    
    // Works in any phase and, unlike phase 6, adds nothing to GameMap.payout.
    if (_key == -7)
    {
      release();
      multiplier = 0;
      System.gc();
      GameCanvas.screenState = 3;
    }
  }
  
  //----------------------------------------------------------------------------------------------
  // respond to a pointer event
  //----------------------------------------------------------------------------------------------
  
  public static void handlePointer(int _x, int _y)
  {
    // Captured first so a tap on the selected slot confirms it like key -5. A revealed slot is
    // ignored there.
    int previousSelected = selected;
    
    if (phase == 0)
    {
      // Select A Slot
      
      for (int i = 0; i < 5; i++)
        if (_x > slotBounds[i][0] && _x < slotBounds[i][0] + GameMap.tileSize)
          if (_y > slotBounds[i][1] && _y < slotBounds[i][1] + (GameMap.tileSize << 1))
          {
            // Slot Selected, Run Command
            
            selected = i; 
            Sound.play(9, 69); // Item select sound
            
            if (previousSelected == selected)
              handleKey(-5);
            
            break;
          }
    }
    
    // The bottom-right 80 by 40 area acts as back.
    if (_y >= GameCanvas.canvasHeight - 40)
    {
      if (_x > GameCanvas.canvasWidth - 80)
      {
        // Back Button
        
        handleKey(-7);
      }
    }
  }
}
