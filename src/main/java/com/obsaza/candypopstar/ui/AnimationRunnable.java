/*
 * Drives the scene's update handler through a fixed script on whatever thread runs it: two calls
 * with 1, then 4, a one-second pause, two calls with 1, then 5, another pause, two calls with 1,
 * then 6.
 */
package com.obsaza.candypopstar.ui;

class AnimationRunnable implements Runnable {
    
    final GameBoard board;

    AnimationRunnable(GameBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        try {
            int i;
            for (i = 0; i < 2; i++) {
                board.scene.updateHandler.onUpdate(1.0f);
            }
            board.scene.updateHandler.onUpdate(4.0f);
            Thread.sleep(1000);

            for (i = 0; i < 2; i++) {
                board.scene.updateHandler.onUpdate(1.0f);
            }
            board.scene.updateHandler.onUpdate(5.0f);
            Thread.sleep(1000);

            for (i = 0; i < 2; i++) {
                board.scene.updateHandler.onUpdate(1.0f);
            }
            board.scene.updateHandler.onUpdate(6.0f);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
