/*
 * Builds the lottery overlay and runs each spin. A tap on the spin button picks a random step
 * count, then advanceSpin moves the pointer one slot. SpinStepListener chains each next step until
 * the count is reached, then shows and pays the prize of the slot where the pointer stops. slotNum
 * is loaded from and saved to GamePrefs, and updateButtons uses it to show either the spin button
 * or three purchase buttons. Purchases go through MainActivity.sdkManager and come back through
 * ChargeHandler. The helper classes read and change this class's package-private fields directly.
 */
package com.obsaza.candypopstar.lucky;

import com.dataeye.DCAgent;
import com.dataeye.DCVirtualCurrency;
import com.orange.engine.handler.IUpdateHandler;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.DelayModifier;
import com.orange.entity.modifier.MoveModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.util.HorizontalAlign;
import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.ui.Firework;
import com.obsaza.candypopstar.audio.GamePrefs;
import com.obsaza.candypopstar.audio.GameUtils;

import java.util.Random;

/**
 * Spin-to-win screen: a ring of 16 prize slots, a pointer that steps around it, and either a spin
 * button or three pack-purchase buttons, depending on the spins left in slotNum.
 */
public class LotteryDialog extends EntityGroup {
	public Text resultText;
	/**
	 * Index order follows the ring, so stepping spinIndex%16 walks the pointer around it.
	 * spriteNames, prizeLabels and prizePoints are parallel arrays indexed by the same slot
	 * number.
	 */
	public AnimatedSprite[] slots = new AnimatedSprite[16];
	public AnimatedSprite closeButton;
	Text price3Text;
	Text price5Text;
	Text price10Text;
	private float centerX;
	private float centerY;
	
	
	AnimatedSprite pointer;
	
	/**
	 * spinSteps counts steps in the current spin and goes back to 0 when the spin ends; 0 means
	 * idle. spinIndex is never reset, so each spin starts where the last one stopped, and
	 * spinIndex%16 is the current slot.
	 */
	int spinSteps;
	int targetSteps;
	int spinIndex;
	
	Random random = new Random();
	
	VertexBufferObjectManager bufferManager;
	private Scene scene;
	int slotNum;
	Text slotNumText;
	
	private float touchX;
	private float touchY;
	AnimatedSprite buy10Button;
	AnimatedSprite buy5Button;
	AnimatedSprite buy3Button;
	AnimatedSprite luckyButton;
	private static final String[] spriteNames = {
		"rotate10",  "again", "cancel1", "rotate1",
        "bomb10",    "painter1",  "cancel1", "rotate1",
        "fail",      "painter1", "painter10",   "again",
        "rotate1",   "bomb1",     "fail",  "cancel1",
   };
	/**
	 * The empty labels are at slots 1, 8, 11 and 14, whose points are 0. showResult only uses a
	 * label when points are above 0.
	 */
	private static final String[] prizeLabels = {
		"刷新X10", "", "流星X1", "刷新X1",
        "炸弹X10", "变色X1",  "流星X1", "刷新X1",
        "", "变色X1",  "变色X10", "", 
        "刷新X1", "炸弹X1", "", "流星X1",
   };
	// candies awarded for each slot
	 static final int[] prizePoints = {
		 100, 0, 10, 10,
		 100, 5,  10, 10,
		   0, 5,  50,  0, 
		   5, 10,    0, 10,
    };
	
	ChargeHandler chargeHandler;
	
