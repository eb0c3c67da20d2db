import javax.microedition.lcdui.game.Sprite;

public final class Animation {

    /**
     * Frame type 3 is left out of the bounds in getBounds.
     */
    private int[][] frames = null; // animation frames (array of image parts for image buffer arranged in rectangles), also contains:
    //      0 - index (global animation index)
    //      1 - image index
    //      2-3 - x - y offset for image
    //      4-5 - size (frame width, height)
    //      6 - type (0 - image, 1 - empty frame, 2 - fill frame
    //      7 - color for frames
    private int[][][] parts = null; // sequence parts
    private int[][][] sequences = null;
    private SpriteImage[] images = null;
    private int frameTime = 0; // currentTransitionTime;
    private int frameIndex = 0; // currentSequenceRecordIndex;
    private int loopCount = 0; // completedLoops;
    private int currentSequence = 0; // sequenceIndex;
    private int pauseTicks = 0;
    private boolean finished = false;
    /**
     * The read position is static, so two animations must not load at the same time.
     */
    private static int dataOffset = 0;

    public Animation() {
        images = null;
        frames = null;
        parts = null;
        sequences = null;
    }

    /* constructor from saved animation data */
    public Animation(byte[] buffer) {
        images = null;
        frames = null;
        parts = null;
        sequences = null;
        load(buffer);
    }

    /* make copy of current animation (only use after fully initialized) */
    public Animation copy() {
        Animation clone;
        clone = new Animation();

        clone.images = images;
        clone.frames = frames;
        clone.parts = parts;
        clone.sequences = sequences;
        return clone;
    }

