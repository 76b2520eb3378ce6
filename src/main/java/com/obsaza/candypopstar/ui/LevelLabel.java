/*
 * Shows a banner with the level number and target score that slides in from the right, holds, then
 * slides out to the left. The constructor builds and starts it at once; when the whole sequence
 * finishes, this object starts a new board and removes the label.
 */
package com.obsaza.candypopstar.ui;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.DelayModifier;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.MoveXModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.res.FontRes;
import com.orange.util.HorizontalAlign;
import com.orange.util.modifier.IModifier;
import com.obsaza.candypopstar.scene.GameScene;

public class LevelLabel implements IEntityModifier.IEntityModifierListener {

	public int level;
	public int  target;
	private Text label;
	private GameScene scene;
	
	public LevelLabel(GameScene scene, int level, int target) {
		this.level = level;
		this.target = target;
		this.scene = scene;
		show();
	}

	private void show() {

        String labelText = "关卡：" + level + "\n" + "目标：" + target;
    
        
        float layoutHeight = scene.getCameraHeight() / 4.0f;
        // The x passed here is replaced on the next line; y is a quarter of the camera height, and
        // 3000 caps the character count.
        label = new Text(scene.getCameraWidth(), layoutHeight,
        		FontRes.getFont("font_level"), labelText,
                3000, new TextOptions(HorizontalAlign.CENTER),
                scene.getVertexBufferObjectManager());
        // The label starts just off the right edge of the screen.
        label.setX(scene.getCameraWidth() + label.getWidthHalf());
        
        animateIn();
        
        scene.attachChild(label);

	}

	private void animateIn() {
		// destX centres the label: with camera width 480 and label width 200, destX = 240 - 100 =
		// 140.
		float destX = (scene.getCameraWidth() / 2.0f) - label.getWidthHalf();
        
		MoveXModifier moveMidXModifier = new MoveXModifier(
        		0.3f, label.getX(), destX);
        moveMidXModifier.setAutoUnregisterWhenFinished(true);
        
        DelayModifier delayMod = new DelayModifier(0.7f);
        
        MoveXModifier moveLeftXModifier = new MoveXModifier(
        		0.3f, destX, 0 - label.getWidth());
        moveLeftXModifier.setAutoUnregisterWhenFinished(true);
        
        // The sequence lasts 0.3 s in, 0.7 s hold and 0.3 s out, 1.3 s in all; passing this as
        // listener makes onModifierFinished fire once, after the last step.
        SequenceEntityModifier seqMove = new SequenceEntityModifier(this, moveMidXModifier, delayMod, moveLeftXModifier);
        seqMove.setAutoUnregisterWhenFinished(true);
        label.registerEntityModifier(seqMove);
	}

	
	public void dismiss(final IModifier<IEntity> modifier, final IEntity pEntity) {

		// The next board starts before the label is cleared and detached.
		scene.newBoard();

        label.clearEntityModifiers();
        label.detachSelf();
    }
	

	public void handleStarted(final IModifier<IEntity> modifier, final IEntity pEntity) {

	}


    @Override
    public void onModifierFinished(IModifier arg0, Object arg1) {
        dismiss((IModifier<IEntity>)arg0,(IEntity)arg1);
    }


    @Override
    public void onModifierStarted(IModifier arg0, Object arg1) {
        handleStarted((IModifier<IEntity>)arg0,(IEntity)arg1);
    }

}
