/*
 * Runs the whole game on one full-screen canvas. run repaints about every 33 ms, and each paint
 * call steps a per-scene phase machine that loads, updates, renders and finally hides the handler
 * chosen by the scene number. setScene only marks the current scene as finishing; the switch takes
 * effect in commitScene at the end of that same frame. Key and pointer callbacks only record state
 * in static fields, which paint later hands to the registered widgets. Scene 1 spreads the loading
 * of images, strings, animations, fonts and sounds over many frames, and the sounds fill a
 * ten-slot player array whose slot 0 is the one playMusic starts.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public final class GameScreen2 extends GameCanvas implements Runnable {
	/**
	 * Created lazily by getInstance, so every caller shares one canvas.
	 */
	private static GameScreen2 instance;
	public static CandyLines midlet;
	private static GraphicsWrapper screen = new GraphicsWrapper();
	private static long frameStart;
	private static long frameEnd;
	public static SpriteImage[] sprites;
	public static boolean musicEnabled = true;
	public static boolean soundEnabled = true;
	public static boolean paused = false;
	public static boolean exitRequested = false;
	public static int defaultVolume = 50;
	public static int language = 127;
	private static String[] stringTable;
	public static String lastText = "";
	public static String playerName = "";
	public static Font tilesA;
	public static Font tilesB;
	public static Font tilesC;
	public static Font hudTiles;
	public static Animation loadingAnimation;
	public static Animation uiAtlas;
	public static int splashColor = 6870758;
	public static Animation previewColors;
	public static Animation clockDigits;
	public static Animation scoreDigits;
	private static Animation ballSprite;
	public static Animation pathNode;
	public static Animation[] cells;
	/**
	 * Starts at 3 so the constructor's setScene(0) goes straight through commitScene, leaving
	 * phase 0 and lastScene 0 and making the first paint run scene 0's load step.
	 */
	private static int phase = 3;
	/**
	 * scene is the requested scene and lastScene the one whose phases are running; they differ
	 * only between setScene and the next commitScene.
	 */
	private static int scene = -1;
	private static int lastScene = -1;
	private static char keyChar = 0;
	/**
	 * Indices 0 to 9 are the digit keys, 10 to 14 up, down, left, right and fire (set together
	 * with digits 2, 8, 4, 6, 5), 15 and 16 the two negative soft-key codes, 18 star, 19 pound and
	 * 22 key code 8.
	 */
	private static boolean[] keyStates = new boolean[23];
	/**
	 * Set by each key press and cleared by the first consumeKey that matches, so one press
	 * triggers at most one navigation action.
	 */
	private static boolean keyPending = false;
	private static boolean focusDirty = false;
	public static int pointerX = -1;
	public static int pointerY = -1;
	public static boolean pointerDown = false;
	public static boolean pointerUp = false;
	public static boolean pointerDragging = false;
	/**
	 * 1 after a press, 2 after a release, 3 after a drag; dispatchPointer picks the widget
	 * callback from it.
	 */
	private static int pointerState = 0;
	private Vector widgets = new Vector();
	/**
	 * Holds widgets parked by saveWidgets until restoreWidgets appends them back.
	 */
	private Vector hiddenWidgets = new Vector();
	/**
	 * -1 means no widget has focus; key navigation wraps it within the widgets list.
	 */
	private int focusIndex = -1;
	/**
	 * loadStep picks the loading stage in scene 1; loadIndex counts the frames of stage 0 and
	 * loadFrame the sounds loaded in stage 7.
	 */
	private int loadStep;
	private int loadIndex = 0;
	private int loadFrame = 0;
	private static Player[] soundPlayers = null;
	private static int currentSound = -1;

	public static GameScreen2 getInstance() {
		if (instance == null) {
			instance = new GameScreen2();
		}

		return instance;
	}

	private GameScreen2() {
		super(false);
		this.setFullScreenMode(true);
		setScene(0);
	}

	/**
	 * Target frame time is 33 ms; a frame that already took longer is not followed by a sleep, so
	 * slow frames lower the rate rather than queueing.
	 */
	public final void run() {
		while (scene != 12) {
			frameStart = ResourceUtil.currentTimeMillis();
			this.repaint();
			this.serviceRepaints();
			if ((frameEnd = ResourceUtil.currentTimeMillis()) - frameStart < 33L) {
				try {
					Thread.sleep(33L - (frameEnd - frameStart));
				} catch (Exception e) {
				}
			}
		}

		// Reached only once a scene sets 12; the app is destroyed and an end screen is then shown
		// from a configuration table.
		try {
			CandyLines.instance.destroyApp(true);
			vservMidlet = CandyLines.instance;
			// The static flag keeps the end screen from being built twice if this block is entered
			// again.
			if (isEndInstanceRunning)
				return;
			isEndInstanceRunning = true;
			configHashTable = new Hashtable();
			configHashTable.put("staticAdOnlyOnFailure", "false");
			configHashTable.put("zoneId", " ");
			configHashTable.put("viewMandatory", "true");
			configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
			configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
			configHashTable.put("staticAdPosition", "0");
			configHashTable.put("staticAdTemplate", "staticAd_end.txt");
			configHashTable.put("showAds", "true");
			new VservManager(vservMidlet, configHashTable).showAtEnd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void hideNotify() {
		stopAllSounds();
	}

	public final void showNotify() {
		// Music is not resumed in scenes 1 and 7; in scene 1 the sound players may not be loaded
		// yet.
		if (scene != 1 && scene != 7) {
			playMusic();
		}
	}

	public final void paint(Graphics g) {
		// On the first frame after setScene this turns the phase to 3, so the switch below runs
		// the finish step of the scene being left.
		advancePhase();
		screen.setGraphics(g);
		// The scene value is read once here, so on a finishing frame the old scene's onHide runs
		// even though scene already holds the new number.
		switch (scene) {
		case 0:
			if (tryLoadPhase()) {
				SplashScreen.getInstance().disposeComponents();
			}

			if (tryUpdatePhase()) {
				SplashScreen.getInstance().onUpdate();
			}

			if (tryRenderPhase()) {
				SplashScreen.getInstance().drawComponents(screen);
			}

			if (tryFinishPhase()) {
				SplashScreen.getInstance().onHide();
			}
			break;
		case 1:
			if (tryLoadPhase()) {
				// Stage counters restart here, and images 0 to 3 are read at once so the render
				// step can draw the background and progress bar on the first frame.
				loadStep = 0;
				loadIndex = 0;
				ResourceUtil.loadResourceById(1, false);
				sprites = new SpriteImage[4];
				sprites[0] = new SpriteImage(ResourceUtil.readResource(0, true));
				sprites[1] = new SpriteImage(ResourceUtil.readResource(1, true));
				sprites[2] = new SpriteImage(ResourceUtil.readResource(2, true));
				sprites[3] = new SpriteImage(ResourceUtil.readResource(3, true));
				ResourceUtil.releaseResources();
			}

			if (tryUpdatePhase()) {
				// loadStep stays at 0 until loadIndex reaches 4 and at 7 until ten sounds are
				// loaded; every other stage lasts a single frame.
				if ((loadStep != 0 || loadIndex >= 4) && (loadStep != 7 || loadFrame >= 10)) {
					++loadStep;
				}

				switch (loadStep) {
				case 0:
					if (loadIndex == 0) {
						ResourceUtil.loadResourceById(1, false);
					}

					// Because stage 0 ends once loadIndex hits 4, it only runs with indices 0 to
					// 3, so this read is skipped and the four images come from the load step.
					if (loadIndex != 0 && loadIndex != 1 && loadIndex != 2 && loadIndex != 3) {
						sprites[loadIndex] = new SpriteImage(ResourceUtil.readResource(loadIndex, true));
					}

					++loadIndex;
					break;
				case 1:
					ResourceUtil.releaseResources();
					// Strings are loaded for language 0 here, replacing the initial 127.
					language = 0;
					loadStrings(0);
					break;
				case 2:
				default:
					break;
				case 3:
					ResourceUtil.loadResourceById(7, false);
					loadingAnimation = new Animation();
					loadingAnimation.load(ResourceUtil.readResource(0, true));
					uiAtlas = new Animation();
					uiAtlas.load(ResourceUtil.readResource(1, true));
					pathNode = new Animation(ResourceUtil.readResource(3, true));
					ballSprite = new Animation(ResourceUtil.readResource(2, true));
					// 81 copies of the ball animation give each cell its own instance.
					cells = new Animation[81];

					for (int i = 0; i < 81; ++i) {
						cells[i] = ballSprite.copy();
					}

					previewColors = new Animation(ResourceUtil.readResource(4, true));
					clockDigits = new Animation(ResourceUtil.readResource(5, true));
					scoreDigits = new Animation(ResourceUtil.readResource(6, true));
					ResourceUtil.releaseResources();
					break;
				case 4:
					ResourceUtil.loadResourceById(0, false);
					tilesC = ResourceUtil.loadFont(4, 5);
					tilesA = ResourceUtil.loadFont(0, 1);
					tilesB = ResourceUtil.loadFont(2, 3);
					hudTiles = ResourceUtil.loadFont(6, 7);
					ResourceUtil.releaseResources();
					ResourceUtil.releaseResources();
					break;
				case 5:
					// Stage 5 builds the screen handlers after stages 3 and 4 have loaded the
					// fonts and animations they may use.
					new Widget(0, 0, 240, 400);
					TitleScreen.getInstance().initComponents(ObjectData.values, 7);
					MenuLayer.getInstance().initComponents(PositionData.SPRITE_POSITIONS, 4);
					OptionsLayer.getInstance().initComponents(MenuLayout.layout, 10);
					ScoreScreen2.getInstance().initComponents(OptionsLayout.LAYOUT_DATA, 15);
					Toast.getInstance().setup(tilesC, 0, 16776960, 16711680);
					break;
				case 6:
					MapScreen.getInstance().initialize(language);
					break;
				case 7:
					if (loadFrame == 0) {
						ResourceUtil.loadResourceById(6, false);
					}

					// Sound resource 6 is opened on the first call; loadFrame then goes 0 to 9,
					// filling player slots 0 to 9 over ten frames.
					loadSound(loadFrame++);
					break;
				case 8:
					// Final stage: frees the sound resource, requests the title scene and saves
					// settings; the switch itself happens when this frame's commitScene runs.
					ResourceUtil.releaseResources();
					System.gc();
					this.setScene(2);
					exitRequested = true;
					SettingsStorage.getInstance().save();
				}
			}

			if (tryRenderPhase()) {
				screen.setColor(16447727);
				screen.fillRectangle(0, 0, 240, 400);
				if (sprites[0] != null) {
					screen.drawImage(sprites[0], 0, 0, 0);
				}

				if (sprites[1] != null) {
					screen.drawImage(sprites[1], 0, 32, 0);
				}

				// sprites[2] is drawn in full, then sprites[3] over it clipped to a width that
				// grows with progress.
				screen.drawImage(sprites[2], 40, 370, 0);
				int width = sprites[2].getWidth();
				// progress bar: clip the filled image to the share of finished loading steps
				screen.setClip(40, 370,
						loadStep + loadIndex == 11 ? width
								: width / 11 * (loadStep - 1 + loadIndex), sprites[2].getHeight());
				// With width 110, loadStep 3 and loadIndex 4 the clip is 110 / 11 * 6 = 60 pixels;
				// the division happens first, so the bar only reaches full width when loadStep +
				// loadIndex equals 11, at stage 7.
				screen.drawImage(sprites[3], 40, 370, 0);
			}

			tryFinishPhase();
			break;
		case 2:
			if (tryLoadPhase()) {
				TitleScreen.getInstance().disposeComponents();
			}

			if (tryUpdatePhase()) {
				TitleScreen.getInstance().onUpdate();
			}

			if (tryRenderPhase()) {
				TitleScreen.getInstance().drawComponents(screen);
			}

			if (tryFinishPhase()) {
				TitleScreen.getInstance().onHide();
			}
			break;
		case 3:
			if (tryLoadPhase()) {
				MenuLayer.getInstance().disposeComponents();
			}

			if (tryUpdatePhase()) {
				MenuLayer.getInstance().onUpdate();
			}

			if (tryRenderPhase()) {
				MenuLayer.getInstance().drawComponents(screen);
			}

			if (tryFinishPhase()) {
				MenuLayer.getInstance().onHide();
			}
			break;
		case 4:
			if (tryLoadPhase()) {
				OptionsLayer.getInstance().disposeComponents();
			}

			if (tryUpdatePhase()) {
				OptionsLayer.getInstance().onUpdate();
			}

			if (tryRenderPhase()) {
				OptionsLayer.getInstance().drawComponents(screen);
			}

			if (tryFinishPhase()) {
				OptionsLayer.getInstance().onHide();
			}
			break;
		case 5:
			if (tryLoadPhase()) {
				ScoreScreen2.getInstance().disposeComponents();
			}

			if (tryUpdatePhase()) {
				ScoreScreen2.getInstance().onUpdate();
			}

			if (tryRenderPhase()) {
				ScoreScreen2.getInstance().drawComponents(screen);
			}

			if (tryFinishPhase()) {
				ScoreScreen2.getInstance().onHide();
			}
			break;
		case 6:
		default:
			break;
		case 7:
			// Scene 7 has no handler; the calls only move the phase along so a later scene change
			// can finish and commit.
			tryLoadPhase();
			tryUpdatePhase();
			tryRenderPhase();
			tryFinishPhase();
			break;
		case 8:
			if (tryLoadPhase()) {
				GameScreen3.getInstance().disposeComponents();
			}

			if (tryUpdatePhase()) {
				GameScreen3.getInstance().onUpdate();
			}

			if (tryRenderPhase()) {
				GameScreen3.getInstance().drawComponents(screen);
			}

			if (tryFinishPhase()) {
				GameScreen3.getInstance().onHide();
			}
			break;
		case 9:
			if (tryLoadPhase()) {
				SettingsScreen.getInstance().disposeComponents();
			}

			if (tryUpdatePhase()) {
				SettingsScreen.getInstance().onUpdate();
			}

			if (tryRenderPhase()) {
				SettingsScreen.getInstance().drawComponents(screen);
			}

			if (tryFinishPhase()) {
				SettingsScreen.getInstance().onHide();
			}
			break;
		case 10:
			break;
		case 11:
			if (tryLoadPhase()) {
				NameEntryLayer.getInstance().disposeComponents();
			}

			if (tryUpdatePhase()) {
				NameEntryLayer.getInstance().onUpdate();
			}

			if (tryRenderPhase()) {
				NameEntryLayer.getInstance().drawComponents(screen);
			}

			if (tryFinishPhase()) {
				NameEntryLayer.getInstance().onHide();
			}
		}

		// Runs after the switch so a scene requested during this frame's update becomes active
		// before the next paint.
		commitScene();
		if (pointerDown) {
			this.dispatchPointer(pointerState, pointerX, pointerY);
		}

		// Click state is cleared before the release is dispatched, so a release counts only for
		// the widget that takes it now; the flags are then reset so it is delivered once.
		if (pointerUp) {
			this.detachWidgets();
			this.dispatchPointer(pointerState, pointerX, pointerY);
			setPointerFlags(false, false, false);
		}

		if (pointerDragging) {
			this.dispatchPointer(pointerState, pointerX, pointerY);
		}

		// Reapplies focus marks after any key press, including presses that changed nothing.
		if (focusDirty) {
			for (int i = 0; i < this.widgets.size(); ++i) {
				Widget widget = (Widget) this.widgets.elementAt(i);
				if (widget != null) {
					widget.setFocused(i == this.focusIndex);
				}
			}

			focusDirty = false;
		}

	}

	public static MIDlet getMidlet() {
		return midlet;
	}

	/**
	 * Raising the release flag makes the next paint run the release path, clearing clicks left
	 * over from the old scene's widgets.
	 */
	public final void setScene(int newScene) {
		setPointerFlags(false, true, false);
		scene = newScene;
		this.advancePhase();
	}

	// Phases: 0 = load, then alternating 1 = update and 2 = render; 3 = scene finished.
	private void advancePhase() {
		// Returning here without committing lets the current paint call run the finish step first;
		// commitScene at the end of paint then starts the new scene.
		if (scene != lastScene) {
			if (phase != 3) {
				phase = 3;
				return;
			}

			commitScene();
		}

	}

	private static void commitScene() {
		if (phase == 3) {
			phase = 0;
			lastScene = scene;
		}

	}

	/**
	 * The increment always happens when phase is 0, so load runs once and update follows in the
	 * same paint call.
	 */
	private static boolean tryLoadPhase() {
		return phase == 0 && phase++ != -1;
	}

	private static boolean tryUpdatePhase() {
		return phase == 1 && phase++ > -1;
	}

	private static boolean tryRenderPhase() {
		// Decrementing sends phase back to 1, so later frames alternate update and render; it
		// reaches 3 only through advancePhase.
		return phase == 2 && phase-- > -1;
	}

	/**
	 * Finishing drops every widget, so each scene registers its own widgets again when it is next
	 * shown.
	 */
	private boolean tryFinishPhase() {
		if (phase == 3) {
			resetWidgets();
			return true;
		} else {
			return false;
		}
	}

	public final void keyPressed(int key) {
		setKeyState(key, true);
		keyPending = true;
		focusDirty = true;
		// keyPending limits this chain to one match, so a key mapped to two actions triggers only
		// the first.
		if (consumeKey(10) || consumeKey(12)) {
			--this.focusIndex;
			// Wraps to the last widget; with an empty list focusIndex ends at -1.
			if (this.focusIndex < 0) {
				this.focusIndex = this.widgets.size() - 1;
			}
		} else if (consumeKey(11) || consumeKey(13)) {
			++this.focusIndex;
			if (this.focusIndex >= this.widgets.size()) {
				this.focusIndex = 0;
			}
		} else if (consumeKey(14) && this.focusIndex >= 0 && this.focusIndex < this.widgets.size()) {
			Widget btn = (Widget) this.widgets.elementAt(this.focusIndex);
			if (btn != null) {
				btn.click();
			}
		}

		for (int i = 0; i < this.widgets.size(); ++i) {
			Widget b;
			if ((b = (Widget) this.widgets.elementAt(i)) != null) {
				b.setFocused(i == this.focusIndex);
			}
		}

	}

	public final void keyReleased(int key) {
		setKeyState(key, false);
		keyPending = false;
	}

	/**
	 * Named keys return early, so only unmatched codes reach the letter check and update keyChar;
	 * for example 'q' (113) becomes 'Q' (81).
	 */
	private static void setKeyState(int key, boolean pressed) {
		switch (key) {
		case -7:
			keyStates[16] = pressed;
			return;
		case -6:
			keyStates[15] = pressed;
			return;
		case -5:
		case KEY_NUM5:
			keyStates[14] = pressed;
			keyStates[5] = pressed;
			return;
		case -4:
		case KEY_NUM6:
			keyStates[13] = pressed;
			keyStates[6] = pressed;
			return;
		case -3:
		case KEY_NUM4:
			keyStates[12] = pressed;
			keyStates[4] = pressed;
			return;
		case -2:
		case KEY_NUM8:
			keyStates[11] = pressed;
			keyStates[8] = pressed;
			return;
		case -1:
		case KEY_NUM2:
			keyStates[10] = pressed;
			keyStates[2] = pressed;
			return;
		case 8:
			keyStates[22] = pressed;
			return;
		case KEY_POUND:
			keyStates[19] = pressed;
			return;
		case KEY_STAR:
			keyStates[18] = pressed;
			return;
		case KEY_NUM0:
			keyStates[0] = pressed;
			return;
		case KEY_NUM1:
			keyStates[1] = pressed;
			return;
		case KEY_NUM3:
			keyStates[3] = pressed;
			return;
		case KEY_NUM7:
			keyStates[7] = pressed;
			return;
		case KEY_NUM9:
			keyStates[9] = pressed;
			return;
		}

		// letters are stored upper-case
		if ('a' <= key && key <= 'z' || 'A' <= key && key <= 'Z') {
			keyChar = (char) key;
			if (keyChar > 'Z') {
				keyChar = (char) (keyChar - ('a' - 'A'));
			}
		} else {
			keyChar = 0;
		}

	}

	/**
	 * Needs both a pending press and the given key down; a true result clears keyPending so later
	 * checks for the same press fail.
	 */
	private static boolean consumeKey(int index) {
		if (keyPending && keyStates[index]) {
			keyPending = false;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only records the event; paint dispatches it on the next frame, and the down flag stays set
	 * until another pointer event or scene change.
	 */
	public final void pointerPressed(int x, int y) {
		pointerState = 1;
		pointerX = x;
		pointerY = y;
		setPointerFlags(true, false, false);
	}

	public final void pointerReleased(int x, int y) {
		pointerState = 2;
		pointerX = x;
		pointerY = y;
		setPointerFlags(false, true, false);
	}

	public final void pointerDragged(int x, int y) {
		pointerState = 3;
		pointerX = x;
		pointerY = y;
		setPointerFlags(false, false, true);
	}

	private static void setPointerFlags(boolean down, boolean up, boolean dragging) {
		pointerDown = down;
		pointerUp = up;
		pointerDragging = dragging;
	}

	/**
	 * Every non-null widget gets the event, and each widget tests the coordinates itself.
	 */
	private void dispatchPointer(int state, int x, int y) {
		for (int i = 0; i < this.widgets.size(); ++i) {
			Widget widget;
			if ((widget = (Widget) this.widgets.elementAt(i)) != null) {
				switch (state) {
				case 1:
					widget.onPress(x, y);
					break;
				case 2:
					widget.onRelease(x, y);
					break;
				case 3:
					widget.onDrag(x, y);
				}
			}
		}

	}

	public final void addWidget(Widget widget) {
		this.widgets.addElement(widget);
	}

	/**
	 * Copies the live widgets into hiddenWidgets and then empties the live list through
	 * resetWidgets, clearing their clicks too.
	 */
	public final void saveWidgets() {
		for (int i = 0; i < this.widgets.size(); ++i) {
			this.hiddenWidgets.addElement(this.widgets.elementAt(i));
		}

		this.resetWidgets();
	}

	/**
	 * Appends the parked widgets after any registered since saveWidgets, then empties the parked
	 * list.
	 */
	public final void restoreWidgets() {
		for (int i = 0; i < this.hiddenWidgets.size(); ++i) {
			this.widgets.addElement(this.hiddenWidgets.elementAt(i));
		}

		this.hiddenWidgets.removeAllElements();
	}

	private void resetWidgets() {
		this.detachWidgets();
		this.widgets.removeAllElements();
		// A positive focus returns to the first widget; -1 and 0 are kept.
		if (this.focusIndex > 0) {
			this.focusIndex = 0;
		}

	}

	private void detachWidgets() {
		for (int i = 0; i < this.widgets.size(); ++i) {
			Widget widget;
			if ((widget = (Widget) this.widgets.elementAt(i)) != null) {
				widget.clearClick();
			}
		}

	}

	/**
	 * A true result is given once per press, since the state is forced to 2 afterwards.
	 */
	public static boolean consumePointerPressed() {
		boolean pressed = pointerState == 1;
		pointerState = 2;
		return pressed;
	}

	public static void resetPointer() {
		pointerState = 2;
	}

	/**
	 * The resource holds an unsigned 16-bit count followed by entries of an unsigned 16-bit length
	 * and that many UTF-8 bytes, all read big-endian by DataInputStream.
	 */
	public static void loadStrings(int index) {
		try {
			ResourceUtil.loadResourceById(5, false);
			byte[] data = ResourceUtil.readResource(index, true);
			ResourceUtil.releaseResources();
			ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
			DataInputStream dataStream = new DataInputStream(byteStream);
			// The table is sized from the count, but the loop below stops when the stream runs
			// out, so it does not use the count.
			stringTable = new String[dataStream.readShort() & 0xFFFF];

			for (int i = 0; dataStream.available() > 0; ++i) {
				byte[] bytes = new byte[dataStream.readShort() & 0xFFFF];
				dataStream.read(bytes);
				stringTable[i] = new String(bytes, "UTF-8");
			}

			byteStream.close();
			dataStream.close();
		} catch (Exception e) {
			System.out.println(e.toString());
		}

	}

	/**
	 * Consumes the widget's click and plays sound 6 only when a click was pending.
	 */
	public static boolean playClickIfActivated(Widget widget) {
		boolean clicked;
		if (clicked = widget.consumeClick()) {
			playSound(6);
		}

		return clicked;
	}

	public static String getString(int index) {
		return stringTable[index];
	}

	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	static boolean isEndInstanceRunning = false;

	public static final String adUrls[] = { "http://store.ovi.mobi/content/490543/download",
			"http://store.ovi.mobi/content/442774/download", "http://store.ovi.mobi/content/487929/download",
			"http://store.ovi.mobi/content/325882/download", "http://store.ovi.mobi/content/520089/download",
			"http://store.ovi.mobi/content/506564/download", };

	/**
	 * The content type is chosen from the first three bytes: ID3 gives MPEG, RIF gives WAV and MTh
	 * or anything else gives MIDI, with unknown headers only logged.
	 */
	private static void loadSound(int index) {
		if (soundPlayers == null) {
			soundPlayers = new Player[10];
		}

		try {
			byte[] data = ResourceUtil.readResource(index, true);
			ByteArrayInputStream stream = new ByteArrayInputStream(data);
			String header = new String(data, 0, 3);
			String contentType = "audio/midi";
			if (header.equals("ID3")) {
				contentType = "audio/mpeg";
			} else if (header.equals("RIF")) {
				contentType = "audio/wav";
			} else if (header.equals("MTh")) {
				contentType = "audio/midi";
			} else {
				System.out.println(new StringBuffer().append("Format of sound [").append(index)
						.append("] does not support!!!").toString());
			}

			soundPlayers[index] = Manager.createPlayer(stream, contentType);
		} catch (Exception e) {
			System.out.println(new StringBuffer().append("error at loadSound ").append(index).append("\n")
					.append(e.toString()).toString());
		}

	}

	/**
	 * Stops and deallocates the last played sound before starting this one, so only one effect
	 * plays at a time; any failure, such as players not yet loaded, is ignored.
	 */
	public static void playSound(int index) {
		try {
			if (!soundEnabled) {
				return;
			}

			stopSound(currentSound);
			// Players below PREFETCHED are realized and prefetched first, since stopSound
			// deallocates them after each use.
			if (soundPlayers[index].getState() < Player.PREFETCHED) {
				soundPlayers[index].realize();
				soundPlayers[index].prefetch();
			}

			soundPlayers[index].start();
			currentSound = index;
		} catch (Exception e) {
		}

	}

	/**
	 * Index -1 means nothing has been played yet.
	 */
	private static void stopSound(int index) {
		try {
			if (soundPlayers != null && index != -1) {
				soundPlayers[index].stop();
				soundPlayers[index].deallocate();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Stops all ten slots, including slot 0, which playMusic uses.
	 */
	public static void stopAllSounds() {
		for (int i = 0; i < 10; ++i) {
			stopSound(i);
		}

		try {
			if (soundPlayers[0] != null) {
				soundPlayers[0].stop();
				soundPlayers[0].deallocate();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Returns without effect if music or sound is off, the music player is not loaded, or it is
	 * already playing.
	 */
	public static void playMusic() {
		try {
			if (!musicEnabled) {
				return;
			}

			if (!soundEnabled) {
				return;
			}

			if (soundPlayers == null || soundPlayers[0] == null) {
				return;
			}

			boolean started = false;
			if (soundPlayers[0] != null && soundPlayers[0].getState() == Player.STARTED) {
				started = true;
			}

			if (started) {
				return;
			}

			if (soundPlayers[0].getState() < Player.PREFETCHED) {
				soundPlayers[0].realize();
				soundPlayers[0].prefetch();
			}

			soundPlayers[0].start();
		} catch (Exception e) {
			System.out.println(new StringBuffer().append("error at playMusic\n").append(e.toString()).toString());
		}

	}
}