    /**
     * The layout is frames, then parts, then sequences, then the image bytes for each type 0 frame
     * in frame order. Shorts are 2 bytes and ints 4.
     */
    public void load(byte[] buffer) {
        dataOffset = 0;

        // 2 bytes of frame count
        short frameCount = ResourceUtil.readShort(buffer, dataOffset);
        dataOffset += 2;
        // With a count of zero or less the array stays null.
        if (frameCount > 0) {
            frames = new int[frameCount][];
            for (int i = 0; i < frameCount; i++) {
                frames[i] = new int[8];
                frames[i][0] = i;
                // 1 byte of type
                frames[i][6] = ResourceUtil.readByte(buffer, dataOffset);
                dataOffset++;
                if (frames[i][6] == 0) {
                    // 2 bytes, replaced by the image index below
                    frames[i][1] = ResourceUtil.readShort(buffer, dataOffset);
                    dataOffset += 2;
                    // 2 bytes of x offset
                    frames[i][2] = ResourceUtil.readShort(buffer, dataOffset);
                    dataOffset += 2;
                    // 2 bytes of y offset
                    frames[i][3] = ResourceUtil.readShort(buffer, dataOffset);
                    dataOffset += 2;
                    // 2 bytes of frame width
                    frames[i][4] = ResourceUtil.readShort(buffer, dataOffset);
                    dataOffset += 2;
                    // 2 bytes of frame height
                    frames[i][5] = ResourceUtil.readShort(buffer, dataOffset);
                    dataOffset += 2;
                } else {
                    // 2 bytes of frame width
                    frames[i][4] = ResourceUtil.readShort(buffer, dataOffset);
                    dataOffset += 2;
                    // 2 bytes of frame height
                    frames[i][5] = ResourceUtil.readShort(buffer, dataOffset);
                    dataOffset += 2;
                    // 4 bytes of color
                    frames[i][7] = ResourceUtil.readInt(buffer, dataOffset);
                    dataOffset += 4;
                }
            }
        }

        // 2 bytes of part count
        short partCount = ResourceUtil.readShort(buffer, dataOffset);
        dataOffset += 2;
        if (partCount > 0) {
            parts = new int[partCount][][];
            for (int i = 0; i < partCount; i++) {
                // 2 bytes of entry count
                short subCount = ResourceUtil.readShort(buffer, dataOffset);
                dataOffset += 2;
                // An entry count of zero gives an empty row, which draws nothing.
                if (subCount > 0) {
                    parts[i] = new int[subCount][];
                    for (int j = 0; j < subCount; j++) {
                        parts[i][j] = new int[4];
                        // 2 bytes of frame index
                        parts[i][j][0] = ResourceUtil.readShort(buffer, dataOffset);
                        dataOffset += 2;
                        // 2 bytes of frame x
                        parts[i][j][1] = ResourceUtil.readShort(buffer, dataOffset);
                        dataOffset += 2;
                        // 2 bytes of frame y
                        parts[i][j][2] = ResourceUtil.readShort(buffer, dataOffset);
                        dataOffset += 2;
                        // 1 byte of flag
                        parts[i][j][3] = ResourceUtil.readByte(buffer, dataOffset);
                        dataOffset++;
                    }
                } else {
                    parts[i] = new int[0][];
                }
            }
        }

        // 2 bytes of sequence count
        short sequenceCount = ResourceUtil.readShort(buffer, dataOffset);
        dataOffset += 2;
        if (sequenceCount > 0) {
            sequences = new int[sequenceCount][][];
            for (int i = 0; i < sequenceCount; i++) {
                // 2 bytes of entry count
                short subCount = ResourceUtil.readShort(buffer, dataOffset);
                dataOffset += 2;
                if (subCount > 0) {
                    sequences[i] = new int[subCount][];
                    for (int j = 0; j < subCount; j++) {
                        sequences[i][j] = new int[5];
                        // 2 bytes of part index
                        sequences[i][j][0] = ResourceUtil.readShort(buffer, dataOffset);
                        dataOffset += 2;
                        // 2 bytes of time
                        sequences[i][j][1] = ResourceUtil.readShort(buffer, dataOffset);
                        dataOffset += 2;
                        // 2 bytes of x
                        sequences[i][j][2] = ResourceUtil.readShort(buffer, dataOffset);
                        dataOffset += 2;
                        // 2 bytes of y
                        sequences[i][j][3] = ResourceUtil.readShort(buffer, dataOffset);
                        dataOffset += 2;
                        // 1 byte flag
                        sequences[i][j][4] = ResourceUtil.readByte(buffer, dataOffset);
                        dataOffset++;
                    }
                } else {
                    sequences[i] = new int[0][];
                }
            }
        }

        // read image data for each frame
        images = new SpriteImage[frameCount];
        for (int i = 0; i < frameCount; i++) {
            if (frames[i][6] == 0) {
                int byteCount = ResourceUtil.readInt(buffer, dataOffset);
                dataOffset += 4;
                images[i] = new SpriteImage(buffer, dataOffset, byteCount);
                // the frame now refers to its own whole image
                frames[i][1] = i;
                frames[i][2] = 0;
                frames[i][3] = 0;
                dataOffset += byteCount;
            }
        }
    }

    //! returns width of the bounds of animation parts
    public int getBoundsWidth(int frameIndex) {
        Size bounds = getBounds(frameIndex);
        return bounds.width;
    }

    //! returns height of the bounds of animation parts
    public int getBoundsHeight(int frameIndex) {
        Size bounds = getBounds(frameIndex);
        return bounds.height;
    }

    //! returns frame width
    public int getWidth(int frameIndex) {
        // The argument is ignored; this always returns the width of frame 0.
        return frames[0][4];
    }

    //! returns animation parts for quick access to it
    public int[][] getPartTable(int frameIndex) {
        // The argument is ignored; this always returns part 0.
        return parts[0];
    }