	public LotteryDialog(final Scene scene){
		super(scene.getCameraWidth(), scene.getCameraHeight(), scene);
		// The handler is created later on the UI thread, so chargeHandler can still be null right
		// after construction.
		getActivity().runOnUiThread(new InitTask(this));
		slotNum = GamePrefs.getSlotNum(getActivity());
		this.scene = scene;
		this.setIgnoreTouch(false);
		bufferManager = scene.getVertexBufferObjectManager();
		AnimatedSprite bgSprite = new AnimatedSprite(0, 0, "bg_mainscene", bufferManager);
        bgSprite.setWidth(scene.getCameraWidth());
        bgSprite.setHeight(scene.getCameraHeight());
        this.attachChild(bgSprite);
        
        centerX = this.scene.getCameraWidth()/2;
        centerY = scene.getCameraHeight()/2;

        // lay the 16 slots out as a ring around the centre
        for(int i=0; i<16; i++){
        	 slots[i] = new AnimatedSprite(0f,0f,150f,150f, spriteNames[i], bufferManager);
        	 
        	 // With 150-pixel slots, the columns fall at centerX-330, -160, +10 and +180. The rows
        	 // fall at centerY-500, -330, -160, +10, +180 and +350, all 170 apart. For example,
        	 // slot 5 lands in the right column and the top row. The result is a 4-by-6 rectangle
        	 // walked clockwise: up the left side from slot 0, across the top 2–5, down the right
        	 // 5–10, and back along the bottom 10–13.
        	 if(i<3 || i>=13){
        		 slots[i].setLeftPositionX(centerX-30-slots[i].getWidth()*2);
        	 }
        	 if(i>=5 && i<=10){
        		 slots[i].setLeftPositionX(centerX+30+slots[i].getWidth());
        	 }
        	 if(i==3 || i==12){
        		 slots[i].setLeftPositionX(centerX-10-slots[i].getWidth());
        	 }
        	 if(i==4 || i==11){
        		 slots[i].setLeftPositionX(centerX+10);
        	 }
        	 if(i>=2 && i<=5){
        		 slots[i].setTopPositionY(centerY-50-slots[i].getHeight()*3);
        	 }
        	 if(i>=10 && i<=13){
        		 slots[i].setTopPositionY(centerY+50+slots[i].getHeight()*2);
        	 }
        	 if(i==0 || i==7){
        		 slots[i].setTopPositionY(centerY-10-slots[i].getHeight());
        	 }
        	 if(i==1 || i==6){
        		 slots[i].setTopPositionY(centerY-30-slots[i].getHeight()*2);
        	 }
        	 if(i==15 || i==8){
        		 slots[i].setTopPositionY(centerY+10);
        	 }
        	 if(i==14 || i==9){
        		 slots[i].setTopPositionY(centerY+30+slots[i].getHeight());
        	 }
        	 attachChild(slots[i]);
        }

        Text title = new Text(0, 0, FontRes.getFont("font_tip"), "幸运大抽奖", 3000, new TextOptions(HorizontalAlign.CENTER), bufferManager);
        title.setCentrePositionX(scene.getCameraWidth()/2);
        // The title sits just above slot 4, which is in the top row.
        title.setBottomPositionY(slots[4].getTopY()-10);
        attachChild(title);
        
        // The pointer starts over slot 0, which matches spinIndex starting at 0.
        pointer = new AnimatedSprite(slots[0].getLeftX(), slots[0].getTopY(), 150f, 150f, "sprinPointer01", bufferManager);

       
        attachChild(pointer);
        
        AnimatedSprite slotNumSprite = new AnimatedSprite(slots[0].getLeftX(), slots[0].getTopY(), 200, 80, "lastTime", bufferManager);
        slotNumSprite.setLeftPositionX(slots[3].getLeftX()+30);
        slotNumSprite.setTopPositionY(slots[1].getTopY());
        attachChild(slotNumSprite);
        slotNumText = new Text(0, 0, FontRes.getFont("main_font"), slotNum+"", 3000, new TextOptions(HorizontalAlign.LEFT), bufferManager);
        slotNumText.setLeftPositionX(slotNumSprite.getRightX()+3);
        slotNumText.setCentrePositionY(slotNumSprite.getCentreY());
        attachChild(slotNumText);
        
        closeButton = new AnimatedSprite(0f, 0f, 80f, 80f, "cancel", bufferManager);
        closeButton.setRightPositionX(this.scene.getCameraWidth()-5);
        closeButton.setY(5);
        attachChild(closeButton);
        
        buy10Button = new AnimatedSprite(0, 0, 260, 100, "buy_10_time", bufferManager);
        buy5Button = new AnimatedSprite(0, 0, 260, 100, "buy_5_time", bufferManager);
        buy3Button = new AnimatedSprite(0, 0, 260, 100, "buy_3_time", bufferManager);
        buy10Button.setCentrePositionX(centerX);
        buy5Button.setCentrePositionX(centerX);
        buy3Button.setCentrePositionX(centerX);
        // The buy buttons stack upward from slot 14's bottom edge, 30 pixels apart. The spin
        // button sits just over the 3-pack button. updateButtons keeps these two groups from
        // showing at the same time.
        buy10Button.setBottomPositionY(slots[14].getBottomY()-15);
        buy5Button.setBottomPositionY(buy10Button.getTopY()-30);
        buy3Button.setBottomPositionY(buy5Button.getTopY()-30);
        luckyButton = new AnimatedSprite(0, 0, 260, 100, "Lucky_btn0", bufferManager);
        luckyButton.setCentrePositionX(centerX);
        luckyButton.setBottomPositionY(buy3Button.getTopY()+5);
        price3Text = new Text(0, (buy3Button.getBottomY()-7), FontRes.getFont("font_slot"), "¥2", 3000, new TextOptions(HorizontalAlign.LEFT), bufferManager);
        price3Text.setCentrePositionX(centerX);

        price5Text = new Text(0, buy5Button.getBottomY()-7, FontRes.getFont("font_slot"), "¥4", 3000, new TextOptions(HorizontalAlign.LEFT), bufferManager);
        price5Text.setCentrePositionX(centerX);

        price10Text = new Text(0, buy10Button.getBottomY()-7, FontRes.getFont("font_slot"), "¥6", 3000, new TextOptions(HorizontalAlign.LEFT), bufferManager);
        price10Text.setCentrePositionX(centerX);
        attachChild(price3Text);
        attachChild(price5Text);
        attachChild(price10Text);
        
        attachChild(buy10Button);
        attachChild(buy5Button);
        attachChild(buy3Button);
        attachChild(luckyButton);
        // This call must come after all six buttons and price texts exist, because updateButtons
        // touches each of them.
        updateButtons();
        resultText = new Text(0f, 0f, FontRes.getFont("font_ok_btn"), "", 3000,  new TextOptions(HorizontalAlign.CENTER), bufferManager);

		attachChild(resultText);
	}
	/**
	 * This handler is never registered with the engine here. FireworkSequence calls its onUpdate
	 * directly with 0.
	 */
	IUpdateHandler updateHandler = new SpinUpdater(this);
	
