/*Score screen*/
final class ScoreScreen2 extends ComponentGroup
{
    /**singleton instance*/
    private static ScoreScreen2 instance = null;
    /**Scores table*/
    private static String[][] scoreTable = null;
    /**stores the score submission state*/
    private boolean submitted = false;
    /**stores the network state*/
    private int state = 0;
    /**Stores the network connection thread*/
    private Thread networkThread = null;
    /**the score client*/
    private HttpClient networkTask;
    /**Index of the Highlighted score*/
    private int highlightIndex = 0;
    /*line height of the table*/
    private int lineHeight;
    /*Drag physics for scrolling the table*/
    private static DragPhysics scroller = null;
    /*value reported by the server for the player*/
    private String playerName = "?";
    /*whether a drag is in progress*/
    private boolean dragging = false;
    /*overlay dialog*/
    private ScoreScreen cursor = new ScoreScreen();
    
    /**Singleton constructor*/
    public static ScoreScreen2 getInstance()
    {
        if(instance == null) instance = new ScoreScreen2();
        return instance;
    }

    /**Sets up the components*/
    public final void initComponents(int[] components_, int offset_)
    {
        super.initComponents(components_, offset_);

        /*Create scores table*/
        if(scoreTable == null)
        {
            // There are 100 rows: 99 ranked rows plus a last row shown as "?". That last row holds
            // the player's name and is never sorted or drawn as a table line.
            scoreTable = new String[100][];
            /*Initialize records*/
            for(int iRecord_ = 0;iRecord_ < 100;iRecord_++)
            {
                scoreTable[iRecord_] = new String[4];
                /*Create rank stamp*/
                if(iRecord_ < 99)
                {
                    // Ranks start at 1. For example, row 0 is shown as "1".
                    scoreTable[iRecord_][0] = ((iRecord_ + 1) + "");
                }
            //empty entry
                else
                {
                    scoreTable[iRecord_][0] = "?";
                }

            /*Set defaults*/
                scoreTable[iRecord_][1] = "PLAYER";
                scoreTable[iRecord_][2] = "0";
                scoreTable[iRecord_][3] = "0:00:00";
            }
        }
    }

    public final void disposeComponents()
    {
        super.disposeComponents();

        // The drag physics object is static and shared, so scrolling is reset on each entry, not
        // rebuilt.
        if(scroller == null)
            scroller = new DragPhysics(0, 1500, 0, 183);
        scroller.xFree = false;
        scroller.reset();
        dragging = false;

        // The font height is used as the row height and as the row offset in drawing.
        lineHeight = GameScreen2.tilesC.getHeight();
        /*reset state*/
        state = 0;
        /*back to original state*/
        submitted = false;
        /*clear highlight*/
        highlightIndex = -1;

        /*clear network thread*/
        networkThread = null;

        // Sets the loading state before the request, so the loader shows until the task goes idle.
        state = 2;
        try
        {
            if(networkTask == null)
            {
                networkTask = new HttpClient();
            }

            // The thread reference was just cleared, so a new thread starts on every entry.
            if(networkThread == null)
            {
                networkThread = new Thread(networkTask);
                networkThread.start();
                /*get scores*/
                networkTask.get(" " + GameScreen2.lastText);
            }
        }catch (Exception e)
        {
        }
    }

