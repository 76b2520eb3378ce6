/*
 * Tests GameBoard's rules directly, on a board built for a new game's scene. Each test writes
 * colours into the tiles and calls the board's methods, with no taps or animation. lay reads rows
 * from the top, one digit per cell, into tiles[column][row].
 */
package com.obsaza.candypopstar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obsaza.candypopstar.audio.GameUtils;
import com.obsaza.candypopstar.scene.GameScene;

import org.junit.Before;
import org.junit.Test;

/** The rules under the board's jobs, on a board of the running game that no one touches. */
public class BoardRulesTest extends AppTestBase {
	private GameScene scene;
	private GameBoard board;

	@Before
	public void newBoard() {
		start();
		tap("menu_new");
		scene = (GameScene) top();
		board = new GameBoard(scene);
	}

	private void lay(String... rows) {
		for (int j = 0; j < 10; j++) {
			for (int i = 0; i < 10; i++) {
				board.tiles[i][j].color = rows[j].charAt(i) - '0';
			}
		}
	}

	@Test
	public void markConnectedFollowsSameColoursUpDownLeftRight() {
		// A group of 1 at the top left, a lone 1 on its diagonal, a pair of 3 in the bottom right.
		lay(board((i, j) -> i + j < 2 || i == 1 && j == 1 ? 1 : i == 2 && j == 2 ? 1 : i == 9 && j > 7 ? 3 : 2));
		// The top-left group is the three cells with i+j<2 plus (1,1), so 4 cells, each marked -1
		// and showing tile 1. Cell (2,2) touches the group only diagonally and stays 1.
		assertEquals(4, board.markConnected(1, 0, 0));
		assertEquals(-1, board.tiles[1][1].color);
		assertEquals(1, board.tiles[1][1].getCurrentTileIndex());
		assertEquals(1, board.tiles[2][2].color);
		assertEquals(2, board.markConnected(3, 9, 9));
		// Asking for a colour the cell does not have marks nothing and returns 0.
		assertEquals(0, board.markConnected(4, 5, 5));
	}

	@Test
	public void flipNeighboursMarksTheBlockClippedAtEdgesAndCountsCandies() {
		lay(board((i, j) -> i == 6 && j == 6 || i == 4 && j == 4 ? 0 : 1));
		// At a corner the 3x3 block is clipped to 4 cells.
		assertEquals(4, board.flipNeighbours(0, 0));
		assertEquals(-1, board.tiles[1][1].color);
		assertEquals(1, board.tiles[2][0].color);
		// Around (5,5), cells (4,4) and (6,6) are empty, so 9 - 2 = 7 are marked and the empty
		// cells stay 0.
		assertEquals(7, board.flipNeighbours(5, 5));
		assertEquals(0, board.tiles[4][4].color);
		assertEquals(-1, board.tiles[6][5].color);
	}

	@Test
	public void hasNoMovesLooksForSameColouredNeighbours() {
		// Diagonal neighbours of one colour, and empty cells side by side, are no move.
		String[] checker = board((i, j) -> j < 2 ? 0 : 3 + (i + j) % 2);
		lay(checker);
		assertTrue(board.hasNoMoves());
		// A same-coloured pair side by side in a row is a move.
		board.tiles[0][5].color = board.tiles[1][5].color;
		assertFalse(board.hasNoMoves());
		lay(checker);
		board.tiles[9][9].color = board.tiles[9][8].color;
		assertFalse(board.hasNoMoves());
	}

	@Test
	public void scoreForLeftCandies() {
		// The values fit 2000 - 20·n² below 10 left: 3 gives 2000 - 180 = 1820 and 9 gives 2000 -
		// 1620 = 380. From 10 on, the bonus is 0.
		assertEquals(2000, board.scoreFor(0));
		assertEquals(1820, board.scoreFor(3));
		assertEquals(380, board.scoreFor(9));
		assertEquals(0, board.scoreFor(10));
		assertEquals(0, board.scoreFor(40));
	}

	@Test
	public void columnStepsRaiseEmptiedCellsAndCloseEmptyColumns() {
		String[] rows = board((i, j) -> 1);
		rows[2] = "2" + rows[2].substring(1);
		rows[4] = "0" + rows[4].substring(1);
		rows[7] = "0" + rows[7].substring(1);
		rows[9] = "3" + rows[9].substring(1);
		lay(rows);
		// Step 2 moves column 0's two empty cells to its top while the candies above them fall,
		// keeping their order, and then sets inputState back to 1.
		board.updateHandler.onUpdate(2);
		assertEquals("0111111111,0111111111,1111111111,1111111111,2111111111,1111111111,1111111111,"
				+ "1111111111,1111111111,3111111111", rows(board));
		assertEquals(1, scene.inputState);

		lay(board((i, j) -> i == 2 || i == 3 || i == 6 ? 0 : i % 5 + 1));
		// Step 4 shifts the other columns left over the empty columns 2, 3 and 6. The colours
		// i%5+1 of the rest give 1,2,5,1,3,4,5, followed by three empty columns.
		board.updateHandler.onUpdate(4);
		assertEquals(String.join(",", board((i, j) -> new int[] { 1, 2, 5, 1, 3, 4, 5, 0, 0, 0 }[i])), rows(board));
	}

	@Test
	public void isInsideRectCountsItsEdges() {
		// Both edges count: x from 10 to 20 and y from 20 to 30 are inside.
		assertTrue(GameUtils.isInsideRect(15, 25, 10, 20, 10, 10));
		assertTrue(GameUtils.isInsideRect(10, 20, 10, 20, 10, 10));
		assertTrue(GameUtils.isInsideRect(20, 30, 10, 20, 10, 10));
		assertFalse(GameUtils.isInsideRect(9, 25, 10, 20, 10, 10));
		assertFalse(GameUtils.isInsideRect(21, 25, 10, 20, 10, 10));
		assertFalse(GameUtils.isInsideRect(15, 19, 10, 20, 10, 10));
		assertFalse(GameUtils.isInsideRect(15, 31, 10, 20, 10, 10));
	}
}
