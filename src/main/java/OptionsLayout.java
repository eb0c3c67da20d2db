/**
 * Holds one constant layout table of fifteen six-value entries: a popup, title, caption and
 * subtitle, then two rows of four buttons split by a label, then two entries sharing y 350. The
 * class itself only declares the table and reads nothing from it.
 */
public final class OptionsLayout
{
    
    /**
     * Both button rows reuse leading value 5 with second values 3 to 6 at the same x positions 15,
     * 80, 145 and 205, so the rows differ only in y (87 versus 330) and in where they sit in the
     * table. The trailing comma after the final entry is legal Java and adds no element.
     */
    public static final int[] LAYOUT_DATA = 
    {
            /*Popup*/
            0,
                0,
                0,0,
                0,0,

            /*Title*/
                1,50,
                0,0,
                0,0,

            /*Caption*/
                6,15,
                120,50,
                GraphicsWrapper.ANCHOR_HCENTER|GraphicsWrapper.ANCHOR_VCENTER,0,

            /*Subtitle*/
                1,52,
                0,-5,
                0 ,0,

                /**Buttons*/

                5,3,
                15,87,
                GraphicsWrapper.ANCHOR_HCENTER|GraphicsWrapper.ANCHOR_VCENTER,0,

                5,4,
                80,87,
                GraphicsWrapper.ANCHOR_HCENTER|GraphicsWrapper.ANCHOR_VCENTER,0,

                5,5,
                145,87,
                GraphicsWrapper.ANCHOR_HCENTER|GraphicsWrapper.ANCHOR_VCENTER,0,

                5,6,
                205,87,
                GraphicsWrapper.ANCHOR_HCENTER|GraphicsWrapper.ANCHOR_VCENTER,0,

                //label
                5,7,
                10,295,
                0 ,0,

                //second row of buttons
                5,3,
                15,330,
                GraphicsWrapper.ANCHOR_HCENTER|GraphicsWrapper.ANCHOR_VCENTER,0,

                5,4,
                80,330,
                GraphicsWrapper.ANCHOR_HCENTER|GraphicsWrapper.ANCHOR_VCENTER,0,

                5,5,
                145,330,
                GraphicsWrapper.ANCHOR_HCENTER|GraphicsWrapper.ANCHOR_VCENTER,0,

                5,6,
                205,330,
                GraphicsWrapper.ANCHOR_HCENTER|GraphicsWrapper.ANCHOR_VCENTER,0,


                /**Soft Key*/
                3,                        81,
                4          ,350,
                0,0,

                    /**Bottom widget*/
                3,                        5,
                    191,                      350,
                    0,0,
    };

}
