/*
 * Waits (order+1)*60 ms and then asks the board's pop handler to pop one cell, staggering a
 * group's pops: order 0 after 60 ms, order 4 after 300 ms.
 */
package com.obsaza.candypopstar.ui;

class PopDelayTask implements Runnable {
    final GameBoard board;
    int total, order, row, column;
    boolean levelEnd;
    public PopDelayTask(GameBoard board, int row, int column, int order, int total, boolean levelEnd) {
        this.board = board;
        this.total = total;
        this.order = order;
        this.levelEnd = levelEnd;
        this.row = row;
        this.column = column;
    }

    @Override
    public void run() {
        try {
            Thread.sleep((order+1) * 60);
            board.popHandler.popCell(1, row, column, order, total, levelEnd);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
