package com.obsaza.candypopstar.ui;

/**
 * Waits until the 0.12 s drops that animateRemoval started have ended, then runs the board's
 * step 2: emptied cells move up, then empty columns close, or the level settles.
 */
class AfterAnimationTask implements Runnable {
    final GameBoard board;

    AfterAnimationTask(GameBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        // If the sleep is interrupted, onUpdate(2) never runs and the stack trace is the only sign
        // of it.
        try {
            // 0.12 s of moving, plus up to a frame before the moves start.
            Thread.sleep(200);
            board.updateHandler.onUpdate(2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
