/**
 * Shows one level at a time as a singleton. State 1 shows a single level image; state 2 shows a
 * map with a banner, three buttons and two arrows. initialize builds the map and the widgets from
 * resources and must run before render, since render uses them. setState adds widgets to
 * GameScreen2, and update reacts to their clicks. The static level index selects both the images
 * and the URL opened through platformRequest. It changes with the arrows, or after 15 seconds
 * without arrow input.
 */
final class MapScreen {

    /**
     * Computed once at class load from GameScreen2.adUrls, so the level count stays fixed from
     * then on.
     */
    private static int levelCount = GameScreen2.adUrls.length;
    private static int spacing = 75;
    private static int[] startPosition = {
        169, 0, 23, 95, 6, 220, 78, 220, 151, 220, 5, 135, 211, 135
    };
    private static MapScreen instance = null; // singleton
    private static Widget[] sprites = null;
    private static int levelIndex = 0;
    private static long lastInputTime = -1;
    private SpriteImage[] arrowImages = null;
    private static int state;

    private int pendingAction = 0;

    private Animation mapAnimation; // image with parts and frames
    private int offsetX;
    private int offsetY;

    private int width;  // full map width and height
    private int height;

    MapScreen() {
        sprites = new Widget[7];
    }

    public static MapScreen getInstance() {
        if (instance == null) {
            instance = new MapScreen();
        }
        return instance;
    }

    public void initialize(int mode) {

        ResourceUtil.loadResourceById(3, false);
        if (arrowImages == null) {
            arrowImages = new SpriteImage[2];
        }
        // The arrow images are loaded only once and kept across later calls.
        for (int i = 0; i < 2; i++) {
            if (arrowImages[i] == null) {
                arrowImages[i] = new SpriteImage(
                        ResourceUtil.readResource(i, true));
            }
        }
        // mode 0 loads resource 15 and any other mode loads 16; resources are released only after
        // everything needed from group 3 has been read.
        mapAnimation = new Animation(ResourceUtil.readResource(
                mode == 0 ? 15 : 16, true));
        ResourceUtil.releaseResources();

        // The map size comes from the bounds of part 0.
        width = mapAnimation.getBoundsWidth(0);
        height = mapAnimation.getBoundsHeight(0);

        // Centres the map on a 240 by 400 area: a map 200 wide gives (240 - 200) >> 1 = 20.
        offsetX = (240 - width) >> 1;
        offsetY = (400 - height) >> 1;

        // Must come before the arrows below, which are placed from the banner widget sprites[1]
        // that this call creates.
        loadLevelImages();

        sprites[2] = new Widget(
                mapAnimation,
                1, 2,
                offsetX + 5,
                offsetY + height - 30);

        // Each button sits 5 pixels right of the previous one, all on the first button's row.
        sprites[3] = new Widget(
                mapAnimation,
                3, 4,
                sprites[2].x + sprites[2].width + 5,
                sprites[2].y);
        sprites[4] = new Widget(
                mapAnimation,
                5, 6,
                sprites[3].x + sprites[3].width + 5,
                sprites[2].y);

        // The left arrow sits 2 pixels inside the map's left edge, 10 pixels above the banner's
        // vertical centre; the right arrow mirrors it at the right edge.
        sprites[5] = new Widget(arrowImages[0],
                offsetX + 2,
                sprites[1].y + (sprites[1].height >> 1) - 10,
                true);
        sprites[5].inflate(20);
        sprites[6] = new Widget(arrowImages[1],
                offsetX + width - arrowImages[1].getWidth() - 2,
                sprites[5].y,
                true);
        sprites[6].inflate(20);
    }

    public void setState(int newState) {
        state = newState;
        switch (state) {
            case 1:
                GameScreen2.getInstance().addWidget(sprites[0]);
                break;
            case 2:
                if (pendingAction != 0) {
                    pendingAction = 0;
                    initialize(pendingAction);
                }
                // saveWidgets keeps the current widget set, so that clearState can bring it back
                // with restoreWidgets when the map closes.
                GameScreen2.getInstance().saveWidgets();
                for (int i = 1; i <= 6; i++) {
                    GameScreen2.getInstance().addWidget(sprites[i]);
                }
        }
    }

