/**
 * Runs an 8-by-10 color-line puzzle in which the player moves a piece along a path of empty cells,
 * lines of five or more of one color are cleared for points, and otherwise three previewed pieces
 * drop onto the board. tick drives a state machine: state 0 handles input, 1 steps the moving
 * piece one cell per tick, 2 clears matched cells one after another, and 3 lands the previewed
 * pieces. draw renders the per-cell animations in GameScreen2.cells, the previews, the timer and
 * the scores. Cells are indexed row * 8 + column, board holds -1 for empty or a color 0 to 6, and
 * a tile's animation sequence is color * 6 + frame. The arrays exist only after generateBoard has
 * run, through initBoard or setBoardState, and one lazily created instance is shared through
 * getInstance.
 */
final class GameBoard {

	public static GameBoard getInstance() {
		if (instance == null) {
			instance = new GameBoard();
		}

		return instance;
	}

	/**
	 * Puts every field and tile back to its starting frame; when the game is paused the current
	 * board and hints are kept, for example a board restored through setBoardState, and only their
	 * tiles are redrawn. The score is not reset here, only the timer.
	 */
	public final void initBoard() {
		ResourceUtil.logInfo("START INIT BOARD");

		this.state = 0;
		this.stepCounter = 0;
		this.selectedCell = -1;
		this.targetCell = -1;
		this.pathLength = 0;
		this.heldColor = -1;
		this.matchLength = 0;
		this.matchCount = 0;
		this.hintTimeLimit = 6;
		this.stepLimit = 11;
		for (int i = 0; i < 80; i++) {
			GameScreen2.cells[i].reset();
		}
		if (!GameScreen2.paused) {
			this.generateBoard();
			this.generateHint();
		}

		for (int i = 0; i < 80; i++) {
			if (this.board[i] != -1) {
				this.updateCell(i, 1);
			} else {
				clearTile(i);
			}
		}

		// Hint previews use frame 5 at their future cell; hints[i] is the cell and hints[i + 3]
		// its color.
		for (int i = 0; i < 3; i++) {
			if (this.hints[i] != -1)
				setTile(this.hints[i], this.hints[i + 3], 5);
		}

		this.moves = 0;
		this.lastTickTime = System.currentTimeMillis();
		MenuLayer.loadMenuAssets();
	}

