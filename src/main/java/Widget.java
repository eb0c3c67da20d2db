final class Widget
{
    /**x-position*/
    public int x;
    /**y-position*/
    public int y;
    /**width*/
    public int width;
    /**height*/
    public int height;
    /**x-position of bounding box*/
    private int X;
    /**y-position of bounding box*/
    private int Y;
    /**width of bounding box*/
    private int WIDTH;
    /**height of bounding box*/
    private int HEIGHT;
    /**image resource*/
    private SpriteImage image = null;
    /**flag which indicates vertically tiled image*/
    private boolean tiled = false;
    /**text font*/
    private Font font = null;
    /**font used while pressed*/
    private Font inactiveFont = null;
    /**text alignment*/
    private int align = GraphicsWrapper.ANCHOR_HCENTER | GraphicsWrapper.ANCHOR_VCENTER;
    /**displayed text*/
    private String label = "";
    /**string index of the displayed text, -1 if unused*/
    private int iTextOffset = -1;
    /**x-padding*/
    private int paddingX = 0;
    /**y-padding*/
    private int paddingY = 0;
    /**tile animation*/
    private Animation tiles = null;
    /**frame index*/
    private int frame = 0;
    /**second frame index*/
    private int frame2 = -1;
    /**activation sequence state, -1 when idle*/
    private int sequence = -1;
    /**flag which indicates enabled*/
    private boolean enabled = true;
    /**flag which indicates widget visibility*/
    private boolean visible = true;
    /**indicates pressed state*/
    private boolean pressed = false;
    /**flag which indicates clicked event*/
    private boolean clicked = false;
    /**indicates whether the widget is focused*/
    private boolean focused = false;
    /**horizontal edge padding*/
    private int padding = 5;
    /**vertical edge padding*/
    private int verticalPadding = 5;
    
    /**Creates a new instance of Widget*/
    private Widget()
    {
    }

    /**create default input area*/
    public Widget(int iWidth_, int iHeight_, int x, int y)
    {this.x = 0;this.y = 0;width = 240;height = 400;
        // The position and size arguments are ignored; the input area is always 240x400 at the
        // origin.
        updateBounds();
    }
    
    /**Creates a widget showing an image*/
    public Widget(SpriteImage image_, int x, int y)
    {
        // One frame, so the widget height is the full image height.
        setImage(image_, 1, false);

        moveTo(x, y);
        updateBounds();
    }

    /**Constructor with tiled image*/
    public Widget(SpriteImage image_, int x, int y, boolean tiled_)
    {
        // Two frames: the image holds a normal half above a pressed half, so height is half the
        // image height.
        setImage(image_, 2, true);
        moveTo(x, y);
        updateBounds();
    }

    /**Creates a new instance of Widget*/
    public Widget(Animation sequence, int iSequence, int iSequence2_, int x, int y)
    {
        setTileSource(sequence, iSequence);
        moveTo(x, y);
        updateBounds();

        // Set after the tile source, because setTileSource takes only the first frame index.
        frame2 = iSequence2_;
    }

    /**triggers play of the assigned action*/
    public final void click()
    {
        clicked = true;
    }

    /**Sets the widget's visibility*/
    public final void setVisible(boolean visible_)
    {
        visible = visible_;
    }

    /**Sets the normal and active frame indices*/
    public final void setOffset(int iOffset, int iOffset2_)
    {
        frame = iOffset;
        frame2 = iOffset2_;
    }

    /**
     *Sets the widget's position
     */
    private void moveTo(int x, int y)
    {
        // If the bounds still sit at the widget origin, they follow the new position directly;
        // otherwise they shift by the same delta, which keeps any inflate margin. For example,
        // bounds at 10 with x at 15 moving to 25 give bounds at 20.
        if(this.x == X && this.y == Y)
        {
            X = x;
            Y = y;
        }
        else
        {
            // Shifts by the move delta; the widget position is assigned only after this.
            X += x - this.x;
            Y += y - this.y;
        }
        this.x = x;
        this.y = y;
    }

    /**Changes the focus state*/
    public final void setFocused(boolean focused_)
    {
        focused = focused_;
    }

    /**Increases the size of the active area around the widget*/
    public final void inflate(int amount)
    {
        // Grows the box on every side, so width and height grow by twice the amount. For example,
        // inflate(4) on a 40x20 box gives 48x28 starting 4 pixels up and left.
        setBounds(X - amount, Y - amount, WIDTH + (amount << 1), HEIGHT + (amount << 1));
    }

    /**Sets the widget's text*/
    public final void setText(String text, Font font_)
    {
        label = text;
        font = font_;
    }

    public final void setFont(Font font_, Font iInactiveFont_)
    {
        font = font_;
        inactiveFont = iInactiveFont_;
    }

    /**Returns the visible state*/
    public final boolean isVisible()
    {
        return visible;
    }

    /**sets the assigned image resource*/
    public final void setImage(SpriteImage image_, int iFrames_, boolean tiled_)
    {
        // A repeated call with the same image keeps the size and tiling unchanged, even if the
        // frame count differs. A null image throws when its size is read.
        if(image != image_)
        {
            image = image_;
            width = image.getWidth();
            // Integer division, so a remainder row is dropped. For example, a 61-pixel image with
            // 2 frames gives height 30.
            height = image.getHeight() / iFrames_;
            tiled = tiled_;
        }
    }

    /**assigns the animation resource*/
    private void setTileSource(Animation sequence_, int iSequence)
    {
        /*Assign sequence*/
        tiles = sequence_;
        this.frame = iSequence;
        /*Update dimensions*/
        Size size = sequence_.getBounds(iSequence);
        // Widget size follows the chosen frame, not the whole animation.
        width = size.width;
        height = size.height;
        // Animation widgets are never tiled here; pressed frames come from frame2 instead.
        tiled = false;
    }

    /**sets the assigned animation resource and frame indices*/
    public final void setTileSourceAt(Animation sequence_, int iOffset, int iOffset2_)
    {
        setTileSource(sequence_, iOffset);
        frame2 = iOffset2_;
    }

    /**
     *Computes the bounding box from the x-, y-, width- and height properties
     */
    private void updateBounds()
    {
        setBounds(x, y, width, height);
    }

    /**Sets the bounding box extents*/
    private void setBounds(int x, int y, int width, int height)
    {
        X = x;
        Y = y;
        WIDTH = width;
        HEIGHT = height;
    }

    /**
     *Checks whether the widget was clicked and consumes the click
     */
    public final boolean consumeClick()
    {
        /*disabled -> no action*/
        if(!enabled)
        {
            return false;
        }//end if

        /*The widget was clicked -> clear flag*/
        if(clicked)
        {
            // The flag is cleared before it is reported, so each click is reported at most once.
            clicked = false;
            /*disabled -> no action*/
            if(!enabled)
            {
                return false;
            }//end if

            /*Action triggered*/
            return true;
        }
        else
        {
            /*No action triggered*/
            return false;
        }
    }

    /**Draws the widget*/
    public final void paint(GraphicsWrapper laf)
    {
        /*Skip if hidden*/
        if(!visible)
        {
            return;
        }//end if

        /*Display position*/
        int _X = x;
        // Drawing uses x and y, not the inflated bounding box.
        int _Y = y;

        /*Draw with tiles*/
        if(tiles != null)
        {
            /*Show vertical half selected*/
            if(tiled)
            {
                /*push clip*/
                int clip_X = laf.getClipX();
                int clip_Y = laf.getClipY();
                int clip_WIDTH = laf.getClipWidth();
                int clip_HEIGHT = laf.getClipHeight();

                /*set clip to the widget's bounds*/
                laf.setClip(_X,_Y,width,height);

                /*Draw pressed half*/
                if(pressed || focused)
                {
                    // Draws one frame height higher, so the clip shows the lower (pressed) half.
                    tiles.drawParts(laf, frame, _X, _Y - height);
                }
                /*Draw normal half*/
                else
                {
                    /*Use activation sequence*/
                    if(sequence != -1)
                    {
                        // Plays the activation sequence once, then falls back to the static frame.
                        tiles.drawSequence(laf, _X, _Y, 0);
                        tiles.advance(0);
                        /*Detect last frame*/
                        if(tiles.isFinished())
                        {
                            /*disable until the sequence is activated again*/
                            sequence = -1;
                        }
                    }
                    /*Draw the current frame*/
                    else
                    {
                        // Draws the static frame, shown when the widget is neither pressed nor
                        // focused.
                        tiles.drawParts(laf, frame, _X, _Y);
                    }
                }

                /*pop clip*/
                laf.setClip(clip_X, clip_Y, clip_WIDTH, clip_HEIGHT);
            }
            /*Draw normal tile*/
            else
            {
                /*Draw active state*/
                if(frame2 > -1)
                {
                    // Pressed or focused draws frame2, otherwise frame.
                    tiles.drawParts(laf, (pressed || focused)?frame2:frame, _X, _Y);
                }
                /*Draw enabled state*/
                else
                {
                    /*draw tile sequence*/
                    tiles.drawParts(laf, frame, _X, _Y);
                }
            }
        }//end if
        /*draw image*/
        else if(image != null)
        {
            /*Show vertical half selected*/
            if(tiled)
            {
                /*push clip*/
                int clip_X = laf.getClipX();
                int clip_Y = laf.getClipY();
                int clip_WIDTH = laf.getClipWidth();
                int clip_HEIGHT = laf.getClipHeight();

                /*set clip to the widget's bounds*/
                laf.setClip(_X,_Y,width,height);

                /*Draw pressed or normal half*/
                
                if(enabled)
                    laf.drawImage(image, _X, pressed?_Y - height:_Y, 0);
                else
                    /*Draw disabled part*/
                    laf.drawImage(image, _X, _Y - (height << 1), 0);
                
                /*pop clip*/
                laf.setClip(clip_X, clip_Y, clip_WIDTH, clip_HEIGHT);
            }//end if

            /*Draw normally*/
            else
            {
                laf.drawImage(image, _X, _Y, 0);
            }
        }//end if

        /*Draw with text*/
        if(iTextOffset != -1)
        {
            // A string index takes priority over a literal label.
            drawText(laf,GameScreen2.getString(iTextOffset), _X, _Y);
        }else if(!"".equals(label))
            drawText(laf,label,_X,_Y);
    }

    /**draws the label*/
    private void drawText(GraphicsWrapper laf, String label, int x, int y)
    {
        int str_x = 0;
        int str_y = 0;

        // The anchor flags are read by bit, with fixed offsets: HCENTER centres horizontally, LEFT
        // pads from the left and RIGHT aligns to the right edge.
        if((align & GraphicsWrapper.ANCHOR_HCENTER) != 0) str_x = x + (width >> 1);
        else if((align & GraphicsWrapper.ANCHOR_LEFT) != 0) str_x = x + padding;
        else if((align & GraphicsWrapper.ANCHOR_RIGHT) != 0) str_x = x + width - padding;

        // VCENTER centres vertically, TOP pads from the top and BOTTOM pads from the bottom.
        if((align & GraphicsWrapper.ANCHOR_VCENTER) != 0) str_y = y + (height >> 1);
        else if((align & GraphicsWrapper.ANCHOR_TOP) != 0) str_y = y + verticalPadding;
        else if((align & GraphicsWrapper.ANCHOR_BOTTOM) != 0) str_y = y + height - verticalPadding;

        Font activeFont = font;
        // The alternate font is used only while pressed and enabled.
        if(enabled && pressed && inactiveFont != null) activeFont = inactiveFont;
        // A pressed label drops one pixel to show the press.
        activeFont.drawWrapped(laf, label, str_x, str_y + ((pressed && enabled)?1:0), width, align);
    }

    /**## Pointer Handling ######################################################*/
    /**
     *Called when the widget is pressed
     */
    public final void onPress(int iXPos_, int iYPos_)
    {
        /*disabled -> no action*/
        if(!enabled)
        {
            return;
        }//end if

        /*hidden -> no action*/
        if(!visible)
        {
            return;
        }//end if

        /*inside the active area*/
        if(iXPos_ > X && iXPos_ < X + WIDTH && iYPos_ > Y && iYPos_ < Y + HEIGHT)
        {
            /*Press event on the widget -> set pressed flag*/
            pressed = true;
        }
    }

    /**
     *Called when the widget is released
     */
    public final void onRelease(int iXPos_, int iYPos_)
    {
        /*disabled -> no action*/
        if(!enabled)
        {
            return;
        }//end if

        /*hidden -> no action*/
        if(!visible)
        {
            return;
        }//end if

        /*inside the active area*/
        if(iXPos_ > X && iXPos_ < X + WIDTH && iYPos_ > Y && iYPos_ < Y + HEIGHT)
        {
            // A click needs both a press and a release inside the box.
            if(pressed)
            {
                /*clear pressed flag*/
                pressed = false;
                /*Set the clicked flag*/
                clicked = true;
            }
        }
        // Any release ends the press, even outside the box.
        pressed = false;
    }

    /**
     *Called when the widget is dragged
     */
    public final void onDrag(int iXPos_, int iYPos_)
    {
        /*disabled -> no action*/
        if(!enabled)
        {
            return;
        }//end if
        /*inside the active area*/
        if(iXPos_ > X && iXPos_ < X + WIDTH && iYPos_ > Y && iYPos_ < Y + HEIGHT)
        {
            /*Press event on the widget*/
            pressed = true;
        }
        else
        {
            /*no press event*/
            pressed = false;
        }
    }

    /**clear click flag*/
    public final void clearClick()
    {
        clicked = false;
    }
}//end class Widget