    public final void onUpdate()
    {
        cursor.onUpdate();
        // While the dialog is open it takes all input, and widgets and scrolling are paused.
        if(cursor.isActive()) return;
        /*Respond to events*/
        for(int iWidget = 0;iWidget < componentCount;iWidget++)
        {
            /*Ignore empty indices*/
            if(components[iWidget] == null) continue;
            /*Trigger activated events*/
            if(GameScreen2.playClickIfActivated(components[iWidget]))
            {
                /*Check widgets*/
                switch(iWidget)
                {
                    // Widget indices follow their order in the layout data.
                    case 13:
                        if(GameScreen2.exitRequested) GameScreen2.getInstance().setScene(11);
                        else cursor.open();
                        break;
                    case 14:
                        GameScreen2.getInstance().setScene(2);
                        break;
                }
            }
        }

        switch(state)
        {
            case 2:
                if(networkTask.isIdle())
                {
                    /*Extract score on successfull request*/
                    if(networkTask.isSuccess())
                    {
                        String response = networkTask.getResponse();
                        String playerName = GameScreen2.playerName;

                        // This compares references, so an empty but separate string is still
                        // parsed and the check below handles it.
                        if(response != "")
                        {
                            try
                            {
                                int iOffset = 0;
                                String error;
                                int aOffset[] = new int[2];
                                // The response format is
                                // "error,player,field|name|score|x,time|...". Each record takes
                                // four fields, with the time after the first comma of the fourth
                                // field.
                                iOffset = response.indexOf(",");
                                /*Extract error*/
                                error = response.substring(0, iOffset);

                                /*Parse scores on success*/
                                if(error.equals("0"))
                                {
                                    /*Get the player value*/
                                    aOffset[0] = iOffset;
                                    aOffset[1] = response.indexOf(",", aOffset[0] + 1);
                                    this.playerName = response.substring(aOffset[0] + 1, aOffset[1]);
                                    // A player value of "0" is shown as "?".
                                    if(this.playerName.equals("0"))this.playerName = "?";
                                    /*Extract scores*/
                                    String[] aScores = ResourceUtil.splitString(response.substring(aOffset[1] + 1), "|");
                                    /*store in database*/
                                    for(int iScore = 0, iRecord_ = 0;iScore < aScores.length - 1;iRecord_++)
                                    {
                                        /*Skip the first field*/
                                        iScore++;

                                        /*Get name and score*/
                                        for(int ii = 1;ii < 3;ii++)
                                        {
                                            scoreTable[iRecord_][ii] = aScores[iScore++];
                                        }
                                        /*Get time*/
                                        String[] aTime = ResourceUtil.splitString(aScores[iScore], ",");
                                        scoreTable[iRecord_][3] = aTime[1];
                                        // Skips the time field; the loop skips the leading field
                                        // of the next record.
                                        iScore++;
                                    }//end for

                                    // This uses the local playerName, which is the stored name,
                                    // not the server value.
                                    scoreTable[scoreTable.length - 1][1] = playerName;

                                    /*Find highlighted score*/
                                    highlightIndex = -1;
                                    // Only the first matching row is highlighted.
                                    for(int iRecord_ = 0;iRecord_ < scoreTable.length - 1;iRecord_++)
                                    {
                                        /*Name match found*/
                                        if(playerName.equals(scoreTable[iRecord_][1]))
                                        {
                                            highlightIndex = iRecord_;
                                            break;
                                        }
                                    }
                                }
                            }catch (Exception e)
                            {
                                System.out.println(e.toString());
                            }
                        }

                        /*Empty response -> store the local score*/
                        if(networkTask.getResponse().equals(""))
                        {
                            /*get values in active scope*/
                            String aName = GameScreen2.playerName;
                            int aScore = GameBoard.getInstance().score;
                            String aTime = GameBoard.getInstance().getElapsedText();

                            /*Check whether the player is registered*/
                            highlightIndex = -1;
                            for(int iRecord_ = 0;iRecord_ < scoreTable.length - 1;iRecord_++)
                            {
                                /*Name match found*/
                                if(scoreTable[iRecord_][1].equals(aName))
                                {
                                    /*Highlight name*/
                                    highlightIndex = iRecord_;
                                    break;
                                }//end if
                            }//end for

                            /*Store name on new entry*/
                            if(highlightIndex == -1)
                            {
                                /*Find lowest score*/
                                int iLowestIndex = 0;
                                // The scores must be numeric, or parseInt throws here.
                                int iLowestScore = Integer.parseInt(scoreTable[0][2]);
                                for(int iIndex = 1;iIndex < scoreTable.length - 1;iIndex++)
                                {
                                    if(Integer.parseInt(scoreTable[iIndex][2]) < iLowestScore)
                                    {
                                        iLowestIndex = iIndex;
                                        iLowestScore = Integer.parseInt(scoreTable[iIndex][2]);
                                    }
                                }//end for

                                /*Replace record with the lowest score*/
                                scoreTable[iLowestIndex][1] = aName;
                                scoreTable[iLowestIndex][2] = aScore + "";
                                scoreTable[iLowestIndex][3] = aTime + "";
                            }//end if
                            /*sort scores*/
                            sortScores();
                        }
                    }//end if
                    /*Handle error*/
                    else
                    {
                        state = 1;
                    }
                    /*clear thread reference*/
                    networkThread = null;
                    // Overwrites the error state set just above, so a failure still shows the
                    // table.
                    state = 3;
                }//end if
                break;
            case 3:
                if(GameScreen2.pointerDown)
                {
                    scroller.press(GameScreen2.pointerX, GameScreen2.pointerY);
                    // This flag marks that a drag is in progress, so a drag without a prior press
                    // starts one press only.
                    dragging = true;
                }
                if(GameScreen2.pointerDragging)
                {
                    if(!dragging)
                    {
                        scroller.press(GameScreen2.pointerX, GameScreen2.pointerY);
                        dragging = true;
                    }
                    scroller.drag(GameScreen2.pointerX, GameScreen2.pointerY);
                }
                if(GameScreen2.pointerUp)
                {
                    scroller.release();
                    dragging = false;
                }
                // Stepped every frame so scrolling keeps moving after release.
                scroller.step();
                break;
        }
    }

