/*
 * Entity modifier listener that sets the scene's activePower back to 0 when its modifier finishes;
 * the start callback does nothing.
 */
package com.obsaza.candypopstar.ui;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.util.modifier.IModifier;

class CounterResetListener implements IEntityModifier.IEntityModifierListener {


    final GameBoard board;
    CounterResetListener(GameBoard board) {
        this.board = board;

    }

    public void handleStarted(final IModifier<IEntity> modifier, final IEntity pEntity) {

    }

    public void resetCounter(final IModifier<IEntity> modifier, final IEntity pEntity) {
        board.scene.activePower = 0;
    }

    /**
     * The casts assume the modifier acts on an entity; the reset itself ignores both arguments.
     */
    @Override
    public void onModifierFinished(IModifier arg0, Object arg1) {
        resetCounter((IModifier<IEntity>)arg0,(IEntity)arg1);
    }

    @Override
    public void onModifierStarted(IModifier arg0, Object arg1) {
        handleStarted((IModifier<IEntity>)arg0,(IEntity)arg1);
    }
}
