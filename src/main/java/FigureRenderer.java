/*
 * Draws a seated figure whose pose comes from a small state machine, a four-frame smoke puff, and
 * a score board of three framed number boxes. All of this state is static. drawFigure reads state,
 * frame and stageTicks, and on every change of state it sets the new state and resets frame and
 * stageTicks to 0. It never raises frame or stageTicks itself, so other code must raise them for
 * the figure to move on. Images come from Resources.loadImage: the body, the smoke frames and the
 * score sheet are cached in static fields after first use, and releaseSmokeFrames drops only the
 * smoke cache.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class FigureRenderer {
    /**
     * Sheet used by drawScoreBoard: box pieces in the 12 px rows at y 0, labels in the 8 px row at
     * y 12, and glyphs in the 12 px row at y 20. It is loaded on the first call.
     */
    public static Image digitSheet = null;
    public static Image bigDigitSheet = null;
    /**
     * Any value outside 0..3 makes drawFigure draw the body alone and leave state unchanged.
     */
    public static int state = 0;
    /**
     * Calls spent in the current state. drawFigure requires it to exceed 3 in state 0 and 2 in
     * state 2, and resets it to 0 on every transition.
     */
    public static int stageTicks = 0;
    /**
     * Body image created on the first drawFigure call and kept afterwards; nothing here clears it.
     */
    private static Image bodyImage = null;
    /**
     * Pose index 0..7 in states 1 and 3, and the hold counter in state 2. Reaching 7 ends each of
     * these states, and every transition resets it to 0.
     */
    public static int frame = 0;
    /**
     * Stays null until drawSmoke first runs, and again after releaseSmokeFrames.
     */
    private static Image[] smokeFrames = null;

    /**
     * Only drops the reference, so the next drawSmoke call builds all four frames again.
     */
    public static void releaseSmokeFrames() {
        smokeFrames = null;
    }

    // Animation states: 0 idle, 1 turning away, 2 turned away, 3 turning back.
    public static void drawFigure(Graphics graphics, int x, int y) {
        // Positions with y below 300 shift 16 px down before anything is drawn, so every part of
        // the figure moves together. Example: y 280 puts the body bottom at 296.
        if (y < 300) {
            y += 16;
        }
        // The body image is loaded once and cached. Hands and heads are requested from
        // Resources.loadImage on every call.
        if (bodyImage == null) {
            bodyImage = Image.createImage(Resources.loadImage("body0"));
        }
        // The body is anchored by its bottom-left corner at (x - 223, y), while hands and heads
        // use top-left corners at fixed offsets above y, so they stay aligned with the body for
        // any x and y.
        graphics.drawImage(bodyImage, x - 223, y, Graphics.BOTTOM | Graphics.LEFT);
        switch (state) {
            case 0:
                graphics.drawImage(Resources.loadImage("hand0"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(Resources.loadImage("hand3"), x - 225, y - 38, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(Resources.loadImage("head0"), x - 226, y - 86, Graphics.TOP | Graphics.LEFT);
                // nextInt(7) returns 0..6, so the test passes only for 0 or 1, about a 2 in 7
                // chance per call, and only once stageTicks exceeds 3.
                if (GameCanvas.random.nextInt(7) <= 1 && stageTicks > 3) {
                    state = 1;
                    stageTicks = 0;
                    frame = 0;
                    // The idle pose has already been drawn for this call, so the turn starts
                    // showing on the next call, whose frame 0 repeats that same pose.
                    return;
                }
                break;
            case 1:
                // Frames 0..2 repeat the idle pose, frame 3 swaps hand0 for hand1, frame 4 also
                // swaps in hand2 and head1, and frames 5..7 show hand1 with head2 and no second
                // hand.
                switch (frame) {
                    case 0:
                        graphics.drawImage(Resources.loadImage("hand0"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("hand3"), x - 225, y - 38, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head0"), x - 226, y - 86, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 1:
                        graphics.drawImage(Resources.loadImage("hand0"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("hand3"), x - 225, y - 38, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head0"), x - 226, y - 86, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 2:
                        graphics.drawImage(Resources.loadImage("hand0"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("hand3"), x - 225, y - 38, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head0"), x - 226, y - 86, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 3:
                        graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("hand3"), x - 225, y - 38, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head0"), x - 226, y - 86, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 4:
                        graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("hand2"), x - 239, y - 39, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head1"), x - 231, y - 89, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 5:
                        graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head2"), x - 237, y - 87, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 6:
                        graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head2"), x - 237, y - 87, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 7:
                        graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head2"), x - 237, y - 87, Graphics.TOP | Graphics.LEFT);
                        break;
                    // A frame above 7 draws nothing over the body, but the check below still moves
                    // on to state 2.
                    default:
                        break;
                }
                // Frame 7 is drawn on the same call that switches to state 2, so the last pose is
                // not skipped.
                if (frame >= 7) {
                    state = 2;
                    stageTicks = 0;
                    frame = 0;
                    return;
                }
                break;
            // Holds the pose of frames 5..7 of state 1. Because frame was reset to 0 on entry, it
            // must climb back to 7, and stageTicks must exceed 2, before the turn back starts.
            case 2:
                graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(Resources.loadImage("head2"), x - 237, y - 87, Graphics.TOP | Graphics.LEFT);
                if (frame >= 7 && stageTicks > 2) {
                    state = 3;
                    stageTicks = 0;
                    frame = 0;
                    return;
                }
                break;
            // Plays head1, then head4, then head3 while hand2 is shown. hand3 returns at frame 6
            // and head0 at frame 7, while hand1 stays in every frame, so hand0 appears again only
            // once state 0 draws.
            case 3:
                switch (frame) {
                    case 0:
                        graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head2"), x - 237, y - 87, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 1:
                        graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("hand2"), x - 239, y - 39, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head1"), x - 231, y - 89, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 2:
                        graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("hand2"), x - 239, y - 39, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head1"), x - 231, y - 89, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 3:
                        graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("hand2"), x - 239, y - 39, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head4"), x - 230, y - 88, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 4:
                        graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("hand2"), x - 239, y - 39, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head4"), x - 230, y - 88, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 5:
                        graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("hand2"), x - 239, y - 39, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head3"), x - 231, y - 89, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 6:
                        graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("hand3"), x - 225, y - 38, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head3"), x - 231, y - 89, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 7:
                        graphics.drawImage(Resources.loadImage("hand1"), x - 131, y - 47, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("hand3"), x - 225, y - 38, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Resources.loadImage("head0"), x - 226, y - 86, Graphics.TOP | Graphics.LEFT);
                        break;
                    default:
                        break;
                }
                // There is no return after this transition, but nothing follows the switch, so the
                // outcome matches the other transitions.
                if (frame >= 7) {
                    state = 0;
                    stageTicks = 0;
                    frame = 0;
                }
                break;
            // An unknown state leaves only the body on screen.
            default:
                return;
        }
    }

    public static void drawSmoke(Graphics graphics, int x, int y) {
        // The frames smk0..smk3 are loaded on first use through Resources.loadImage. After
        // releaseSmokeFrames they are loaded again here.
        if (smokeFrames == null) {
            smokeFrames = new Image[4];

            for (int i = 0; i < 4; ++i) {
                // Frame names are built from the loop index, giving smk0 through smk3 in array
                // order.
                smokeFrames[i] = Image.createImage(Resources.loadImage("smk" + Integer.toString(i)));
            }
        }

        // Animation.step 0..7 picks frames 0, 1, 2, 2, 1, 3, 3, 3. Any other step draws nothing,
        // though the frames are still loaded first.
        switch (Animation.step) {
            case 0:
                // HCENTER | VCENTER centres each frame on (x, y), so frames of different sizes
                // share one centre point.
                graphics.drawImage(smokeFrames[0], x, y, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 1:
                graphics.drawImage(smokeFrames[1], x, y, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 2:
                graphics.drawImage(smokeFrames[2], x, y, Graphics.HCENTER | Graphics.VCENTER);
            break;
            case 3:
                graphics.drawImage(smokeFrames[2], x, y, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 4:
                graphics.drawImage(smokeFrames[1], x, y, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 5:
                graphics.drawImage(smokeFrames[3], x, y, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 6:
                graphics.drawImage(smokeFrames[3], x, y, Graphics.HCENTER | Graphics.VCENTER);
            break;
            case 7:
                graphics.drawImage(smokeFrames[3], x, y, Graphics.HCENTER | Graphics.VCENTER);
                break;
            default:
                break;
        }
    }

    /**
     * Draws three boxes laid out for panelWidth, fills them according to mode, and returns the y
     * just below the lowest box row: 32 when all boxes share one row and 58 when the third drops
     * to y 30.
     */
    public static int drawScoreBoard(Graphics graphics, int mode, int panelWidth) {
        // Top-left corners of the three boxes. Each xOffsets entry is later moved to the start of
        // the right-aligned number in its box.
        int[] xOffsets = new int[3];
        int[] yOffsets = new int[3];

        if (digitSheet == null) {
            // Loaded once and reused on every later call; nothing here clears it.
            digitSheet = Image.createImage(Resources.loadImage("tinf"));
        }

        // Caps the shared balance and writes the cap back to Player.money, so the balance never
        // needs more than six 7 px glyphs (42 px).
        if (Player.money > 999999) {
            Player.money = 999999;
        }

        // Each value becomes its decimal characters, and a character c is drawn from sheet x (c -
        // 48) * 7 because 48 is the code of '0'. Example: '5' comes from x 35.
        char[] balanceDigits = Integer.toString(Player.money).toCharArray();
        // The bet shown is the total stakeFactor * stakeBase, not the per-line amount.
        char[] betDigits = Integer.toString(Player.stakeFactor * Player.stakeBase).toCharArray();
        // These values are read again on every call; mode decides which of them is actually shown.
        char[] lastWinDigits = Integer.toString(Round.lastWin).toCharArray();
        char[] potDigits = Integer.toString(CardGame.pot).toCharArray();
        char[] winningsDigits = Integer.toString(PrizeGame.winnings).toCharArray();
        // Wide layout: three 100 px boxes separated by four equal gaps of (panelWidth - 300) / 4.
        // Example: 340 gives gap 10 and boxes at x 10, 120, 230.
        xOffsets[0] = (panelWidth - 300) / 4;
        // In the wide layout every box sits on the first row at y 4.
        yOffsets[0] = 4;
        xOffsets[1] = xOffsets[0] + 100 + (panelWidth - 300) / 4;
        yOffsets[1] = yOffsets[0];
        xOffsets[2] = xOffsets[1] + 100 + (panelWidth - 300) / 4;
        yOffsets[2] = yOffsets[0];

        // panelWidth / 3 < 100 holds exactly when panelWidth < 300, too narrow for three 100 px
        // boxes in a row. Two boxes then share the first row with three equal gaps, and the third
        // is centred on a second row at y = 30. Example: 240 gives gap 13, boxes at x 13 and 126,
        // and the third at x 70.
        if (panelWidth / 3 < 100) {
            // These lines overwrite the wide values, whose gap would be negative below 300 px.
            // Example: 240 gives (240 - 300) / 4 = -15.
            xOffsets[0] = (panelWidth - 200) / 3;
            yOffsets[0] = 4;
            xOffsets[1] = xOffsets[0] + 100 + (panelWidth - 200) / 3;
            yOffsets[1] = yOffsets[0];
            xOffsets[2] = panelWidth / 2 - 50;
            yOffsets[2] = 30;
        }

        // Each box is 100 x 24 px. The top 12 px row joins 50 px pieces from sheet x 0 and x 66,
        // and the bottom row redraws them with TRANS_MIRROR_ROT180, which flips them vertically.
        for (int i = 0; i < 3; i++) {
            graphics.drawRegion(digitSheet, 0, 0, 50, 12, Sprite.TRANS_NONE, xOffsets[i], yOffsets[i], Graphics.TOP | Graphics.LEFT);
            graphics.drawRegion(digitSheet, 66, 0, 50, 12, Sprite.TRANS_NONE, xOffsets[i] + 50, yOffsets[i], Graphics.TOP | Graphics.LEFT);
            graphics.drawRegion(digitSheet, 0, 0, 50, 12, Sprite.TRANS_MIRROR_ROT180, xOffsets[i], yOffsets[i] + 12, Graphics.TOP | Graphics.LEFT);
            graphics.drawRegion(digitSheet, 66, 0, 50, 12, Sprite.TRANS_MIRROR_ROT180, xOffsets[i] + 50, yOffsets[i] + 12, Graphics.TOP | Graphics.LEFT);
        }

        // Digit glyphs are 7 px wide in the sheet row starting at y = 20, ordered '0'..'9'.
        int index;

        // Mode 0 fills the boxes with bet, last win (or line count) and balance; mode 1 with last
        // win, pot and balance; mode 2 with bet, winnings and balance. Any other mode leaves the
        // boxes empty. Labels come from the 8 px row at sheet y 12.
        switch (mode) {
            // In every box the label starts 9 px in and 8 px down, and the number is right-aligned
            // to end 90 px in and starts 6 px down.
            case 0:
                graphics.drawRegion(digitSheet, 22, 12, 26, 8, Sprite.TRANS_NONE, xOffsets[0] + 9, yOffsets[0] + 8, Graphics.TOP | Graphics.LEFT);
                graphics.drawRegion(digitSheet, 49, 12, 15, 8, Sprite.TRANS_NONE, xOffsets[0] + 38, yOffsets[0] + 8, Graphics.TOP | Graphics.LEFT);
                // The bet starts 90 - 7 * digits past the box edge. Example: a bet of 150 has 3
                // digits, starts at +69 and ends at +90.
                xOffsets[0] = xOffsets[0] + 90 - betDigits.length * 7;

                for (index = 0; index < betDigits.length; index++) {
                    graphics.drawRegion(digitSheet, (betDigits[index] - 48) * 7, 20, 7, 12, Sprite.TRANS_NONE, xOffsets[0] + index * 7, yOffsets[0] + 6, Graphics.TOP | Graphics.LEFT);
                }

                // With no last win, the middle box shows fixed label pieces and a line count glyph
                // instead of a number.
                if (Round.lastWin > 0) {
                    graphics.drawRegion(digitSheet, 22, 12, 26, 8, Sprite.TRANS_NONE, xOffsets[1] + 9, yOffsets[1] + 8, Graphics.TOP | Graphics.LEFT);
                    graphics.drawRegion(digitSheet, 65, 12, 13, 8, Sprite.TRANS_NONE, xOffsets[1] + 38, yOffsets[1] + 8, Graphics.TOP | Graphics.LEFT);
                    xOffsets[1] = xOffsets[1] + 90 - lastWinDigits.length * 7;

                    for (index = 0; index < lastWinDigits.length; index++) {
                        graphics.drawRegion(digitSheet, (lastWinDigits[index] - 48) * 7, 20, 7, 12, Sprite.TRANS_NONE, xOffsets[1] + index * 7, yOffsets[1] + 6, Graphics.TOP | Graphics.LEFT);
                    }
                } else {
                    // These three label pieces sit 9, 14 and 22 px into the box. The single glyph
                    // then goes at +83, so its 7 px end at +90 like the numbers.
                    graphics.drawRegion(digitSheet, 44, 12, 4, 8, Sprite.TRANS_NONE, xOffsets[1] + 9, yOffsets[1] + 8, Graphics.TOP | Graphics.LEFT);
                    graphics.drawRegion(digitSheet, 71, 12, 7, 8, Sprite.TRANS_NONE, xOffsets[1] + 14, yOffsets[1] + 8, Graphics.TOP | Graphics.LEFT);
                    graphics.drawRegion(digitSheet, 112, 12, 4, 8, Sprite.TRANS_NONE, xOffsets[1] + 22, yOffsets[1] + 8, Graphics.TOP | Graphics.LEFT);
                    // Glyphs at x 70..98 lie past the ten digit glyphs (x 0..69), one per odd
                    // line count from 1 to 9. Any other count keeps the glyph at 70.
                    int lineCountGlyphX = 70;

                    switch (Player.stakeFactor) {
                        case 1:
                            lineCountGlyphX = 70;
                            break;
                        case 3:
                            lineCountGlyphX = 77;
                            break;
                        case 5:
                            lineCountGlyphX = 84;
                            break;
                        case 7:
                            lineCountGlyphX = 91;
                            break;
                        case 9:
                            lineCountGlyphX = 98;
                            break;
                        default:
                            break;
                    }

                    // Example: stakeFactor 5 picks the glyph at sheet x 84, and stakeFactor 4
                    // falls to the default glyph at 70.
                    graphics.drawRegion(digitSheet, lineCountGlyphX, 20, 7, 12, Sprite.TRANS_NONE, xOffsets[1] + 83, yOffsets[1] + 6, Graphics.TOP | Graphics.LEFT);
                }

                // Every mode labels the balance box with the same 27 px piece from sheet x 0.
                graphics.drawRegion(digitSheet, 0, 12, 27, 8, Sprite.TRANS_NONE, xOffsets[2] + 9, yOffsets[2] + 8, Graphics.TOP | Graphics.LEFT);
                xOffsets[2] = xOffsets[2] + 90 - balanceDigits.length * 7;

                for (index = 0; index < balanceDigits.length; index++) {
                    graphics.drawRegion(digitSheet, (balanceDigits[index] - 48) * 7, 20, 7, 12, Sprite.TRANS_NONE, xOffsets[2] + index * 7, yOffsets[2] + 6, Graphics.TOP | Graphics.LEFT);
                }
                break;
            // Mode 1 shows no bet: the last win moves into the first box, the pot takes the middle
            // box, and the balance stays last as in every mode.
            case 1:
                graphics.drawRegion(digitSheet, 71, 12, 23, 8, Sprite.TRANS_NONE, xOffsets[0] + 9, yOffsets[0] + 8, Graphics.TOP | Graphics.LEFT);
                graphics.drawRegion(digitSheet, 65, 12, 13, 8, Sprite.TRANS_NONE, xOffsets[0] + 35, yOffsets[0] + 8, Graphics.TOP | Graphics.LEFT);
                xOffsets[0] = xOffsets[0] + 90 - lastWinDigits.length * 7;

                for (index = 0; index < lastWinDigits.length; index++) {
                    graphics.drawRegion(digitSheet, (lastWinDigits[index] - 48) * 7, 20, 7, 12, Sprite.TRANS_NONE, xOffsets[0] + index * 7, yOffsets[0] + 6, Graphics.TOP | Graphics.LEFT);
                }

                graphics.drawRegion(digitSheet, 95, 12, 21, 8, Sprite.TRANS_NONE, xOffsets[1] + 9, yOffsets[1] + 8, Graphics.TOP | Graphics.LEFT);
                graphics.drawRegion(digitSheet, 65, 12, 13, 8, Sprite.TRANS_NONE, xOffsets[1] + 33, yOffsets[1] + 8, Graphics.TOP | Graphics.LEFT);
                // Example: a pot of 12000 has 5 digits, so it starts at +55 in the middle box.
                xOffsets[1] = xOffsets[1] + 90 - potDigits.length * 7;

                for (index = 0; index < potDigits.length; index++) {
                    graphics.drawRegion(digitSheet, (potDigits[index] - 48) * 7, 20, 7, 12, Sprite.TRANS_NONE, xOffsets[1] + index * 7, yOffsets[1] + 6, Graphics.TOP | Graphics.LEFT);
                }

                graphics.drawRegion(digitSheet, 0, 12, 27, 8, Sprite.TRANS_NONE, xOffsets[2] + 9, yOffsets[2] + 8, Graphics.TOP | Graphics.LEFT);
                xOffsets[2] = xOffsets[2] + 90 - balanceDigits.length * 7;

                for (index = 0; index < balanceDigits.length; index++) {
                    graphics.drawRegion(digitSheet, (balanceDigits[index] - 48) * 7, 20, 7, 12, Sprite.TRANS_NONE, xOffsets[2] + index * 7, yOffsets[2] + 6, Graphics.TOP | Graphics.LEFT);
                }
                break;
            // Mode 2 draws the bet and balance boxes like mode 0, but its middle box always shows
            // PrizeGame.winnings, even when that is zero, with no line-count glyph.
            case 2:
                graphics.drawRegion(digitSheet, 22, 12, 26, 8, Sprite.TRANS_NONE, xOffsets[0] + 9, yOffsets[0] + 8, Graphics.TOP | Graphics.LEFT);
                graphics.drawRegion(digitSheet, 49, 12, 15, 8, Sprite.TRANS_NONE, xOffsets[0] + 38, yOffsets[0] + 8, Graphics.TOP | Graphics.LEFT);
                xOffsets[0] = xOffsets[0] + 90 - betDigits.length * 7;

                for (index = 0; index < betDigits.length; index++) {
                    graphics.drawRegion(digitSheet, (betDigits[index] - 48) * 7, 20, 7, 12, Sprite.TRANS_NONE, xOffsets[0] + index * 7, yOffsets[0] + 6, Graphics.TOP | Graphics.LEFT);
                }

                graphics.drawRegion(digitSheet, 95, 12, 21, 8, Sprite.TRANS_NONE, xOffsets[1] + 9, yOffsets[1] + 8, Graphics.TOP | Graphics.LEFT);
                graphics.drawRegion(digitSheet, 65, 12, 13, 8, Sprite.TRANS_NONE, xOffsets[1] + 33, yOffsets[1] + 8, Graphics.TOP | Graphics.LEFT);
                xOffsets[1] = xOffsets[1] + 90 - winningsDigits.length * 7;

                for (index = 0; index < winningsDigits.length; index++) {
                    graphics.drawRegion(digitSheet, (winningsDigits[index] - 48) * 7, 20, 7, 12, Sprite.TRANS_NONE, xOffsets[1] + index * 7, yOffsets[1] + 6, Graphics.TOP | Graphics.LEFT);
                }

                graphics.drawRegion(digitSheet, 0, 12, 27, 8, Sprite.TRANS_NONE, xOffsets[2] + 9, yOffsets[2] + 8, Graphics.TOP | Graphics.LEFT);
                xOffsets[2] = xOffsets[2] + 90 - balanceDigits.length * 7;

                for (index = 0; index < balanceDigits.length; index++) {
                    graphics.drawRegion(digitSheet, (balanceDigits[index] - 48) * 7, 20, 7, 12, Sprite.TRANS_NONE, xOffsets[2] + index * 7, yOffsets[2] + 6, Graphics.TOP | Graphics.LEFT);
                }
                break;
            // An unknown mode still draws the three empty box frames and returns the same y.
            default:
                break;
        }

        // 28 is the 24 px box height plus a 4 px margin. The result depends only on panelWidth,
        // never on mode.
        return yOffsets[2] + 28;
    }
}
