package com.obsaza.candypopstar.ui;

import com.dataeye.plugin.DCLevels;
import com.orange.engine.handler.runnable.RunnableHandler;
import com.obsaza.candypopstar.audio.GameUtils;

class PopHandler extends RunnableHandler {

    final GameBoard scene;

    PopHandler(GameBoard scene) {
        this.scene = scene;
    }

    /**
     * Pops cell [i][j]; o is its index in a group of t cells and b picks the end-of-level path
     * (true) or the normal removal path (false).
     */
    public synchronized void popCell(float pTime, int  i, int  j, int  o, int  t, boolean b) {
        super.onUpdate(pTime);

        // Only a time value of exactly 1 does any popping.
        if (pTime==1) {
            if (scene.tiles[i][j] != null) {
                if (b) {
                    scene.spawnParticles(scene.tiles[i][j].particleIndex, scene.tiles[i][j].getCentreX(), scene.tiles[i][j].getCentreY());

                    scene.tiles[i][j].setVisible(false);

                    // Score popups appear only for groups under 10 cells; cell o shows (o+1)*5,
                    // e.g. the third cell shows 15.
                    if (t < 10) {
                        scene.showScorePopup(scene.tiles[i][j], (o + 1) * 5);
                    } //if

                    // Sound plays on even indexes only, halving the number of pop sounds.
                    if (o%2 == 0)
                        GameUtils.playSound("pop_star");

                    // The last cell of the group decides win or loss by comparing score with
                    // targetScore.
                    if (o == t - 1) {
                        if (scene.scene.targetScore <= scene.scene.score) {
                            GameUtils.playSound("applause");

                            scene.startWorker();
                            scene.scene.inputState = 6;
                            DCLevels.complete(scene.scene.level + "关卡成功");
                            // Levels 3 and 5 advance with true; all others with false.
                            if (scene.scene.level == 3) {
                                scene.scene.advanceLevel(true);
                            } else if (scene.scene.level == 5) {
                                scene.scene.advanceLevel(true);
                            } else {
                                scene.scene.advanceLevel(false);

                            }
                        } else {
                            scene.scene.resumeDialog = new ResumeDialog(scene.scene);
                            scene.scene.resumeDialog.setIgnoreTouch(false);
                            scene.attachChild(scene.scene.resumeDialog);
                            GameUtils.playSound("game_over");
                            scene.scene.inputState = 5;
                            DCLevels.complete(scene.scene.level + "关卡失败");
                            if (scene.scene.stageClearSprite != null)
                                scene.detachChild(scene.scene.stageClearSprite);
                        } //if

                        scene.inputEnabled = true;
                    } //if
                } else {
                    scene.tiles[i][j].state = 3;
                    //particle/animation
                    if (o%2 == 0 || (o < 3))
                        scene.spawnParticles(scene.tiles[i][j].particleIndex, scene.tiles[i][j].getCentreX(), scene.tiles[i][j].getCentreY());

                    scene.tiles[i][j].setVisible(false);

                    if (t < 10) {
                        scene.showScorePopup(scene.tiles[i][j], (o + 1) * 5);
                    } //if

                    if (o%2 == 0)
                        GameUtils.playSound("pop_star");

                    // After the last cell pops, case 3 of the board handler updates score and
                    // starts the drop.
                    if (o == t - 1) {
                        scene.updateHandler.onUpdate(3.0f);

                        scene.scene.showComboEffect(t);
                    } //if

                    // For groups of 5 or more the worker starts early, on the second cell.
                    if (t >= 5) {
                        if (o == 1) {
                            scene.startWorker();
                        }
                    }
                } //if
            } //if
        } //if
    }
}
