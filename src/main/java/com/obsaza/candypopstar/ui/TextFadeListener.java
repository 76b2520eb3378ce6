/*
 * Removes one Text from the board's scene once the modifier it listens to finishes, clearing the
 * text's modifiers first; the start callback does nothing. The text is fixed at construction, so
 * each listener serves one text.
 */
package com.obsaza.candypopstar.ui;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.text.Text;
import com.orange.util.modifier.IModifier;

class TextFadeListener implements IEntityModifier.IEntityModifierListener {


    final GameBoard board;
    private final Text text;
    TextFadeListener(GameBoard board, Text text) {
        this.board = board;
        this.text = text;
    }

    public void handleStarted(final IModifier<IEntity> modifier, final IEntity pEntity) {

    }

    public void removeText(final IModifier<IEntity> modifier, final IEntity pEntity) {
        text.clearEntityModifiers();
        // Detaching goes through board.scene, so the text is expected to be a direct child of the
        // scene.
        board.scene.detachChild(text);
    }


    @Override
    public void onModifierFinished(IModifier arg0, Object arg1) {
        removeText((IModifier<IEntity>)arg0,(IEntity)arg1);
    }

    @Override
    public void onModifierStarted(IModifier arg0, Object arg1) {
        handleStarted((IModifier<IEntity>)arg0,(IEntity)arg1);
    }
}
