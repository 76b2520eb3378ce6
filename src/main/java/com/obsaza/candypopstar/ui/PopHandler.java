/*
 * Pops single cells, one call per cell, either for a normal removal or for the end-of-level sweep.
 * Each pop hides the tile, may spawn particles and a score popup, and plays a sound on even
 * orders. The last cell (order == total - 1) triggers the follow-up: code 3 and a combo effect for
 * removal, or at level end either advancing the level or showing the resume dialog.
 */
package com.obsaza.candypopstar.ui;

import com.dataeye.plugin.DCLevels;
import com.orange.engine.handler.runnable.RunnableHandler;
import com.obsaza.candypopstar.audio.GameUtils;

class PopHandler extends RunnableHandler {

    final GameBoard board;

    PopHandler(GameBoard board) {
        this.board = board;
    }

    /**
     * Pops cell [row][column]; order is its index in a group of total cells and levelEnd picks the
     * end-of-level path (true) or the normal removal path (false).
     */
    public synchronized void popCell(float pTime, int row, int column, int order, int total, boolean levelEnd) {
        // Runs any runnables queued on this RunnableHandler before the pop itself.
        super.onUpdate(pTime);

        // Only pTime 1 does anything; PopDelayTask always passes 1.
        if (pTime==1) {
            if (board.tiles[row][column] != null) {
                if (levelEnd) {
                    board.spawnParticles(board.tiles[row][column].particleIndex, board.tiles[row][column].getCentreX(), board.tiles[row][column].getCentreY());

                    board.tiles[row][column].setVisible(false);

                    // Score popups appear only for groups under 10 cells; the cell at order shows
                    // (order+1)*5, e.g. the third cell shows 15.
                    if (total < 10) {
                        board.showScorePopup(board.tiles[row][column], (order + 1) * 5);
                    } //if

                    // Sound plays only on orders 0, 2, 4 and so on.
                    if (order%2 == 0)
                        GameUtils.playSound("pop_star");

                    if (order == total - 1) {
                        // Target reached: state 6, completion reported through DCLevels, and the
                        // level advances.
                        if (board.scene.targetScore <= board.scene.score) {
                            GameUtils.playSound("applause");

                            board.startWorker();
                            board.scene.inputState = 6;
                            DCLevels.complete(board.scene.level + "关卡成功");
                            // Levels 3 and 5 advance with true; all others with false.
                            if (board.scene.level == 3) {
                                board.scene.advanceLevel(true);
                            } else if (board.scene.level == 5) {
                                board.scene.advanceLevel(true);
                            } else {
                                board.scene.advanceLevel(false);

                            }
                        } else {
                            // Target missed: a resume dialog is attached, state becomes 5, and any
                            // stage-clear sprite is detached.
                            board.scene.resumeDialog = new ResumeDialog(board.scene);
                            board.scene.resumeDialog.setIgnoreTouch(false);
                            board.attachChild(board.scene.resumeDialog);
                            GameUtils.playSound("game_over");
                            board.scene.inputState = 5;
                            DCLevels.complete(board.scene.level + "关卡失败");
                            if (board.scene.stageClearSprite != null)
                                board.detachChild(board.scene.stageClearSprite);
                        } //if

                        board.inputEnabled = true;
                    } //if
                } else {
                    // The tile is marked state 3; particles then appear for orders 0, 1, 2 and
                    // each even order after, e.g. for 7 cells at 0, 1, 2, 4, 6.
                    board.tiles[row][column].state = 3;
                    //particle/animation
                    if (order%2 == 0 || (order < 3))
                        board.spawnParticles(board.tiles[row][column].particleIndex, board.tiles[row][column].getCentreX(), board.tiles[row][column].getCentreY());

                    board.tiles[row][column].setVisible(false);

                    if (total < 10) {
                        board.showScorePopup(board.tiles[row][column], (order + 1) * 5);
                    } //if

                    if (order%2 == 0)
                        GameUtils.playSound("pop_star");

                    if (order == total - 1) {
                        board.updateHandler.onUpdate(3.0f);

                        board.scene.showComboEffect(total);
                    } //if

                    // In groups of 5 or more the worker starts once, when the cell at order 1
                    // pops.
                    if (total >= 5) {
                        if (order == 1) {
                            board.startWorker();
                        }
                    }
                } //if
            } //if
        } //if
    }
}