	// moves the pointer one slot on; the pause after each step shrinks as the spin goes on
	void advanceSpin(float duration){
		spinIndex++;
		spinSteps++;
        // spinIndex has already been incremented, so (spinIndex-1)%16 is the slot the pointer is
        // currently on.
        MoveModifier pointerModifier = new MoveModifier(duration, slots[(spinIndex-1)%16].getLeftX(), slots[spinIndex%16].getLeftX(), slots[(spinIndex-1)%16].getTopY(), slots[spinIndex%16].getTopY());
        DelayModifier stepModifier;
        if(spinSteps<4){
        	stepModifier = new DelayModifier(0.05f);
        }else if(spinSteps< 8){
        	stepModifier = new DelayModifier(0.03f);
        }else if(spinSteps< 12){
        	stepModifier = new DelayModifier(0.01f);
        }else{
        	stepModifier = new DelayModifier(0.0000001f);
        }       
        
        SequenceEntityModifier stepsSequence = new SequenceEntityModifier(pointerModifier, stepModifier); 

        // Each step gets a new listener, and the spin continues only because that listener calls
        // advanceSpin again.
        stepsSequence.addModifierListener(new SpinStepListener(this));
        pointer.registerEntityModifier(stepsSequence);
	 }
	
	 /**
	  * Zero spins left shows the purchase buttons and their prices and hides the spin button; any
	  * other count does the reverse. It is called at construction, when a spin uses the last spin,
	  * and after a successful purchase.
	  */
	 final void updateButtons(){
		 if(slotNum == 0){
				price3Text.setVisible(true);
		        price5Text.setVisible(true);
		        price10Text.setVisible(true);
				buy3Button.setVisible(true);
				buy5Button.setVisible(true);
				buy10Button.setVisible(true);
				luckyButton.setVisible(false);
			}
			else{
				price3Text.setVisible(false);
		        price5Text.setVisible(false);
		        price10Text.setVisible(false);
		        buy3Button.setVisible(false);
				buy5Button.setVisible(false);
				buy10Button.setVisible(false);
				luckyButton.setVisible(true);
			}
	 }

	/**
	 * Each call starts a new thread, so two quick results can have overlapping firework sequences.
	 */
	final void playFireworks(int times){
		new Thread(new FireworkSequence(this, times)).start();
	}
	
