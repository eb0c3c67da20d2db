/**
 * Builds and draws a screen from a flat int table, six ints per entry with field 0 as the type.
 * initComponents acts only while components is null, so later layouts are ignored: types 2, 3 and
 * 4 become Widgets on the shared UI atlas from field 1, field 1 plus one, and fields 2 and 3, type
 * 4 also labelled with string id field 5, and other slots stay null. drawComponents rereads the
 * table each frame, painting widgets and drawing type 0 sprites, type 1 atlas parts and type 5
 * strings from their fields. disposeComponents passes every slot, nulls included, to the game
 * screen's addWidget; onUpdate and onHide are empty hooks.
 */
class ComponentGroup {

   protected int componentCount = 0;
   protected Widget[] components = null;
   protected int[] layoutData = null;


   public void initComponents(int[] layout, int count) {
      if(this.components == null) {
         this.layoutData = layout;
         this.componentCount = count;
         this.components = new Widget[this.componentCount];

         for(int index = 0; index < this.componentCount; ++index) {
            if(ResourceUtil.isTypeWidget(this.layoutData, index)) {
               this.components[index] = new Widget(GameScreen2.uiAtlas, ResourceUtil.getEntryField1(this.layoutData, index), ResourceUtil.getEntryField1(this.layoutData, index) + 1, ResourceUtil.getEntryField2(this.layoutData, index), ResourceUtil.getEntryField3(this.layoutData, index));
               if(ResourceUtil.isTypeLabelledWidget(this.layoutData, index)) {
                  this.components[index].setText(GameScreen2.getString(ResourceUtil.getEntryField5(this.layoutData, index)), GameScreen2.tilesA);
               }
            } else {
               // Other entries get no widget, so every loop over components must check for null.
               this.components[index] = null;
            }
         }

      }
   }

   public void disposeComponents() {
      for(int index = 0; index < this.componentCount; ++index) {
         GameScreen2.getInstance().addWidget(this.components[index]);
      }

   }

   public void onUpdate() {}

   public void drawComponents(GraphicsWrapper graphics) {
      for(int index = 0; index < this.componentCount; ++index) {
         if(ResourceUtil.isTypeWidget(this.layoutData, index)) {
            this.components[index].paint(graphics);
         } else if(ResourceUtil.isTypeImage(this.layoutData, index)) {
            graphics.drawImage(GameScreen2.sprites[ResourceUtil.getEntryField1(this.layoutData, index)], ResourceUtil.getEntryField2(this.layoutData, index), ResourceUtil.getEntryField3(this.layoutData, index), ResourceUtil.getEntryField4(this.layoutData, index));
         } else if(ResourceUtil.isTypePart(this.layoutData, index)) {
            GameScreen2.uiAtlas.drawParts(graphics, ResourceUtil.getEntryField1(this.layoutData, index), ResourceUtil.getEntryField2(this.layoutData, index), ResourceUtil.getEntryField3(this.layoutData, index));
         } else if(ResourceUtil.isTypeText(this.layoutData, index)) {
            GameScreen2.tilesA.drawString(graphics, GameScreen2.getString(ResourceUtil.getEntryField1(this.layoutData, index)), ResourceUtil.getEntryField2(this.layoutData, index), ResourceUtil.getEntryField3(this.layoutData, index), ResourceUtil.getEntryField4(this.layoutData, index));
         }
      }

   }

   public void onHide() {}
}