	public final void tick() {
		// The timer counts whole seconds in moves, adding at most one per tick and restarting the
		// measure from now, so a slow tick loses the extra time.
		if (System.currentTimeMillis() - this.lastTickTime > 1000L) {
			this.moves++;
			this.lastTickTime = System.currentTimeMillis();
		}

		switch (this.state) {
		case 0: {
			int clickAreaX = GameScreen2.pointerX - this.originX;
			int clickAreaY = GameScreen2.pointerY - this.originY;

			// the board is 8 columns by 10 rows of 30 pixel cells
			int cell = -1;
			// Example: a press at (75, 40) from the origin gives row 1, column 2 and so cell 10;
			// the bounds are strict, so a press exactly on the board's top or left edge is
			// ignored.
			if (clickAreaX > 0 && clickAreaX < 240 && clickAreaY > 0 && clickAreaY < 300) {
				int row = clickAreaY / 30;
				int col = clickAreaX / 30;
				cell = (row << 3) + col;
			}

			// Thanks to short-circuiting, a press is consumed only when it lands inside the board.
			if (cell == -1 || !GameScreen2.consumePointerPressed()) {
				break;
			}

			// Tapping a filled cell moves the selection there; tapping an empty cell with a
			// selection tries to route the selected piece to it.
			if (this.board[cell] != -1) {
				if (this.selectedCell != cell && this.selectedCell != -1) {
					this.updateCell(this.selectedCell, 1);
				}

				this.selectedCell = cell;
				this.updateCell(this.selectedCell, 2);
				GameScreen2.playSound(5);
			} else if (this.selectedCell != -1) {
				this.targetCell = cell;
				for (int ix = 0; ix < 80; ix++) {
					this.marks[ix] = -1;
					this.queue[ix] = -1;
					this.tmpQueue[ix] = -1;
				}

				// marks gets the breadth-first level of each empty cell reached; the selected cell
				// itself is not empty, so it stays at -1.
				this.depth = 0;
				this.queue[0] = this.selectedCell;
				this.spreadFill(this.queue, 1, this.depth);
				boolean reachable;
				if (!this.isTargetReached()) {
					reachable = false;
				} else {
					// Example: selected cell 0, target 2, cell 1 empty: the fill marks 1 with
					// level 0 and 2 with level 1, depth ends at 1, walkPath writes queue[0] = 1,
					// and this line appends 2 so depth becomes 2, the number of steps.
					this.walkPath(this.targetCell, this.depth);
					this.queue[this.depth++] = this.targetCell;
					if (this.depth > 0) {
						// Two extra nodes beyond the path cells cover the starting cell drawn as
						// node 0; pathEnds[1] later limits how many nodes are shown.
						this.pathNodes = new Animation[this.depth + 2];

						for (int j = 0; j < this.pathNodes.length; ++j) {
							this.pathNodes[j] = GameScreen2.pathNode.copy();
							this.pathNodes[j].setSequence(0);
						}

						this.pathEnds[0] = this.selectedCell;
						this.pathEnds[1] = this.pathLength;
					}
					reachable = true;
				}

				if (reachable) {
					// The piece is lifted from its cell now and carried in heldColor while state 1
					// moves it.
					this.heldColor = this.board[this.selectedCell];
					this.board[this.selectedCell] = -1;
					clearTile(this.selectedCell);
					this.state = 1;
					GameScreen2.playSound(4);
				} else {
					GameScreen2.playSound(1);
				}
			}

			GameScreen2.resetPointer();
			break;
		}
		case 1:
			// Each tick clears the cell the piece left and draws it one cell further; the last
			// step, when pathLength reaches depth - 1, puts it on the target.
			if (this.pathLength == this.depth - 1) {
				if (this.pathLength > 0) {
					this.board[this.queue[this.pathLength - 1]] = -1;
					clearTile(this.queue[this.pathLength - 1]);
				}

				this.board[this.targetCell] = this.heldColor;
				this.updateCell(this.targetCell, 1);

				// A piece passing over a hint cell replaced its preview tile, so previews are
				// shown again on any hint cell that is empty.
				for (int ix = 0; ix < 3; ++ix) {
					if (this.hints[ix] != -1 && this.board[this.hints[ix]] == -1) {
						setTile(this.hints[ix], this.hints[ix + 3], 5);
					}
				}

				this.pathLength = 0;
				this.selectedCell = -1;
				ResourceUtil.logInfo("FINISH MOVE!!!!!!!!!!!!!");
				// A move that makes a line only clears it; no new pieces drop. Without a line the
				// previewed pieces land in state 3.
				this.matchCount = 0;
				this.collectMatches(this.targetCell);
				if (this.hasEnoughMatches()) {
					this.state = 2;
					this.stepCounter = 0;
					this.lastStepCount = 0;
					// The wait covers the clearing animation of the first cell plus one tick for
					// each later cell, since they start one tick apart; for example an 8-frame
					// animation and 5 cells give 12.
					this.stepLimit = GameScreen2.cells[this.targetCell].getSequenceLength(this.heldColor * 6 + 3)
							+ 1 * (this.matchCount - 1);
					break;
				}

				// a hint placed on the target cell moves to another free cell
				int hintSlot = -1;
				for (int ix = 0; ix < 3; ++ix) {
					if (this.hints[ix] == this.targetCell) {
						hintSlot = ix;
						break;
					}
				}

				if (hintSlot != -1) {
					int idx;
					// Linear probe from a random cell, wrapping from 79 back to 0, until it finds
					// a cell that is empty and not already a hint.
					for (idx = ResourceUtil.randomInt(80); this.board[idx] != -1
							|| containsIndex(this.hints, idx, 3); idx = idx < 79 ? idx + 1 : 0) {
					}

					this.hints[hintSlot] = idx;
				}

				this.setupHints();
			} else {
				if (this.pathLength > 0) {
					this.board[this.queue[this.pathLength - 1]] = -1;
					clearTile(this.queue[this.pathLength - 1]);
				}

				this.board[this.queue[this.pathLength]] = this.heldColor;
				this.updateCell(this.queue[this.pathLength], 1);
				++this.pathLength;
				this.pathEnds[1] = this.pathLength;
			}
			break;
		case 2:
			++this.stepCounter;
			// matchFlag is set only once the whole clearing animation has run, so the cells leave
			// the board on the tick after that.
			if (this.matchFlag) {
				for (int ix = 0; ix < this.matchCount; ++ix) {
					this.board[this.matchCells[ix]] = -1;
					clearTile(this.matchCells[ix]);
				}

				for (int ixx = 0; ixx < 3; ++ixx) {
					if (this.hints[ixx] != -1 && this.board[this.hints[ixx]] == -1) {
						setTile(this.hints[ixx], this.hints[ixx + 3], 5);
					}
				}

				// Points are n * (n - 4) for n cleared cells: 5 cells give 5 and 6 cells give 12.
				this.score += this.matchCount * (this.matchCount - 5 + 1);
				boolean allEmpty = true;

				for (int ix = 0; ix < this.board.length; ++ix) {
					if (this.board[ix] != -1) {
						allEmpty = false;
						break;
					}
				}

				// A cleared board gets the previewed pieces dropped at once, so the game never
				// waits on an empty board.
				if (allEmpty) {
					this.setupHints();
				} else {
					this.resetSelection();
					this.state = 0;
				}
				break;
			}

			if (this.clearIndex < this.matchCount) {
				// The difference is at least 1 on every tick, so one more matched cell starts its
				// clearing frame per tick.
				if (this.stepCounter - this.lastStepCount >= 1) {
					++this.clearIndex;
					this.lastStepCount = this.stepCounter;
					if (this.clearIndex < this.matchCount) {
						this.updateCell(this.matchCells[this.clearIndex], 3);
					}

					if (this.clearIndex == 1) {
						GameScreen2.playSound(2);
					}
				}
			} else {
				if (this.stepCounter > this.stepLimit) {
					this.matchFlag = true;
				}
			}
			break;
		case 3: {
			++this.stepCounter;
			// hintTimeLimit is the longest landing animation among the previews, set in
			// setupHints.
			if (this.stepCounter > this.hintTimeLimit) {
				// hinted pieces land on the board
				for (int idx = 0; idx < 3; ++idx) {
					if (this.hints[idx] != -1) {
						this.board[this.hints[idx]] = this.hints[idx + 3];
						setTile(this.hints[idx], this.hints[idx + 3], 4);
					}
				}

				this.matchCount = 0;

				// marks is cleared before each dropped piece, so every hint is checked separately,
				// but matchCells keeps collecting across all three, each cell once.
				for (int ix = 0; ix < 3; ++ix) {
					for (int jx = 0; jx < 80; jx++) {
						this.marks[jx] = -1;
					}

					// An empty hint slot passes -1, which yields no match: every walk loop fails
					// its bounds test at once, and the cell != -1 guards skip the rest.
					this.collectMatches(this.hints[ix]);
				}

				// New previews are chosen before the clear, so after state 2 the game returns to
				// state 0 with previews ready.
				if (this.hasEnoughMatches()) {
					ResourceUtil.logDebug("matching array 2: ");

					for (int i = 0; i < this.matchCount; ++i) {
						ResourceUtil.logDebug(this.matchCells[i] + " - ");
					}

					ResourceUtil.logInfo("");
					this.generateHint();

					for (int i = 0; i < 3; ++i) {
						if (this.hints[i] != -1) {
							setTile(this.hints[i], this.hints[i + 3], 5);
						}
					}

					this.state = 2;
					this.stepCounter = 0;
					this.lastStepCount = 0;

					int first = this.matchCells[0];
					// The clearing animation length is read with the color of the first matched
					// cell, as in state 1.
					this.stepLimit = GameScreen2.cells[first].getSequenceLength(this.board[first] * 6 + 3)
							+ 1 * (this.matchCount - 1);
					break;
				}

				this.generateHint();

				for (int i = 0; i < 3; ++i) {
					if (this.hints[i] != -1) {
						setTile(this.hints[i], this.hints[i + 3], 5);
					}
				}

				// With no empty cell, generateHint has left all three hint slots at -1, and the
				// game ends.
				if (countEmpty(this.board, -1, 80) != 0) {
					this.state = 0;
					break;
				}

				// no free cell left: game over
				GameScreen2.playSound(3);
				MenuLayer.getInstance().showGameOver();
			}
			break;
		}
		default:
			break;
		}

		// Node animations advance only up to the current step; the array is dropped once every
		// node has finished.
		if (this.pathNodes != null) {
			boolean done = true;

			for (int i = 0; i < this.pathNodes.length; ++i) {
				if (i <= this.pathEnds[1]) {
					this.pathNodes[i].advance(0);
				}

				if (!this.pathNodes[i].isFinished()) {
					done = false;
				}
			}

			if (done) {
				this.pathNodes = null;
			}
		}

	}

