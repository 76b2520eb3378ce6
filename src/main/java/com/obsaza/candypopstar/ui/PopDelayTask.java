package com.obsaza.candypopstar.ui;

/**
 * Pops one cell after a delay that grows with its order in the group, so cells burst in sequence.
 */
class PopDelayTask implements Runnable {
    final GameBoard scene;
    int total, order, row, column;
    boolean destroy;
    public PopDelayTask(GameBoard scene, int  i, int  j, int  o, int  t, boolean b) {
        this.scene = scene;
        total = t;
        order = o;
        destroy = b;
        row = i;
        column = j;
    }

    @Override
    public void run() {
        try {
            // Delay is (order+1)*60 ms, e.g. order 0 waits 60 ms and order 4 waits 300 ms.
            Thread.currentThread().sleep((order+1) * 60);
            scene.tileHelper.popCell(1, row, column, order, total, destroy);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
