package com.obsaza.candypopstar.scene;

import com.dataeye.plugin.DCLevels;
import com.obsaza.candypopstar.audio.GameUtils;
import com.obsaza.candypopstar.level.LevelConfig;
import com.obsaza.candypopstar.ui.GiftDialog;
import com.obsaza.candypopstar.ui.LevelLabel;

/**
 * Runs off the update thread, so the sleeps delay only this task; it either shows the bonus gift
 * dialog or moves to the next level. The scene changes after the sleeps hold the engine's lock, so
 * they don't race the update thread's ticks and touches.
 */
class LevelAdvanceTask implements Runnable {

    final GameScene scene;

    boolean bonusMode;

    LevelAdvanceTask(GameScene scene, boolean bonus) {
        this.scene = scene;
        this.bonusMode = bonus;
    }

    @Override
    public void run() {
        try {
            // Only a hint; the VM may ignore it.
            System.gc();

            //奖励模式
            if (bonusMode) {
                // Holds the gift dialog back for three seconds after the task starts.
                Thread.sleep(3000);

                LevelConfig giftItem = new LevelConfig("通关大礼包");
                // Sets extra to 2 before the dialog is built from this config.
                giftItem.extra = 2;
                // The message takes its numbers from candyNum, giftNum and price on the config as
                // the constructor left them.
                giftItem.label = "恭喜您得到大礼包，将获得" + giftItem.candyNum + "个幸运糖果，并再给您\n赠送" + giftItem.giftNum + "个幸运糖果。收取" + giftItem.price + "元信息费，信息\n费有合作伙伴代收，收费成功后运营商会发短信到您\n信息箱。";
                synchronized (scene.getEngine()) {
                    scene.giftDialog = new GiftDialog(scene, giftItem);
                    scene.attachChild(scene.giftDialog);
                }
            } else {
                // Levels 3 and 5 advance at once; every other level waits three seconds first.
                if (scene.level != 3 && scene.level != 5) {
                    Thread.sleep(3000);
                }

                synchronized (scene.getEngine()) {
                    // Incremented before the target is computed, so the thresholds below test the
                    // new level.
                    scene.level++;

                    if (scene.tipText != null) {
                        scene.tipText.setVisible(false);
                    }

                    // The target step grows with the level. Going from level 8 to 9 adds 3000, from
                    // 10 to 11 adds 4000. A level of 1 or less resets the target to 1000 rather
                    // than adding to it.
                    if (scene.level > 10) {
                        scene.targetScore += 4000;
                    } else if (scene.level > 7) {
                        scene.targetScore += 3000;
                    } else if (scene.level > 1) {
                        scene.targetScore += 2000;
                    } else {
                        scene.targetScore = 1000;
                    }

                    scene.levelText.setText("关卡：" + scene.level);
                    scene.targetText.setText("目标：" + scene.targetScore);

                    // Removes the stage-clear image and resets it so it can be shown again when the
                    // next level ends.
                    if (scene.stageClearSprite != null) {
                        scene.detachChild(scene.stageClearSprite);
                        scene.stageClearSprite.reset();
                    }

                    // The level stays inactive until something else sets levelActive back to true.
                    scene.levelActive = false;
                    new LevelLabel(scene, scene.level, scene.targetScore);
                    scene.pulseTarget();
                    // Reports the level start to the analytics agent with the new level number.
                    DCLevels.begin(scene.level, scene.level + "关卡开始");
                    GameUtils.playSound("go");
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