	 final void spawnFirework(){
		 int sparkleType = random.nextInt(5);
		 // x falls in 5 to width-6 and y in 5 to height/2-6, keeping fireworks in the upper half.
		 // For example, a width of 720 gives nextInt(710)+5, which is 5 to 714.
		 float sparkleCentreX = random.nextInt((int)scene.getCameraWidth()-10)+5;
		 float sparkleCentreY = random.nextInt((int)scene.getCameraHeight()/2-10)+5;
		 new Firework(sparkleCentreX, sparkleCentreY, scene, sparkleType);
	}
	 /**
	  * This reads the label at spinIndex%16, so it must run before the next spin moves spinIndex.
	  */
	 public void showResult(int points){
			resultText.clearEntityModifiers();
			resultText.setVisible(true);
			if(points>0){
				resultText.setText("恭喜您获得"+prizeLabels[spinIndex%16]+"\n兑换了"+points+"个糖果");
			}else{
				resultText.setText("手气有点背，再来");
			}
			// Centring uses the text's width after setText, so it matches the message just set.
			resultText.setX(scene.getCameraWidth()/2-resultText.getWidthHalf());
			resultText.setY(slots[12].getBottomY()+5);
			resultText.setScale(0.1f);
			ResultScaleListener listener = new ResultScaleListener(this);
			// The text grows from scale 0 to 1 over 0.5 s. Clearing the modifiers first lets a new
			// result restart this animation.
			ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0f, 1f, listener);
			scaleModifier.setAutoUnregisterWhenFinished(true);
			resultText.registerEntityModifier(scaleModifier);
		}
	 @Override
	 public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		 // Only finger-down events act. The close button is checked first, then the spin button,
		 // then the purchase buttons. Hidden buttons are skipped through isVisible, so the
		 // overlapping spin and 3-pack areas never both fire.
		 if (pSceneTouchEvent.isActionDown()) {
			 touchX = pSceneTouchEvent.getX();
	    	 touchY = pSceneTouchEvent.getY();
	    	 

	    	 if(GameUtils.isInsideRect(touchX, touchY, closeButton.getX(), closeButton.getY(), closeButton.getWidth(), closeButton.getHeight())){
	    		 scene.detachChild(this);
	    		 this.setVisible(false);
	    	 }else if(luckyButton.isVisible() && GameUtils.isInsideRect(touchX, touchY, luckyButton.getX(), luckyButton.getY(), luckyButton.getWidth(), luckyButton.getHeight())){
	    		 // While a spin is running, spinSteps is above 0, so extra taps are ignored.
	    		 if(spinSteps==0){
	    			// nextInt(31)+32 gives 32 to 62 steps, counting the step started on the next
	    			// line. For example, 40 steps from spinIndex 0 stops on slot 40%16 = 8.
	    			targetSteps = new Random().nextInt(31)+32;
	    	 		advanceSpin(0.1f);
	    	 		if(slotNum>0){
	    	 			slotNum--;
	    	 			GamePrefs.setSlotNum(getActivity(), slotNum);
		    			 slotNumText.setText(slotNum+"");
		    			 // When the last spin is used, the purchase buttons come back while the
		    			 // pointer is still moving.
		    			 if(slotNum==0){
		    				 updateButtons();
		    			 }
	    	 		}
	    		 }
	    	 }else if(buy3Button.isVisible() && GameUtils.isInsideRect(touchX, touchY, buy3Button.getX(), buy3Button.getY(), buy3Button.getWidth(), buy3Button.getHeight())){
		 		// The third argument is the code ChargeHandler switches on. 200, 400 and 600 pair
		 		// with the ¥2, ¥4 and ¥6 labels. onCharge is logged at tap time, and success is
		 		// logged separately in ChargeHandler.
		 		MainActivity.sdkManager.buy(this.scene.getActivity(), "", chargeHandler, 1, 200L, "3连抽", 0);
		 		DCVirtualCurrency.onCharge("3连抽", 2.0, "rmb", "短信");
		 		DCAgent.onEvent("SLOT_3");
		 	}else if(buy5Button.isVisible() && GameUtils.isInsideRect(touchX, touchY, buy5Button.getX(), buy5Button.getY(), buy5Button.getWidth(), buy5Button.getHeight())){
		 		MainActivity.sdkManager.buy(this.scene.getActivity(), "", chargeHandler, 2, 400L, "5连抽", 0);
		 		DCVirtualCurrency.onCharge("5连抽", 4.0, "rmb", "短信");
		 		DCAgent.onEvent("SLOT_5");
		 	}else if(buy10Button.isVisible() && GameUtils.isInsideRect(touchX, touchY, buy10Button.getX(), buy10Button.getY(), buy10Button.getWidth(), buy10Button.getHeight())){
		 		MainActivity.sdkManager.buy(this.scene.getActivity(), "", chargeHandler, 3, 600L, "10连抽", 0);
		 		DCVirtualCurrency.onCharge("10连抽", 6.0, "rmb", "短信");
		 		DCAgent.onEvent("SLOT_10");
		 	}
		 }
		// Returns true for every event, whether or not anything was hit.
		return true;
	 }
}