	public final void draw(GraphicsWrapper g) {
		for (int i = 0; i < 3; ++i) {
			// PREVIEW_POSITIONS stores x and y pairs, so preview i reads entries 2i and 2i + 1.
			int x = PositionData.PREVIEW_POSITIONS[i << 1];
			int y = PositionData.PREVIEW_POSITIONS[(i << 1) + 1];
			int frame = this.hints[i + 3];
			GameScreen2.previewColors.drawFrame(g, frame, x, y, 0);
		}

		int timerX = PositionData.TIMER_POSITION[0];
		int timerY = PositionData.TIMER_POSITION[1];
		int[] timeDigits = this.getTimeDigits();

		// Positions are scaled by 0.6; the extra 4 after the hour digit and 8 after the minute
		// digits leave room for the two separators. Example: digit 3 lands at (timerX + 42) * 0.6
		// + 8.
		for (int i = 0; i < 5; ++i) {
			int px = (int) ((timerX + i * 14) * 0.6D);
			int py = (int) (timerY * 0.6D);
			if (i > 2) {
				px += 8;
			} else if (i > 0) {
				px += 4;
			}

			GameScreen2.clockDigits.drawFrame(g, timeDigits[i], px, py, 0);
		}

		String ss = formatScore(this.score, 5);

		for (int i = 0; i < 5; ++i) {
			int psx = (int) ((PositionData.SCORE_POSITION[0] + i * 20) * 0.6D);
			int py = (int) (PositionData.SCORE_POSITION[1] * 0.6D);
			// formatScore gives at least five digits, and each character becomes a sprite frame
			// from 0 to 9.
			int digit = ss.charAt(i) - '0';
			GameScreen2.scoreDigits.drawFrame(g, digit, psx, py, 0);
		}

		int bestX = PositionData.BEST_SCORE_POSITION[0];
		int bestY = PositionData.BEST_SCORE_POSITION[1];
		ss = formatScore(this.bestScore, 5);

		for (int i = 0; i < 5; ++i) {
			int psx = (int) ((bestX + i * 20) * 0.6D);
			int py = (int) (bestY * 0.6D);
			int digit = ss.charAt(i) - '0';
			GameScreen2.scoreDigits.drawFrame(g, digit, psx, py, 0);
		}

		if (this.pathNodes != null) {
			// Node 0 sits on the starting cell and node i on the i-th path cell, queue[i - 1].
			for (int i = 0; i <= this.pathEnds[1]; ++i) {
				if (!this.pathNodes[i].isFinished()) {
					this.pathNodes[i].advance(0);
					int ci = this.pathEnds[0];
					if (i > 0) {
						ci = this.queue[i - 1];
					}

					int x = this.cellX(ci);
					int y = this.cellY(ci);
					this.pathNodes[i].drawSequence(g, x, y, 0);
				}
			}
		}

		for (int ix = 0; ix < 80; ++ix) {
			int ptx = this.cellX(ix);
			int px = this.cellY(ix);
			// selected and blinking tiles keep their frame
			if (GameScreen2.cells[ix].getSequence() % 6 != 2 && GameScreen2.cells[ix].getSequence() % 6 != 1) {
				GameScreen2.cells[ix].advance(0);
			} else {
				GameScreen2.cells[ix].advance(-1);
			}

			// A tile in its clearing frame is no longer drawn once that animation has finished, so
			// cleared cells vanish instead of holding their last frame.
			if (GameScreen2.cells[ix].getSequence() % 6 != 3 || !GameScreen2.cells[ix].isFinished()) {
				GameScreen2.cells[ix].drawSequence(g, ptx, px, 0);
			}
		}
	}