    /*draws the scores background image*/
    public final void drawComponents(GraphicsWrapper laf)
    {
        super.drawComponents(laf);
        /*Draw score screen*/
        GameScreen2.hudTiles.drawString(laf, GameScreen2.getString(ResourceUtil.getEntryField1(layoutData, 2)), ResourceUtil.getEntryField2(layoutData, 2), ResourceUtil.getEntryField3(layoutData, 2), ResourceUtil.getEntryField4(layoutData, 2));

        switch(state)
        {
            case 2:
            /*display loading animation*/
            case 4:
                // States 2 and 4 both show the loading animation, centred on the 240-pixel width.
                GameScreen2.loadingAnimation.drawSequence(laf, (240 - GameScreen2.loadingAnimation.getWidth(0)) >> 1, 140, 0);
                // Advancing by -1 appears to loop the sequence; it runs through every state 2 or 4
                // frame.
                GameScreen2.loadingAnimation.advance(-1);
                break;
            case 3:    /*display loaded scores*/
                // Row baseline: scroll offset plus a table top of 90 and a 15-pixel header, less
                // the row height, plus 5. For example, with posY 0 and row height 15, that gives
                // 95.
                int rowY = scroller.posY + 90 + 15 - lineHeight + 5;
                /*Set clip*/
                laf.setClip(0,90,240,183);
                /*draw slider background*/
                laf.setColor(0xFFFFFF);
                laf.fillRectangle(233,90,4,183);

                /*Draw slider knob*/
                laf.setColor(0xFF0000);
                // The knob moves one pixel for every 8 pixels of scroll; posY is negative while
                // scrolling down.
                laf.fillRectangle(234,91+(-(scroller.posY)/8),2,12);

                /*Draw table @offset*/
                for(int iLine = 0;iLine < scoreTable.length - 1;iLine++)
                {
                    /*draw only rows inside the visible area*/
                    if(90 <= rowY && rowY <= 90 + 183 + lineHeight)
                    {
                        /*rank text*/
                        GameScreen2.tilesC.drawString(laf, scoreTable[iLine][0],
                                ResourceUtil.getEntryField2(layoutData, 4), rowY,
                                ResourceUtil.getEntryField4(layoutData, 4));
                        /*Name text*/
                        GameScreen2.tilesC.drawString(laf, scoreTable[iLine][1],
                                ResourceUtil.getEntryField2(layoutData, 5), rowY,
                                ResourceUtil.getEntryField4(layoutData, 5));
                        /*score text*/
                        GameScreen2.tilesC.drawString(laf, scoreTable[iLine][2],
                                ResourceUtil.getEntryField2(layoutData, 6), rowY,
                                ResourceUtil.getEntryField4(layoutData, 6));
                        /*time text*/
                        GameScreen2.tilesC.drawString(laf, scoreTable[iLine][3],
                                ResourceUtil.getEntryField2(layoutData, 7), rowY,
                                ResourceUtil.getEntryField4(layoutData, 7));
                    }

                    // The row pitch is fixed at 15, no matter the font height.
                    rowY += 15;
                }
                /*reset clip*/
                laf.setClip(0,0,240, 400);

                /*Draw player statistics*/
                GameScreen2.tilesC.drawString(laf,playerName,ResourceUtil.getEntryField2(layoutData,9),350,ResourceUtil.getEntryField4(layoutData,9));
                GameScreen2.tilesC.drawString(laf,!"".equals(GameScreen2.playerName)?GameScreen2.playerName:"PLAYER",ResourceUtil.getEntryField2(layoutData,10),350,ResourceUtil.getEntryField4(layoutData,10));
                GameScreen2.tilesC.drawString(laf,GameBoard.getInstance().bestScore + "",ResourceUtil.getEntryField2(layoutData,11),350,ResourceUtil.getEntryField4(layoutData,11));
                GameScreen2.tilesC.drawString(laf,GameBoard.getInstance().elapsedText,ResourceUtil.getEntryField2(layoutData,12),350,ResourceUtil.getEntryField4(layoutData,12));
                break;
        }
        cursor.drawComponents(laf);
    }

