/*
 * Reacts to board update codes passed as a float and truncated to an int: code 2 compacts each
 * column after cells are cleared, code 3 refreshes the score and starts the removal animation, and
 * code 4 shifts empty columns aside. Codes 2 and 4 then recompute every tile's target position,
 * count colored tiles, and either settle the score or re-enable input. Calls are synchronized, so
 * calls from worker threads and modifier listeners run one at a time.
 */
package com.obsaza.candypopstar.ui;

import com.orange.engine.handler.IUpdateHandler;

class BoardUpdateHandler implements IUpdateHandler {

    final GameBoard board;

    BoardUpdateHandler(GameBoard board) {
        this.board = board;
    }

    @Override
    public synchronized void onUpdate(float time) {
        // Truncation means 2.9 acts as 2; codes other than 2, 3 or 4 do nothing.
        int val = (int) time;
        switch (val) {
            case 2: {
                int i, j;
                int totalNum = 0;

                // move emptied cells to the top of each column
                for (i = 0; i < 10; i++) {
                    boolean columnRaised = false;
                    // Each zero-color tile found at j is swapped step by step down to index 0, so
                    // the tiles at 0..j-1 each move up one index, and the scan goes on at j+1.
                    for (j = 1; j < 10; j++) {
                        if (board.tiles[i][j].color == 0) {
                            columnRaised = true;
                            for (int x = j; x > 0; x--) {
                                Star temp = board.tiles[i][x];
                                board.tiles[i][x] = board.tiles[i][x - 1];
                                board.tiles[i][x - 1] = temp;
                            }
                        }
                    }
                    if (columnRaised) {
                        board.tiles[i][0].color = 0;
                    }
                }

                //reset alignment
                for (i = 0; i < 10; i++) {
                    for (j = 0; j < 10; j++) {
                        // Negative colors become positive and marks reset to 0 before the
                        // colored-tile count.
                        board.tiles[i][j].color = Math.abs(board.tiles[i][j].color);
                        board.tiles[i][j].marked = 0;

                        // A 1-unit gap is added per index: with cellSize 40, column 2 gets x = 2 +
                        // 1 + 80 = 83.
                        float destX = i + 1 + i * board.cellSize;
                        float destY = board.originY + j + j * board.cellHeight;

                        board.tiles[i][j].cellX = destX;
                        board.tiles[i][j].cellY = destY;

                        if (board.tiles[i][j].color > 0) {
                            totalNum++;
                        } //if
                    }
                } //aligning

                // State 4 stays when markDeadTiles returns true or settleScore runs; only the
                // moves-left branch sets state 1 and re-enables input.
                board.scene.inputState = 4;
                if (!board.markDeadTiles()) {
                    if (board.hasNoMoves()) {
                        board.settleScore(totalNum);
                    } else {
                        board.scene.inputState = 1;
                        board.inputEnabled = true;
                    }
                } //if
                break;
            }
            case 3: {
                // levelActive works as a once-only latch, so the stage-clear display appears only
                // the first time the score reaches the target.
                if (board.scene.score >= board.scene.targetScore && !board.scene.levelActive) {
                    board.scene.showStageClear();
                    board.scene.levelActive = true;
                } //if
                board.scene.scoreText.setText(board.scene.score + "");
                board.animateRemoval();
                break;
            }
            case 4: {
                int i, j;
                int totalNum = 0;

                // close up empty columns by moving them to the right end
                for (i = 0; i < 9; i++) {
                    // An empty column has rowSum 0; the while loop counts the run of consecutive
                    // empty columns as gap, e.g. empty columns 3 and 4 give gap 2.
                    if (board.rowSum(i) == 0) {
                        int next = i + 1;
                        int gap = 1;
                        while (next < 10 && board.rowSum(next) == 0) {
                            next++;
                            gap++;
                        }
                        // Swapping column x with x+gap pulls the non-empty columns left by gap
                        // places and pushes the empty ones right.
                        for (int x = i; x < 10 - gap; x++) {
                            for (j = 0; j < 10; j++) {
                                Star temp = board.tiles[x][j];
                                board.tiles[x][j] = board.tiles[x + gap][j];
                                board.tiles[x + gap][j] = temp;
                            }
                        }
                        for (j = 0; j < 10; j++) {
                            board.tiles[9][j].color = 0;
                        }
                    } //if
                }

                //reset alignment
                for (i = 0; i < 10; i++) {
                    for (j = 0; j < 10; j++) {
                        board.tiles[i][j].color = Math.abs(board.tiles[i][j].color);
                        board.tiles[i][j].marked = 0;

                        float destX = i + 1 + i * board.cellSize;
                        float destY = board.originY + j + j * board.cellHeight;

                        board.tiles[i][j].cellX = destX;
                        board.tiles[i][j].cellY = destY;

                        if (board.tiles[i][j].color > 0) {
                            totalNum++;
                        } //if
                    }
                } //aligning

                // Unlike code 2, no markDeadTiles check runs before this choice.
                if (board.hasNoMoves()) {
                    board.settleScore(totalNum);
                } else {
                    board.scene.inputState = 1;
                    board.inputEnabled = true;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void reset() {

    }
}