	/**
	 * Allocates the arrays on the first call only; later calls just reset them. Then five random
	 * pieces are placed on distinct cells, each by a forward probe from a random start that wraps
	 * from 79 to 0.
	 */
	private void generateBoard() {
		ResourceUtil.logInfo("START GENERATE BOARD");
		if (this.board == null) {
			this.board = new int[80];
			this.marks = new int[80];
			this.queue = new int[80];
			this.tmpQueue = new int[80];
			this.matchCells = new int[80];
			this.hints = new int[6];
		}

		for (int i = 0; i < 80; ++i) {
			this.board[i] = -1;
			this.marks[i] = -1;
			this.queue[i] = -1;
			this.tmpQueue[i] = -1;
			this.matchCells[i] = -1;
		}

		for (int i = 0; i < 5; ++i) {
			int idx;
			for (idx = ResourceUtil.randomInt(80); this.board[idx] != -1; idx = idx < 79 ? idx + 1 : 0) {
			}

			this.board[idx] = ResourceUtil.randomInt(7);
			ResourceUtil.logInfo("idx: " + idx + " color: " + this.board[idx]);
		}

	}

	/**
	 * Splits the seconds in moves into hour, two minute and two second digits; example: 3725 gives
	 * 1, 0, 2, 0, 5.
	 */
	private int[] getTimeDigits() {
		int total = this.moves;
		int hours = total / 3600;
		int minutes = (total - hours * 3600) / 60;
		int seconds = total - hours * 3600 - minutes * 60;
		int[] digits = new int[5];
		digits[0] = hours;
		if (minutes < 10) {
			digits[1] = 0;
			digits[2] = minutes;
		} else {
			digits[1] = minutes / 10;
			digits[2] = minutes % 10;
		}

		if (seconds < 10) {
			digits[3] = 0;
			digits[4] = seconds;
		} else {
			digits[3] = seconds / 10;
			digits[4] = seconds % 10;
		}

		return digits;
	}