    public final void onHide()
    {
        // Dropping the client lets the next entry build a new one; a running thread keeps its own
        // reference.
        networkTask =  null;
        networkThread = null;
        super.onHide();
    }

    /**sorts the array*/
    private static void sortScores()
    {
        /*Sort descending by score*/
        for(int iRecord_ = 0;iRecord_ < scoreTable.length - 1;iRecord_++)
        {
            /*Compare with each later element*/
            for(int iOther = iRecord_ + 1;iOther < scoreTable.length - 1;iOther++)
            {
                /*Sort against the next element*/
                if(Integer.parseInt(scoreTable[iOther][2]) > Integer.parseInt(scoreTable[iRecord_][2]))
                {
                    /*Swap name, score and time*/
                    String tmp = scoreTable[iRecord_][1];
                    scoreTable[iRecord_][1] = scoreTable[iOther][1];
                    scoreTable[iOther][1] = tmp;

                    tmp = scoreTable[iRecord_][2];
                    scoreTable[iRecord_][2] = scoreTable[iOther][2];
                    scoreTable[iOther][2] = tmp;

                    tmp = scoreTable[iRecord_][3];
                    scoreTable[iRecord_][3] = scoreTable[iOther][3];
                    scoreTable[iOther][3] = tmp;
                }
            }
        }
    }

    /**sends the score to server*/
    public final void submitScore(String name, int score, String time)
    {
            if(networkTask == null)
                networkTask = new HttpClient();

            // Only one submission is sent while a thread reference is held.
            if(networkThread == null)
            {
                networkThread = new Thread(networkTask);
                networkThread.start();
                String data = "400x240" + "," + time;

            /*Generate URL*/
                String sURL = " " + name + "&data=" + data + "&score=" + score + "&key=" + " " + "&did=" + GameScreen2.lastText;
                // submitted is set only when a request was actually started.
                networkTask.post(" ", sURL);

            /*mark as submitted*/
                submitted = true;
            }//end if
    }

    /*Returns the score submission state*/
    public final boolean isSubmitted()
    {
        /*request finished*/
        return submitted && networkTask != null && networkTask.isIdle();
    }
    
    /**Resumes, restarts the game board and switches the scene*/
    public static void exitToMenu()
    {
            // Unpauses before the restart, so the new board is not frozen.
            GameScreen2.paused = false;
            GameBoard.getInstance().restart();
            GameScreen2.getInstance().setScene(5);
    }

}//end class ScoreScreen2
