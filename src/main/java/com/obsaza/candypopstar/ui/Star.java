/*
 * One board cell drawn as a two-tile sprite: tile 0 is the star region and tile 1 the heart
 * region, both built on the star part's texture. Its public fields hold game state that the board
 * and handlers read and write: color (0 marks an empty cell), marked, state, particleIndex, and
 * the target position cellX/cellY. moveX and moveY slide the sprite and notify the given listener
 * when the move ends.
 */
package com.obsaza.candypopstar.ui;

import com.orange.entity.modifier.IEntityModifier.IEntityModifierListener;
import com.orange.entity.modifier.MoveXModifier;
import com.orange.entity.modifier.MoveYModifier;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.TiledSprite;
import com.orange.opengl.texture.region.ITextureRegion;
import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;

public class Star extends TiledSprite {
	
	public final static String[] colorNames = {"red", "orange", "purple", "green", "blue"};
	public final static String[] heartNames = {"red_heart", "orange_heart", "purple_heart", "green_heart", "blue_heart"};
    public final static String[] particleNames = {"red_p", "orange_p", "purple_p", "green_p", "blue_p"};

    public int state;
	public int marked;
	public int color;
	public int particleIndex;
	public float cellX;
	public float cellY;
	
	public Star(float x, float y, AnimatedSprite starPart, AnimatedSprite heartPart,
			VertexBufferObjectManager vertexBufferObjectManager, float starSize, int color) {
		super(x, y, new TiledTextureRegion(starPart.getTextureRegion().getTexture(), new ITextureRegion[]{starPart.getTextureRegion(), heartPart.getTextureRegion()}), vertexBufferObjectManager);
		
		this.setWidth(starSize);
		this.setHeight(starSize);
        this.color = color;
        // particleIndex = color - 1 fits zero-based arrays such as particleNames, so color 1 maps
        // to index 0.
        particleIndex = color-1;
        // The position is kept as the cell's grid position; the displayed size comes from
        // starSize.
        this.cellX = x;
        this.cellY = y;
	}

	public void moveX(float starStart, float starDest,
			IEntityModifierListener starListener) {
        // Every move lasts 0.12 s.
        MoveXModifier moveModifier = new MoveXModifier(
                0.12f, starStart, starDest, starListener);
        // Auto-unregister drops each finished modifier, so repeated moves don't pile up on the
        // sprite.
        moveModifier.setAutoUnregisterWhenFinished(true);
        this.registerEntityModifier(moveModifier);
	} //move

	public void moveY(float starStart, float starDest,
			IEntityModifierListener starListener) {
        MoveYModifier moveModifier = new MoveYModifier(
                0.12f, starStart, starDest, starListener);
        // Same timing and cleanup as moveX, along the y axis.
        moveModifier.setAutoUnregisterWhenFinished(true);
        this.registerEntityModifier(moveModifier);
	} //move
}