    //! draws frame
    public void drawFrame(GraphicsWrapper g, int frameIndex,
            int x, int y, int transform) {
        int f_w = frames[frameIndex][4];
        int f_h = frames[frameIndex][5];

        // Frames with no size draw nothing and leave the clip as it was.
        if (f_w <= 0 || f_h <= 0) {
            return;
        }
        // save clip
        int clip_x = g.getClipX();
        int clip_y = g.getClipY();
        int clip_w = g.getClipWidth();
        int clip_h = g.getClipHeight();
        // apply clipping do not get out of clip bounds
        int clipped_x = x;
        int clipped_y = y;
        int clipped_x2 = x + f_w;
        int clipped_y2 = y + f_h;

        if (x < clip_x) {
            clipped_x = clip_x;
        }
        if (y < clip_y) {
            clipped_y = clip_y;
        }
        if (clipped_x2 > (clip_x + clip_w)) {
            clipped_x2 = (clip_x + clip_w);
        }
        if (clipped_y2 > (clip_y + clip_h)) {
            clipped_y2 = (clip_y + clip_h);
        }
        switch (frames[frameIndex][6]) {
            case 0:
                g.setClip(clipped_x, clipped_y, clipped_x2 - clipped_x, clipped_y2 - clipped_y);
                // Transform 1 draws the frame's region mirrored; other values draw the image
                // unchanged at the offset.
                if (transform == 1) {
                    g.drawImageRegion(images[frames[frameIndex][1]],
                            frames[frameIndex][2], frames[frameIndex][3], frames[frameIndex][4], frames[frameIndex][5],
                            Sprite.TRANS_MIRROR, x, y,
                            0);
                } else {
                    g.drawImage(images[frames[frameIndex][1]], (x - frames[frameIndex][2]), (y - frames[frameIndex][3]), 0);
                }
                break;
            case 1:
                // Widens the clip by one pixel so the right and bottom edges of the outline are
                // drawn.
                g.setClip(clipped_x, clipped_y, clipped_x2 - clipped_x + 1, clipped_y2 - clipped_y + 1);
                g.setColor(frames[frameIndex][7]);
                g.drawRectangle(x, y, f_w, f_h);
                break;
            case 2:
                g.setClip(clipped_x, clipped_y, clipped_x2 - clipped_x, clipped_y2 - clipped_y);
                g.setColor(frames[frameIndex][7]);
                g.fillRectangle(x, y, f_w, f_h);
                break;
        }
        // restore clip
        g.setClip(clip_x, clip_y, clip_w, clip_h);
    }

    //! draws particular frame of animation
    public void drawParts(GraphicsWrapper g, int frameIndex, int x, int y) {
        int cnt = parts[frameIndex].length;
        for (int i = 0; i < cnt; i++) {
            drawFrame(g, parts[frameIndex][i][0], x + parts[frameIndex][i][1],
                    y + parts[frameIndex][i][2],
                    parts[frameIndex][i][3]);
        }
    }

    //! sets current animation sequence
    public void setSequence(int index) {
        // Choosing the sequence already playing does not restart it.
        if (currentSequence != index) {
            reset();
            currentSequence = index;
        }
    }

    //! returns current animation sequence
    public int getSequence() {
        return currentSequence;
    }

    //! draws the current entry of the current sequence; the transform comes from the sequence data
    public void drawSequence(GraphicsWrapper g,
            int x, int y, int transform) {
        // The transform argument is ignored.
        if (sequences[currentSequence].length <= 0) {
            return;
        }
        int transform_table = sequences[currentSequence][frameIndex][4];
        int fr_offset_x;
        int fr_offset_y;

        int fr_index = sequences[currentSequence][frameIndex][0];

        fr_offset_x = x + sequences[currentSequence][frameIndex][2];
        fr_offset_y = y + sequences[currentSequence][frameIndex][3];

        for (int i = 0; i < parts[fr_index].length; i++) {
            // When mirrored, each frame is placed leftward from the anchor by its x plus its width.
            if (transform_table == 1) { // mirrored
                drawFrame(g, parts[fr_index][i][0],
                        fr_offset_x - (parts[fr_index][i][1] + frames[parts[fr_index][i][0]][4]), fr_offset_y + parts[fr_index][i][2], transform_table);
            } else { // normal transform and none
                drawFrame(g, parts[fr_index][i][0], fr_offset_x + parts[fr_index][i][1], fr_offset_y + parts[fr_index][i][2], transform_table);
            }
        }
    }

