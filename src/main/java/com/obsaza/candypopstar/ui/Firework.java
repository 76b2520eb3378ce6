/*
 * Plays a short particle burst at the sprite's construction point, drawn with the sprite's own
 * texture region. The constructor picks one of five textures by type and then calls emit. emit
 * attaches a particle system to the scene with random velocities, a scale modifier and a 3-second
 * alpha fade. A FireworkListener on that fade removes and disposes the system when the fade ends.
 * The sprite itself is not attached by this class.
 */
package com.obsaza.candypopstar.ui;

import com.orange.entity.modifier.AlphaModifier;
import com.orange.entity.particle.BatchedSpriteParticleSystem;
import com.orange.entity.particle.emitter.PointParticleEmitter;
import com.orange.entity.particle.initializer.VelocityParticleInitializer;
import com.orange.entity.particle.modifier.ScaleParticleModifier;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.util.color.Color;

public class Firework extends AnimatedSprite {

	public static final String[] TEXTURE_NAMES = { "fireworks1", "fireworks2",
			"fireworks3", "fireworks4", "fireworks5" };
	public static final Color[] COLORS = { Color.RED, Color.YELLOW, Color.PINK,
			Color.GREEN, Color.BLUE };

	private Scene scene;
	public float originX;
	public float originY;

	/**
	 * type must be 0 to 4; it picks both the texture and the slot in COLORS.
	 */
	public Firework(float pX, float pY, Scene pScene, int type) {
		super(pX, pY, 16, 16, TEXTURE_NAMES[type], pScene
				.getVertexBufferObjectManager());
		scene = pScene;
		originX = pX;
		originY = pY;
		// emit reads originX and originY, so they must be set before this call.
		emit();
	}

	private void emit() {
		PointParticleEmitter emitter = new PointParticleEmitter(originX, originY);
		// A point emitter gives 100 particles per second, with at most 15 alive at once.
		final BatchedSpriteParticleSystem particleSystem = new BatchedSpriteParticleSystem(emitter, 100f, 100f, 15, this.getTextureRegion(), scene
				.getVertexBufferObjectManager());
		// Each particle starts with x and y speeds drawn from -50 to 50, so the burst spreads in
		// all directions.
		VelocityParticleInitializer initializer = new VelocityParticleInitializer(-50f, 50f, -50f, 50f);

		particleSystem.addParticleInitializer(initializer);
		ScaleParticleModifier modifier = new ScaleParticleModifier(0, 3,2,0);
		particleSystem.addParticleModifier(modifier);
		// The fade runs 3 s, from alpha 1 to 0.8. Its finish is the only point at which the
		// particle system is torn down.
		particleSystem.registerEntityModifier(new AlphaModifier(3f, 1, 0.8f, new FireworkListener(this,particleSystem,modifier,initializer)));
		scene.attachChild(particleSystem);
	}

}