	/**
	 * Pads with leading zeros to five characters, so 42 becomes "00042"; longer numbers are
	 * returned unchanged.
	 */
	private static String formatScore(int val, int width) {
		String res = "" + val;

		while (res.length() < 5) {
			res = "0" + res;
		}

		return res;
	}

	/**
	 * Screen x of a cell's column; example: cell 10 is column 2, so originX + 60.
	 */
	private int cellX(int cell) {
		int col = cell % 8;
		return this.originX + col * 30;
	}

	private int cellY(int cell) {
		int row = cell / 8;
		return this.originY + row * 30;
	}

	// breadth-first flood over empty cells until the target cell is marked
	private void spreadFill(int[] frontier, int frontierSize, int level) {
		while (true) {
			int count = 0;
			int[] offsets = new int[] { -1, 1, -8, 8 };

			for (int i = 0; i < frontierSize; ++i) {
				int c = frontier[i];

				for (int o = 0; o < 4; ++o) {
					if ((o != 0 || !isLeftColumn(c)) && (o != 1 || !isRightColumn(c)) && (o != 2 || !isTopRow(c))
							&& (o != 3 || !isBottomRow(c))) {
						int ni = c + offsets[o];
						if (this.board[ni] == -1 && this.marks[ni] == -1) {
							this.marks[ni] = level;
							this.tmpQueue[count++] = ni;
						}
					}
				}
			}

			// Copying back into queue is fine even when frontier is queue, because the pass has
			// finished reading it.
			for (int i = 0; i < count; ++i) {
				this.queue[i] = this.tmpQueue[i];
			}

			if (this.isTargetReached() || count <= 0) {
				return;
			}

			frontier = this.queue;
			// depth ends as the level at which the target was marked.
			level = ++this.depth;
			frontierSize = count;
		}
	}

	// walks back from the target along decreasing marks and stores the path
	private void walkPath(int cell, int step) {
		while (step != 0) {
			int next = 0;
			int[] offsets = new int[] { -1, 1, -8, 8 };

			for (int o = 0; o < 4; ++o) {
				if (o == 0 && isLeftColumn(cell) || o == 1 && isRightColumn(cell) || o == 2 && isTopRow(cell)
						|| o == 3 && isBottomRow(cell)) {
					continue;
				}

				next = cell + offsets[o];
				if (this.marks[cell] - this.marks[next] == 1) {
					this.queue[step - 1] = next;
					break;
				}
			}

			if (this.selectedCell == next) {
				return;
			}

			cell = next;
			--step;
		}
	}

