/*
 * Entity modifier listener that, when its modifier starts, sends code 4 to the board's update
 * handler so empty columns are shifted and the board is re-evaluated; finishing does nothing.
 */
package com.obsaza.candypopstar.ui;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.util.modifier.IModifier;

class BonusModifierListener implements IEntityModifier.IEntityModifierListener {
    final GameBoard board;
    BonusModifierListener(GameBoard board) {
        this.board = board;

    }

    public void notifyStarted(final IModifier<IEntity> pEntityModifier, final IEntity pItem) {

        board.updateHandler.onUpdate(4.0f);

    }

    public void handleFinished(final IModifier<IEntity> modifier, final IEntity pEntity) {

    }

    /**
     * Raw callbacks cast their arguments to entity-typed forms and forward them.
     */
    @Override
    public void onModifierFinished(IModifier arg0, Object arg1) {
        handleFinished((IModifier<IEntity>)arg0,(IEntity)arg1);
    }

    @Override
    public void onModifierStarted(IModifier arg0, Object arg1) {
        notifyStarted((IModifier<IEntity>)arg0,(IEntity)arg1);
    }
}
