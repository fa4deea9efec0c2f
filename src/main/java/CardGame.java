/*
 * A higher-or-lower card minigame: newHand deals a main card in slot 1 and four face-down cards in
 * slots 2 to 5, draw paints the table and steps through the phases, and handleKey and
 * handlePointer move the pick and commit it while the phase is 0. All state is static and shared:
 * cardValues, cardKeys and cardImages are indexed 0 to 5, with image 0 being the card back.
 * newHand must run before draw, which reads cardImages, and draw must run before handlePointer,
 * which hit-tests the cardPositions that draw fills. Settlement in phase 7 either pays the pot and
 * leaves with screenState 3, or charges the pot, doubles it and deals again.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class CardGame
{
  private static Image[] cardImages = null;
  private static Image[] buttonImages = null;
  public static int pot = 0;
  
  private static int[] cardValues = new int[6];
  private static int selectedIndex = 3;
  private static int phase = 0;
  private static String[] cardKeys = new String[6];
  private static int[][] cardPositions = new int[6][2];
  
  public static void newHand()
  {
    // The array is kept across hands and only recreated after reset has dropped it.
    if (cardImages == null) cardImages = new Image[6];
    
    // Reset Values
    for (int i = 0; i < 6; i++)
      cardValues[i] = 0;
    
    // Load the card back image
    
    if (GameMap.tileSize == 40)
      cardImages[0] = Image.createImage(Resources.loadImage("c_bk0"));
    else
      cardImages[0] = Image.createImage(Resources.loadImage("c_bk1"));
    
    // Generate a value for the main card
    
    cardValues[1] = GameCanvas.random.nextInt(11) + 3;
    
    // Generate two betting card values
    
    cardValues[GameCanvas.random.nextInt(4) + 2] = GameCanvas.random.nextInt(15 - cardValues[1]) + cardValues[1];
        
    // A zero value marks an unfilled slot, since every generated value is at least 2. The loop
    // ends because only one of the four slots has been filled so far.
    int index = 0;
    
    do {
      index = GameCanvas.random.nextInt(4) + 2;
    }
    while (cardValues[index] != 0);
    
    // The second betting card is any value from 2 to 14, so it can equal, beat or lose to the main
    // card.
    cardValues[index] = GameCanvas.random.nextInt(13) + 2;
    
    // The remaining cards are lower than the main card
    
    for (int i = 2; i < 6; i++)
    {
      // Each remaining card is 2 to main - 1. With a main card of 3 that range is exactly 2.
      if (cardValues[i] == 0)
        cardValues[i] = GameCanvas.random.nextInt(cardValues[1] - 2) + 2;
    }
    
    // Generate a random card image for Card 1
    
    if (GameMap.tileSize == 40)
      cardKeys[1] = "c0" + Integer.toString(GameCanvas.random.nextInt(4) + 1) + Integer.toString(cardValues[1]);
    else
      cardKeys[1] = "c1" + Integer.toString(GameCanvas.random.nextInt(4) + 1) + Integer.toString(cardValues[1]);
      
    cardImages[1] = Image.createImage(Resources.loadImage(cardKeys[1]));
    
    // Generate a random card image for Card 2
    
    do
    {
      // The suit is redrawn until the key differs from the earlier cards; intern makes the
      // reference test compare contents. At most three of the five cards can share a value, so the
      // four suits always leave a free key and each loop ends.
      if (GameMap.tileSize == 40)
        cardKeys[2] = "c0" + Integer.toString(GameCanvas.random.nextInt(4) + 1) + Integer.toString(cardValues[2]);
      else
        cardKeys[2] = "c1" + Integer.toString(GameCanvas.random.nextInt(4) + 1) + Integer.toString(cardValues[2]);
    }
    while (cardKeys[2].intern() == cardKeys[1].intern());
    
    cardImages[2] = Image.createImage(Resources.loadImage(cardKeys[2]));
    
    // Generate a random card image for Card 3
    
    do
    {
      if (GameMap.tileSize == 40)
        cardKeys[3] = "c0" + Integer.toString(GameCanvas.random.nextInt(4) + 1) + Integer.toString(cardValues[3]);
      else
        cardKeys[3] = "c1" + Integer.toString(GameCanvas.random.nextInt(4) + 1) + Integer.toString(cardValues[3]);
    }
    while (cardKeys[3].intern() == cardKeys[1].intern() || cardKeys[3].intern() == cardKeys[2].intern());
    
    cardImages[3] = Image.createImage(Resources.loadImage(cardKeys[3]));
    
    // Generate a random card image for Card 4
    
    do
    {
      if (GameMap.tileSize == 40)
        cardKeys[4] = "c0" + Integer.toString(GameCanvas.random.nextInt(4) + 1) + Integer.toString(cardValues[4]);
      else
        cardKeys[4] = "c1" + Integer.toString(GameCanvas.random.nextInt(4) + 1) + Integer.toString(cardValues[4]);
    }
    while (cardKeys[4].intern() == cardKeys[1].intern() || cardKeys[4].intern() == cardKeys[2].intern()
      || cardKeys[4].intern() == cardKeys[3].intern());
    
    cardImages[4] = Image.createImage(Resources.loadImage(cardKeys[4]));
    
    // Generate a random card image for Card 5
    
    do
    {
      if (GameMap.tileSize == 40)
        cardKeys[5] = "c0" + Integer.toString(GameCanvas.random.nextInt(4) + 1) + Integer.toString(cardValues[5]);
      else
        cardKeys[5] = "c1" + Integer.toString(GameCanvas.random.nextInt(4) + 1) + Integer.toString(cardValues[5]);
    }
    while (cardKeys[5].intern() == cardKeys[1].intern() || cardKeys[5].intern() == cardKeys[2].intern()
      || cardKeys[5].intern() == cardKeys[3].intern() || cardKeys[5].intern() == cardKeys[4].intern());
    
    cardImages[5] = Image.createImage(Resources.loadImage(cardKeys[5]));
    
    // The hand restarts in the choosing phase with the pick on slot 3.
    phase = 0;
    selectedIndex = 3;
  }
  
  //----------------------------------------------------------------------------------------------
  // release card game resources
  //----------------------------------------------------------------------------------------------
  
  private static void reset()
  {
    // After this, newHand must run again before draw, because it is what recreates cardImages.
    cardImages = null;
    buttonImages = null;
    FigureRenderer.releaseSmokeFrames();
  }
  
  //----------------------------------------------------------------------------------------------
  // draw a card game
  //----------------------------------------------------------------------------------------------
  
  public static void draw(Graphics _graphics, int _width, int _height)
  {
    // The panel starts below the scoreboard, with a margin of 1/40 of the screen height.
    int top = FigureRenderer.drawScoreBoard(_graphics, 1, _width);
    top += _height / 40;
    
    // Setup Card Game Images
    
    if (buttonImages == null)
    {
      buttonImages = new Image[2];  
      buttonImages[0] = Image.createImage(Resources.loadImage("dealr"));
      buttonImages[1] = Image.createImage(Resources.loadImage("pick"));
    }
    
    if (FigureRenderer.bigDigitSheet == null) 
      FigureRenderer.bigDigitSheet = Image.createImage(Resources.loadImage("cfsy"));
    
    // Draw Card Background Rectangle
    
    _graphics.setColor(150, 64, 32);
    // The panel is three tiles plus 10 px tall, which is 130 px at tileSize 40.
    _graphics.fillRect(4, top, _width - 9, GameMap.tileSize * 3 + 10);
    _graphics.setColor(240, 160, 40);
    _graphics.drawRect(4, top, _width - 9, GameMap.tileSize * 3 + 10);
    // Anchor 24 is RIGHT|TOP, 20 is TOP|LEFT, 17 is TOP|HCENTER, 6 is VCENTER|LEFT and 40 is
    // BOTTOM|RIGHT.
    _graphics.drawImage(GameCanvas.titleImage, _width - 4, top + GameMap.tileSize * 7 / 2, 24);
    
    // Draw the cards and their markers
    
    int x = _width / 2 - (GameMap.tileSize + 2) * 5 / 2;
    int y = top + GameMap.tileSize * 3 / 2 - cardImages[0].getHeight() / 2;
    _graphics.drawImage(cardImages[1], x, y, 20);
    _graphics.drawImage(buttonImages[0], x + GameMap.tileSize / 2, y + cardImages[1].getHeight() + 2, 17);
        
    for (int i = 2; i < 6; i++)
    {
      cardPositions[i][0] = x + (i - 1) * (GameMap.tileSize + 2);
      cardPositions[i][1] = y;
      
      // Phase 0 shows every back, phase 1 adds the picked card's face over its back, and phase 2
      // onward shows every face.
      if (phase <= 1)
        _graphics.drawImage(cardImages[0], cardPositions[i][0], cardPositions[i][1], 20);
      
      if (phase == 1 && i == selectedIndex)
        _graphics.drawImage(cardImages[i], cardPositions[i][0], cardPositions[i][1], 20);
      
      if (phase > 1)
        _graphics.drawImage(cardImages[i], cardPositions[i][0], cardPositions[i][1], 20);
      
      // The pick marker stays under the selected card in every phase.
      if (i == selectedIndex)
        _graphics.drawImage(buttonImages[1], cardPositions[i][0] + GameMap.tileSize / 2, cardPositions[i][1] + cardImages[i].getHeight() + 2, 17);
    }
    
    // Show the pot or the result over the selected card
    
    if (phase > 4 && FrameTimer.ticks < 4)
    {
      // The fixed 32 px offset is used by the second branch. The first branch recomputes x from
      // the number of pot digits.
      x = cardPositions[selectedIndex][0] + cardImages[0].getWidth() / 2 - 32;
      y = y + cardImages[0].getHeight() / 2;
      
      if (cardValues[1] < cardValues[selectedIndex])
      {
        // Pot digits come from 16-px glyph cells in bigDigitSheet and are drawn 17 px apart. (c -
        // 48) << 4 gives the cell x, so '7' reads from x 112. A pot of 250 is 51 px wide and is
        // centered on the card.
        char[] letters = Integer.toString(pot).toCharArray();
        x = cardPositions[selectedIndex][0] + cardImages[0].getWidth() / 2 - letters.length * 17 / 2;
        
        for (int n = 0; n < letters.length; n++)
          _graphics.drawRegion(FigureRenderer.bigDigitSheet, letters[n] - 48 << 4, 0, 16, 26, Sprite.TRANS_NONE, x + n * 17, y, 6);
      }
      
      // When the main card is higher, two fixed regions of the digit sheet are drawn 48 px apart
      // instead of the pot.
      if (cardValues[1] > cardValues[selectedIndex])
      {
        _graphics.drawRegion(FigureRenderer.bigDigitSheet, 177, 0, 46, 26, Sprite.TRANS_NONE, x, y, 6);
        _graphics.drawRegion(FigureRenderer.bigDigitSheet, 209, 0, 14, 26, Sprite.TRANS_NONE, x + 48, y, 6);
      }
    }
    
    FigureRenderer.drawFigure(_graphics, _width, _height);
    _graphics.drawImage(GameCanvas.keyImages[0], _width - 4, _height - 2, 40);
    
    // Phase Order
    // 0 = Choose a card, 1 = Reveal the selected card, 2 = Reveal all cards
    // 3 = Compare, 4 = Re-deal on a tie, 5/6 = Show the result
    // 7 = Settle the pot
    
    switch (phase)
    {
      // Phase 3 resolves within a single frame. A tie goes to phase 4, which deals again on the
      // next frame; any other result goes to phase 5.
      case 3:
        if (cardValues[1] < cardValues[selectedIndex])
          phase = 5;  // Continue Game
        
        if (cardValues[1] == cardValues[selectedIndex])
          phase = 4;  // Replay Phase
        
        if (cardValues[1] > cardValues[selectedIndex])
          phase = 5;  // End Game Phase
        
        break;
      
      case 4:
        // Re-Deal All The Card Phase
        
        newHand();
        // newHand has already set phase 0 and moved the pick back to slot 3.
        phase = 0;
        break;
      
      // Ties never reach this phase. Both branches leave phase at 0 (newHand does it in the
      // second), so the pot is settled once per hand.
      case 7:
        // End Game
        
        if (cardValues[1] > cardValues[selectedIndex])
        {
          // This branch adds the pot to Player.money, clears pot and payout, and returns to
          // screenState 3.
          Player.money = (Player.money + pot);
          phase = 0;
          reset();
          pot = 0;
          GameMap.payout = 0;
          GameMap.miniGameActive = false;
          System.gc();
          GameCanvas.screenState = 3;
        }
        
        // Continue Game Phase
        
        if (cardValues[1] < cardValues[selectedIndex])
        {
          // This branch subtracts the pot, doubles it (50 becomes 100) and deals a fresh hand at
          // the higher stake.
          Player.money = (Player.money - pot);
          pot = pot << 1;
          newHand();
        }
        break;
    }
    
    // Card Game Phase progresses automatically
    
    if (phase > 0 && phase != 3 && phase != 4 && FrameTimer.ticks >= 7)
    {
      // Resetting ticks makes each automatic phase last 7 ticks. Phases 5 and 6 therefore show the
      // result during their first 4 ticks.
      phase++;
      FrameTimer.ticks = 0;
    }
    
    if (phase > 7)
      phase = 0;
  }
  
  //----------------------------------------------------------------------------------------------
  // respond to a button event
  //----------------------------------------------------------------------------------------------
  
  public static void handleKey(int _key)
  {
    // Keys act only while a card is being chosen. -5 commits the pick, -3 and -4 move it within
    // slots 2 to 5, and -7 leaves.
    if (phase == 0)
    {
      if (_key == -5)
      {
        // When the pot exceeds the player's money
        
        if (pot > Player.money)
        {
          // Rotate the face-down cards
          
          int randomValue = GameCanvas.random.nextInt(2);
          
          // The face-down cards rotate one place, left or right, until the picked card is not
          // above the main card. The loop ends because at least two of the four cards are below
          // the main value and a rotation visits every position.
          int[] order = new int[4];
          String[] orderKeys = new String[4];
          
          do
          {
            // Each pass copies the current order first, so the rotation reads the old values while
            // it overwrites the slots.
            order[0] = cardValues[2]; order[1] = cardValues[3]; order[2] = cardValues[4]; order[3] = cardValues[5];
            orderKeys[0] = cardKeys[2]; orderKeys[1] = cardKeys[3]; orderKeys[2] = cardKeys[4]; orderKeys[3] = cardKeys[5];

            switch (randomValue)
            {
              case 0:
                // Case 0 shifts left (slot 2 takes slot 3's card), while case 1 shifts right.
                // Values and keys move together.
                cardValues[2] = order[1]; cardValues[3] = order[2]; cardValues[4] = order[3]; cardValues[5] = order[0];
                cardKeys[2] = orderKeys[1]; cardKeys[3] = orderKeys[2]; cardKeys[4] = orderKeys[3]; cardKeys[5] = orderKeys[0];
                break;
              case 1:
                cardValues[2] = order[3]; cardValues[3] = order[0]; cardValues[4] = order[1]; cardValues[5] = order[2];
                cardKeys[2] = orderKeys[3]; cardKeys[3] = orderKeys[0]; cardKeys[4] = orderKeys[1]; cardKeys[5] = orderKeys[2];
                break;
            }
          }
          while (cardValues[selectedIndex] > cardValues[1]); // Rotate until the selected card is not higher than the main card
          
          // The images are reloaded because the keys have moved to new slots.
          for (int i = 2; i < 6; i++)
            cardImages[i] = Image.createImage(Resources.loadImage(cardKeys[i]));
        }
        
        // Check Selected Card Value
        
        if (cardValues[1] < cardValues[selectedIndex])
          Sound.play(9, 67);
        
        if (cardValues[1] > cardValues[selectedIndex])
          Sound.play(9, 58);
        
        // Starting phase 1 with ticks at 0 reveals the picked card and begins the timed sequence
        // in draw.
        phase = 1;
        FrameTimer.ticks = 0;
      }
      
      if (_key == -3)
        if (selectedIndex > 2)
        {
          // Select Previous Card
          selectedIndex--;
          Sound.play(9, 69);
          FrameTimer.ticks = 0;
        }
      
      if (_key == -4)
        if (selectedIndex < 5)
        {
          // Select Next Card
          selectedIndex++;
          Sound.play(9, 69);
          FrameTimer.ticks = 0;
        }
      
      if (_key == -7)
      {
        // Release Game Assets and Leave
        
        phase = 0;
        reset();
        // Leaving here hands the pot to GameMap.payout instead of settling it into Player.money,
        // unlike the phase 7 exit, which sets payout to 0.
        GameMap.payout = pot;
        pot = 0;
        GameMap.miniGameActive = false;
        System.gc();
        GameCanvas.screenState = 3;
      }
    }
  }  
  
  //----------------------------------------------------------------------------------------------
  // respond to a pointer event
  //----------------------------------------------------------------------------------------------
  
  public static void handlePointer(int _x, int _y)
  {
    // previous lets a second tap on the already picked card commit it, as if -5 had been pressed.
    int previous = selectedIndex;
    
    if (phase == 0)
    {
      // Hit boxes are tileSize wide and 60 pixels tall from each card's top-left.
      for (int i = 2; i < 6; i++)
        if (_x > cardPositions[i][0] && _x < cardPositions[i][0] + GameMap.tileSize)
          if (_y > cardPositions[i][1] && _y < cardPositions[i][1] + 60)
          {
            // Select Card, Run Selected Command
            
            Sound.play(9, 69);
            selectedIndex = i; 
            
            if (previous == selectedIndex)
              handleKey(-5);
            
            break;
          }
    }
    
    // The back area is the bottom-right 80 by 40 px and is tested in every phase, but handleKey
    // only acts on -7 in phase 0.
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