	/**
	 * For each of the four lines through the cell, walks both ways over unmarked cells of the same
	 * color, marking them 0 so they are not taken twice. If four or more cells join the center,
	 * making five in a row, they are appended to matchCells at matchCount. The center is added
	 * once if any line qualifies, then the list is sorted and duplicates removed. Example: cells
	 * 16 to 20 of one color with the center 18 give 17, 16, 19, 20 plus 18, so 16 to 20 and
	 * matchCount 5.
	 */
	private void collectMatches(int cell) {
		boolean found = false;

		// horizontal
		int count = 0;
		int pos = cell;
		int[] arr = new int[80];
		int[] copy = new int[80];
		// The extra pos > 0 test only matters for the left walk, where isLeftColumn already stops
		// at column 0.
		while (pos > 0 && !isLeftColumn(pos)) {
			pos--;
			if (this.marks[pos] != -1 || this.board[pos] != this.board[cell]) {
				break;
			}
			arr[count++] = pos;
			this.marks[pos] = 0;
		}

		pos = cell;
		if (cell != -1) {
			while (pos < 79 && !isRightColumn(pos)) {
				pos++;
				if (this.marks[pos] != -1 || this.board[pos] != this.board[cell]) {
					break;
				}
				arr[count++] = pos;
				this.marks[pos] = 0;
			}
		}

		this.matchLength = count;
		for (int i = 0; i < this.matchLength; ++i) {
			copy[i] = arr[i];
		}

		if (this.matchLength >= 4) {
			for (int i = 0; i < this.matchLength; ++i) {
				this.matchCells[i + this.matchCount] = copy[i];
			}

			this.matchCount += this.matchLength;
			found = true;
		}

		// vertical
		count = 0;
		pos = cell;
		arr = new int[80];
		copy = new int[80];
		while (!isTopRow(pos)) {
			pos -= 8;
			if (this.marks[pos] != -1 || this.board[pos] != this.board[cell]) {
				break;
			}
			arr[count++] = pos;
			this.marks[pos] = 0;
		}

		pos = cell;
		if (cell != -1) {
			while (!isBottomRow(pos)) {
				pos += 8;
				if (this.marks[pos] != -1 || this.board[pos] != this.board[cell]) {
					break;
				}
				arr[count++] = pos;
				this.marks[pos] = 0;
			}
		}

		this.matchLength = count;
		for (int i = 0; i < this.matchLength; ++i) {
			copy[i] = arr[i];
		}

		if (this.matchLength >= 4) {
			for (int i = 0; i < this.matchLength; ++i) {
				this.matchCells[i + this.matchCount] = copy[i];
			}

			this.matchCount += this.matchLength;
			found = true;
		}

		// diagonal from top left to bottom right
		count = 0;
		pos = cell;
		arr = new int[80];
		copy = new int[80];
		while (!isLeftColumn(pos) && !isTopRow(pos)) {
			// A step of 9 moves one row down and one column right, or back with -9; a step of 7
			// moves down-left, or up-right with -7.
			pos -= 9;
			if (this.marks[pos] != -1 || this.board[pos] != this.board[cell]) {
				break;
			}
			arr[count++] = pos;
			this.marks[pos] = 0;
		}

		pos = cell;
		if (cell != -1) {
			while (!isRightColumn(pos) && !isBottomRow(pos)) {
				pos += 9;
				if (this.marks[pos] != -1 || this.board[pos] != this.board[cell]) {
					break;
				}
				arr[count++] = pos;
				this.marks[pos] = 0;
			}
		}

		this.matchLength = count;
		for (int i = 0; i < this.matchLength; ++i) {
			copy[i] = arr[i];
		}

		if (this.matchLength >= 4) {
			for (int i = 0; i < this.matchLength; ++i) {
				this.matchCells[i + this.matchCount] = copy[i];
			}

			this.matchCount += this.matchLength;
			found = true;
		}

		// diagonal from top right to bottom left
		count = 0;
		pos = cell;
		arr = new int[80];
		copy = new int[80];
		while (!isRightColumn(pos) && !isTopRow(pos)) {
			pos -= 7;
			if (this.marks[pos] != -1 || this.board[pos] != this.board[cell]) {
				break;
			}
			arr[count++] = pos;
			this.marks[pos] = 0;
		}

		pos = cell;
		if (cell != -1) {
			while (!isLeftColumn(pos) && !isBottomRow(pos)) {
				pos += 7;
				if (this.marks[pos] != -1 || this.board[pos] != this.board[cell]) {
					break;
				}
				arr[count++] = pos;
				this.marks[pos] = 0;
			}
		}

		this.matchLength = count;
		for (int i = 0; i < this.matchLength; ++i) {
			copy[i] = arr[i];
		}

		if (this.matchLength >= 4) {
			for (int i = 0; i < this.matchLength; ++i) {
				this.matchCells[i + this.matchCount] = copy[i];
			}

			this.matchCount += this.matchLength;
			found = true;
		}

		if (found) {
			this.matchCells[this.matchCount++] = cell;
			int[] cellsCache = this.matchCells;
			int total = this.matchCount;

			for (int a = 0; a < total; ++a) {
				for (int b = a + 1; b < total; ++b) {
					if (cellsCache[a] > cellsCache[b]) {
						int tmp = cellsCache[a];
						cellsCache[a] = cellsCache[b];
						cellsCache[b] = tmp;
					}
				}
			}

			// Dropped pieces in one line each collect it; sorted, the copies sit side by side and count
			// once.
			this.matchCount = 0;
			for (int a = 0; a < total; ++a) {
				if (a == 0 || cellsCache[a] != cellsCache[a - 1]) {
					cellsCache[this.matchCount++] = cellsCache[a];
				}
			}

			// Starts the staggered clear that tick state 2 continues from clearIndex 0.
			this.matchFlag = false;
			this.clearIndex = 0;
			this.updateCell(this.matchCells[this.clearIndex], 3);
		}

	}