    public void update() {
        switch (state) {
            case 1:
                if (GameScreen2.playClickIfActivated(sprites[0])) {
                    try {
                        GameScreen2.midlet.platformRequest(GameScreen2.adUrls[levelIndex]);
                    } catch (Exception ex) {
                    }
                }
                break;
            case 2:
                // The banner and the first button both open the current level's URL; clearState
                // runs only if platformRequest does not throw.
                if (GameScreen2.playClickIfActivated(sprites[1]) || GameScreen2.playClickIfActivated(sprites[2])) {
                    try {
                        GameScreen2.midlet.platformRequest(GameScreen2.adUrls[levelIndex]);
                        clearState();
                    } catch (Exception ex) {
                    }
                }
                if (GameScreen2.playClickIfActivated(sprites[3])) {
                    GameScreen2.getInstance().setScene(12);
                }
                if (GameScreen2.playClickIfActivated(sprites[4])) { // back
                    clearState();
                }
                if (GameScreen2.playClickIfActivated(sprites[5])) {
                    lastInputTime = ResourceUtil.currentTimeMillis();
                    // Arrows wrap around: with 3 levels, going left from 0 gives -1 and then 2,
                    // and going right from 2 gives 0.
                    if (--levelIndex < 0) {
                        levelIndex = levelCount - 1;
                    }
                    loadLevelImages();
                }
                if (GameScreen2.playClickIfActivated(sprites[6])) {
                    lastInputTime = ResourceUtil.currentTimeMillis();
                    if (++levelIndex >= levelCount) {
                        levelIndex = 0;
                    }
                    loadLevelImages();
                }
                break;
        }

        // The idle timer starts on the first update; this check runs in every state, including 0.
        if (lastInputTime == -1) {
            lastInputTime = ResourceUtil.currentTimeMillis();
        }
        // After more than 15000 ms with no arrow press, the next level is shown and the timer
        // restarts.
        if (ResourceUtil.currentTimeMillis() - lastInputTime > 15000L) {
            if (++levelIndex >= levelCount) {
                levelIndex = 0;
            }
            loadLevelImages();
            lastInputTime = ResourceUtil.currentTimeMillis();
        }
    }

    public void render(GraphicsWrapper g) {
        switch (state) {
            case 1:
                sprites[0].paint(g);
                break;
            case 2:
                // Part 80 of uiAtlas is drawn at the origin first, then the map and the widgets
                // are drawn over it.
                GameScreen2.uiAtlas.drawParts(g, 80, 0, 0);
                mapAnimation.drawParts(g, 0, offsetX, offsetY);
                for (int i = 1; i <= 6; i++) {
                    sprites[i].paint(g);
                }
                break;
        }
    }

    private void clearState() {
        switch (state) {
            case 1:
                break;
            case 2:
                // Only state 2 has widgets to undo; restoring the saved set and moving to state 0
                // leaves render drawing nothing.
                GameScreen2.getInstance().restoreWidgets();
                state = 0;
                break;
        }
    }

    private void loadLevelImages() {

        ResourceUtil.loadResourceById(3, false);
        // Level images come from fixed resource ranges: levelIndex 2 reads resources 5 and 11.
        SpriteImage mainImage = (new SpriteImage(ResourceUtil.readResource(3 + levelIndex, true)));
        SpriteImage headerImage = (new SpriteImage(ResourceUtil.readResource(9 + levelIndex, true)));

        // Widgets are positioned only when first created; later calls swap the image and keep the
        // position.
        if (sprites[0] == null) {
            sprites[0] = new Widget(
                    mainImage,
                    startPosition[0],
                    startPosition[1]);
        } else {
            sprites[0].setImage(mainImage,
                    1,
                    false);
        }

        // top banner image
        if (sprites[1] == null) {
            sprites[1] = new Widget(
                    headerImage,
                    offsetX + ((width - headerImage.getWidth()) >> 1),
                    offsetY + headerImage.getHeight() - 10);
        } else {
            sprites[1].setImage(
                    headerImage,
                    1,
                    false);
        }
        ResourceUtil.releaseResources();
    }

}