    //! resets current animation sequence
    public void reset() {
        frameTime = 0;
        frameIndex = 0;
        loopCount = 0;
        finished = false;
    }

    // advances the current sequence by one tick (loops: 0 - once, -1 - forever, n - repeat n times)
    public void advance(int loops) {
        // A pause count skips ticks without advancing time.
        if (pauseTicks != 0) {
            pauseTicks--;
            return;
        }

        if (sequences[currentSequence].length == 0) {
            finished = true;
        }
        if (finished) {
            return;
        }

        // This happens when the previous frame reaches the time alloted.
        if (this.frameTime == this.sequences[this.currentSequence][this.frameIndex][1]) {
            // The last frame in the sequence shown
            if (frameIndex < sequences[currentSequence].length - 1) {
                frameIndex++;
            } else if (loops == 0) {
                // No more loops. Freeze at the last frame of the sequence.
                finished = true;
            } else if (loops == -1) {
                // Infinite loops, go back to the first frame
                frameIndex = 0;
                loopCount = 0;
            } else if (this.loopCount < loops) {
                // Go back to the first frame in the sequence, but increase loopCounter
                frameIndex = 0;
                loopCount++;
            } else {
                // This is at the end of the last loop, just freeze at the last frame.
                finished = true;
            }

            // reset the frame time counter; the new frame starts at 0 like the first one
            frameTime = 0;
        } else {
            // Advance one running time tick
            this.frameTime++;
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * The sum is of the tick counts, not of wall-clock time.
     */
    public int getSequenceLength(int sequence) // total time of a sequence
    {
        int ms_sum = 0;
        for (int i = 0; i < sequences[sequence].length; i++) {
            ms_sum += sequences[sequence][i][1]; //index 1 is time interval
        }
        return ms_sum;
    }

    //! returns the size of the bounds of all parts of a frame
    public Size getBounds(int frameIndex) {
        int left = 0, top = 0, width = 0, height = 0, cnt = 0;

        if (parts[frameIndex].length > 0) {
            // Only the first part sets the starting box; if it is type 3, the box starts at 0.
            if (frames[parts[frameIndex][0][0]][6] != 3) {
                left = parts[frameIndex][0][1];
                width = parts[frameIndex][0][1] + frames[parts[frameIndex][0][0]][4];
                top = parts[frameIndex][0][2];
                height = parts[frameIndex][0][2] + frames[parts[frameIndex][0][0]][5];
            }
        }
        cnt = parts[frameIndex].length;
        for (int i = 1; i < cnt; i++) {
            if (frames[parts[frameIndex][i][0]][6] != 3) {
                if (left > parts[frameIndex][i][1]) {
                    left = parts[frameIndex][i][1];
                }
                if (width < (parts[frameIndex][i][1] + frames[parts[frameIndex][i][0]][4])) {
                    width = (parts[frameIndex][i][1] + frames[parts[frameIndex][i][0]][4]);
                }
                if (top > parts[frameIndex][i][2]) {
                    top = (parts[frameIndex][i][2]);
                }
                if (height < (parts[frameIndex][i][2] + frames[parts[frameIndex][i][0]][5])) {
                    height = (parts[frameIndex][i][2] + frames[parts[frameIndex][i][0]][5]);
                }
            }
        }
        // Width and height here are the right and bottom edges until left and top are subtracted,
        // e.g. parts at x 10 and 50 with width 20 give 70 minus 10, which is 60.
        return new Size(left, top, (width - left), (height - top));
    }
}