	/**
	 * Looks only at the three cell slots of hints, never the colors.
	 */
	private static boolean containsIndex(int[] values, int value, int count) {
		for (int i = 0; i < 3; ++i) {
			if (value == values[i]) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Counts the cells of the 80 that hold -1.
	 */
	private static int countEmpty(int[] values, int empty, int size) {
		int cnt = 0;

		for (int i = 0; i < 80; ++i) {
			if (-1 == values[i]) {
				++cnt;
			}
		}

		return cnt;
	}

	/**
	 * Picks up to three distinct empty cells, fewer when the board has fewer empty cells, each
	 * with a random color 0 to 6; unused slots keep -1 as their cell.
	 */
	private void generateHint() {
		ResourceUtil.logInfo("START GENERATE HINT");

		int len = countEmpty(this.board, -1, 80);
		if (len > 3) {
			len = 3;
		}

		ResourceUtil.logInfo("len: " + len);

		for (int i = 0; i < 3; ++i) {
			this.hints[i] = -1;
		}

		for (int i = 0; i < len; ++i) {
			int idx;
			for (idx = ResourceUtil.randomInt(80); this.board[idx] != -1
					|| containsIndex(this.hints, idx, 3); idx = idx < 79 ? idx + 1 : 0) {
			}

			this.hints[i] = idx;
			this.hints[i + 3] = ResourceUtil.randomInt(7);
			ResourceUtil.logInfo("HINT idx: " + idx + " color: " + this.hints[i + 3]);
		}

	}

	private static boolean isTopRow(int cell) {
		if (cell < 8) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isBottomRow(int cell) {
		if (cell > 71) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isLeftColumn(int cell) {
		if (cell % 8 == 0) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isRightColumn(int cell) {
		if (cell % 8 == 7) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isTargetReached() {
		if (this.marks[this.targetCell] != -1) {
			return true;
		} else {
			return false;
		}
	}

	private boolean hasEnoughMatches() {
		if (this.matchCount >= 5) {
			return true;
		} else {
			return false;
		}
	}

	private void resetSelection() {
		this.targetCell = -1;
		this.heldColor = -1;
	}

	public final String getScoreText() {
		return formatScore(this.score, 5);
	}

	public final String getBestScoreText() {
		return formatScore(this.bestScore, 5);
	}

	public final String getElapsedText() {
		int[] digits = this.getTimeDigits();
		String text = "" + digits[0] + ":" + digits[1] + digits[2] + ":" + digits[3] + digits[4];
		return text;
	}

	/**
	 * Snapshot of 86 ints: the 80 cells followed by the six hint values; null before any board
	 * exists.
	 */
	public final int[] getBoardState() {
		if (this.board == null) {
			return null;
		}
		int[] buf = new int[86];

		for (int i = 0; i < 80; ++i) {
			buf[i] = this.board[i];
		}

		for (int i = 0; i < 6; ++i) {
			buf[i + 80] = this.hints[i];
		}

		return buf;
	}

	/**
	 * The input must hold at least 86 ints in the layout of getBoardState; the first call also
	 * allocates the arrays through generateBoard.
	 */
	public final void setBoardState(int[] state) {
		if (this.board == null) {
			this.generateBoard();
			this.generateHint();
		}

		for (int i = 0; i < 80; ++i) {
			this.board[i] = state[i];
		}

		for (int i = 0; i < 6; ++i) {
			this.hints[i] = state[i + 80];
		}

	}

	private void updateCell(int cell, int frame) {
		setTile(cell, this.board[cell], frame);
	}

	/**
	 * The sequence number packs the color and the frame, so color 2 in frame 5 plays sequence 17.
	 */
	private static void setTile(int cell, int color, int frame) {
		GameScreen2.cells[cell].setSequence(color * 6 + frame);
	}

	private static void clearTile(int cell) {
		GameScreen2.cells[cell].setSequence(0);
	}

	/**
	 * The wait before pieces land is the longest landing animation, frame 4, among the hinted
	 * colors.
	 */
	private void setupHints() {
		this.hintTimeLimit = GameScreen2.cells[this.hints[0]].getSequenceLength(this.hints[3] * 6 + 4);

		for (int i = 0; i < 3; ++i) {
			if (this.hints[i] != -1 && this.hintTimeLimit < GameScreen2.cells[this.hints[i]]
					.getSequenceLength(this.hints[i + 3] * 6 + 4)) {
				this.hintTimeLimit = GameScreen2.cells[this.hints[i]].getSequenceLength(this.hints[i + 3] * 6 + 4);
			}
		}

		this.stepCounter = 0;
		this.resetSelection();
		this.state = 3;
	}

	public final boolean hasNewBest() {
		if (this.score > this.bestScore) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only a score above the best is stored, along with the time it took, and then persisted.
	 */
	public final void saveBest() {
		if (this.hasNewBest()) {
			this.bestScore = this.score;
			this.elapsedText = this.getElapsedText();
			SettingsStorage.getInstance().save();
		}

	}

	/**
	 * Clearing paused makes initBoard build a new board and hints instead of keeping the current
	 * one.
	 */
	public final void restart() {
		this.score = 0;
		this.moves = 0;
		GameScreen2.paused = false;
		this.initBoard();
		SettingsStorage.getInstance().save();
	}

	private int originX = PositionData.BOARD_ORIGIN[0];

	/**
	 * Cell rows start 60 pixels below the configured board origin.
	 */
	private int originY = PositionData.BOARD_ORIGIN[1] + 60;

	/**
	 * 0 waits for input, 1 moves a piece, 2 clears matches, 3 lands previewed pieces.
	 */
	private int state;

	private int[] board;

	/**
	 * Breadth-first level of each empty cell during path search; collectMatches reuses it as a
	 * visited flag, with 0 meaning already counted.
	 */
	private int[] marks;

	private int selectedCell;

	private int targetCell;

	private int pathLength;

	private int heldColor;

	private int matchLength;

	private int matchCount;

	private int[] matchCells;

	/**
	 * Six entries: the cells of three previewed pieces, then their colors in the same order.
	 */
	private int[] hints;

	private int depth;

	/**
	 * Frontier during the fill, then the path cells from the first step to the target.
	 */
	private int[] queue;

	private int[] tmpQueue;

	private Animation[] pathNodes = null;

	private int[] pathEnds = new int[2];

	/**
	 * Seconds of play, shown as the timer.
	 */
	public int moves = 0;

	private long lastTickTime = 0L;

	public int score = 0;

	public int bestScore = 0;

	public String elapsedText = "0:00:00";

	private int stepCounter;

	private int hintTimeLimit = 6;

	private int stepLimit = 11;

	/**
	 * Index in matchCells of the latest cell whose clearing animation has started.
	 */
	private int clearIndex = -1;

	private boolean matchFlag = false;

	private int lastStepCount = 0;

	private static GameBoard instance = null;
}
